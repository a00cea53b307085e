// Stand-in for mPaaS's privacy dialog answer (mPaaS is served by no registry).
package com.alipay.mobile.common.logging.api.utils;

public interface PrivacyResultCallback {
    void onResult(boolean agreed);
}
