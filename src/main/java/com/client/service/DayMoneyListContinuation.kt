/*
 * Turns the string result of a finished Task into exactly one RequestIncomeCallback call. Code
 * "200" in the parsed IIncomeList passes its result to onSuccess. A null result, a body that won't
 * parse or any other code ends in onFail, with "406" first running MarketDeviceInitializer and
 * other codes also showing a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequestIncomeCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IIncomeList

class DayMoneyListContinuation(private val callBack: RequestIncomeCallback?) :
    Continuation<String?, Void?> {


    override fun then(task: Task<String?>?): Void? {
        task?.result
        val result = task?.result
        if (result == null) {
            callBack?.onFail()
            return null
        }
        //去掉返回内容首尾的空格
        val str = if (result.isEmpty()) {
            result
        } else {
            // trim() runs only when the text holds a space, so " {...} " is stripped, but a body
            // padded only by newlines reaches Gson unchanged.
            if (result.contains(" ")) result.trim() else result
        }
        val list = kotlin.runCatching {
            // A Gson exception becomes null here instead of leaving then(), so the null check
            // below reports it through onFail.
            GsonUtils.getInstance().fromJson(str, IIncomeList::class.java)
        }.getOrNull()
        if (list != null) {
            when (list.code) {
                "200" -> {
                    callBack?.onSuccess(list.result)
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

        if (list == null) {
            callBack?.onFail()
        }

        return null
    }

}
