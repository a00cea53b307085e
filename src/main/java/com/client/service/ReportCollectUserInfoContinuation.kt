package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.ICollectUserInfo

/**
 *
 *
 *功能描述  返回用户信息
 */
class ReportCollectUserInfoContinuation : f_2<String, ICollectUserInfo?> {
    override fun then(task: m<String>?): ICollectUserInfo? {
        var rs: String? = null
        if (task != null && task.e() != null) {
            rs = task.e()
        }
        if (rs != null) {
            // Unlike the callback-style continuations, spaces are not stripped and parse errors
            // are not caught, so malformed JSON throws here.
            return GsonUtils.getInstance().fromJson(rs, ICollectUserInfo::class.java)
        }
        return null
    }

}
