package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.callback.RequestAdReportCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IAdReport

/**
 * Any code other than "200", a parse error or a null response leads to onFail, with no toast and
 * no device reinitialization.
 */
class ReportAdStateContinuation(private val callBack : RequestAdReportCallback?) : f_2<String, Void?> {
    override fun then(task: m<String>?): Void? {
        var rs: String? = null
        if (task != null && task.e() != null) {
            rs = task.e()
            if (rs != null && rs.isNotEmpty()) {
                if (rs.contains(" ")) {
                    rs = rs.replace(" ", "")
                }
            }
        }
        if (rs != null) {
            val callback = callBack
            val iAdReport = try {
                GsonUtils.getInstance().fromJson(rs, IAdReport::class.java)
            } catch (e: Throwable) {
                null
            }
            if (iAdReport != null) {
                if (iAdReport.code == "200") {
                    // A "200" result is passed through unchanged and may be null.
                    callback?.onSuccess(iAdReport.result)
                } else {
                    callback?.onFail()
                }
            }
            if (iAdReport == null) {
                callback?.onFail()
            }
        } else {
            val callback = callBack
            callback?.onFail()
        }
        return null
    }

}
