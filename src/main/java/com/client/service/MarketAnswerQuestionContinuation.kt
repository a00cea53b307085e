/*
 * Parses the raw JSON string from the answer request into an IAnswerQuestion with Gson for the
 * next continuation. A null string gives null, and the text is parsed without removing spaces.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IAnswerQuestion

class MarketAnswerQuestionContinuation :
    Continuation<String?, IAnswerQuestion?> {


    override fun then(task: Task<String?>?): IAnswerQuestion? {
        task?.result?.let { json ->
            val datas =
                GsonUtils.getInstance().fromJson<IAnswerQuestion>(json, IAnswerQuestion::class.java)
            task?.result
            return datas
        }
        return null
    }
}
