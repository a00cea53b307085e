package com.mpaas.privacypermission;

import android.content.Context;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;

public class CommonbizPrivacyUtil {
    /**
     * The terms dialog is due until the user has agreed.
     */
    public static boolean shouldShowTermsOfServiceDialog(Context context) {
        return !PrivacyUtil.isUserAgreed(context);
    }
}
