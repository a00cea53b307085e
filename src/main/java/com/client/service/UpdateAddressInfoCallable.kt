/*
 * Sends a user-area update: the given MarketUpdateUserAreaVo becomes the body of a POST request
 * sent through an mPaaS RPC proxy of MakeMoneyClient. The raw response string is returned. An
 * RpcException gives null, and other exceptions propagate out of call().
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.MarketUpdateUserAreaVo
import com.client.service.request.ApiUserMarketV1MarketupdateuserareaPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import app.common.AppHelper
import java.util.concurrent.Callable

class UpdateAddressInfoCallable(private val model: MarketUpdateUserAreaVo) : Callable<String> {
    override fun call(): String? {
        val req = ApiUserMarketV1MarketupdateuserareaPostReq()
        req._requestBody = model
        AppHelper.toJsonString(req)
        return try {
            val marketClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClient.apiUserMarketV1MarketupdateuserareaPost(req)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
