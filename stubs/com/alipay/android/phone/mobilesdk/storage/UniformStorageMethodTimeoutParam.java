// Stand-in for mPaaS storage's slow-call record (mPaaS is served by no registry).
package com.alipay.android.phone.mobilesdk.storage;

public class UniformStorageMethodTimeoutParam {
    public String bizType;
    public String className;
    public String methodName;
    public int methodParamNum;
    public long spendTime;
}
