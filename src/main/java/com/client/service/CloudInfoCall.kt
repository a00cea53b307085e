/*
 * Builds a ControlVo with the fixed app id, the installed version name and channel, and a fixed
 * package-time string, then posts it through the cloud-control RPC. It returns the raw string for
 * CloudInfoParseContinuation, or null on RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.ControlVo
import com.client.service.request.ApiUserV1CloudcontrolPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import app.common.AppHelper
import app.common.AppInfoUtils

/**
 * 云端配置信息
 */
class CloudInfoCall : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserV1CloudcontrolPostReq()

        val requestBody = ControlVo()

        requestBody.appId = "100059"

        // Version and channel are read from AppHelper.appContext each time call runs, so they
        // match the running install.
        requestBody.version = AppInfoUtils.getVersionName(AppHelper.appContext)
        requestBody.channel = AppInfoUtils.getChannel(AppHelper.appContext)

        requestBody.packageTime = "2024-5-10"


        rpcRequest._requestBody = requestBody

        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            val result = rpcService.apiUserV1CloudcontrolPost(rpcRequest)
            return result
        } catch (e: RpcException) {


        }

        // Only RpcException leads here. Other exceptions leave call.
        return null
    }
}
