/*
 * Parses the collect-user-info response text into ICollectUserInfo, or returns null when the task
 * or its result is absent. Spaces are kept, and parse exceptions propagate, which faults the
 * resulting Bolts task.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.ICollectUserInfo

/**
 *
 *
 *功能描述  返回用户信息
 */
class ReportCollectUserInfoContinuation : Continuation<String, ICollectUserInfo?> {
    override fun then(task: Task<String>?): ICollectUserInfo? {
        var rs: String? = null
        if (task != null && task.result != null) {
            rs = task.result
        }
        if (rs != null) {
            return GsonUtils.getInstance().fromJson(rs, ICollectUserInfo::class.java)
        }
        return null
    }

}
