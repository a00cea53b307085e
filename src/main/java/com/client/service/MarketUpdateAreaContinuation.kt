/*
 * Processes the string reply of a location-report request in a bolts continuation. The reply is
 * trimmed if it contains a space, parsed with Gson into IReportPositionLocal, and branched on its
 * code. On "200" the callback succeeds, user info is refreshed for a positive user id, and a
 * ShareDialog is shown when the reply has a result entity. Code "406" reinitialises the market
 * device, and other codes, parse failures and a missing reply end in onFail.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import app.common.AppHelper
import app.common.MarketDeviceInitializer
import common.ShareDialog
import app.common.UserInfoCallbackAdapter
import com.client.service.callback.RequestReportLocalCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IReportPositionLocal

/**
 *
 *
 *功能描述  获取地址上传信息
 */
class MarketUpdateAreaContinuation(private val callBack : RequestReportLocalCallback?) : Continuation<String, Void?> {

    override fun then(task: Task<String>?): Void? {
        var rs: String? = null
        if (task != null && task.result != null) {
            rs = task.result
            if (rs != null && rs.isNotEmpty()) {
                if (rs.contains(" ")) {
                    rs = rs.trim()
                }
            }
        }
        if (rs != null) {
            val callback = callBack
            // Parse errors of any kind are caught and turned into null, which is then reported
            // through onFail below.
            val iReportPositionLocal = try {
                GsonUtils.getInstance().fromJson(rs, IReportPositionLocal::class.java)
            } catch (e: Throwable) {
                null
            }
            if (iReportPositionLocal != null) {
                when (iReportPositionLocal.code) {
                    "200" -> {
                        if (callback != null) {
                            // onSuccess fires before the follow-up work, so the caller has already
                            // been told of success if the user-info request or dialog throws.
                            callback.onSuccess()
                        }
                        val userId = AppHelper.getUserId()
                        // Ids of 0 or below skip the user-info request entirely.
                        if(userId > 0){
                            APIRequestManager.getInstance().getMarketUserInfo(userId  ,UserInfoCallbackAdapter(null))
                        }
                        val rEntity = iReportPositionLocal.result
                        if (rEntity != null) {
                            // The dialog appears only when the reply carries a result, and a "200"
                            // reply with no result still counts as success.
                            ShareDialog.show(rEntity)
                        }
                    }
                    "406" -> {
                        MarketDeviceInitializer.initMarketDevice()
                        callback?.onFail()
                    }
                    else -> {
                        callback?.onFail()
                    }
                }
            }
            if (iReportPositionLocal == null) {
                callback?.onFail()
            }
        } else {
            val callback = callBack
            callback?.onFail()
        }
        return null
    }

}
