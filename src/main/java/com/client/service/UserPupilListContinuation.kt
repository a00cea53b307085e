/*
 * Parses the pupil list JSON from a previous Bolts task and reports through the optional callback.
 * The trimmed text is parsed with the shared Gson instance, and the string code picks the branch:
 * "200" forwards the result to onSuccess, "406" re-initialises the market device and fails, and
 * any other code fails and then shows a toast. A null response or a parse failure produces one
 * onFail and no toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequesPupilListCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IPupil
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils

class UserPupilListContinuation(
        private var callBack: RequesPupilListCallback?) : Continuation<String, Void> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): Void? {
        val response = task?.result
        if (response != null) {
            // trim spaces around the payload before parsing
            val replaceAll = if (response.isNotEmpty() && response.contains(" ")) response.trim() else response

            // Any Throwable thrown while parsing is swallowed and turned into null, which sends
            // control to the failure check below.
            val pupil: IPupil? = try {
                GsonUtils.getInstance().fromJson(
                        replaceAll,
                        IPupil::class.java
                )
            } catch (_: Throwable) {
                null
            }
            if (pupil != null) {
                val code = pupil.code
                when (code) {
                    "200" -> {
                        val result = pupil.result
                        callBack?.onSuccess(result)
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        callBack?.onFail()
                    }
                    else -> {
                        // The callback hears about the failure before the toast is shown, and a
                        // pupil object with a null code also takes this branch.
                        callBack?.onFail()
                        if (AppHelper.isNotEmpty("")) {
                            ToastUtils.showToast("")
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
                    }
                }
            }

            if (pupil == null) {
                callBack?.onFail()
            }
        } else {
            callBack?.onFail()
        }
        // The continuation result is always null; consumers get data only via the callback.
        return null
    }
}
