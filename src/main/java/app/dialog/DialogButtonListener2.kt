/*
 * Handles RankListDialog's buttons: index 0 dismisses and then calls onConfirm, any other index
 * dismisses and then calls onCancel; with no callback set, a click only dismisses.
 */
package app.dialog

import android.view.View

/**
 * 对话框按钮点击监听器实现
 */
class DialogButtonListener2(
    private val dialog: RankListDialog,
    private val params: RankListDialog.RankListParams,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                dialog.dismiss()
                params.callback?.onConfirm()
            }
            else -> {
                dialog.dismiss()
                params.callback?.onCancel()
            }
        }
    }
}
