/*
 * Parses the area info JSON from a previous Bolts task and notifies the optional callback,
 * returning early with onFail on a null response. The string code drives the outcome: "200" passes
 * the result to the callback and then to the share dialog, "406" re-initialises the market device
 * before failing, and other codes fail without a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestAreaInfoCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IAreaInfo
import app.common.MarketDeviceInitializer
import common.ShareDialog

class UserAreaInfoContinuation(
        private var callBack: RequestAreaInfoCallback?) : Continuation<String, Void> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): Void? {
        val s = task?.result
        if (s == null) {
            callBack?.onFail()
            return null
        }

        // trim spaces around the payload before parsing
        val result = if (s.isNotEmpty() && s.contains(" ")) s.trim() else s
        val iAreaInfo: IAreaInfo? = try {
            GsonUtils.getInstance().fromJson(result, IAreaInfo::class.java)
        } catch (_: Throwable) {
            null
        }

        // code is null both when parsing failed and when the payload lacks a code, and both cases
        // reach the single onFail after the when.
        val code = iAreaInfo?.code
        when (code) {
            "200" -> {
                val result = iAreaInfo?.result
                callBack?.onSuccess(result)
                // The share dialog receives the same result right after the callback, even when
                // that result is null.
                ShareDialog.showAreaInfo(result)
            }
            "406" -> {
                MarketDeviceInitializer.initMarketDevice()
                callBack?.onFail()
            }
            null -> {
                // handled below
            }
            else -> {
                callBack?.onFail()
            }
        }

        if (code == null) {
            callBack?.onFail()
        }

        return null
    }
}
