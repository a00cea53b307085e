/*
 * Fetches a page of content configuration over RPC. Only the page comes from the caller; the user
 * id comes from AppHelper, and the age and sex come from saved preferences.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV3ContentinfolistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import app.common.AppHelper
import app.prefs.PrefsManager

/**
 * 获取内容配置信息
 */
class ContentListCall(private val page: Long?) : Callable<String> {

    override fun call(): String? {

        val rpcRequest = ApiUserV3ContentinfolistGetReq()

        // A null page is sent unchanged.
        rpcRequest.page = page
        rpcRequest.appId = "100059"
        rpcRequest.userId = AppHelper.getUserId()
        // Both age and sex default to 0 when no value has been saved.
        rpcRequest.userAge = PrefsManager.getInstance().getInt("APP_USER_AGE", 0)
        rpcRequest.userSex = PrefsManager.getInstance().getInt("APP_USER_SEX", 0)


        try {
            val rpcService = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            return rpcService.apiUserV3ContentinfolistGet(rpcRequest)
        } catch (e: RpcException) {


        }

        // Returned when the RPC throws RpcException, so callers must treat null as a failure.
        return null
    }
}
