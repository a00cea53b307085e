// Stand-in for the Aliyun SLS Android producer SDK's config (served by no registry): where logs go, and the keys.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final File dir;
    final String project;
    String logstore;
    String topic;
    final Map<String, String> tags = new LinkedHashMap<>();

    public LogProducerConfig(Context context, String endpoint, String project, String logstore) throws LogProducerException {
        if (context == null) {
            throw new LogProducerException("context is null");
        }
        this.dir = new File(context.getFilesDir(), "sls");
        this.project = project;
        this.logstore = logstore;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setLogstore(String logstore) {
        this.logstore = logstore;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setDropDelayLog(int drop) {
    }

    public void setDropUnauthorizedLog(int drop) {
    }

    /** Nothing is sent, so the keys that would sign a send are not kept. */
    public void setAccessKeyId(String accessKeyId) {
    }

    public void setAccessKeySecret(String accessKeySecret) {
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
