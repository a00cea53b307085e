/*
 * Routes a click to one of several dialogs, chosen by an integer type code. Each branch casts the
 * untyped dialog and params to that branch's classes, dismisses the dialog and calls an optional
 * callback from the params. A mismatch between the type code and the passed objects throws
 * ClassCastException. The fallback branch replaces an upgrade dialog with a download dialog and
 * starts the download.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import app.download.DownloadDialog
import app.upgrade.DownloadProgressCallback
import app.upgrade.UpgradeDialog
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes

/**
 * Any type outside 0 to 7 lands in the upgrade branch, so an unexpected code casts dialog to
 * UpgradeDialog.
 */
class DialogClickListener2(
    val type: Int,
    val dialog: Any,
    val params: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val d: AnswerErrorDialog = dialog as AnswerErrorDialog
                // The nullable cast lets a null params just skip the listener; branches with a
                // non-null cast, such as 1, fail on null instead.
                val p: AnswerErrorDialog.Params? = params as AnswerErrorDialog.Params?
                d.dismiss()
                p?.listener?.onAction()
            }
            1 -> {
                val d: BillboardListDialog = dialog as BillboardListDialog
                val p: BillboardListDialog.Params = params as BillboardListDialog.Params
                d.dismiss()
                p.callback?.run()
            }
            2 -> {
                // Here the first argument holds the params and the second the dialog
                val p: DialogCollectUserInfo.BuilderParams = dialog as DialogCollectUserInfo.BuilderParams
                val d2: DialogCollectUserInfo = params as DialogCollectUserInfo
                // The indices are read and reported while the dialog is still open, before
                // dismiss.
                p.listener?.onSelected(d2.ageIndex, d2.sexIndex)
                d2.dismiss()
            }
            3 -> {
                val d: BigImageDialog = dialog as BigImageDialog
                val p: BigImageDialog.BigImageParams = params as BigImageDialog.BigImageParams
                d.dismiss()
                p.callback?.onCancel()
            }
            4 -> {
                val d: RankBigImageDialog = dialog as RankBigImageDialog
                val p: RankBigImageDialog.AdParams = params as RankBigImageDialog.AdParams
                d.dismiss()
                p.callback?.onCancel()
            }
            5 -> {
                val d: NewUserAliDialog = dialog as NewUserAliDialog
                val p: NewUserAliDialog.BindDialogParams? = params as NewUserAliDialog.BindDialogParams?
                d.dismiss()
                p?.callback?.onClose()
            }
            6 -> {
                val d: QuitLoginDialog = dialog as QuitLoginDialog
                val p: QuitLoginDialog.DialogConfig? = params as QuitLoginDialog.DialogConfig?
                d.dismiss()
                p?.callback?.onQuitClick()
            }
            7 -> {
                val d: SimulationUserDialog = dialog as SimulationUserDialog
                d.dismiss()
            }
            else -> {
                val d: UpgradeDialog = dialog as UpgradeDialog
                val p: UpgradeDialog.Builder = params as UpgradeDialog.Builder
                d.dismiss()
                val ac: Context? = p.context
                val res: ClientUpgradeRes? = p.upgradeRes
                // The !! throws if the builder carries no context.
                val dl = DownloadDialog(ac!!)
                // binding is reached through the DownloadDialog class, not the instance dl, so it
                // is shared state rather than per-dialog.
                DownloadDialog.binding.progress.max = 100
                val cb = DownloadProgressCallback(dl)
                // A tap on the text downloads again; it is clickable only once a download failed (onFailed).
                DownloadDialog.binding.percentText.setOnClickListener { dl.upgrade.update(res, cb) }
                DownloadDialog.binding.percentText.isClickable = false
                // The retry listener reuses the same res and cb, so a retry reports progress into
                // this same dialog.
                dl.upgrade.update(res, cb)
                // The download starts either way; the dialog is shown only for an Activity
                // context, since a plain Context has no window to show it in.
                if (ac is Activity) {
                    dl.show()
                }
            }
        }
    }

}
