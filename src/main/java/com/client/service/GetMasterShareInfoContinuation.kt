/*
 * Handles the string result of a finished Bolts task by parsing it with Gson into IMasterShareInfo
 * and reporting the outcome through callBack. Code "200" hands the inner result to onSuccess. Code
 * "406" reruns MarketDeviceInitializer.initMarketDevice() and then calls onFail. Any other code
 * calls onFail and shows a toast. A null task, a null string, or a parse that throws or yields
 * null also ends in onFail, so each run calls the callback at most once.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestShareMasterInfoCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IMasterShareInfo
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

class GetMasterShareInfoContinuation : Continuation<String, Void?> {

    private var callBack: RequestShareMasterInfoCallback?

    constructor(callBack: RequestShareMasterInfoCallback?) {
        this.callBack = callBack
    }

    override fun then(task: Task<String>?): Void? {

        // A null task and a null task result both skip parsing and fall to the final else branch,
        // which reports failure.
        val response = if (task?.result != null) task.result else null

        if (response != null) {
            var result: IMasterShareInfo? = null

            val cb = callBack

            var resp = response
            // Leading and trailing whitespace is trimmed from resp before Gson reads it.
            if (resp != null && resp.isNotEmpty()) {
                // Trimming runs only when a space occurs somewhere in the text, so padding made
                // only of tabs or newlines is left as it is.
                if (resp.contains(" ")) {
                    resp = resp.trim()
                }
            }

            try {
                // Parse errors are swallowed here, so result stays null and the check below sends
                // onFail instead.
                result = GsonUtils.getInstance().fromJson(resp, IMasterShareInfo::class.java)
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

            // This covers only the parse-failure path, because a parsed result has already been
            // reported by one branch of the when above.
            if (result == null && cb != null) {

                cb.onFail()
            }


        } else {
            callBack?.onFail()
        }

        return null
    }

}
