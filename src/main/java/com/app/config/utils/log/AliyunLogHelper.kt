/*
 * Wraps the Aliyun SLS Android log producer in one lazily created, process-wide instance. The
 * constructor builds the producer config and client once. The client's send callback reloads
 * credentials from AppHelper whenever a send fails as unauthorized or with invalid parameters.
 * reportEvent writes straight away while the cached STS expiry is still in the future; otherwise
 * it fetches a token first and passes the write step in as the callback.
 */
package com.app.config.utils.log

import app.common.AppHelper
import app.common.StsTokenCallback
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import com.client.service.APIRequestManager
import org.json.JSONException

class AliyunLogHelper private constructor() {
    /**
     * Stays null if construction throws LogProducerException, and then reportEvent returns without
     * logging anything.
     */
    private var config: LogProducerConfig? = null
    private var client: LogProducerClient? = null

    init {
        initProducer()
    }

    private fun initProducer() {
        try {
            config = LogProducerConfig(
                AppHelper.appContext, "https://cn-hangzhou.log.aliyuncs.com",
                "prod-report-data", PAGE_SHOW_STORE_DATA
            )
            config!!.setDropDelayLog(0)
            config!!.setDropUnauthorizedLog(0)
            client = LogProducerClient(config) { resultCode, requestId, errorMessage, count, sendBytes ->
                val result = LogProducerResult.fromInt(resultCode)
                // 鉴权失败或参数无效时更新访问凭证
                if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                    // Credentials are read when the callback runs, so the newest values stored in
                    // AppHelper are used.
                    val userToken = AppHelper.stsSecurityToken
                    val accessKeyId = AppHelper.stsAccessKeyId
                    val accessKeySecret = AppHelper.stsAccessKeySecret
                    // With a null or empty token only the key pair is set; otherwise the full STS
                    // triple replaces the old credentials.
                    if (userToken == null || "" == userToken) {
                        config!!.setAccessKeyId(accessKeyId)
                        config!!.setAccessKeySecret(accessKeySecret)
                    } else {
                        config!!.resetSecurityToken(accessKeyId, accessKeySecret, userToken)
                    }
                }
            }
        } catch (e: LogProducerException) {
            e.printStackTrace()
        }
    }

    /**
     * 添加日志
     */
    fun addLog() {
        if (client == null) {
            return
        }
        val log = Log()
        log.putContent("content_key_1", 123456)
        log.putContent("content_key_2", 23.34f)
        log.putContent("content_key_3", "中文\ufe0f")
        log.putContent("userId", "100197")
        log.putContent(null, "null")
        log.putContent("null", null as String?)
        val result = client!!.addLog(log)
        result.isLogProducerResultOk
    }


    fun reportEvent(logStore: String, event: String, keyValue: Map<String, String>) {
        if (client == null || config == null)
            return

        // A false result does nothing, so the event is dropped whenever the token callback reports
        // failure.
        val judge: (Boolean) -> Unit = { success ->
            if (success) {
                // Topic and logstore are set on the one shared config, so the lock stops
                // concurrent events from mixing one event's store with another event's log.
                synchronized(this) {
                config!!.setTopic(logStore);
                config!!.setLogstore(logStore);

                val log = Log()
                val userId = AppHelper.getUserId();
                log.putContent("userId", userId)
                log.putContent("event", event)
                // The timestamp is milliseconds since the epoch, taken when the log is written,
                // which can be after the token fetch and not at the call.
                log.putContent("timestamp", System.currentTimeMillis())

                var value = ""
                try {
                    // Caller pairs come after userId, event and timestamp, in the order of the
                    // map.
                    for ((key, v) in keyValue) {
                        log.putContent(key, v)
                        value += "$key-$v  "
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    e.toString()
                }
                val result = client!!.addLog(log)
                result.isLogProducerResultOk
                }
            }
        }

        // stsExpiration counts as epoch milliseconds. For example, an expiry 5000 ms from now
        // writes at once, while null, 0 or a past value forces a token fetch.
        if ((AppHelper.stsExpiration != null && AppHelper.stsExpiration!! > 0 &&
                    System.currentTimeMillis() < AppHelper.stsExpiration!!)) {
            judge(true)
            return
        }

        // Here the log is written later from the token callback, not before reportEvent returns.
        APIRequestManager.getInstance().getStsToken(StsTokenCallback(judge))
    }

    companion object {
        const val PAGE_SHOW_STORE_DATA = "page-data"
        const val CLICK_STORE_DATA = "click-data"
        const val ACTION_STORE_DATA = "action-data"

        /**
         * Kotlin's lazy is synchronized by default, so one instance is built, running initProducer
         * on first access.
         */
        val instance: AliyunLogHelper by lazy { AliyunLogHelper() }
    }
}
