/*
 * Runs as the callback for a storage-permission request made for sharing the rank list. When
 * permission is granted, it hides the dialog's controls and captures the list content as an image.
 * It then replaces any open share dialog with a new poster dialog and fills it with a caption
 * built from the rank type and the user's rank. Finally it shows the dialog and restores the
 * controls. When permission is denied, it only shows a toast.
 */
package app.dialog

import app.common.ScreenshotUtils
import app.common.ToastUtils
import com.selsato.ctds1ds73ru9sa.R

class ShareAction(private val owner: BillboardListDialog) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(granted: Boolean, doNotAskAgain: Boolean) {
        val activity = owner.activity
        val ctx = activity
        // The callback stops here if the activity is null or finishing, because the screenshot and
        // dialog both need it.
        val activityUsable = !(ctx == null || ctx.isFinishing)
        if (!activityUsable) {
            return
        }

        // granted is the permission result; doNotAskAgain is not read.
        if (granted) {
            BillboardListDialog.setControlsVisible(owner, false)

            val activity = owner.activity!!

            val binding = owner.binding
            owner.shareImage = ScreenshotUtils.captureLayout(activity, binding.billListContent)
            // A null capture only adds a toast; the poster dialog is still built and shown with a
            // null image.
            if (owner.shareImage == null) {
                ToastUtils.showToast("分享失败，请您稍后重试")
            }
            // Any open share dialog is dismissed before a new one replaces the reference, so two
            // are never left open.
            val visible = owner.shareDialog?.isShowing == true
            if (visible) {
                owner.shareDialog?.dismiss()
            }

            owner.shareDialog = SharePosterDialog(owner.activity!!)

            // rankType 1, 2 or 3 picks the matching IQ text; any other value, or a null text,
            // gives an empty string. For example, rankType 2 with myRankTv showing 5 gives the
            // prefix, secondIqText, then a coloured font tag holding NO.5.
            val sharedContent =
                "我的智商是" + (when (owner.rankType) {
                    1 -> {
                        owner.firstIqText
                    }

                    2 -> {
                        owner.secondIqText
                    }

                    3 -> {
                        owner.thirdIqText
                    }

                    else -> {
                        ""
                    }
                } ?: "") + "：<font color=\"#FCF37E\">" +
                        "NO.${owner.binding.myRankTv.text}</font>"

            owner.shareDialog?.showContent(
                sharedContent,
                "不服来猜图大师挑战我！",
                owner.shareImage
            )
            // apply returns the dialog, or null if none is set, so show() is reached only when it
            // exists.
            owner.shareDialog?.apply {

                this.pageName = "答题竞赛榜单"
                this.binding.posterBg.setBackgroundResource(R.mipmap.icon_share_bg_01)
            }?.let { dialog ->
                dialog.show()
            }

            BillboardListDialog.setControlsVisible(owner, true)
        } else {
            ToastUtils.showToast("请您在授予app存储权限，才能正常使用分享功能")
        }
    }
}
