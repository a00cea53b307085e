/*
 * Parses the raw user-info JSON string into an IUserInfo with Gson. A null string gives null, and
 * parse errors propagate out of then.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IUserInfo

class MarketUserInfoContinuation :
    Continuation<String?, IUserInfo?> {


    override fun then(task: Task<String?>?): IUserInfo? {
        task?.result
        val data = task?.result?.let { string ->
            GsonUtils.getInstance().fromJson(string, IUserInfo::class.java)
        }
        return data
    }
}
