/*
 * Passes a parsed IUserInfo to RequestUserInfoCallback. Code "200" delivers result.result through
 * onSuccess, and any other code or a null object calls onFail. There is no "406" handling and no
 * toast, so failures are reported only through the callback.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestUserInfoCallback
import com.client.service.result.IUserInfo

class MarketUserInfoCallbackContinuation(private val callBack: RequestUserInfoCallback?) :
    Continuation<IUserInfo?, Void?> {


    override fun then(task: Task<IUserInfo?>?): Void? {
        val result = task?.result
        if (result != null) {
            when (result.code) {
                //callBack 成功
                "200" -> {
                    callBack?.onSuccess(result.result)
                }

                else -> { //其他都当成请求接口失败
                    callBack?.onFail()
                }
            }
        }

        if (result == null) {
            callBack?.onFail()
        }

        return null
    }

}
