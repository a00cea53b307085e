// Stand-in for mPaaS quinox's callback (mPaaS is served by no registry).
package com.alipay.mobile.quinox.utils;

public interface Callback<T> {
    void onCallback(T result);
}
