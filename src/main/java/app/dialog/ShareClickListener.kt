/*
 * Handles the buttons of a SharePosterDialog, with the branch fixed by action: 0 and 1 share a
 * captured bitmap through WeChatShareUtils (second argument false or true), 2 saves it to the
 * gallery, and anything else dismisses the dialog. For 0–2, a share_click event is reported with a
 * channel label and an id built from the owner's pageName. Any Throwable goes to
 * AdEventListener.onError instead of escaping the click.
 */
package app.dialog

import android.view.View
import app.common.ScreenshotUtils
import app.common.WeChatShareUtils
import app.util.AdEventListener
import com.app.config.hsreport.ReportEventUtils

/**
 * action stays fixed for the life of each listener instance.
 */
class ShareClickListener(val owner: SharePosterDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        var siteData = ""
        var id = ""
        when (action) {
            0 -> {
                try {
                    // A null capture skips the share, but the event below is still reported.
                    val captureBitmap = owner.captureBitmap()
                    if (captureBitmap != null) {
                        WeChatShareUtils.shareImageToWeChat(owner.context, false, captureBitmap)
                    }
                    siteData = "微信"
                    id = owner.pageName + "-点击分享到微信"
                    // Reported only after the share call returns, so a throw during sharing skips
                    // the report.
                    ReportEventUtils.share_click(siteData, id)
                    return
                } catch (e: Throwable) {
                    AdEventListener.onError(e)
                    return
                }
            }

            1 -> {
                try {
                    val captureBitmap = owner.captureBitmap()
                    if (captureBitmap != null) {
                        WeChatShareUtils.shareImageToWeChat(owner.context, true, captureBitmap)
                    }
                    siteData = "朋友圈"
                    id = owner.pageName + "-点击分享到朋友圈"
                    ReportEventUtils.share_click(siteData, id)
                    return
                } catch (e: Throwable) {
                    AdEventListener.onError(e)
                    return
                }
            }

            2 -> {
                try {
                    val captureBitmap = owner.captureBitmap()
                    if (captureBitmap != null) {
                        ScreenshotUtils.saveImageToGallery(owner.context, captureBitmap)
                    }
                    siteData = "下载"
                    id = owner.pageName + "-点击下载图片到本地"
                    ReportEventUtils.share_click(siteData, id)
                    return
                } catch (e: Throwable) {
                    AdEventListener.onError(e)
                    return
                }
            }
            else -> owner.dismiss()
        }
    }
}
