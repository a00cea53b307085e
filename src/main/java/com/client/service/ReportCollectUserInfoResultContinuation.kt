/*
 * Maps a parsed ICollectUserInfo to the optional callback: code "200" calls onSuccess, and any
 * other code or a null result calls onFail, so the callback fires exactly once.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestReportCollectUserInfoCallback
import com.client.service.result.ICollectUserInfo
import com.client.service.result.IObject

class ReportCollectUserInfoResultContinuation(private val callBack : RequestReportCollectUserInfoCallback?)  : Continuation<ICollectUserInfo?, Void?> {
    override fun then(t1: Task<ICollectUserInfo?>?): Void? {
        // Only the code is read, so the value is held as its IObject supertype.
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
