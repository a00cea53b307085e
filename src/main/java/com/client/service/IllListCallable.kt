/*
 * Fetches one page of the user recommend list over RPC and returns the raw response string, or
 * null when the call throws RpcException.
 */
package com.client.service

import app.common.AppHelper
import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV2UserrecommendlistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

class IllListCallable(private val page:Long?) : Callable<String?> {

    override fun call(): String? {

        val request = ApiUserMarketV2UserrecommendlistGetReq().apply {
                    pageNum = page
                    // Page size is fixed at 30, and the user id is read when call() runs, not when
                    // the object is built.
                    pageSize = 30L
                    userId = AppHelper.getUserId()
                }
        return try {
            val marketClientRpc: MakeMoneyClient =
                MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClientRpc.apiUserMarketV2UserrecommendlistGet(request)
        } catch (e: RpcException) {
            null
        }

    }
}
