package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.callback.RequestReportLastContentCallback
import com.client.service.result.ICollectUserInfo
import com.client.service.result.IObject

class ReportLastContentResultContinuation(private val callBack : RequestReportLastContentCallback?)  : f_2<ICollectUserInfo?, Void?> {
    override fun then(t1: m<ICollectUserInfo?>?): Void? {
        // Only code is read; anything but "200", or a null value, leads to onFail.
        val iCollectUserInfo: IObject? = t1?.e()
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
