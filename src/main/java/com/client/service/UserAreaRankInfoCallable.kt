/*
 * Builds a market user-rank-info POST request whose body is a UserRankingInfoVo holding the user
 * id and the area, city and province codes. When called, it sends the request through the
 * MakeMoneyClient RPC proxy and returns the raw response string, or null if an RpcException is
 * thrown.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.model.UserRankingInfoVo
import com.client.service.request.ApiUserMarketV1MarketuserrankinfoPostReq
import com.mpaas.mgs.adapter.api.MPRpc
import app.common.AppHelper
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class UserAreaRankInfoCallable(
        private val userId: Ref.LongRef,
        private val areaCode: String?,
        private val cityCode: String?,
        private val provinceCode: String?
        ) : Callable<String> {
    override fun call(): String? {
        val request = ApiUserMarketV1MarketuserrankinfoPostReq().apply {
            val requestbody = UserRankingInfoVo().apply {
                this.userId = this@UserAreaRankInfoCallable.userId.element
                // areaCode and cityCode are copied only when AppHelper.isNotEmpty accepts them;
                // otherwise those body fields keep whatever defaults UserRankingInfoVo gives them.
                if (AppHelper.isNotEmpty(this@UserAreaRankInfoCallable.areaCode)) {
                    this.areaCode = this@UserAreaRankInfoCallable.areaCode
                }
                if (AppHelper.isNotEmpty(this@UserAreaRankInfoCallable.cityCode)) {
                    this.cityCode = this@UserAreaRankInfoCallable.cityCode
                }
                // provinceCode is copied unconditionally, so a null province code is sent as null.
                this.provinceCode = this@UserAreaRankInfoCallable.provinceCode
            }
            // The filled vo becomes the request body before the RPC is made.
            _requestBody = requestbody
        }
        request.toString()
        return try {
            var rpc = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            rpc.apiUserMarketV1MarketuserrankinfoPost(request)
        } catch (e: RpcException) {
            e.msg
            null
        }
    }
}
