/*
 * Requests the area ranking list for one user over RPC and returns the raw response text as a
 * Callable result, which matches the Task<String> that AreaRankListContinuation reads.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketquestionrankinglistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 * 获取区域榜的排行信息
 */
class AreaRankListCall(private val userId: Long) : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserMarketV1MarketquestionrankinglistGetReq()
        rpcRequest.userId = userId

        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserMarketV1MarketquestionrankinglistGet(rpcRequest)
        } catch (e: RpcException) {
        }

        // Reached only when the RPC throws RpcException, which is swallowed, so callers get null
        // instead of an exception.
        return null
    }

}
