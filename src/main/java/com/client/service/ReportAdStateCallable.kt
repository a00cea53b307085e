/*
 * Uploads a user advert record with the advert-report POST and returns the raw response text, or
 * null on RpcException. The record may be null and is used as the request body unchanged.
 */
package com.client.service

import app.common.AppHelper
import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.UserAdvertRecord
import com.client.service.request.ApiUserMarketV1MarketadvertreportPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 *
 *
 *功能描述   用户广告上报数据
 */
class ReportAdStateCallable(private val record: UserAdvertRecord?) : Callable<String> {

    override fun call(): String? {
        val advertReportPostReq = ApiUserMarketV1MarketadvertreportPostReq()
        advertReportPostReq._requestBody =(record)
        AppHelper.toJsonString(advertReportPostReq)
        var rs: String? = null
        try {
            // The call blocks the executing thread until the RPC returns or throws.
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java).apiUserMarketV1MarketadvertreportPost(advertReportPostReq)
        } catch (e: RpcException) {
            e.msg
        }

        return rs
    }

}
