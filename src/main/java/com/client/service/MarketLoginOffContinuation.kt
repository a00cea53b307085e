/*
 * Parses the raw JSON string from the login-off request into an IMarketLoginOff with Gson for the
 * next continuation. A null string yields null, and parse errors are thrown out of then rather
 * than mapped to null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IMarketLoginOff

class MarketLoginOffContinuation :
    Continuation<String?, IMarketLoginOff?> {


    override fun then(task: Task<String?>?): IMarketLoginOff? {
        task?.result?.let { json ->
            val datas =
                GsonUtils.getInstance().fromJson<IMarketLoginOff>(json, IMarketLoginOff::class.java)
            task?.result
            return datas
        }
        return null
    }
}
