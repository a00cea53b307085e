/*
 * Opens the user info for the bound rank entry, passing the billboard dialog's activity; click
 * types 0, 1 and any other value all take this same action.
 */
package app.dialog

import android.view.View
import com.client.service.model.VItemRankInfo

class RankClickListener(
    private val owner: BillboardListDialog,
    private val rankModel: VItemRankInfo,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                owner.showUserInfo(owner.activity, rankModel)
            }

            1 -> {
                owner.showUserInfo(owner.activity, rankModel)
            }

            else -> {
                owner.showUserInfo(owner.activity, rankModel)
            }
        }
    }
}
