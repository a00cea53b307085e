package com.client.service

import app.util.f_2
import app.util.m
import com.client.service.gson.GsonUtils
import com.client.service.result.IMeituList

class IllListContinuation :
    f_2<String?, IMeituList?> {


    override fun then(task: m<String?>?): IMeituList? {
        // A null input returns null without parsing; JSON errors are not caught and propagate.
        task?.e()?.let { json ->
            val datas: IMeituList? =
                GsonUtils.getInstance().fromJson<IMeituList>(json, IMeituList::class.java)
            task?.e()
            return datas
        }
        return null
    }
}
