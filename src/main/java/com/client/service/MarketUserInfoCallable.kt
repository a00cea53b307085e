/*
 * Requests market user info for one user id over RPC and returns the raw response string, or null
 * when RpcException is thrown.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV2GetmarketuserinfoGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

class MarketUserInfoCallable(private val userId: Long) : Callable<String?> {

    override fun call(): String? {

        val request: ApiUserMarketV2GetmarketuserinfoGetReq = ApiUserMarketV2GetmarketuserinfoGetReq().apply {
            // Unlike the LongRef callables, this id is a plain Long fixed at construction.
            userId = this@MarketUserInfoCallable.userId
        }

        return try {
            val marketClientRpc: MakeMoneyClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClientRpc.apiUserMarketV2GetmarketuserinfoGet(request)
        } catch (e: RpcException) {
            null
        }
    }
}
