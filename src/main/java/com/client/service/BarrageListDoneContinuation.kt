package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.result.IBarrageList

/**
 * 获取滚动的弹幕播报的消息列表
 */
class BarrageListDoneContinuation :

    Continuation<IBarrageList, Void> {

    /**
     * Ends the chain; the parsed list is not read here.
     */
    override fun then(it: Task<IBarrageList>?): Void? {

        return null
    }

}
