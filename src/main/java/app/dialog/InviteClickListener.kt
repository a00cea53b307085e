/*
 * Click handler for the invite dialog's buttons. Each button gets its own instance with a fixed
 * index, and a click reports to the listener held in the params.
 */
package app.dialog

import android.view.View
import com.client.service.model.InviterMaster

/**
 * 邀请弹窗的按钮点击处理
 */
internal class InviteClickListener(
    private val dialog: InviteMasterDialog,
    private val params: InviteMasterDialog.InviteMasterDialogParams?,
    private val model: InviterMaster?,
    private val index: Int
) :
    View.OnClickListener {

    /**
     * Index 0 confirms and any other index cancels; both dismiss first.
     */
    override fun onClick(view: View?) {
        when(index){
            0 -> {
                dialog.dismiss()
                // A null params or listener makes the click only close the dialog.
                params?.listener?.onConfirm()
            }
            else -> {
                dialog.dismiss()
                params?.listener?.onCancel()
            }
        }

    }
}
