/*
 * Parses the string result of a finished Bolts task into IShareDwUrlInfo with Gson and reports it
 * through callBack. Code "200" passes the inner result to onSuccess. Code "406" reruns market
 * device setup and then calls onFail, and every other code calls onFail and shows a toast. A null
 * task or string, or a parse that throws or returns null, ends in onFail, so each run calls the
 * callback at most once.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestShareDwCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IShareDwUrlInfo
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

class GetShareDwUrlContinuation : Continuation<String, Void?> {

    private var callBack: RequestShareDwCallback?

    constructor(callBack: RequestShareDwCallback?) {
        this.callBack = callBack
    }

    override fun then(task: Task<String>?): Void? {

        // Both a null task and a null result lead to the else branch at the end.
        val response = if (task?.result != null) task.result else null

        if (response != null) {
            var result: IShareDwUrlInfo? = null

            val cb = callBack

            var resp = response
            // Spaces around resp are trimmed before parsing.
            if (resp != null && resp.isNotEmpty()) {
                // The trim happens only if the text contains a space, so ends padded only with
                // newlines or tabs stay untrimmed.
                if (resp.contains(" ")) {
                    resp = resp.trim()
                }
            }

            try {
                // Exceptions are swallowed, so result stays null and the later check reports
                // failure.
                result = GsonUtils.getInstance().fromJson(resp, IShareDwUrlInfo::class.java)
            } catch (ex: Throwable) {
            }
            if (result != null) {
                val code = result.code
                when (code) {
                    "200" -> {
                        val temp = result.result
                        cb?.onSuccess(temp)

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

            // This handles only the parse-failure path, because a parsed result was already
            // reported in the when.
            if (result == null && cb != null) {

                cb.onFail()
            }


        } else {
            callBack?.onFail()
        }

        return null
    }

}
