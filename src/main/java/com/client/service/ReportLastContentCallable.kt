/*
 * Requests the last-question report for a user and page with the v3 GET call and returns the raw
 * response text, or null on RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV3LastquestionreportGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable

/**
 *
 *
 *功能描述  问答小程序打开需要保存用户信息
 */
class ReportLastContentCallable(private val userid: Long,private val page: Long) : Callable<String> {
    override fun call(): String? {
        val lastQuestionreportGetReq = ApiUserV3LastquestionreportGetReq()
        lastQuestionreportGetReq.userId = userid
        lastQuestionreportGetReq.page = page
        // indexNum is always sent as 1; only userid and page vary from call to call.
        lastQuestionreportGetReq.indexNum = 1
        var rs: String? = null
        try {
            rs = MPRpc.getRpcProxy(MakeMoneyClient::class.java).apiUserV3LastquestionreportGet(lastQuestionreportGetReq)
        } catch (e: RpcException) {
            e.msg
        }
        return rs
    }
}
