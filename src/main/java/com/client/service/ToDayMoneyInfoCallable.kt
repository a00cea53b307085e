/*
 * Callable run in the background that requests one page of today's money info for a user through
 * the mPaaS RPC proxy. It returns the raw response string, or null when the RPC throws an
 * RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1GettodaymoneyinfoGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class ToDayMoneyInfoCallable(
        private val userId: Ref.LongRef,
        private val pageNum: Long,
        private val pageSize: Long
        ) : Callable<String> {
    override fun call(): String? {
        val request = ApiUserV1GettodaymoneyinfoGetReq().apply {
            // The user id is read from the shared LongRef when call() runs, not at construction,
            // so a value set in between is used.
            this.userId = this@ToDayMoneyInfoCallable.userId.element
            this.pageNum = this@ToDayMoneyInfoCallable.pageNum
            this.pageSize = this@ToDayMoneyInfoCallable.pageSize
        }
        return try {
            var rpc = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            rpc.apiUserV1GettodaymoneyinfoGet(request)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
