/*
 * Reports a parsed IContentList to RequestContentListCallback. Code "200" passes the list to
 * onSuccess. Other codes call onFail and show a network-error toast. A null object calls onFail
 * without a toast.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestContentListCallback
import com.client.service.result.IContentList
import app.common.AppHelper
import app.common.ToastUtils

/**
 * 获取对象集合
 */

class ContentListContinuation(
    private val callBack: RequestContentListCallback?
) : Continuation<IContentList, Void> {
    override fun then(it: Task<IContentList>?): Void? {

        val result = it?.getResult()
        if (null != result) {

            if (result.code == "200") {
                val list = result.result
                callBack?.onSuccess(list)
            } else {
                // onFail runs before the toast, so the callback sees the failure even if showing
                // the toast fails.
                callBack?.onFail()
                if (AppHelper.isNotEmpty("")) {
                    ToastUtils.show("")
                } else {
                    ToastUtils.show(
                        "网络异常，请稍后再试"
                    )
                }
            }

        }


        // result is null when the RPC returned nothing or the parse step returned null. Only this
        // path skips the toast.
        if (null == result) {
            callBack?.onFail()
        }


        return null
    }
}
