/*
 * Dispatches an already parsed IMeituList to RequestMeituListCallback according to its code field.
 * "200" hands over the list together with the hd and scale values. "406" redoes market device
 * initialization and then fails. "500" fails and shows the server's own message. Any other code
 * fails with the fixed network-error toast, and a null result fails without any toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequestMeituListCallback
import com.client.service.result.IMeituList

class IllListCallbackContinuation(private val callBack: RequestMeituListCallback?) :
    Continuation<IMeituList?, Void?> {


    override fun then(task: Task<IMeituList?>?): Void? {
        val result = task?.result
        if (result != null) {
            when (result.code) {
                "200" -> {
                    // When result.result is null, all three arguments are passed as null rather
                    // than triggering a failure.
                    callBack?.onSuccess(result.result?.list,result.result?.hd,result.result?.scale)
                }

                "406" -> {
                    MarketDeviceInitializer.initMarketDevice()
                    callBack?.onFail()
                }

                "500" -> {
                    callBack?.onFail()
                    // Falls back to the fixed network-error text when the server message is empty,
                    // so a "500" reply always shows some toast.
                    val msg = result.message
                    if (AppHelper.isNotEmpty(msg)) {
                        ToastUtils.showToast(msg)
                    } else {
                        ToastUtils.showToast("网络异常，请稍后再试")
                    }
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

        if (result == null) {
            callBack?.onFail()
        }

        return null
    }

}
