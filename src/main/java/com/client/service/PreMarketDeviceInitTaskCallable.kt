/*
 * Sends a prepared market-init POST request through the RPC client and returns the raw response
 * text, or null if the RPC throws RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserMarketV1MarketinitPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 *
 *
 *功能描述   用户信息上传
 */
class PreMarketDeviceInitTaskCallable(private val postReq: ApiUserMarketV1MarketinitPostReq) : Callable<String?> {
    override fun call(): String? {
        var result: String? = null
        try {
            System.currentTimeMillis()
            val proxy = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            System.currentTimeMillis()
            // postReq is sent exactly as passed in; unlike the other callables, this class fills
            // in no request fields itself.
            result = proxy.apiUserMarketV1MarketinitPost(postReq)

        } catch (ignore: RpcException) {
        }

        return result
    }



}
