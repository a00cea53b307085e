/*
 * Requests master info for a master id and type on behalf of the user in the shared LongRef,
 * returning the raw response string or null on RpcException.
 */
package com.client.service

import com.alipay.mobile.common.rpc.RpcException
import com.client.service.request.ApiUserV1GetmasterinfoGetReq
import com.mpaas.mgs.adapter.api.MPRpc
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class MasterInfoCallable(private val userId: Ref.LongRef,private val masterId:Long,private val type:Int) : Callable<String?> {

    override fun call(): String? {

        val request: ApiUserV1GetmasterinfoGetReq = ApiUserV1GetmasterinfoGetReq().apply {
            // Only userId is read live from the LongRef; masterId and type keep the values given
            // at construction.
            userId = this@MasterInfoCallable.userId.element
            masterId =this@MasterInfoCallable.masterId
            type = this@MasterInfoCallable.type
        }

        request.toString()

        return try {
            val marketClientRpc: MakeMoneyClient = MPRpc.getRpcProxy(MakeMoneyClient::class.java)
            marketClientRpc.apiUserV1GetmasterinfoGet(request)
        } catch (e: RpcException) {
            null
        }
    }
}
