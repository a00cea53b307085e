/*
 * Requests one page of a user's apprentice list through the MakeMoneyClient RPC proxy, using the
 * given page number, page size and user id. It returns the raw response string, or null when an
 * RpcException is thrown, which the pupil-list continuation treats as failure.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1GetapprenticelistGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class UserPupilListCallable(
        private val pageNum: Long,
        private val pageSize: Long,
        private val userId: Ref.LongRef
        ) : Callable<String> {
    override fun call(): String? {
        val request = ApiUserV1GetapprenticelistGetReq().apply {
            this.pageNum = this@UserPupilListCallable.pageNum
            this.pageSize = this@UserPupilListCallable.pageSize
            // The id comes from the Ref.LongRef holder, so it is read when call runs.
            this.userId = this@UserPupilListCallable.userId.element
        }
        return try {
            var rpc = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            rpc.apiUserV1GetapprenticelistGet(request)

        } catch (e: RpcException) {

            e.msg
            null
        }
    }
}
