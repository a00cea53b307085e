/*
 * Two reportEvent overloads copy one key/value pair, or every map entry, into a new local
 * JSONObject and print the stack trace of any JSONException. The other methods share no state, and
 * the log flag is a compile-time constant.
 */
package com.app.config.hsreport

import android.app.Activity
import app.common.AppHelper
import org.json.JSONException
import org.json.JSONObject

object HuoShanReportConfig {
    // 日志打印开关
    private const val logEnable = false
    fun initHsReport(context: Activity?=null) {
    }

    fun userQuit() {
    }

    fun userLogin() {
        AppHelper.getUserId()
    }

    fun reportEvent(event: String, key: String, value: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
            e.toString()
        }
    }

    fun reportEvent(event: String, keyValue: Map<String, String>) {
        val jsonObject = JSONObject()
        var value = ""
        try {
            // Entries are added in the map's iteration order.
            for ((key1, value1) in keyValue) {
                jsonObject.put(key1, value1)
                value += "$key1-$value1  "
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            e.toString()
        }
    }
}
