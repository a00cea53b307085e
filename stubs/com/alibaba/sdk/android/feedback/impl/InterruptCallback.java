// Stand-in for the Alibaba Cloud feedback SDK's InterruptCallback (served by no registry): goes on with, or stops, a permission request the app intercepted.
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {
    void goOnRequest();

    void stopRequest();
}
