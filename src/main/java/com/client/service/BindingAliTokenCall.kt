/*
 * Sends a user id and an authorization code to the Alipay binding endpoint over RPC and returns
 * the raw response text.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketbindaliGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 * 绑定阿里的token集合的网络接口
 */
class BindingAliTokenCall(private val userId: Long, private val code: String?) : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserMarketV1MarketbindaliGetReq()
        rpcRequest.userId = userId
        // A null code is passed through unchanged and is not checked here.
        rpcRequest.code = this.code

        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserMarketV1MarketbindaliGet(rpcRequest)
        } catch (e: RpcException) {
        }

        // Returned when the RPC throws RpcException, so callers must treat null as a failure.
        return null
    }
}
