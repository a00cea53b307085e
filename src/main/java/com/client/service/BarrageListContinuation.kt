/*
 * Middle step of the barrage chain. It turns the raw JSON string into IBarrageList with Gson and
 * passes it to the next continuation unchanged.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IBarrageList

/**
 * 获取滚动的弹幕播报的消息列表
 */
class BarrageListContinuation :

    Continuation<String, IBarrageList> {

    override fun then(it: Task<String>?): IBarrageList? {
        val result = it?.getResult()
        var iBarrageList: IBarrageList? = null

        if (null != result) {
            // Gson errors are not caught here, so a malformed body fails this task instead of
            // returning null.
            iBarrageList = GsonUtils.getInstance().fromJson(result, IBarrageList::class.java)
            return iBarrageList
        }

        return null
    }

}
