/*
 * Applies the result of a page request for today's income to TodayIncomeActivity. Unlike the other
 * detail screens, it also toggles the incomeSummary view together with the list, header and title.
 * Both callbacks clear isLoading so the activity can start another request. On page 1, onSuccess
 * either hides all four views and shows the empty layout, or shows them and replaces the adapter's
 * items. On later pages it appends the items, and page advances only for a non-empty list.
 */
package app.master.invite

import android.view.View
import com.app.activity.master.TodayIncomeActivity
import com.client.service.callback.RequestTodayIncomeCallback
import com.client.service.model.VTodayIncomeInfo
import com.selsato.ctds1ds73ru9sa.R

//拉取今日收益明细列表
class TodayIncomeListLoadCallback(val activity: TodayIncomeActivity) :
    RequestTodayIncomeCallback {

    /**
     * Failure resets only the loading flag, so page stays the same and the same page is requested
     * again on retry.
     */
    override fun onFail() {
        activity.isLoading = false
    }

    override fun onSuccess(list: List<VTodayIncomeInfo>?) {
        activity.isLoading = false
        if (activity.page == 1L) {
            // A null or empty first page means there is no income for today. The summary is hidden
            // along with the list, so nothing but the empty message remains.
            if (list == null || list.isEmpty()) {
                activity.binding.incomeSummary.setVisibility(View.GONE)
                activity.binding.incomeHeader.setVisibility(View.GONE)
                activity.binding.incomeTitleLayout.setVisibility(View.GONE)
                activity.binding.incomeList.setVisibility(View.GONE)
                activity.binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE)
                activity.binding.emptyLayout.emptyImage.setImageResource(R.mipmap.icon_empty_income)
                activity.binding.emptyLayout.emptyText.setText("今日暂无收益\n快去邀请好友吧")
            } else {
                activity.binding.incomeList.setVisibility(View.VISIBLE)
                activity.binding.incomeSummary.setVisibility(View.VISIBLE)
                activity.binding.incomeHeader.setVisibility(View.VISIBLE)
                activity.binding.incomeTitleLayout.setVisibility(View.VISIBLE)
                activity.binding.emptyLayout.emptyContainer.setVisibility(View.GONE)
                activity.adapter?.items?.clear()
                activity.adapter?.replaceItems(list)
                activity.page += 1
                // For example, with pageSize 20, a first page of 5 items sets isLastPage to true,
                // and a page of 20 sets it to false.
                activity.isLastPage = list.size < activity.pageSize
            }
        } else {
            // Later pages are appended and advance the page. A page shorter than pageSize sets
            // isLastPage, and so does an empty later page. A null later page leaves page and
            // isLastPage unchanged.
            if (list != null && list.size > 0) {
                activity.adapter?.appendItems(list)
                activity.page += 1
                if (list.size < activity.pageSize) {
                    activity.isLastPage = true
                }
            } else if (list != null) {
                activity.isLastPage = true
            }
        }
    }

}
