/*
 * Sends one risk-control POST for the given user and atoken and returns the raw response string,
 * or null when RpcException is thrown. The body is a RiskControlVo holding an app id, the app's
 * version name and channel, a package time, userid and atoken.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.RiskControlVo
import com.client.service.request.ApiUserMarketV2RiskcontrolPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import app.common.AppInfoUtils
import app.common.AppHelper

class GetRiskControlCallable(private val userid: Long, private val atoken: String?) : Callable<String> {

    override fun call(): String? {

        val request = ApiUserMarketV2RiskcontrolPostReq()
        val riskControlVo = RiskControlVo()
        riskControlVo.appId = "YOUR_APP_ID"
        riskControlVo.version = AppInfoUtils.getVersionName(AppHelper.appContext)
        riskControlVo.channel = AppInfoUtils.getChannel(AppHelper.appContext)
        riskControlVo.packageTime = "2024-5-10"

        riskControlVo.userId = userid
        riskControlVo.atoken = atoken

        // RiskControlVo is attached as _requestBody; the user fields are set on it, not on the
        // request itself.
        request._requestBody = riskControlVo

        var result: String? = null
        try {
            val client = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            result = client.apiUserMarketV2RiskcontrolPost(request)
        } catch (e: RpcException) {
            e.msg
        }
        return result
    }
}
