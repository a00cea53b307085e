package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1SurpriserewardconfigGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class GetSurpriseConfigInfoCallable(private val userId: Ref.LongRef) : Callable<String> {

    /**
     * Fetches the surprise reward config for userId.element as a raw string, or null when the RPC throws
     * RpcException.
     */
    override fun call(): String? {

        val request = ApiUserV1SurpriserewardconfigGetReq()

        request.userId = userId.element

        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiUserV1SurpriserewardconfigGet(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result
    }
}
