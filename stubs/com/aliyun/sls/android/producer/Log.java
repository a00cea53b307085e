// Stand-in for the Aliyun SLS Android producer SDK's Log (served by no registry): one log's key/value contents.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        content.put(key, value);
    }

    public void putContent(String key, int value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, long value) {
        putContent(key, String.valueOf(value));
    }

    public void putContent(String key, float value) {
        putContent(key, String.valueOf(value));
    }

    public Map<String, String> getContent() {
        return content;
    }
}
