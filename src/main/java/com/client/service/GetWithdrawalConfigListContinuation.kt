/*
 * Handles the raw string reply of a withdrawal-config request as a bolts continuation. The reply
 * is trimmed and parsed with Gson into IWithdrawlConfig, and its code field chooses the outcome.
 * Only code "200" with a non-null result reaches onSuccess. Every other path, including a missing
 * task result or unparseable text, ends in onFail on the optional callback, and some paths also
 * show a toast or reinitialise the market device.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import com.client.service.callback.RequesWithdrawlConfigCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IWithdrawlConfig

class GetWithdrawalConfigListContinuation(private val callBack : RequesWithdrawlConfigCallback?) : Continuation<String, Void?> {
    override fun then(task: Task<String>?): Void? {
        var rs: String? = null
        // A null task or null result leaves rs null, which skips parsing and goes straight to
        // onFail.
        if (task != null && task.result != null) {
            rs = task.result
            if (rs != null && rs.isNotEmpty()) {
                // Spaces around the text are trimmed before parsing.
                if (rs.contains(" ")) {
                    rs = rs.trim()
                }
            }
        }
        if (rs != null) {
            val callback = callBack
            // Any Throwable from parsing, such as malformed JSON, is swallowed and becomes null,
            // so bad input is reported through onFail instead of escaping the continuation.
            val iWithdrawlConfig = try {
                GsonUtils.getInstance().fromJson(rs, IWithdrawlConfig::class.java)
            } catch (e: Throwable) {
                null
            }
            if (iWithdrawlConfig != null) {
                // Codes are matched as exact strings, so anything other than "200" or "406" lands
                // in the else branch.
                when (iWithdrawlConfig.code) {
                    "200" -> {
                        val withdrawlConfigResult = iWithdrawlConfig.result
                        if (withdrawlConfigResult != null) {
                            callback?.onSuccess(
                                withdrawlConfigResult.list,
                                withdrawlConfigResult.balanceMoney,
                            )
                        } else {
                            callback?.onFail()
                        }
                    }
                    "406" -> {
                        // On "406" the market device setup runs again before failure is reported,
                        // and no toast is shown for this code.
                        MarketDeviceInitializer.initMarketDevice()
                        callback?.onFail()
                    }
                    else -> {
                        callback?.onFail()
                        if (AppHelper.isNotEmpty("")) {
                            ToastUtils.showToast("")
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
                    }
                }
            }
            // This branch runs only when parsing failed, so onFail is called at most once per
            // reply.
            if (iWithdrawlConfig == null) {
                callback?.onFail()
            }
        } else {
            val callback = callBack
            callback?.onFail()
        }
        return null
    }

}
