/*
 * Base class of the response envelopes, holding a string code, a message and a long currentTime.
 * Its accessors are final, so subclasses only add a result field and cannot change how these three
 * values are read or written.
 */
package com.client.service.result;

/**
 * 返回值
 */
public class IObject {

    private String code;
    /**
     * Primitive long, so it reads 0 when it was never set, while code and message stay null.
     */
    private long currentTime;
    private String message;

    public final String getCode() {
        return code;
    }

    public final long getCurrentTime() {
        return currentTime;
    }

    public final String getMessage() {
        return message;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
