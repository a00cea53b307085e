/*
 * Sends an already-built area-update POST request through an mPaaS RPC proxy of MakeMoneyClient
 * and returns the raw response string, or null when an RpcException is thrown.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketupdateareaPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

class UserChangeLocalCallable(private val model: ApiUserMarketV1MarketupdateareaPostReq) : Callable<String> {
    override fun call(): String? {
        return try {
            val marketClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClient.apiUserMarketV1MarketupdateareaPost(model)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
