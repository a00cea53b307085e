/*
 * Parses a finished logout task's response text into IMarketLoginOff, returning null when the task
 * or its result is absent.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IMarketLoginOff

class QuitAppLoginContinuation : Continuation<String, IMarketLoginOff?> {
    override fun then(task: Task<String>?): IMarketLoginOff? {
        if (task != null && task.result != null) {
            // Spaces are kept and exceptions from fromJson propagate, which in Bolts leaves the
            // resulting task faulted with a null result.
            return GsonUtils.getInstance().fromJson(task.result, IMarketLoginOff::class.java)
        }
        return null
    }

}
