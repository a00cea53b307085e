/*
 * Shares the master invite when invoked as a no-argument function, driven by the global
 * AppHelper.masterShareInfo, and does nothing without a share URL. Type 1 shares a QR image to a
 * WeChat chat. It reuses AppHelper.shareBitmap when cached and otherwise generates the image on an
 * IO coroutine through MasterSysShareCoroutine. Type 2 sends a WeChat web-page message with a
 * title, a description and the app logo as thumbnail. Any other type, including the default 0 when
 * the info is missing, does nothing.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.app.config.base.BaseActivity
import com.selsato.ctds1ds73ru9sa.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MasterShareAction(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        val shareUrl = AppHelper.masterShareInfo?.shareUrl
        if (shareUrl.isNullOrEmpty()) return
        val shareType = AppHelper.masterShareInfo?.type ?: 0
        when (shareType) {
            1 -> {
                val fqrBitmap = AppHelper.shareBitmap
                if (fqrBitmap != null) {
                    // The cached bitmap is shared on the calling thread; the false flag selects a
                    // chat rather than the timeline.
                    WeChatShareUtils.shareImageToWeChat(activity, false, fqrBitmap)
                }else{
                    // The coroutine builds the QR code off the main thread and caches it, so later
                    // invocations take the cached branch above.
                    CoroutineScope(Dispatchers.IO).launch {
                        MasterSysShareCoroutine.share(activity)
                    }
                }
            }
            2 -> {
                val url = AppHelper.masterShareInfo?.shareUrl ?: ""
                // Fixed fallback texts are used when the share info lacks a title or detail.
                val shareTitle = AppHelper.masterShareInfo?.shareTitle ?: "欢迎来到猜图大师"
                val shareDetail = AppHelper.masterShareInfo?.shareDetail ?: "更多惊喜等着您"
                val api: IWXAPI? = WXAPIFactory.createWXAPI(
                    activity,
                    "YOUR_WECHAT_APP_ID",
                    false
                )
                if (api != null && api.isWXAppInstalled) {
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = url
                    val msg = WXMediaMessage(webpage)
                    msg.title = shareTitle
                    msg.description = shareDetail
                    val thumb = BitmapFactory.decodeResource(
                        activity.resources,
                        R.mipmap.icon_logo
                    )
                    val stream = ByteArrayOutputStream()
                    // The logo is re-encoded as JPEG at quality 50, and those bytes become the
                    // message thumbnail.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                    msg.thumbData = stream.toByteArray()

                    val req = SendMessageToWX.Req()
                    // The transaction tag is "url " followed by the current time in milliseconds.
                    req.transaction = StringBuilder("url ").append(System.currentTimeMillis()).toString()
                    req.message = msg
                    req.scene = 0
                    req.userOpenId = AppHelper.getUserOpenId()

                    api.sendReq(req)
                } else {
                    // Reached both when the API object is null and when WeChat is not installed.
                    ToastUtils.show("您还未安装微信")
                }
            }
        }
    }
}
