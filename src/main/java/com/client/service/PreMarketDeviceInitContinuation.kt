/*
 * Runs after a device-initialisation step in a bolts chain and reads the reply string from the
 * task held in deviceTask, not from its own task. That held task must be set and finished before
 * this continuation runs. The text is trimmed and parsed with Gson into IUserDevice. Code "200"
 * starts a background DeviceUserInfoTask and then passes the parsed result to onSuccess. Other
 * codes call onFail and show a network-error toast, while unparseable text or a missing reply call
 * onFail alone.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.DeviceUserInfoTask
import app.common.ToastUtils
import com.client.service.callback.RequestUserDeviceCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IUserDevice
import kotlin.jvm.internal.Ref

/**
 *
 *
 *功能描述  营销设备初始化
 */
class PreMarketDeviceInitContinuation(private val deviceTask : Ref.ObjectRef<Task<String?>>,
                                      private val callBack : RequestUserDeviceCallback?) : Continuation<Void?, Any?> {
    override fun then(task: Task<Void?>?): Any? {
        var rs: String? = null
        // The task parameter is ignored here, and an unset ref or a task without a result leads to
        // onFail.
        val dtask = deviceTask.element
        if (dtask != null && dtask.result != null) {
            rs = dtask.result
            if (rs != null && rs.isNotEmpty()) {
                if (rs.contains(" ")) {
                    rs = rs.trim()
                }
            }
        }
        if (rs != null) {
            val callback = callBack
            // Any Throwable from parsing becomes null and is reported through onFail further down.
            val iUserDevice = try {
                GsonUtils.getInstance().fromJson(rs, IUserDevice::class.java)
            } catch (e: Throwable) {
                null
            }
            if (iUserDevice != null) {
                when (iUserDevice.code) {
                    "200" -> {
                        // On "200" a DeviceUserInfoTask built from the response runs in the background before
                        // the callback fires.
                        Task.callInBackground(DeviceUserInfoTask(iUserDevice))
                        val userObject = iUserDevice.result
                        if (userObject != null) {
                            userObject.attribution
                        }
                        // The result is passed on without a null check, so onSuccess can receive
                        // null on a "200" reply.
                        callback?.onSuccess(iUserDevice.result)
                    }
                    else -> {
                        // The callback is told of the failure before the toast is shown, and the
                        // code itself is not passed on.
                        callback?.onFail()
                        if (AppHelper.isNotEmpty("")) {
                            ToastUtils.showToast("")
                        } else {
                            ToastUtils.showToast("网络异常，请稍后再试")
                        }
                    }
                }
            }
            if (iUserDevice == null) {
                callback?.onFail()
            }
        } else {
            val callback = callBack
            callback?.onFail()
        }
        // The continuation's value is always null, so callers learn the outcome only through the
        // callback.
        return null
    }

}
