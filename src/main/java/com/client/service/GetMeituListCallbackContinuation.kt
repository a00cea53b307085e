/*
 * Delivers an already parsed IMeituList to RequestMeituListCallback, with at most one callback per
 * task. Code 200 passes the list, hd and scale from result, each possibly null. 406 reinitializes
 * the market device before failing. 500 fails and toasts the server message, or a fixed
 * network-error text when that message is empty. Other codes fail with a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestMeituListCallback
import com.client.service.result.IMeituList
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

class GetMeituListCallbackContinuation : Continuation<IMeituList, Void?> {

    private var callBack: RequestMeituListCallback?

    constructor(callBack: RequestMeituListCallback?) {
        this.callBack = callBack
    }

    override fun then(task: Task<IMeituList>?): Void? {

        val result = if (task?.result != null) {
            task.result
        } else {
            null
        }

        result?.let {
            val cb = callBack

            when (it.code) {
                "200" -> {
                    cb?.onSuccess(it.result?.list, it.result?.hd, it.result?.scale)
                }

                "406" -> {
                    MarketDeviceInitializer.initMarketDevice()
                    cb?.onFail()
                }
                "500" -> {
                    cb?.onFail()
                    val msg = it.message

                    if (AppHelper.isNotEmpty(msg)) {
                        ToastUtils.showToast(msg)
                    } else {
                        ToastUtils.showToast("网络异常，请稍后再试")
                    }
                }
                else -> {
                    cb?.onFail()
                    if (AppHelper.isNotEmpty("")) {
                        ToastUtils.showToast("")
                    } else {
                        ToastUtils.showToast("网络异常，请稍后再试")
                    }
                }
            }
        }

        // A null task or a null result ends in onFail here instead of in the let block above.
        if (result == null) {
            callBack?.onFail()
        }

        return null
    }
}
