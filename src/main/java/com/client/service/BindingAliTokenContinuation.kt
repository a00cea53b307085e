/*
 * Parses the Alipay token binding response into IALiToken and reports to the optional callback.
 * Code "200" passes the token result to onSuccess. Code "406" reinitialises the market device and
 * then fails. Any other code fails with a network error toast. A null result or a failed parse
 * also calls onFail. Unlike the area ranking handler, nothing is cached, and every path returns
 * null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestALiTokenCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IALiToken
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

/**
 * 绑定阿里token集合请求的消化数据
 */
class BindingAliTokenContinuation(
    private val callBack: RequestALiTokenCallback?
) : Continuation<String, Void> {

    override fun then(it: Task<String>?): Void? {
        val result = it?.getResult()
        var iBindAli: IALiToken? = null

        if (null != result) {

            // Spaces around the text are trimmed before parsing.
            var finalResult = result
            if (result.isNotEmpty()) {
                if (result.contains(" ")) {
                    finalResult = result.trim()
                }
            }

            // Parse errors are swallowed, so the null check below handles them.
            try {
                iBindAli = GsonUtils.getInstance().fromJson(finalResult, IALiToken::class.java)
            } catch (_: Throwable) {

            }
            if (null != iBindAli) {
                val code = iBindAli.code
                if (code == "200") {
                    val tokenList = iBindAli.result
                    callBack?.onSuccess(tokenList)


                } else if (code == "406") {

                    // The device is reinitialised before onFail, and nothing is retried here.
                    MarketDeviceInitializer.initMarketDevice()
                    callBack?.onFail()


                } else {


                    callBack?.onFail()
                    if (AppHelper.isNotEmpty("")) {
                        ToastUtils.show("")
                    } else {
                        ToastUtils.show(
                            "网络异常，请稍后再试"
                        )
                    }


                }
            }
            // Covers both a thrown parse error and a parse that yields null.
            if (null == iBindAli) {
                callBack?.onFail()
            }

            return null
        }

        // Reached when the RPC call returned null, for example after an RpcException.
        callBack?.onFail()
        return null
    }
}
