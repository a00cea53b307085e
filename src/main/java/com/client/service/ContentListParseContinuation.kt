/*
 * Parses the content-list response string into IContentList with Gson for ContentListContinuation.
 * It returns null when the previous task produced no string.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.gson.GsonUtils
import com.client.service.result.IContentList

/**
 * 解析
 */
class ContentListParseContinuation :

    Continuation<String, IContentList> {
    override fun then(it: Task<String>?): IContentList? {

        val result = it?.getResult()
        if (null != result) {

            // Gson errors are not caught and fail this task instead of yielding null.
            return GsonUtils.getInstance().fromJson(result, IContentList::class.java)
        }

        return null
    }
}
