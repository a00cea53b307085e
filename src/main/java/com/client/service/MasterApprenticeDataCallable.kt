/*
 * Requests master-apprentice data for the user in the shared LongRef and returns the raw response
 * string, or null on RpcException; other exceptions propagate out of call().
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.gson.GsonUtils
import com.client.service.request.ApiUserV1GetmasterapprenticedataGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class MasterApprenticeDataCallable(private val userId: Ref.LongRef) : Callable<String?> {

    override fun call(): String? {

        val request: ApiUserV1GetmasterapprenticedataGetReq = ApiUserV1GetmasterapprenticedataGetReq().apply {
            // The id is taken from the LongRef when call() runs, not when the callable is built.
            userId = this@MasterApprenticeDataCallable.userId.element
        }

        GsonUtils.getInstance().toJson(request)

        return try {
            val marketClientRpc: MakeMoneyClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClientRpc.apiUserV1GetmasterapprenticedataGet(request)
        } catch (e: RpcException) {
            null
        }

    }
}
