/*
 * Applies the result of a pupil-list page request to PupilListActivity, using the same paging flow
 * as the income callbacks. Both callbacks clear isLoading, which lets the activity start another
 * request. onSuccess shows the empty layout, or replaces the adapter's items, when page is 1, and
 * appends the items on any other page.
 */
package app.master.invite

import android.view.View
import com.app.activity.master.PupilListActivity
import com.client.service.callback.RequesPupilListCallback
import com.client.service.model.VPupil
import com.selsato.ctds1ds73ru9sa.R

class PupilListLoadCallback(val activity: PupilListActivity) :
    RequesPupilListCallback {


    /**
     * Only isLoading is cleared, so the same page is requested again on retry.
     */
    override fun onFail() {
        activity.isLoading = false
    }


    override fun onSuccess(list: List<VPupil>?) {
        activity.isLoading = false

        // Page 1 stands for a fresh load. Its items replace any existing ones, and a null or empty
        // result shows the pupil empty state instead of the list.
        if (activity.page == 1L) {
            if (list == null || list.isEmpty()) {
                activity.binding.pupilList.setVisibility(View.GONE)
                activity.binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE)
                activity.binding.emptyLayout.emptyImage.setImageResource(R.mipmap.icon_empty_pupil)
                activity.binding.emptyLayout.emptyText.setText("暂无徒弟信息\n快去邀请好友吧")
            } else {
                activity.binding.pupilList.setVisibility(View.VISIBLE)
                activity.binding.emptyLayout.emptyContainer.setVisibility(View.GONE)
                activity.adapter?.items?.clear()
                activity.adapter?.replaceItems(list)

                activity.page += 1
                // For example, with pageSize 10, a page of 7 pupils ends paging, while a page of
                // 10 allows another request.
                activity.isLastPage = list.size < activity.pageSize
            }
        } else {
            // Later pages are appended and advance the page. A page shorter than pageSize ends
            // paging. An empty later page also ends paging.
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
