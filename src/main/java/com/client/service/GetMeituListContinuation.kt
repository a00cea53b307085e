package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.IMeituList

class GetMeituListContinuation : f_2<String, IMeituList?> {

    /**
     * Returns null when the task value is null, otherwise the parsed IMeituList, leaving the code
     * check to the next continuation.
     */
    override fun then(task: m<String>?): IMeituList? {
        val response = if (task?.e() != null) task.e() else null
        return if (response != null) {
            val result = GsonUtils.getInstance().fromJson(response, IMeituList::class.java)
            task?.e()
            result
        } else {
            null
        }
    }
}
