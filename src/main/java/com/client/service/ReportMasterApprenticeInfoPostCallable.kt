/*
 * Posts a master–apprentice relationship record. The apprentice side comes from the boxed user id
 * plus the stored avatar and nickname read through AppHelper; the master side comes from the
 * optional InviterMaster. The request is sent with the create-master-apprentice call, and the raw
 * response text is returned, or null on RpcException.
 */
package com.client.service

import app.common.AppHelper
import com.alipay.mobile.common.rpc.RpcException
import com.client.service.callback.ApiUserV1CreatemasterapprenticeinfoPostReq
import com.client.service.model.InviterMaster
import com.client.service.model.MasterApprenticeInfo
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 *
 *
 *功能描述  上报师父-徒弟关系
 */
class ReportMasterApprenticeInfoPostCallable(private val userId : Ref.LongRef,
                                             private val master : InviterMaster?) : Callable<String> {
    override fun call(): String? {
        val createmasterapprenticeinfoPostReq = ApiUserV1CreatemasterapprenticeinfoPostReq()
        val masterApprenticeInfo = MasterApprenticeInfo()
        // Avatar and nickname are read when call runs, so they reflect the values stored at that
        // time, not at construction.
        masterApprenticeInfo.apprenticeImg = AppHelper.getUserImgUrl()
        masterApprenticeInfo.apprenticeName = AppHelper.getWxNickName()
        masterApprenticeInfo.apprenticeId = userId.element
        // With a null master, all three master fields are set to null and the request is still
        // sent.
        masterApprenticeInfo.masterId = master?.masterId
        masterApprenticeInfo.masterImg = master?.masterImg
        masterApprenticeInfo.masterName = master?.masterName
        // shareType is fixed at 4 for every record this class sends.
        masterApprenticeInfo.shareType = 4
        createmasterapprenticeinfoPostReq._requestBody = masterApprenticeInfo
        createmasterapprenticeinfoPostReq.toString()
        var rs: String? = null
        try {
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
                .apiUserV1CreatemasterapprenticeinfoPost(createmasterapprenticeinfoPostReq)
        } catch (e: RpcException) {
            e.msg
        }
        return rs
    }

}
