/*
 * Parses the string result of a finished Bolts task into ISurpriseAdReport and reports to the
 * optional callback exactly once. Code "200" hands the object's result to onSuccess. Any other
 * code passes the whole parsed object to onFail, while a null task result or a failed parse calls
 * onFail with null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestSurpriseAdReportCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.ISurpriseAdReport

class ReportSurpriseAdStateContinuation(private val callBack: RequestSurpriseAdReportCallback?) : Continuation<String, Void> {
    override fun then(task: Task<String>?): Void? {
        task?.result
        val result = task?.result
        if (null != result) {
            // 去掉首尾空格
            val res = if (!result.isEmpty() && result.contains(" ")) {
                result.trim()
            } else {
                result
            }
            // 将字符串转成对象
            val addressInfo: ISurpriseAdReport? = try {
                GsonUtils.getInstance().fromJson(res, ISurpriseAdReport::class.java)
            } catch (e: Throwable) {
                null
            }
            if (null != addressInfo) {
                if (addressInfo.code == "200") {
                    callBack?.onSuccess(addressInfo.result)
                    return null
                }
                // 请求失败
                callBack?.onFail(addressInfo)
            }
            if (null == addressInfo) {
                callBack?.onFail(null)
            }
            return null
        }
        callBack?.onFail(null)
        return null
    }

}
