/*
 * Uploads a user area record with the market-user-area POST and returns the raw response text, or
 * null if the RPC throws RpcException. The model may be null and is placed into the request body
 * unchanged.
 */
package com.client.service

import app.common.AppHelper
import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.UserAreaVo
import com.client.service.request.ApiUserMarketV1MarketuserareaPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 *
 *
 *功能描述   用户信息上传
 */
class MarketUpdateAreaCallable(private val model: UserAreaVo?) : Callable<String> {
    override fun call(): String? {
        val marketUserV1MarketuserareaPostReq = ApiUserMarketV1MarketuserareaPostReq()
        marketUserV1MarketuserareaPostReq._requestBody =(model)
        AppHelper.toJsonString(marketUserV1MarketuserareaPostReq)
        var rs: String? = null
        try {
            // The proxy is obtained on each call, and the POST runs on whatever thread executes
            // this Callable.
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java).apiUserMarketV1MarketuserareaPost(marketUserV1MarketuserareaPostReq)
        } catch (e: RpcException) {
            e.msg
        }
        return rs
    }

}
