// Stand-in for the Aliyun SLS Android producer SDK's LogProducerException (served by no registry).
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
