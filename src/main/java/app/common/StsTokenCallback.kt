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
        AppHelper.stsAccessKeyId = token.accessKeyId
        AppHelper.stsAccessKeySecret = token.accessKeySecret
        AppHelper.stsSecurityToken = token.token
        AppHelper.stsExpiration = token.expiration
        judge?.invoke(true)
    }

    override fun onFail() {
        judge?.invoke(false)
    }
}
