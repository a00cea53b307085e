// Stand-in for mPaaS's QuinoxlessPrivacyUtil (mPaaS is served by no registry): tells the framework the user agreed.
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.Intent;

public class QuinoxlessPrivacyUtil {
    /** The broadcast the framework's privacy gate waits for. */
    public static final String ACTION_PRIVACY_AGREED = "com.mpaas.android.tos.PrivacyAgreed";

    public static void sendPrivacyAgreedBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PRIVACY_AGREED).setPackage(context.getPackageName()));
    }
}
