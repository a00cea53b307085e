/*
 * Sends a bitmap to WeChat as an image message, either to a chat or to the timeline, with a 60x60
 * JPEG thumbnail. When the API object cannot be created or WeChat is missing, it only shows a
 * toast.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/**
 * 微信分享工具类
 * 封装微信 SDK 的消息发送功能
 */
object WeChatShareUtils {

    /**
     * 分享图片到微信
     * @param activity 当前 Activity
     * @param isFriend true=分享到朋友圈, false=分享到对话
     * @param bitmap 要分享的图片
     */
    fun shareImageToWeChat(activity: Context, isFriend: Boolean, bitmap: Bitmap) {
        // 获取微信 API 实例
        val api: IWXAPI? = WXAPIFactory.createWXAPI(
            activity,
            "YOUR_WECHAT_APP_ID", // APP_ID
            false
        )

        // 检查是否安装微信
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信")
            return
        }

        // 创建图片对象
        val webImage: WXImageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = webImage

        // 生成缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 60, 60, true)
        val baos = ByteArrayOutputStream()
        // The quality-50 JPEG bytes become thumbData, while the full bitmap travels in the image
        // object.
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        msg.thumbData = baos.toByteArray()

        // 构建请求
        val req = SendMessageToWX.Req()
        // The tag uses the same "url " plus current milliseconds form as MasterShareAction.
        req.transaction = StringBuilder("url ").append(System.currentTimeMillis()).toString()
        req.message = msg
        req.scene = if (isFriend) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

        // 发送请求
        api.sendReq(req)
    }
}
