/*
 * Agreement dialog callback for SplashActivity. onQuit closes the dialog, commits
 * APP_USER_AGREEMENT as true and sends the privacy-agreed broadcast. onAgree closes the dialog and
 * finishes all activities. In both, the dialog is dismissed only when it exists and is showing.
 */
package app.click;

import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.app.activity.SplashActivity;
import com.app.dialog.LocalUserAgreeDialog;
import app.common.AppHelper;
import app.common.AppPrefs;
import app.manager.ActivityStack;

public final class SplashAgreementDialogListener extends LocalUserAgreeDialog.AgreeCallback {
    public final SplashActivity activity;

    public SplashAgreementDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * 记录用户已同意协议并发送隐私授权广播
     */
    @Override
    public void onQuit() {
        if(activity.agreementDialog != null && activity.agreementDialog.isShowing()){
            activity.agreementDialog.dismiss();
        }
        // getInstance is called for its effect before the static prefsEditor is used; its return
        // value is discarded.
        AppPrefs.getInstance(AppHelper.appContext);
        AppPrefs.prefsEditor.putBoolean("APP_USER_AGREEMENT", true);
        // The flag is committed before the broadcast is sent, so the stored agreement comes first.
        AppPrefs.prefsEditor.commit();
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(activity);
    }

    /**
     * 关闭对话框并结束所有 Activity
     */
    @Override
    public void onAgree() {
        if(activity.agreementDialog != null && activity.agreementDialog.isShowing()){
            activity.agreementDialog.dismiss();
        }
        ActivityStack.finishAll();
    }
}
