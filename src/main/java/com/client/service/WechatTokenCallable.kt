/*
 * Exchanges a user id and a code for a market WeChat token by sending one request through the
 * MakeMoneyClient RPC proxy. It returns the raw response string, or null if an RpcException is
 * thrown.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1GetmarketwechattokenGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

class WechatTokenCallable(
        private val userId: Long,
        private val code: String,
        ) : Callable<String> {
    override fun call(): String? {
        val request = ApiUserMarketV1GetmarketwechattokenGetReq().apply {
            // Unlike the Ref.LongRef callables, userId here is a plain Long fixed at construction.
            this.userId = this@WechatTokenCallable.userId
            this.code = this@WechatTokenCallable.code
        }
        return try {
            var rpc = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            rpc.apiUserMarketV1GetmarketwechattokenGet(request)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
