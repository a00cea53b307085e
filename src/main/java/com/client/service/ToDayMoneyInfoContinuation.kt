/*
 * Parses the string result of a previous Bolts task into a today-income list and reports to the
 * optional callback. After trimming, the text goes through the shared Gson instance, and the
 * string code picks the path: "200" forwards the result to onSuccess, "406" re-initialises the
 * market device before onFail, and any other code calls onFail and then shows a toast. A null
 * response or unparseable text fails once with no toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestTodayIncomeCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.ITodayIncomeList
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils

class ToDayMoneyInfoContinuation(
        private var callBack: RequestTodayIncomeCallback?) : Continuation<String, Void> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): Void? {
        val response = task?.result
        if (response != null) {
            // trim spaces around the payload before parsing
            val replaceAll = if (response.isNotEmpty() && response.contains(" ")) response.trim() else response

            // Parse errors of any kind become null instead of propagating, so the Bolts task never
            // faults on bad input.
            val todayIncome: ITodayIncomeList? = try {
                GsonUtils.getInstance().fromJson(
                        replaceAll,
                        ITodayIncomeList::class.java
                )
            } catch (_: Throwable) {
                null
            }
            if (todayIncome != null) {
                val code = todayIncome.code
                when (code) {
                    "200" -> {
                        val result = todayIncome.result
                        callBack?.onSuccess(result)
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

            if (todayIncome == null) {
                callBack?.onFail()
            }
        } else {
            callBack?.onFail()
        }
        // Returning null leaves the task result empty; the callback is the only channel for the
        // data.
        return null
    }
}
