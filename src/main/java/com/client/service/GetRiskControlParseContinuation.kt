package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.ICloudControl

class GetRiskControlParseContinuation : f_2<String, ICloudControl?> {

    /**
     * Returns null for a null task value. Otherwise Gson parses ICloudControl with no catch here,
     * so parse errors propagate out of then.
     */
    override fun then(task: m<String>?): ICloudControl? {
        val response = if (task?.e() != null) task.e() else null
        return if (response != null) {
            val result = GsonUtils.getInstance().fromJson(response, ICloudControl::class.java)
            result
        } else {
            null
        }
    }
}
