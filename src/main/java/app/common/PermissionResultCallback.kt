package app.common

import com.hjq.permissions.OnPermissionCallback

/**
 * Forwards permission results to [callback]:
 *  - onDenied  -> callback(false, doNotAskAgain)
 *  - onGranted -> callback(isAll, false)
 *
 * The callback receives two boolean flags:
 *  - callback(success, doNotAskAgain)
 */
class PermissionResultCallback(
    private val callback: (Boolean, Boolean) -> Unit
) : OnPermissionCallback {

    /**
     * doNotAskAgain is passed through so the caller can tell a permanent refusal apart.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        callback(false, doNotAskAgain)
    }

    /**
     * success is true only when every requested permission was granted.
     */
    override fun onGranted(permissions: MutableList<String>, isAll: Boolean) {
        callback(isAll, false)
    }
}
