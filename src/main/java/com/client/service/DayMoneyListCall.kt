/*
 * Requests one page of a user's daily earnings list over RPC and returns the raw response text.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1GetdaymoneylistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 * 获取每天答题赚钱
 */
class DayMoneyListCall(private val userId: Long, private val pageNum: Long, private val pageSize: Long) : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserV1GetdaymoneylistGetReq()
        rpcRequest.userId = userId
        // The page number and page size are passed through without range checks, so zero or
        // negative values reach the server unchanged.
        rpcRequest.pageNum = pageNum
        rpcRequest.pageSize = pageSize

        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserV1GetdaymoneylistGet(rpcRequest)
        } catch (e: RpcException) {
        }

        // Returned when the RPC throws RpcException, so callers must treat null as a failure.
        return null
    }

}
