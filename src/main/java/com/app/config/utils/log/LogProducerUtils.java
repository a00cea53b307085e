/*
 * Sets up one shared log producer client with a fixed endpoint, project, logstore, topic and tag,
 * and refreshes its credentials from values cached on AppHelper. initProducer must run first,
 * because updateAccessKey and addLog use the static config and client it assigns. If construction
 * throws, the exception is printed and client is not assigned. The send callback reapplies the
 * cached credentials when a result is unauthorized or has invalid parameters.
 */
package com.app.config.utils.log;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

import app.common.AppHelper;

/**
 * 日志上传
 */
public class LogProducerUtils {
    /**
     * Shared with the callback and updateAccessKey, which change its credentials in place after
     * the client is built.
     */
    public static LogProducerConfig config;
    public static LogProducerClient client;

    public static void initProducer() {
        String endpoint = "cn-hangzhou";
        String project = "test-report-data"; // 项目名称。
        String logstore = "test-data"; // 日志仓库名称。
        try {
            config = new LogProducerConfig(AppHelper.appContext, endpoint, project, logstore);
            config.setTopic("example_topic");
            config.addTag("example", "example_tag");
            config.setDropDelayLog(0); // 是否丢弃收到时已经延迟的日志
            config.setDropUnauthorizedLog(0); // 是否丢弃权限不足的日志
            LogProducerCallback callback = new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String errorMessage, String logBytes, int compressedBytes, int errorCode) {
                    // The raw result code is mapped to the enum so it can be compared with the two
                    // failure results below.
                    LogProducerResult result = LogProducerResult.fromInt(resultCode);
                    if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                        // 服务器请求失败的时候，判断结果为无权限上传或者参数不正确的时候需要重新获取STS Token。
                        requestAccessKey();
                    }
                }
            };

            // The client is built only after the config is complete, and it keeps the callback for
            // every send result.
            client = new LogProducerClient(config, callback);
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }


    // 使用已缓存的凭证更新访问密钥。
    public static void requestAccessKey() {
        updateAccessKey(AppHelper.INSTANCE.getStsAccessKeyId(), AppHelper.INSTANCE.getStsAccessKeySecret(), AppHelper.INSTANCE.getStsSecurityToken());
    }


    // 更换新的 STS Token。
    public static void updateAccessKey(String accessKeyId, String accessKeySecret, String stsToken) {
        // Without a token, the key pair is set on its own; with one, resetSecurityToken sets all
        // three values together. Calling this before initProducer finds config null.
        if (stsToken == null || "".equals(stsToken)) {
            config.setAccessKeyId(accessKeyId);
            config.setAccessKeySecret(accessKeySecret);
        } else {
            config.resetSecurityToken(accessKeyId, accessKeySecret, stsToken);
        }
    }

    /**
     * Builds a log with integer, float and string fields and hands it to the static client, so
     * initProducer must have succeeded first.
     */
    public void addLog() {
        Log log = new Log();
        log.putContent("content_key_1", 123456);
        log.putContent("content_key_2", 23.34f);
        log.putContent("content_key_3", "中文\ufe0f");
        log.putContent(null, "null");
        log.putContent("null", (String) null);
        client.addLog(log);
    }

}
