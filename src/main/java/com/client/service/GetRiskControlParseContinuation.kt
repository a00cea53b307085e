/*
 * Parses the raw risk-control string into ICloudControl with Gson as given, with no space
 * stripping or catch, so a Gson exception escapes then; a null string yields null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.ICloudControl

class GetRiskControlParseContinuation : Continuation<String, ICloudControl?> {

    override fun then(task: Task<String>?): ICloudControl? {
        val response = if (task?.result != null) task.result else null
        return if (response != null) {
            val result = GsonUtils.getInstance().fromJson(response, ICloudControl::class.java)
            result
        } else {
            null
        }
    }
}
