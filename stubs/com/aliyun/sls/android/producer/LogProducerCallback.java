// Stand-in for the Aliyun SLS Android producer SDK's send callback (served by no registry).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
