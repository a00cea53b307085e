/*
 * Parses the withdrawal list JSON produced by a previous Bolts task and notifies the optional
 * callback of the outcome. After trimming, Gson builds the response object, whose string code
 * decides the path: "200" passes the result to onSuccess, "406" re-initialises the market device
 * before onFail, and every other code calls onFail and then shows a toast. Null input or text that
 * cannot be parsed fails once without a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequesWithdrawlCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IWithdrawl
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils

class UserWithdrawalListContinuation(
        private var callBack: RequesWithdrawlCallback?) : Continuation<String, Void> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): Void? {
        val response = task?.result
        if (response != null) {
            // trim spaces around the payload before parsing
            val replaceAll = if (response.isNotEmpty() && response.contains(" ")) response.trim() else response

            // Catching Throwable means even errors thrown during parsing are mapped to null rather
            // than faulting the task.
            val withdrawl: IWithdrawl? = try {
                GsonUtils.getInstance().fromJson(
                        replaceAll,
                        IWithdrawl::class.java
                )
            } catch (_: Throwable) {
                null
            }
            if (withdrawl != null) {
                val code = withdrawl.code
                when (code) {
                    "200" -> {
                        val result = withdrawl.result
                        callBack?.onSuccess(result)
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        callBack?.onFail()
                    }
                    else -> {
                        // Reached for any code other than "200" and "406", including null; e.g.
                        // "401" fails and then toasts.
                        callBack?.onFail()
                        if (AppHelper.isNotEmpty("")) {
                            ToastUtils.showToast("")
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
                    }
                }
            }

            if (withdrawl == null) {
                callBack?.onFail()
            }
        } else {
            callBack?.onFail()
        }
        // Always null, so a chained task receives no withdrawal data, only the callback does.
        return null
    }
}
