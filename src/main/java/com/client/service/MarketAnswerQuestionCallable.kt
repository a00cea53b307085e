/*
 * Posts an answer-question request over RPC and returns the raw response string, or null on
 * RpcException; other exceptions leave call().
 */
package com.client.service

import app.common.AppHelper
import app.common.AppInfoUtils
import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.AnswerQuestionVo
import com.client.service.request.ApiUserV3MarketanswerquestionPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class MarketAnswerQuestionCallable(
    private val temp: AnswerQuestionVo,
    private val userId: Ref.LongRef
) : Callable<String?> {

    override fun call(): String? {

        val request: ApiUserV3MarketanswerquestionPostReq = ApiUserV3MarketanswerquestionPostReq()


        // The caller's AnswerQuestionVo is changed in place: each field below overwrites what it
        // held, and the same object becomes the request body, so reusing it carries these values
        // over.
        temp.apply {
            // The id is read from the LongRef when call() runs, so a value stored after
            // construction is still sent.
            this.userId = this@MarketAnswerQuestionCallable.userId.element
            this.questionNum = AppHelper.getRightAnswerNumber()
            this.appId = "100059"
            this.channel = AppInfoUtils.getChannel(AppHelper.appContext)
            this.version = "1.1.4"
            this.packageTime = "2024-5-10"
            this.appCheckStatus = AppHelper.getAppCheckStatus()
            // Ad and pay flags are sent as 1 for true and 0 for false.
            this.adStatus = if (AppHelper.isAdLoaded()) 1 else 0
            this.payStatus = if (AppHelper.isPayEnabled()) 1 else 0
        }
        request._requestBody = temp
        return try {
            val marketClientRpc: MakeMoneyClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClientRpc.apiUserV3MarketanswerquestionPost(request)
        } catch (e: RpcException) {
            null
        }
    }
}
