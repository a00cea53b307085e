/*
 * Handles the outcome of a ZXID request. On success it reads the app aid and the ID value and
 * writes both to PrefsManager. On failure it calls ZXManager.getVersion and ignores the result, so
 * nothing is stored.
 */
package app.zxid

import app.prefs.PrefsManager
import com.zx.sdk.api.ZXID
import com.zx.sdk.api.ZXIDListener
import com.zx.sdk.api.ZXManager

class ZxidListener : ZXIDListener {
    override fun onFailed(errorCode: Int, msg: String) {
        ZXManager.getVersion()
    }

    override fun onSuccess(zxid: ZXID) {
        val appAid = zxid.getAids().optString("appAid", null)
        val value = zxid.value

        // summary text is built but not used further
        """
                                 卓信ID: ${zxid.value}
                                 appAid: $appAid
                                 venderAid: ${zxid.aids.optString("venderAid", null)}
                                 失效时间: ${zxid.expiredTime}
                                 SDK版本: ${ZXManager.getVersion()}
                                 """.trimIndent()

        PrefsManager.getInstance().putString(appAid, "APP_ZX_AID")
        PrefsManager.getInstance().putString(value, "APP_ZX_ZID")
    }
}
