package app.rank.listener

import com.app.rank.fragment.MeituRankFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import l4.f_2

class MeituRefreshListener(
    private val fragment: MeituRankFragment,
) : f_2 {

    /**
     * The passed layout is ignored. The call always goes to the fragment's own refresh view.
     */
    override fun a(refreshLayout: SmartRefreshLayout) {
        fragment.binding.refresh.j()
    }
}
