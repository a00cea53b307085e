/*
 * Requests the city ranking list over RPC and returns the raw response text. The isFirst flag, the
 * area code and the user id go into the request unchanged.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV2GetcityrankinglistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 * 获取城市排行榜
 */
class CityRankingListCall(private val isFirst: Int, private val adCode: String?, private val userId: Long) : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserMarketV2GetcityrankinglistGetReq()
        rpcRequest.isFirst = isFirst
        // A null adCode is sent as is, with no check or default.
        rpcRequest.adCode = adCode
        rpcRequest.userId = userId


        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserMarketV2GetcityrankinglistGet(rpcRequest)
        } catch (e: RpcException) {
        }

        // Returned when the RPC throws RpcException, so callers must treat null as a failure.
        return null
    }

}
