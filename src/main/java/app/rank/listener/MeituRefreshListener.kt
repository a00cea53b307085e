/*
 * Ends a pull-to-refresh at once without loading any data, so the spinner stops as soon as the
 * gesture starts a refresh.
 */
package app.rank.listener

import com.app.rank.fragment.MeituRankFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MeituRefreshListener(
    private val fragment: MeituRankFragment,
) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.binding.refresh.finishRefresh()
    }
}
