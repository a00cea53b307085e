/*
 * Maps the string result of a finished Task onto a RequestInviteCallback, calling exactly one of
 * onSuccess or onFail per run. Code "200" in the parsed IIncomeInviteInfo passes its result to
 * onSuccess. Code "406" first runs MarketDeviceInitializer, and other codes also show a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequestInviteCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IIncomeInviteInfo

class MasterApprenticeDataContinuation(private val callBack: RequestInviteCallback?) :
    Continuation<String?, Void?> {


    override fun then(task: Task<String?>?): Void? {
        task?.result
        val result = task?.result
        // A null task or null result fails at once, without any parsing.
        if (result == null) {
            callBack?.onFail()
            return null
        }
        //去掉返回内容首尾的空格
        val str = if (result.isEmpty()) {
            result
        } else {
            if (result.contains(" ")) result.trim() else result
        }
        // Parse errors become null and reach the info == null check below, so a malformed body
        // also ends in onFail instead of throwing.
        val info = kotlin.runCatching {
            GsonUtils.getInstance().fromJson(str, IIncomeInviteInfo::class.java)
        }.getOrNull()
        if (info != null) {
            when (info.code) {
                "200" -> {
                    callBack?.onSuccess(info.result)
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

        if (info == null) {
            callBack?.onFail()
        }

        return null
    }

}
