/*
 * Maps a parsed ICloudControl to RequestATokenCloudControlCallback: code 200 passes result to
 * onSuccess, 408 calls onCrazy, and any other code calls onFail. A null task or a null result also
 * calls onFail. No toast is shown and no device reinit happens here.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestATokenCloudControlCallback
import com.client.service.result.ICloudControl

class GetRiskControlCallbackContinuation : Continuation<ICloudControl?, Void?> {

    private var callBack: RequestATokenCloudControlCallback? = null

    constructor(callBack: RequestATokenCloudControlCallback?) {
        this.callBack = callBack
    }

    override fun then(task: Task<ICloudControl?>?): Void? {

        val result = if (task?.result != null) task.result else null
        if (result != null) {
            val cb = callBack

            when (result.code) {
                "200" -> {
                    cb?.onSuccess(result.result)
                }
                "408" -> {
                    cb?.onCrazy()
                }
                else -> {
                    cb?.onFail()
                }
            }

        }

        // This check is separate from the branch above, so a non-null result never reaches this
        // onFail.
        if (result == null) {
            callBack?.onFail()
        }

        return null
    }
}
