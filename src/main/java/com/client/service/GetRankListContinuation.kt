/*
 * Turns the string result of a finished Bolts task into an IRankList and reports it through
 * RequestRankListCallback. The type value, fixed at construction, picks which CTApp field caches
 * the raw response. The text is space-trimmed and parsed with Gson. Code "200" sends the inner
 * result to onSuccess and then caches the string. Code "406" reruns market device setup before
 * onFail, and "407", "500" and any other code call onFail and show a toast. A null task, a null
 * string, or a failed parse calls onFail only.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.app.config.application.CTApp
import com.client.service.callback.RequestRankListCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IRankList
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

/**
 * 指定一个任务完成后继续执行的操作
 */
class GetRankListContinuation : Continuation<String, Void?> {

    private var callBack: RequestRankListCallback?

    private var type: Int = 0

    /**
     * type 1 selects the province cache and 2 the city cache; any other value, such as 0 or 3,
     * selects the area cache.
     */
    constructor(callBack: RequestRankListCallback?, type: Int) {
        this.callBack = callBack
        this.type = type
    }

    override fun then(task: Task<String>?): Void? {

        val response = if (task?.result != null) {
            task.result
        } else {
            null
        }

        if (response != null) {
            val cb = callBack
            val t = type

            var result: IRankList? = null

            var resp = response
            if (resp != null && resp.isNotEmpty()) {
                // Leading and trailing spaces are removed from resp before parsing.
                if (resp.contains(" ")) {
                    // trim(' ') strips only space characters, unlike the trim() in the other
                    // continuations, so tabs or newlines at the ends survive. It also runs only
                    // when a space occurs somewhere in the text.
                    resp = resp.trim(' ')
                }
            }

            // A throwing parse leaves result null, which the check after the when turns into
            // onFail.
            try {
                result = GsonUtils.getInstance().fromJson(resp, IRankList::class.java)
            } catch (ex: Throwable) {
            }
            if (result != null) {
                when (result.code) {
                    "200" -> {
                        cb?.onSuccess(result.result)
                        // The cached value is task.result, the untrimmed string, and it is written
                        // only after onSuccess has returned.
                        if (1 == t) {
                            CTApp.provinceOldBillBoardData = task?.result
                        } else if (2 == t) {
                            CTApp.cityOldBillBoardData = task?.result
                        } else {
                            CTApp.areaOldBillBoardData = task?.result
                        }
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        cb?.onFail()
                    }
                    "407" -> {
                        cb?.onFail()
                        // Codes 407 and 500 show the server's message when AppHelper.isNotEmpty
                        // accepts it, and fall back to the fixed network-error text otherwise.
                        val msg = result.message

                        if (AppHelper.isNotEmpty(msg)) {
                            ToastUtils.showToast(msg)
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
                    }
                    "500" -> {
                        cb?.onFail()
                        val msg = result.message

                        if (AppHelper.isNotEmpty(msg)) {
                            ToastUtils.showToast(msg)
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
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

            // Result is null here only when parsing threw or produced null, since a parsed result
            // was already reported inside the when.
            if (result == null && cb != null) {
                cb.onFail()
            }

        } else {
            callBack?.onFail()
        }

        return null
    }
}
