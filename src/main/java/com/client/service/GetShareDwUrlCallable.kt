package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1GetsharedownurlGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * 获取分享下载url
 */
class GetShareDwUrlCallable(private val userId: Ref.LongRef) : Callable<String> {

    /**
     * Fetches the share download URL info for userId.element as a raw string, or null when RpcException
     * is thrown.
     */
    override fun call(): String? {

        val request = ApiUserV1GetsharedownurlGetReq()
        request.userId = userId.element

        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiUserV1GetsharedownurlGet(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result
    }
}
