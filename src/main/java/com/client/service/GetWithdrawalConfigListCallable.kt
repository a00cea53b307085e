/*
 * Fetches the withdrawal configuration list for one user through the mPaaS RPC client. It returns
 * the raw response text for a continuation to parse, or null when the RPC throws RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1GetwithdrawconfiglistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class GetWithdrawalConfigListCallable(private val userId : Ref.LongRef) : Callable<String> {
    override fun call(): String? {
        val getwithdrawconfiglistGetReq = ApiUserV1GetwithdrawconfiglistGetReq()
        // The boxed user id is read only when call runs, so the value held at that moment is sent
        // rather than the value at construction.
        getwithdrawconfiglistGetReq.userId = userId.element
        var rs: String? = null
        try {
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java).apiUserV1GetwithdrawconfiglistGet(getwithdrawconfiglistGetReq)
        } catch (e: RpcException) {
            e.msg
        }
        return rs
    }

}
