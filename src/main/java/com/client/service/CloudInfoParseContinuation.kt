/*
 * Parses the cloud-config response string into ICloudControl with Gson for CloudInfoContinuation.
 * It returns null when the previous task produced no string.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.ICloudControl

/**
 * 解析
 */
class CloudInfoParseContinuation :

    Continuation<String, ICloudControl> {
    override fun then(it: Task<String>?): ICloudControl? {

        val result = it?.getResult()
        if (null != result) {

            // Parse errors are not caught and fail this task.
            return GsonUtils.getInstance().fromJson(result, ICloudControl::class.java)
        }

        return null
    }
}
