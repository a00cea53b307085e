/*
 * Applies a paged withdrawal-list response to WithdrawalListActivity, always clearing isLoading
 * first. Page 1 replaces the adapter items or shows the empty layout; later pages append. A
 * non-empty result advances page, and a result shorter than pageSize sets isEnd.
 */
package app.master.invite

import android.view.View
import com.app.activity.master.WithdrawalListActivity
import com.client.service.callback.RequesWithdrawlCallback
import com.client.service.model.VWithdrawl
import com.selsato.ctds1ds73ru9sa.R

class WithdrawalListCallback(val activity: WithdrawalListActivity) : RequesWithdrawlCallback {
    override fun onFail() {
        activity.isLoading = false
    }

    override fun onSuccess(list: MutableList<VWithdrawl>?) {
        activity.isLoading = false
        if (activity.page == 1L) {
            // A null list makes the expression null, which is not false, so null and empty both
            // show the empty layout.
            if (list?.isEmpty() != false) {
                activity.binding.recyclerView.visibility = View.GONE
                activity.binding.emptyLayout.emptyContainer.visibility = View.VISIBLE
                activity.binding.emptyLayout.emptyImage.setImageResource(R.mipmap.icon_empty_pupil)
                activity.binding.emptyLayout.emptyText.text = "暂无提现记录\n快去邀请好友吧"
            } else {
                activity.binding.recyclerView.visibility = View.VISIBLE
                activity.binding.emptyLayout.emptyContainer.visibility = View.GONE
                activity.adapter?.items?.clear()
                activity.adapter?.replaceItems(list)
                // For example, with pageSize 20, a first page of 7 items advances page to 2 and
                // sets isEnd.
                activity.page++
                activity.isEnd = list.size < activity.pageSize
            }
        } else {
            if (list != null && list.size > 0) {
                activity.adapter?.appendItems(list)
                activity.page++
                if (list.size < activity.pageSize) {
                    activity.isEnd = true
                }
            } else {
                // A null or empty later page ends paging without advancing page.
                activity.isEnd = true
            }
        }
    }
}
