/*
 * Reports the parsed last-question response to the optional callback. Code "200" calls onSuccess,
 * while any other code or a null result, such as one from a faulted parse step, calls onFail, so
 * the callback fires once.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestReportLastContentCallback
import com.client.service.result.ICollectUserInfo
import com.client.service.result.IObject

class ReportLastContentResultContinuation(private val callBack : RequestReportLastContentCallback?)  : Continuation<ICollectUserInfo?, Void?> {
    override fun then(t1: Task<ICollectUserInfo?>?): Void? {
        val iCollectUserInfo: IObject? = t1?.result
        if (iCollectUserInfo != null) {

            if (iCollectUserInfo.code == "200") {
                callBack?.onSuccess()
            } else {
                callBack?.onFail()
            }

        }
        if (iCollectUserInfo == null) {
            callBack?.onFail()
        }
        return null
    }
}
