/*
 * Sends the market logout GET for a boxed user id and returns the raw response text for a
 * continuation to parse, or null on RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketloginoutGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class QuitAppLoginCallable(private val userId : Ref.LongRef) : Callable<String> {

    override fun call(): String? {
        val marketLoginoffGetReq = ApiUserMarketV1MarketloginoutGetReq()
        // The user id is read from the box at execution time, not when the callable is
        // constructed.
        marketLoginoffGetReq.userId = userId.element
        var rs: String? = null
        try {
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java).apiUserMarketV1MarketloginoutGet(marketLoginoffGetReq)
        } catch (e: RpcException) {
            e.msg
        }

        return rs
    }

}
