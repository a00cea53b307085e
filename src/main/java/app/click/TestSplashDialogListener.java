/*
 * Agreement dialog callback for TestSplash, opened by TestSplashAgreementListener. Its onQuit
 * repeats the steps of that class's onAgree, and its own onAgree does nothing.
 */
package app.click;

import app.common.AppHelper;
import app.common.AppPrefs;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.app.activity.TestSplash;
import com.app.dialog.LocalUserAgreeDialog;

public final class TestSplashDialogListener extends LocalUserAgreeDialog.AgreeCallback {
    public final TestSplash splash;

    public TestSplashDialogListener(TestSplash testSplash) {
        this.splash = testSplash;
    }

    @Override
    public void onAgree() {
    }

    /* 记录用户已同意协议，发送隐私授权广播并继续跳转 */
    @Override
    public void onQuit() {
        if (splash.agreementDialog != null && splash.agreementDialog.isShowing()) {
            splash.agreementDialog.dismiss();
        }
        // Set before navigateNext, so a device callback that arrives afterwards returns without
        // fetching user info.
        splash.started = true;
        AppPrefs.getInstance(AppHelper.appContext);
        AppPrefs.prefsEditor.putBoolean("APP_USER_AGREEMENT", true);
        // The agreement flag is committed before the broadcast and the navigation.
        AppPrefs.prefsEditor.commit();
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(splash);
        splash.navigateNext();
    }
}
