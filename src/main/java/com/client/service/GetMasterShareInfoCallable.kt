/*
 * Sends one blocking RPC through an MPRpc proxy of MakeMoneyClient and returns the raw response
 * string, or null when RpcException is thrown.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1UsershareGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Fetches the master share info for userId.element as a raw response string.
 */
class GetMasterShareInfoCallable : Callable<String> {
    private val userId: Ref.LongRef

    constructor(userId: Ref.LongRef) {
        this.userId = userId
    }

    override fun call(): String? {
        val request = ApiUserV1UsershareGetReq()
        // The LongRef is read when call runs, so a later change to element is what gets sent.
        request.userId = userId.element
        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiUserV1UsershareGet(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result

    }
}
