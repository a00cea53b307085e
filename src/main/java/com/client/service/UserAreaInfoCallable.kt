/*
 * Sends a market user-area-info request for one user id through the MakeMoneyClient RPC proxy and
 * returns the raw response string. An RpcException gives null, which the area-info continuation
 * reports as failure.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketuserareainfoGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class UserAreaInfoCallable(
        private val userId: Ref.LongRef,
        ) : Callable<String> {
    override fun call(): String? {
        val request = ApiUserMarketV1MarketuserareainfoGetReq().apply {
            // The id is read from the Ref.LongRef holder at call time.
            this.userId = this@UserAreaInfoCallable.userId.element
        }
        request.toString()
        return try {
            var rpc = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            rpc.apiUserMarketV1MarketuserareainfoGet(request)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
