package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.IMarketLoginOff

class QuitAppLoginContinuation : f_2<String, IMarketLoginOff?> {
    override fun then(task: m<String>?): IMarketLoginOff? {
        if (task != null && task.e() != null) {
            // Parse errors are not caught here and leave this method as exceptions.
            return GsonUtils.getInstance().fromJson(task.e(), IMarketLoginOff::class.java)
        }
        return null
    }

}
