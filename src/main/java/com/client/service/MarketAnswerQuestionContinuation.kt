package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.IAnswerQuestion

class MarketAnswerQuestionContinuation :
    f_2<String?, IAnswerQuestion?> {


    override fun then(task: m<String?>?): IAnswerQuestion? {
        // A null input returns null; a JSON syntax error is not caught and propagates.
        task?.e()?.let { json ->
            val datas =
                GsonUtils.getInstance().fromJson<IAnswerQuestion>(json, IAnswerQuestion::class.java)
            task?.e()
            return datas
        }
        return null
    }
}
