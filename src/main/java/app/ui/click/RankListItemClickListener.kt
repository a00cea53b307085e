/*
 * One shared click listener forwards a row tap to the item callback of one of five adapters,
 * chosen by mode. Each branch casts the adapter and the element in itemModelRef to the types that
 * adapter expects, then calls its listener only if one is set. The element is read when the click
 * happens, not when the listener is built, so the click passes whatever the ref holds at that
 * moment.
 */
package app.ui.click

import android.view.View
import com.app.adapter.DalreTiaPAdapter
import com.app.adapter.WithdrawConfigAdapter
import com.app.config.base.ListBaseAdapter
import com.app.market.adapter.IllustratedMarketAdapter
import com.app.market.adapter.MeituMarketAdapter
import com.app.rank.adapter.RankAdapter
import com.client.service.model.IllustratedMarket
import com.client.service.model.DalreTiaPVo
import com.client.service.model.VItemRankInfo
import com.client.service.model.VWithdrawaConfig
import kotlin.jvm.internal.Ref

class RankListItemClickListener(
    val adapter: ListBaseAdapter<*>,
    val position: Int,
    val itemModelRef: Ref.ObjectRef<*>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Modes 0 to 3 pick a specific adapter. Any other value, negatives included, falls to the
        // rank branch, so the adapter passed in must match mode or the cast throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val dalreTiaPAdapter = adapter as DalreTiaPAdapter
                val l = dalreTiaPAdapter.listener
                // Only this branch passes position along with the item.
                l?.onItemAction(
                    position,
                    itemModelRef.element as DalreTiaPVo
                )
            }
            1 -> {
                val withdrawConfigAdapter = adapter as WithdrawConfigAdapter
                val l = withdrawConfigAdapter.listener
                l?.onSelect(
                    itemModelRef.element as VWithdrawaConfig
                )
            }
            2 -> {
                val illustratedAdapter = adapter as IllustratedMarketAdapter
                val listener = illustratedAdapter.itemListener
                listener?.onIllustrationSelected(
                    itemModelRef.element as String
                )
            }
            3 -> {
                val meituAdapter = adapter as MeituMarketAdapter
                val listener = meituAdapter.itemListener
                listener?.onItemClick(
                    itemModelRef.element as IllustratedMarket
                )
            }
            else -> {
                val rankAdapter = adapter as RankAdapter
                val l = rankAdapter.listener
                // This is the only nullable cast, so a null element reaches the rank listener as
                // null; in the other branches a null element makes the cast fail.
                l?.onRankItemClick(
                    itemModelRef.element as VItemRankInfo?
                )
            }
        }
    }
}
