package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiServerV1GetststokenGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class GetStsTokenCallable(private val userId: Ref.LongRef) : Callable<String> {

    /**
     * Requests an STS token for userId.element and returns the raw string, or null when RpcException is
     * thrown.
     */
    override fun call(): String? {
        val request = ApiServerV1GetststokenGetReq()
        request.userId = userId.element
        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiServerV1GetststokenGet(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result

    }
}
