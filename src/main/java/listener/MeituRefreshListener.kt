package listener

import com.app.market.fragment.MeituMarketFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * A pull on the 美图 grid only ends the pull; nothing is reloaded.
 */
class MeituRefreshListener(private val fragment: MeituMarketFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.binding.refresh.finishRefresh()
    }
}
