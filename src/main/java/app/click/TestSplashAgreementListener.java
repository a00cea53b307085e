/*
 * Welcome dialog callback for TestSplash. Agreeing closes the agreement dialog, sets started,
 * commits APP_USER_AGREEMENT, sends the privacy-agreed broadcast and calls navigateNext. onShown
 * and onDismissed each open a LocalUserAgreeDialog whose callback is a new
 * TestSplashDialogListener. onQuit does nothing.
 */
package app.click;

import app.common.AppHelper;
import app.common.AppPrefs;
import app.dialog.WelcomeDialog;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.app.activity.TestSplash;
import com.app.dialog.LocalUserAgreeDialog;

public final class TestSplashAgreementListener extends WelcomeDialog.WelcomeCallback {
    public final TestSplash splash;

    public TestSplashAgreementListener(TestSplash testSplash) {
        this.splash = testSplash;
    }

    @Override
    public void onAgree() {
        if (splash.agreementDialog != null && splash.agreementDialog.isShowing()) {
            splash.agreementDialog.dismiss();
        }
        // started is set before navigating, so a later UserDeviceCallback success sees it and
        // skips its user info request.
        splash.started = true;
        AppPrefs.getInstance(AppHelper.appContext);
        AppPrefs.prefsEditor.putBoolean("APP_USER_AGREEMENT", true);
        AppPrefs.prefsEditor.commit();
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(splash);
        splash.navigateNext();
    }

    /* 弹出用户协议对话框 */
    @Override
    public void onShown() {
        // Each call makes a new builder and listener. The dialog shown here is not kept in
        // splash.agreementDialog by this code.
        LocalUserAgreeDialog.Builder builder = new LocalUserAgreeDialog.Builder(splash);
        TestSplashDialogListener listener = new TestSplashDialogListener(splash);
        builder.params.callback = listener;
        builder.show();
    }

    /* 弹出用户协议对话框 */
    @Override
    public void onDismissed() {
        LocalUserAgreeDialog.Builder builder = new LocalUserAgreeDialog.Builder(splash);
        TestSplashDialogListener listener = new TestSplashDialogListener(splash);
        builder.params.callback = listener;
        builder.show();
    }

    @Override
    public void onQuit() {
    }
}
