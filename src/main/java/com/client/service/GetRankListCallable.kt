package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV2MarketrankinglistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * 获取榜单请求
 */
class GetRankListCallable(private val type: Int, private val adCode: String?, private val userId: Ref.LongRef) : Callable<String> {

    /**
     * Requests the ranking list for type and adCode for userId.element, returning null on RpcException.
     * GetRankListContinuation uses the same type to pick its cache field.
     */
    override fun call(): String? {

        val request = ApiUserMarketV2MarketrankinglistGetReq()
        request.type = type
        request.adCode = adCode
        request.userId = userId.element

        request.toString()

        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiUserMarketV2MarketrankinglistGet(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result
    }
}
