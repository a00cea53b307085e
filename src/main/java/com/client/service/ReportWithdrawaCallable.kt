/*
 * Builds a withdrawal POST whose body is a UserSendWithdrawVo carrying the user id, cash amount
 * and withdrawal id. It sends the request through an mPaaS RPC proxy of MakeMoneyClient and
 * returns the raw response string, or null on RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.UserSendWithdrawVo
import com.client.service.request.ApiUserV1UsersendwithdrawPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class ReportWithdrawaCallable(
    private val userId: Ref.LongRef, private val cash: Double?, private val withdrawID: Int?
) : Callable<String> {
    override fun call(): String? {
        val model = ApiUserV1UsersendwithdrawPostReq()
        val vo = UserSendWithdrawVo()
        // The LongRef is read when call() runs, so updates made to it before then are picked up.
        vo.userId = userId.element
        vo.cash = cash
        vo.withdrawId = withdrawID
        model._requestBody = vo
        model.toString()
        return try {
            val marketClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClient.apiUserV1UsersendwithdrawPost(model)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
