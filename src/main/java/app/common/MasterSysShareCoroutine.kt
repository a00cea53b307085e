/*
 * Generates a QR code for the master share URL and shares it to a WeChat chat; it is launched off
 * the main thread and switches to Dispatchers.Main only for the share.
 */
package app.common

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 系统分享协程
 */
object MasterSysShareCoroutine {

    suspend fun share(activity: Activity) {
        val mInfo = AppHelper.masterShareInfo
        val shareUrl =mInfo?.shareUrl
        // The result is stored in AppHelper.shareBitmap, so MasterShareAction reuses a
        // successfully generated code.
        AppHelper.shareBitmap = BitmapUtils.createQrCode(DensityUtils.dpToPx(55f),shareUrl)
                withContext(Dispatchers.Main) {
                    val fqrBitmap = AppHelper.shareBitmap
                    if (fqrBitmap != null) {
                        WeChatShareUtils.shareImageToWeChat(activity, false, fqrBitmap)
                    }
                }
    }
}
