/*
 * Builds a list request for the given page, with a fixed page size of 30 and the current user, and
 * returns the raw RPC response string, or null on RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV2BeautifulimglistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import app.common.AppHelper
import java.util.concurrent.Callable

/**
 * 获取美图列表请求
 */
class GetMeituListCallable(private val page: Long?) : Callable<String> {

    override fun call(): String? {

        val request = ApiUserMarketV2BeautifulimglistGetReq()

        request.pageNum = page
        request.pageSize = 30L

        // The user id comes from AppHelper at call time, not from the constructor.
        request.userId = AppHelper.getUserId()

        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiUserMarketV2BeautifulimglistGet(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result
    }
}
