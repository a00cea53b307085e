/*
 * Binds a WeChat account to a user by copying the WeChat profile fields into a BindWechatVo
 * request body and posting it over RPC. It returns the raw response text, or null when the RPC
 * fails.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.BindWechatVo
import com.client.service.model.VWXInfo
import com.client.service.request.ApiUserMarketV1MarketbindwechatPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 * 绑定微信的接口
 */
class BindWechatCall(private val model: VWXInfo, private val userId: Long) : Callable<String> {
    override fun call(): String? {

        val userImgUrl = model.headimgurl
        val userImg = userImgUrl!!.replace("\\", "")

        val rpcRequest = ApiUserMarketV1MarketbindwechatPostReq()
        val requestBody = BindWechatVo()

        requestBody.openId = model.openid
        requestBody.name = model.nickname
        requestBody.img = userImg

        // ContentListCall sends the same fixed appId.
        requestBody.appId = "100059"

        requestBody.unionId = model.unionid
        requestBody.sex = model.sex
        requestBody.city = model.city
        requestBody.userId = userId

        // The body must be attached before the proxy call, because the request object is what gets
        // sent.
        rpcRequest._requestBody = requestBody

        // Only the proxy lookup and the RPC are guarded, and only RpcException is caught.
        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserMarketV1MarketbindwechatPost(rpcRequest)
        } catch (e: RpcException) {
        }

        return null
    }

}
