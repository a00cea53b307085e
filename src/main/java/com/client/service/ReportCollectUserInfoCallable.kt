/*
 * Builds a CollectUserInfoVo from the user id, sex and age given to the constructor and posts it
 * with the v2 collect-user-info call. It returns the raw response text, or null when the RPC
 * throws RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.CollectUserInfoVo
import com.client.service.request.ApiUserMarketV2CollectuserinfoPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 *
 *
 *功能描述  问答小程序打开需要保存用户信息
 */
class ReportCollectUserInfoCallable(private val userid: Long, private val sex: Int, private val age: Int) : Callable<String> {

    override fun call(): String? {
        val collectUserInfoPostReq = ApiUserMarketV2CollectuserinfoPostReq()
        val collectUserInfoVo = CollectUserInfoVo()
        // Values are copied as passed; sex and age get no range check here.
        collectUserInfoVo.userId = userid
        collectUserInfoVo.sex = sex
        collectUserInfoVo.age = age
        collectUserInfoPostReq._requestBody = collectUserInfoVo
        var rs: String? = null
        try {
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java).apiUserMarketV2CollectuserinfoPost(collectUserInfoPostReq)
        } catch (e: RpcException) {
            e.msg
        }
        return rs
    }

}
