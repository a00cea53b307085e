/*
 * Sends a login-off GET for the user id in the shared LongRef and returns the raw response string,
 * or null when the RPC throws RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketloginoffGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class MarketLoginOffCallable(private val userId: Ref.LongRef) : Callable<String?> {

    override fun call(): String? {

        val request: ApiUserMarketV1MarketloginoffGetReq = ApiUserMarketV1MarketloginoffGetReq().apply {
            // element is read at call time, so the id current when call() runs is the one sent.
            userId = this@MarketLoginOffCallable.userId.element
        }

        return try {
            val marketClientRpc: MakeMoneyClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClientRpc.apiUserMarketV1MarketloginoffGet(request)
        } catch (e: RpcException) {
            null
        }
    }
}
