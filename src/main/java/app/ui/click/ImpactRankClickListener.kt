/*
 * Forwards a click on a rank row to the click listener of ImpactRankAdapter2 when mode is not 0
 * and the row is not flagged empty; mode 0 does nothing.
 */
package app.ui.click

import android.view.View
import com.app.adapter.ImpactRankAdapter2
import com.app.config.base.ListBaseAdapter
import com.client.service.model.VProvinceImpact
import kotlin.jvm.internal.Ref

class ImpactRankClickListener(
    val isEmptyRef: Ref.BooleanRef,
    val adapter: ListBaseAdapter<*>,
    val position: Int,
    val itemModelRef: Ref.ObjectRef<*>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // ImpactRankAdapter items have no click action
            }
            else -> {
                // For any non-zero mode, the adapter must be an ImpactRankAdapter2, or this cast
                // throws on click.
                val tag2 = adapter as ImpactRankAdapter2
                if (!isEmptyRef.element) {
                    val l = tag2.clickListener
                    l?.onItemClick(
                        position,
                        itemModelRef.element as VProvinceImpact
                    )
                }
            }
        }
    }
}
