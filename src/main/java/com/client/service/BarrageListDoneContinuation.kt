package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestBarragelistCallback
import com.client.service.result.IBarrageList

/**
 * 获取滚动的弹幕播报的消息列表
 */
class BarrageListDoneContinuation(
    private val callBack: RequestBarragelistCallback?
) :

    Continuation<IBarrageList, Void> {

    /**
     * Ends the chain: only code 200 hands the list to onSuccess; any other code or no answer gives
     * onFail.
     */
    override fun then(it: Task<IBarrageList>?): Void? {

        val result = it?.getResult()
        if (result?.code == "200") callBack?.onSuccess(result.result) else callBack?.onFail()
        return null
    }

}
