/*
 * Handles the WeChat binding response by reading "code" with JSONObject before any typed parsing.
 * Code "200" parses the text into IUserDevice, starts a LoginStateTask with it, and passes its
 * result to onSuccess. Code "503" shows the server message or a default toast and calls
 * onOnliError. Every other outcome calls onFail, including a null result, malformed JSON and a
 * failed typed parse.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestBindWechatCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IUserDevice
import app.common.AppHelper
import app.common.LoginStateTask
import app.common.ToastUtils
import org.json.JSONObject

class BindWechatContinuation(
    private val callBack: RequestBindWechatCallback?
) : Continuation<String, Void> {

    override fun then(it: Task<String>?): Void? {
        val result = it?.getResult()
        var iUserDevice: IUserDevice? = null
        if (null != result) {

            // Malformed JSON gives onFail; a missing "code" key falls through to the generic
            // failure branch.
            val obj = try { JSONObject(result) } catch (_: Exception) { callBack?.onFail(); return null }
            val code = obj.optString("code")
            // The code is compared as a string, so a numeric 200 and a string "200" both match,
            // because optString converts the value to text.
            if (code == "200") {
                try {
                    iUserDevice = GsonUtils.getInstance().fromJson(result, IUserDevice::class.java)
                } catch (_: Throwable) {

                }

                if (null != iUserDevice) {
                    // The login state task is started before onSuccess, so the device data is
                    // handed over before the callback runs.
                    Task.call(LoginStateTask(iUserDevice))
                    callBack?.onSuccess(iUserDevice.getResult())


                } else {
                    callBack?.onFail()
                }


            } else if (code == "503") {// 503： 绑定失败的处理方法
                val msg = obj.optString("message")

                if (null != msg && msg.isNotEmpty()) {
                    ToastUtils.show(msg)
                } else {
                    ToastUtils.show(
                        "每个微信只能绑定一台设备," + "请更换未绑定的微信"
                    )
                }
                callBack?.onOnliError();
            } else {
                // Other codes, including a missing "code" that reads as "", fail and show the
                // generic network toast.
                callBack?.onFail()
                if (AppHelper.isNotEmpty("")) {
                    ToastUtils.show("")
                } else {
                    ToastUtils.show(
                        "网络异常，请稍后再试"
                    )
                }
            }

            return null
        }

        callBack?.onFail()
        return null
    }
}
