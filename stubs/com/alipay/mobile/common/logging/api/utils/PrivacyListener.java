// Stand-in for mPaaS's privacy dialog hook (mPaaS is served by no registry).
package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;

public interface PrivacyListener {
    void showPrivacy(Activity activity, PrivacyResultCallback callback);
}
