// Stand-in for mPaaS's privacy state (mPaaS is served by no registry): the user's agreement kept in SharedPreferences.
package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;
import android.content.Context;

public class PrivacyUtil {
    /** The app uses the privacy gate: the framework waits for the agreement broadcast. */
    public static boolean NEW_PRIVACY = true;

    private static final String PREFS = "mpaas_privacy";

    public static boolean isUserAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).apply();
    }

    /** The app registers no dialog of its own, so the answer is the agreement already stored. */
    public static PrivacyListener getPrivacyListener() {
        return new PrivacyListener() {
            @Override
            public void showPrivacy(Activity activity, PrivacyResultCallback callback) {
                callback.onResult(isUserAgreed(activity));
            }
        };
    }
}
