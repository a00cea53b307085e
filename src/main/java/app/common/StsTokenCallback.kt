package app.common

import com.client.service.callback.RequestStsTokenCallback
import com.client.service.model.VStsToken

/**
 * Keeps the STS credentials for the log upload in AppHelper (key id, secret, token, expiry), then tells
 * judge whether they came.
 */
class StsTokenCallback(private val judge: ((Boolean) -> Unit)?) : RequestStsTokenCallback {

    override fun onSuccess(token: VStsToken?) {
        if (token == null) {
            judge?.invoke(false)
            return
        }
        AppHelper.cachedString1 = token.accessKeyId
        AppHelper.cachedString2 = token.accessKeySecret
        AppHelper.cachedString3 = token.token
        AppHelper.cachedLongBoxed = token.expiration
        judge?.invoke(true)
    }

    override fun onFail() {
        judge?.invoke(false)
    }
}
