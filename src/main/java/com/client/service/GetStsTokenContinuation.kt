/*
 * Parses the string result of a finished Bolts task into IStsToken with Gson and reports it
 * through RequestStsTokenCallback. Code "200" passes the inner result to onSuccess. Code "406"
 * reruns MarketDeviceInitializer.initMarketDevice() before onFail, and any other code calls onFail
 * and shows a toast. A null task, a null string, or a parse that throws or yields null ends in
 * onFail, so each run calls the callback at most once.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestStsTokenCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IStsToken
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

class GetStsTokenContinuation : Continuation<String, Void?> {

    private var callBack: RequestStsTokenCallback?

    constructor(callBack: RequestStsTokenCallback?) {
        this.callBack = callBack
    }

    override fun then(task: Task<String>?): Void? {

        // A missing task or task result skips parsing and goes to the final else branch.
        val response = if (task?.result != null) task.result else null

        if (response != null) {
            var result: IStsToken? = null

            val cb = callBack

            var resp = response
            // Spaces around resp are trimmed first.
            if (resp != null && resp.isNotEmpty()) {
                // The trim runs only when a space appears somewhere, so padding made only of
                // newlines stays in place.
                if (resp.contains(" ")) {
                    resp = resp.trim()
                }
            }

            try {
                // A throwing parse is ignored here and leaves result null for the check below.
                result = GsonUtils.getInstance().fromJson(resp, IStsToken::class.java)
            } catch (ex: Throwable) {
            }
            if (result != null) {
                val code = result.code
                when (code) {
                    "200" -> {
                        cb?.onSuccess(result.result)

                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        cb?.onFail()
                    }
                    else -> {
                        cb?.onFail()

                        if (AppHelper.isNotEmpty("")) {
                            ToastUtils.showToast("")
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }

                    }
                }
            }

            // This is reached with a null result only after a failed parse, because every parsed
            // result was already reported in the when.
            if (result == null && cb != null) {

                cb.onFail()
            }


        } else {
            callBack?.onFail()
        }

        return null
    }
}
