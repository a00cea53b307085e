package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.IUserInfo

class MarketUserInfoContinuation :
    f_2<String?, IUserInfo?> {


    override fun then(task: m<String?>?): IUserInfo? {
        task?.e()
        // A null input yields null; a JSON syntax error is not caught.
        val data = task?.e()?.let { string ->
            GsonUtils.getInstance().fromJson(string, IUserInfo::class.java)
        }
        return data
    }
}
