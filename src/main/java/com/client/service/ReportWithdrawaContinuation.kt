/*
 * Converts the string result of a finished Bolts task into one outcome on the optional callback.
 * Gson parses the text into IObject, and the code field chooses the path: "200" reports success,
 * "406" re-initialises the market device before failing, "500" gives the parsed object to
 * onShowFail, and every other code fails and shows the generic network-error toast.
 */
package com.client.service

import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestSendWithdrawCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IObject

class ReportWithdrawaContinuation(private val callBack: RequestSendWithdrawCallback?) : Continuation<String, Void> {
    override fun then(task: Task<String>?): Void? {
        val result = task?.result
        val res = if (result != null) {
            // Spaces around the text are trimmed before parsing.
            if (!result.isEmpty() && result.contains(" ")) {
                result.trim()
            } else {
                result
            }
        } else {
            null
        }
        if (null != result) {
            // A parse exception is caught and treated like a null parse, which the null check
            // below turns into onFail.
            val iObject = try {
                GsonUtils.getInstance().fromJson(res, IObject::class.java)
            } catch (e: Throwable) {
                null
            }
            if (null != iObject) {
                when (iObject.code) {
                    "200" -> {
                        callBack?.onSuccess()
                        return null
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        callBack?.onFail()
                        return null
                    }
                    "500" -> {
                        callBack?.onShowFail(iObject)
                        return null
                    }
                    else -> {

                    }
                }
                // 请求失败
                callBack?.onFail()
                if (AppHelper.isNotEmpty("")) {
                    ToastUtils.showToast("")
                } else {
                    ToastUtils.showToast("网络异常，请稍后再试")
                }
            }
            // This check is only true when parsing failed, so the fallthrough branch above does
            // not produce a second onFail.
            if (null == iObject) {
                callBack?.onFail()
            }
        } else {
            // 请求失败
            callBack?.onFail()
        }
        return null
    }

}
