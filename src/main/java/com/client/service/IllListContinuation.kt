/*
 * Parses the raw JSON string from the previous task into an IMeituList with Gson and passes it to
 * the next continuation. A null string yields null. Unlike the space-stripping continuations, this
 * one parses the text unchanged, and parse errors are thrown out of then rather than mapped to
 * null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IMeituList

class IllListContinuation :
    Continuation<String?, IMeituList?> {


    override fun then(task: Task<String?>?): IMeituList? {
        task?.result?.let { json ->
            val datas: IMeituList? =
                GsonUtils.getInstance().fromJson<IMeituList>(json, IMeituList::class.java)
            task?.result
            return datas
        }
        return null
    }
}
