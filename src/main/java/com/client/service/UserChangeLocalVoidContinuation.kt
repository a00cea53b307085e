/*
 * Acts on a parsed IChangeUseLocal. Code 200 calls onSuccess and, when the result carries area
 * info, passes it to ShareDialog.updateAreaInfo. Any other code calls onFail and shows the
 * network-error toast. A null value, as from a faulted or empty earlier task, calls onFail alone.
 */
package com.client.service

import app.common.AppHelper
import common.ShareDialog
import app.common.ToastUtils
import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestChangeUserLocalCallback
import com.client.service.result.IChangeUseLocal

class UserChangeLocalVoidContinuation(private val callBack: RequestChangeUserLocalCallback?) : Continuation<IChangeUseLocal, Void> {
    override fun then(task: Task<IChangeUseLocal>?): Void? {
        val result = task?.result
        if (null != result) {
            if (result.code == "200") {
                callBack?.onSuccess()
                val areaInfo = result.result
                if (null != areaInfo) {
                    // Area info is updated after onSuccess, so the callback runs first.
                    ShareDialog.updateAreaInfo(areaInfo)
                }
                return null
            }
            // 请求失败
            callBack?.onFail()
            if (AppHelper.isNotEmpty("")) {
                ToastUtils.showToast("")
            } else {
                ToastUtils.showToast("网络异常，请稍后再试")
            }
        }
        if (null == result) {
            callBack?.onFail()
        }
        return null
    }

}
