/*
 * Parses the WeChat token JSON from a previous Bolts task and reports through the optional
 * callback, failing early on a null response. Only code "200" counts as success and forwards the
 * token result; every other code, including "406" and null, fails and then shows a toast, with no
 * market device handling. A parse failure fails once without a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestWechatTokenCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IWXTokenInfo
import app.common.AppHelper
import app.common.ToastUtils

class WechatTokenContinuation(
        private var callBack: RequestWechatTokenCallback?) : Continuation<String, Void> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): Void? {
        val s = task?.result
        if (s == null) {
            callBack?.onFail()
            return null
        }

        // trim spaces around the payload before parsing
        val result = if (s.isNotEmpty() && s.contains(" ")) s.trim() else s
        // Parse errors of any type are caught and turned into null, which reaches the onFail check
        // below.
        val token: IWXTokenInfo? = try {
            GsonUtils.getInstance().fromJson(result, IWXTokenInfo::class.java)
        } catch (_: Throwable) {
            null
        }

        if (token != null) {
            if (token.code == "200") {
                callBack?.onSuccess(token.result)
            } else {
                callBack?.onFail()
                if (AppHelper.isNotEmpty("")) {
                    ToastUtils.showToast("")
                } else {
                    ToastUtils.showToast("网络异常，请稍后再试")
                }
            }
        }

        if (token == null) {
            callBack?.onFail()
        }

        return null
    }
}
