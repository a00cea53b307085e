// Stand-in for mPaaS's analytics event (mPaaS is served by no registry): sending writes it to logcat.
package com.alipay.mobile.common.logging.api.antevent;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AntEvent {
    private final String eventId;
    private final String bizType;
    private final Map<String, String> extParams;

    AntEvent(Builder builder) {
        eventId = builder.eventId;
        bizType = builder.bizType;
        extParams = builder.extParams;
    }

    public void send() {
        Log.i("AntEvent", eventId + " " + bizType + " " + extParams);
    }

    public static class Builder {
        private String eventId;
        private String bizType;
        private final Map<String, String> extParams = new LinkedHashMap<String, String>();

        public Builder setEventID(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        /**
         * This stub drops the level, unlike mPaaS, which keeps it as the event's logging priority.
         */
        public Builder setLoggerLevel(int level) {
            return this;
        }

        public Builder addExtParam(String key, String value) {
            extParams.put(key, value);
            return this;
        }

        public AntEvent build() {
            return new AntEvent(this);
        }
    }
}
