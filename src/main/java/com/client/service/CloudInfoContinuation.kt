/*
 * Last step of the cloud-config chain and takes the ICloudControl from CloudInfoParseContinuation.
 * Code "200" sends its result to onSuccess, while any other code or a null object calls onFail,
 * with no toast in either case.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestCloudControlCallback
import com.client.service.result.ICloudControl

/**
 * 云端配置信息的回调处理
 */
class CloudInfoContinuation(
    private val callBack: RequestCloudControlCallback?
) : Continuation<ICloudControl, Void> {
    override fun then(it: Task<ICloudControl>?): Void? {

        val result = it?.getResult()
        if (null != result) {

            if (result.code == "200") {
                val controlBody = result.result
                callBack?.onSuccess(controlBody)
            } else {
                callBack?.onFail()
            }

            return null
        }

        // Also reached when the parse step returned null because the RPC gave no string.
        callBack?.onFail()

        return null
    }
}
