/*
 * Turns the JSON string from an earlier Bolts task into a surprise reward config and reports the
 * outcome only through the optional callback. The text is trimmed, parsed with the shared Gson
 * instance, then routed by its string code: "200" hands the result to onSuccess, "406"
 * re-initialises the market device and then fails, and any other code fails and shows a toast. A
 * null response or a parse failure also ends in exactly one onFail call.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestSurpriseConfigCallback
import com.client.service.gson.GsonUtils
import com.client.service.model.VSurpriseRewardConfig
import com.client.service.result.ISurpriseRewardConfig
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils

class SurpriseConfigInfoContinuation(
        private var callBack: RequestSurpriseConfigCallback?) : Continuation<String, VSurpriseRewardConfig> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): VSurpriseRewardConfig? {
        val response = task?.result
        if (response != null) {
            // trim spaces around the payload before parsing
            val replaceAll = if (response.isNotEmpty() && response.contains(" ")) response.trim() else response

            // Any Throwable from Gson, such as malformed JSON, is caught and mapped to null, so
            // the task does not fault and the failure check below runs instead.
            val iSurpriseRewardConfig: ISurpriseRewardConfig? = try {
                GsonUtils.getInstance().fromJson(
                        replaceAll,
                        ISurpriseRewardConfig::class.java
                )
            } catch (_: Throwable) {
                null
            }
            if (iSurpriseRewardConfig != null) {
                val code = iSurpriseRewardConfig.code
                when (code) {
                    "200" -> {
                        val result = iSurpriseRewardConfig.result
                        callBack?.onSuccess(result)
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        callBack?.onFail()
                    }
                    else -> {
                        // A config whose code field is null also lands here, so it fails with a
                        // toast rather than silently.
                        callBack?.onFail()
                        if (AppHelper.isNotEmpty("")) {
                            ToastUtils.showToast("")
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
                    }
                }
            }

            if (iSurpriseRewardConfig == null) {
                callBack?.onFail()
            }
        } else {
            callBack?.onFail()
        }
        // The continuation always yields null, so the parsed config reaches callers only through
        // the callback and never as the task result.
        return null
    }
}
