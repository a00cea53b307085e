/*
 * Dispatches a parsed IAnswerQuestion to RequestMarketAnswerQuestionCallback according to its code
 * field. Besides success and failure there is a retry path: on "409" it redoes market device
 * initialization and hands the original AnswerQuestionVo back through onAnswerTry. "406" fails
 * after initialization, other codes fail with the fixed network-error toast, and a null result
 * fails silently.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequestMarketAnswerQuestionCallback
import com.client.service.model.AnswerQuestionVo
import com.client.service.result.IAnswerQuestion

/**
 * temp is kept so that a "409" reply can return the same answer object to the callback.
 */
class MarketAnswerQuestionCallbackContinuation(
    private val callBack: RequestMarketAnswerQuestionCallback?,
    private val temp: AnswerQuestionVo,
) :
    Continuation<IAnswerQuestion?, Void?> {


    override fun then(task: Task<IAnswerQuestion?>?): Void? {
        val result = task?.result
        if (result != null) {
            when (result.code) {
                "200" -> {
                    callBack?.onSuccess(result.result)
                }

                "409" -> {
                    MarketDeviceInitializer.initMarketDevice()
                    // onFail is not called for this code; onAnswerTry is the only outcome
                    // reported.
                    callBack?.onAnswerTry(temp)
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

        if (result == null) {
            callBack?.onFail()
        }

        return null
    }

}
