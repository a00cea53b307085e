/*
 * Parses the raw response into IMeituList with Gson, with no space stripping or catch, so a Gson
 * exception escapes then; a null response yields null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IMeituList

class GetMeituListContinuation : Continuation<String, IMeituList> {

    override fun then(task: Task<String>?): IMeituList? {
        val response = if (task?.result != null) task.result else null
        return if (response != null) {
            val result = GsonUtils.getInstance().fromJson(response, IMeituList::class.java)
            task?.result
            result
        } else {
            null
        }
    }
}
