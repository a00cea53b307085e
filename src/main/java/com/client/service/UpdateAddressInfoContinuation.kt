/*
 * Parses the string result of a finished Bolts task into IReportPositionLocal and settles the
 * optional callback according to its code. On "200" the parsed position goes to onSuccess, the
 * user's info is fetched again, and the position is pushed to ShareDialog. "406" re-initialises
 * the market device. Failures use two onFail forms: the no-argument form for a null result, 406
 * and 500, and the string form for other codes and for a failed parse.
 */
package com.client.service

import app.common.AppHelper
import app.common.MarketDeviceInitializer
import common.ShareDialog
import app.common.ToastUtils
import app.common.UserInfoCallbackAdapter
import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestReportAddressSelectCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IReportPositionLocal
import java.util.concurrent.Callable

class UpdateAddressInfoContinuation(private val callBack: RequestReportAddressSelectCallback?) : Continuation<String, Void> {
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
            val reportPositionLocal: IReportPositionLocal? = try {
                GsonUtils.getInstance().fromJson(res, IReportPositionLocal::class.java)
            } catch (e: Throwable) {
                null
            }
            if (null != reportPositionLocal) {
                when (reportPositionLocal.code) {
                    "200" -> {
                        // 请求成功
                        val pos = reportPositionLocal.result
                        // If the server sends "200" without a result, no callback method runs at
                        // all, although the user-info refresh still happens.
                        if (null != pos) {
                            callBack?.onSuccess(pos)
                        }
                        // 重新获取用户信息
                        val userId = AppHelper.getUserId()
                        // Only a positive user id triggers the refresh; zero or below skips it.
                        if (userId > 0) {
                            APIRequestManager.getInstance().getMarketUserInfo(
                                userId, UserInfoCallbackAdapter(null)
                            )
                        }
                        if (null != pos) {
                            // ShareDialog is updated after onSuccess has already run, so callback
                            // code sees the new position before ShareDialog does.
                            ShareDialog.updateAreaInfo(pos)
                        }
                        return null
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        callBack?.onFail()
                        return null
                    }
                    "500" -> {
                        // On 500 the callback gets no message. The server message is toasted
                        // instead, posted to Task.UI_THREAD_EXECUTOR so it runs on the main thread. A null
                        // message shows no toast. Otherwise the generic text is used when the
                        // message is empty.
                        callBack?.onFail()
                        val message = reportPositionLocal.message
                        if (null != message) {
                            // 在主线程提示错误信息
                            Task.call(Callable<Void?> {
                                if (AppHelper.isNotEmpty(message)) {
                                    ToastUtils.showToast(message)
                                } else {
                                    ToastUtils.showToast("网络异常，请稍后再试")
                                }
                                null
                            }, Task.UI_THREAD_EXECUTOR)
                        }
                        return null
                    }
                    else -> {

                    }
                }
                // 请求失败
                callBack?.onFail(reportPositionLocal.message)
                if (AppHelper.isNotEmpty("")) {
                    ToastUtils.showToast("")
                } else {
                    ToastUtils.showToast("网络异常，请稍后再试")
                }
            }
            if (null == reportPositionLocal) {
                // A failed parse uses the string form with empty text, unlike the null-result path
                // below, which calls the no-argument form.
                callBack?.onFail("")
            }
            return null
        }
        callBack?.onFail()
        return null
    }

}
