/*
 * Handles a finished area ranking task by parsing its JSON text into IAreaRankList and reporting
 * to the optional callback. Code "200" sends the result list to onSuccess and caches the raw text
 * in CTApp.oldAreaBillBoardData. Code "406" reinitialises the market device and then fails. Any
 * other code fails and shows a network error toast. A null task result or text that cannot be
 * parsed also ends in onFail, and every path returns null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.app.config.application.CTApp
import com.client.service.callback.RequestAreaRankListCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IAreaRankList
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

/**
 * 获取区域榜的排行信息
 */
class AreaRankListContinuation(
    private val callBack: RequestAreaRankListCallback?
) : Continuation<String, Void> {

    override fun then(it: Task<String>?): Void? {
        val result = it?.getResult()
        var iAreaRankList: IAreaRankList? = null

        if (null != result) {

            // Only leading and trailing spaces are trimmed from the copy that is parsed, so a value
            // like "a b" is parsed as "a b".
            var finalResult = result
            if (result.isNotEmpty()) {
                if (result.contains(" ")) {
                    finalResult = result.trim()
                }
            }

            // Any parse error is swallowed, leaving iAreaRankList null so that the null check
            // further down reports the failure.
            try {
                iAreaRankList = GsonUtils.getInstance().fromJson(finalResult, IAreaRankList::class.java)
            } catch (_: Throwable) {

            }
            if (null != iAreaRankList) {
                val code = iAreaRankList.code
                if (code == "200") {
                    val rankList = iAreaRankList.result
                    callBack?.onSuccess(rankList)
                    // The untrimmed text from the task is cached, not the parsed list, and only
                    // after the callback has already run.
                    CTApp.oldAreaBillBoardData = it?.getResult()

                } else if (code == "406") {

                    // The device is reinitialised before onFail, but the request is not retried
                    // here.
                    MarketDeviceInitializer.initMarketDevice()
                    callBack?.onFail()


                } else {


                    // onFail runs before the toast, so the callback sees the failure first.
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
            // Covers both a thrown parse error and a parse that yields null, so exactly one
            // callback fires per result.
            if (null == iAreaRankList) {
                callBack?.onFail()
            }

            return null
        }

        // A null task result, such as the null that an RPC call returns after an RpcException,
        // ends here.
        callBack?.onFail()
        return null
    }
}
