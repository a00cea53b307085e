/*
 * Parses the task's string result straight into IChangeUseLocal, without removing spaces or
 * catching parse errors, so malformed JSON throws out of then; a null result yields null.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IChangeUseLocal

class UserChangeLocalContinuation : Continuation<String, IChangeUseLocal> {
    override fun then(task: Task<String>?): IChangeUseLocal? {
        val result = task?.result
        if (null != result) {
            val modelAddressInfo = GsonUtils.getInstance().fromJson(result, IChangeUseLocal::class.java)
            task?.result
            return modelAddressInfo
        }
        return null
    }

}
