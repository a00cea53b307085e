// Stand-in for mPaaS dynamic release's request info (mPaaS is served by no registry).
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

public class RequestInfo {
    /** What started the request, such as "Recovery". */
    public String trigger;
}
