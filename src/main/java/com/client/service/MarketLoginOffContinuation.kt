package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.IMarketLoginOff

class MarketLoginOffContinuation :
    f_2<String?, IMarketLoginOff?> {


    override fun then(task: m<String?>?): IMarketLoginOff? {
        // A null input returns null; a JSON syntax error is not caught and propagates.
        task?.e()?.let { json ->
            val datas =
                GsonUtils.getInstance().fromJson<IMarketLoginOff>(json, IMarketLoginOff::class.java)
            task?.e()
            return datas
        }
        return null
    }
}
