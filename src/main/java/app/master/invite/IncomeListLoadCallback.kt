/*
 * Applies the result of an income-detail page request to IncomeActivity by updating its paging
 * fields (page, isLastPage, isLoading), its views and its adapter. Both callbacks clear isLoading,
 * which lets the activity start the next request. onSuccess branches on page: page 1 either
 * replaces the list or shows the empty state, and later pages are appended. page advances only
 * when a non-empty list arrives, so the next request asks for the following page.
 */
package app.master.invite

import android.view.View
import com.app.activity.master.IncomeActivity
import com.client.service.callback.RequestIncomeCallback
import com.client.service.model.VIncomeInfo
import com.selsato.ctds1ds73ru9sa.R

//拉取收益明细列表
class IncomeListLoadCallback(val activity: IncomeActivity) :
    RequestIncomeCallback {


    /**
     * Only isLoading is reset, so page and isLastPage stay as they were and a retry asks for the
     * same page.
     */
    override fun onFail() {
        activity.isLoading = false
    }

    override fun onSuccess(list: List<VIncomeInfo>?) {
        activity.isLoading = false
        if (activity.page == 1L) {
            // A null list and an empty list are handled the same way on the first page: the list,
            // header and title are hidden and the empty container is shown.
            if (list == null || list.isEmpty()) {
                activity.binding.incomeList.setVisibility(View.GONE)
                activity.binding.incomeHeader.setVisibility(View.GONE)
                activity.binding.incomeTitleLayout.setVisibility(View.GONE)
                activity.binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE)
                activity.binding.emptyLayout.emptyImage.setImageResource(R.mipmap.icon_empty_income)
                activity.binding.emptyLayout.emptyText.setText("暂无收益明细\n快去邀请好友吧")
            } else {
                activity.binding.incomeList.setVisibility(View.VISIBLE)
                activity.binding.incomeHeader.setVisibility(View.VISIBLE)
                activity.binding.incomeTitleLayout.setVisibility(View.VISIBLE)
                activity.binding.emptyLayout.emptyContainer.setVisibility(View.GONE)
                activity.adapter?.items?.clear()
                activity.adapter?.replaceItems(list)
                activity.page += 1
                // For example, with pageSize 20, a page of 12 items sets isLastPage to true. A
                // page of exactly 20 leaves it false, so one more request is made, and that
                // request may come back empty.
                activity.isLastPage = list.size < activity.pageSize
            }
        } else {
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
