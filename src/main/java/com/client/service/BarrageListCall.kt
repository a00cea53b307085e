/*
 * Requests the scrolling barrage message list over RPC with a request that sets no fields, and
 * returns the raw response text.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1BarragelistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 * 获取滚动的弹幕播报的消息列表
 */
class BarrageListCall : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserV1BarragelistGetReq()

        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserV1BarragelistGet(rpcRequest)
        } catch (e: RpcException) {
        }

        // Returned when the RPC throws RpcException, so callers must treat null as a failure.
        return null
    }
}
