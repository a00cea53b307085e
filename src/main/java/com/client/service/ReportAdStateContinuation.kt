/*
 * Turns the string reply of an ad-state report into a callback outcome in a bolts continuation.
 * The text is trimmed and parsed with Gson into IAdReport. Only code "200" calls onSuccess,
 * passing the parsed result, which may be null. Any other code, a parse failure or a missing reply
 * calls onFail, with no toast or device reinitialisation.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestAdReportCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IAdReport

class ReportAdStateContinuation(private val callBack : RequestAdReportCallback?) : Continuation<String, Void?> {
    override fun then(task: Task<String>?): Void? {
        var rs: String? = null
        if (task != null && task.result != null) {
            rs = task.result
            if (rs != null && rs.isNotEmpty()) {
                if (rs.contains(" ")) {
                    rs = rs.trim()
                }
            }
        }
        if (rs != null) {
            val callback = callBack
            // Any Throwable from parsing is swallowed and handled as a null report.
            val iAdReport = try {
                GsonUtils.getInstance().fromJson(rs, IAdReport::class.java)
            } catch (e: Throwable) {
                null
            }
            if (iAdReport != null) {
                if (iAdReport.code == "200") {
                    callback?.onSuccess(iAdReport.result)
                } else {
                    callback?.onFail()
                }
            }
            // This check is reached with null only after a failed parse, so each reply produces
            // exactly one callback.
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
