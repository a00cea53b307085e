/*
 * Parses the city ranking response into IImpact and reports to the optional callback. Code "200"
 * passes its result to onSuccess. Code "406" reinitialises the market device and then fails. Any
 * other code fails with a generic network toast. A null task result or text that cannot be parsed
 * also calls onFail. Every path returns null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestImpactCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IImpact
import app.common.MarketDeviceInitializer
import app.common.ToastUtils
import app.common.AppHelper

/**
 * 获取城市排行榜
 */
class CityRankingListContinuation(
    private val callBack: RequestImpactCallback?
) : Continuation<String, Void> {

    override fun then(it: Task<String>?): Void? {
        val result = it?.getResult()
        var iImpact: IImpact? = null

        if (null != result) {

            // Spaces around the text are trimmed before parsing.
            var finalResult = result
            if (result.isNotEmpty()) {
                if (result.contains(" ")) {
                    finalResult = result.trim()
                }
            }

            // Any parse error is swallowed, leaving iImpact null for the check below.
            try {
                iImpact = GsonUtils.getInstance().fromJson(finalResult, IImpact::class.java)
            } catch (_: Throwable) {

            }
            if (null != iImpact) {
                val code = iImpact.code
                if (code == "200") {
                    val impactBody = iImpact.result
                    callBack?.onSuccess(impactBody)


                } else if (code == "406") {

                    // Reinitialising the device comes before onFail, and no retry happens here.
                    MarketDeviceInitializer.initMarketDevice()
                    callBack?.onFail()


                } else {


                    callBack?.onFail()
                    if (AppHelper.isNotEmpty("")) {
                        ToastUtils.show("")
                    } else {
                        ToastUtils.show(
                            "网络异常，请稍后再试"
                        )
                    }


                }
            }
            // Ensures that one onFail call covers both parse failure cases.
            if (null == iImpact) {
                callBack?.onFail()
            }

            return null
        }
        // Reached when the call step returned null, such as after an RpcException.
        callBack?.onFail()

        return null
    }
}
