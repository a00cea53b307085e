/*
 * Sends a share-apprenticeship GET request, built from the user id and master id, through an mPaaS
 * RPC proxy of MakeMoneyClient and returns the raw response string. An RpcException yields null,
 * while other exceptions escape call().
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1ShareapprenticeshipGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class ReportShareApprenticeshipCallable(private val userId: Ref.LongRef, private val masterId: Long) : Callable<String> {
    override fun call(): String? {
        val model = ApiUserV1ShareapprenticeshipGetReq()
        // The ref is read at call time, not at construction.
        model.userId = userId.element
        model.masterId = masterId
        return try {
            val marketClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClient.apiUserV1ShareapprenticeshipGet(model)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
