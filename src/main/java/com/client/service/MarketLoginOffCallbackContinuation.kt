/*
 * Reports the outcome of a parsed IMarketLoginOff to RequestMarketLoginOffCallback. Only code
 * "200" calls onSuccess, which carries no data. "406" redoes market device initialization and
 * fails, other codes fail with the fixed network-error toast, and a null result fails without a
 * toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequestMarketLoginOffCallback
import com.client.service.result.IMarketLoginOff

class MarketLoginOffCallbackContinuation(private val callBack: RequestMarketLoginOffCallback?) :
    Continuation<IMarketLoginOff?, Void?> {


    override fun then(task: Task<IMarketLoginOff?>?): Void? {
        val result = task?.result
        if (result != null) {
            when (result.code) {
                //callBack 成功
                "200" -> {
                    callBack?.onSuccess()
                }

                "406" -> {
                    MarketDeviceInitializer.initMarketDevice()
                    callBack?.onFail()
                }

                else -> { //其他都当成请求接口失败
                    callBack?.onFail()
                    if (AppHelper.isNotEmpty("")) {
                        ToastUtils.showToast("")
                    } else {
                        ToastUtils.showToast("网络异常，请稍后再试")
                    }
                }

            }
        }

        // Reached when the previous step produced no object, for example from a null response
        // string or the JSON literal null.
        if (result == null) {
            callBack?.onFail()
        }

        return null
    }

}
