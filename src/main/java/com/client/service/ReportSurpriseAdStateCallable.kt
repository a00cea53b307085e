/*
 * Wraps a SurpriseRewardReportVo as the body of a surprise-reward report POST, sends it through an
 * mPaaS RPC proxy of MakeMoneyClient and returns the raw response string. The result is null when
 * the RPC throws RpcException; other exceptions escape call().
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.SurpriseRewardReportVo
import com.client.service.request.ApiUserV1SurpriserewardreportPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import app.common.AppHelper
import java.util.concurrent.Callable

class ReportSurpriseAdStateCallable(private val model: SurpriseRewardReportVo) : Callable<String> {
    override fun call(): String? {
        val req = ApiUserV1SurpriserewardreportPostReq()
        req._requestBody = model
        AppHelper.toJsonString(req)
        return try {
            val marketClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClient.apiUserV1SurpriserewardreportPost(req)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
