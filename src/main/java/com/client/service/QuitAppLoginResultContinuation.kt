/*
 * Reports the parsed logout result to an optional callback. Code "200" calls onSuccess; "406"
 * reinitialises the market device and fails; any other code fails and shows a network-error toast.
 * A null task or a null parsed result, including one from a faulted parse step, also calls onFail,
 * so the callback is invoked exactly once.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequestQuitLoginOffCallback
import com.client.service.result.IMarketLoginOff

class QuitAppLoginResultContinuation(private val callBack : RequestQuitLoginOffCallback?)  : Continuation<IMarketLoginOff?, Void?> {

    override fun then(t1: Task<IMarketLoginOff?>?): Void? {
        // A faulted or cancelled Bolts task has a null result, which lands in the onFail path
        // below.
        val marketUser: IMarketLoginOff? = if (t1 != null) {
            t1.result
        } else {
            null
        }
        if (marketUser != null) {
            when (marketUser.code) {
                "200" -> {
                    callBack?.onSuccess()
                }
                "406" -> {
                    MarketDeviceInitializer.initMarketDevice()
                    callBack?.onFail()
                }
                else -> {
                    callBack?.onFail()
                    if (AppHelper.isNotEmpty("")) {
                        ToastUtils.showToast("")
                    } else {
                        ToastUtils.showToast("网络异常，请稍后再试")
                    }
                }
            }
        }
        // Runs only when there is no parsed result; the non-null branch has already called the
        // callback.
        if (marketUser == null) {
            callBack?.onFail()
        }
        return null
    }
}
