/*
 * Drives the settings tab of the rank home under Robolectric. A fresh backend user is signed in,
 * the home is opened and the settings fragment is taken from the pager adapter. Each row is then
 * clicked in turn and its effect is checked through toasts, started intents, the feedback counter,
 * stored prefs and the quit dialog. All steps share one activity and one fragment, so their order
 * matters: sign-out comes late because it finishes the activity and hides the quit row, and the
 * final checks rely on the signed-out state.
 */
package com.app.rank;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.activity.AboutActivity;
import com.app.activity.LoginActivity;
import com.app.activity.LogoutActivity;
import com.app.activity.UserLinkActivity;
import com.app.adapter.RankVPAdapter;
import com.app.rank.activity.RankActivity;
import com.app.rank.fragment.SettingRankFragment;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.QuitLoginDialog;
import app.prefs.PrefsManager;

/** The 我的 tab of the rank home: the account header, its native ad and each settings row. */
@RunWith(RobolectricTestRunner.class)
public class RankHomeSettingsTest {

    @Before
    public void setUp() throws InterruptedException {
        // Runs before each test, so the ad reports seen here come only from this test and the
        // ad-load flag is on.
        RankHomeTestSupport.reset();
    }

    /**
     * Pops the next recorded intent, so each call consumes one start and calls must match clicks
     * one for one; if the click started nothing, the shadow returns null and the chained call
     * fails.
     */
    private static String started(RankActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowDoesItsJobAndQuittingSignsOut() throws Exception {
        // The device string gives this test its own backend user, and the id returned is the one
        // the invite-code text must show.
        long user = RankHomeTestSupport.newUser("i7-settings");
        RankActivity home = RankHomeTestSupport.openHome();
        // Index 3 of the adapter's fragment array is taken to be the settings page; the cast fails
        // if that order changes.
        SettingRankFragment page = (SettingRankFragment) ((RankVPAdapter) home.binding.vp.getAdapter()).fragments[3];
        home.binding.myBg.performClick();
        assertEquals("邀请码：" + user, page.binding.imgNameCode.getText().toString());
        assertEquals("V1.1.4", page.binding.appUpdateValue.getText().toString());
        // Ad reports arrive asynchronously through the RPC interceptor, so the test waits until
        // this "status format scenario" entry is recorded before checking the ad frame.
        await(() -> RankHomeTestSupport.reported("1 Native OpenSettingsNative"));
        assertEquals(View.VISIBLE, page.binding.abFrame.getVisibility());

        page.binding.cacheKey.performClick();
        // The toast comes from background work, so it is polled for rather than read at once.
        await(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        page.binding.appUpdateKey.performClick();
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        page.binding.agreeUserKey.performClick();
        // Intents are consumed in start order, so this one must belong to the user-agreement click
        // just made.
        Intent agreement = shadowOf(home).getNextStartedActivity();
        assertEquals(UserLinkActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://docs.example/ct/agreement_user.html", agreement.getStringExtra(UserLinkActivity.KEY_URL));
        page.binding.agreePrivacyKey.performClick();
        assertEquals("https://docs.example/ct/agreement_policy.html",
                shadowOf(home).getNextStartedActivity().getStringExtra(UserLinkActivity.KEY_URL));
        page.binding.userCancelKey.performClick();
        assertEquals(LogoutActivity.class.getName(), started(home));
        page.binding.settingAboutKey.performClick();
        assertEquals(AboutActivity.class.getName(), started(home));
        // The counter is read before the click, so the check holds however many pages earlier
        // tests opened.
        int opened = FeedbackAPI.feedbackPagesOpened;
        page.binding.settingFeedbackKey.performClick();
        assertEquals(opened + 1, FeedbackAPI.feedbackPagesOpened);

        // Each read uses the opposite default, so a missing key fails the check: the first click
        // must store false and the second must store true.
        page.binding.switchBg.performClick();
        assertFalse(PrefsManager.getInstance().getBoolean("switch_state", true));
        page.binding.switchBg.performClick();
        assertTrue(PrefsManager.getInstance().getBoolean("switch_state", false));

        // quitting asks first, then signs out and closes the screens
        page.binding.quitLogin.performClick();
        // The click opens the dialog synchronously, so the latest dialog is the quit confirmation.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof QuitLoginDialog && ask.isShowing());
        ((QuitLoginDialog) ask).binding.loginButton.performClick();
        // The default of 1 means the check passes only if 0 was actually written on sign-out.
        assertEquals(0, PrefsManager.getInstance().getInt("APP_LOCAL_IS_LOGIN", 1));
        assertEquals(home.getString(R.string.app_name), page.binding.imgName.getText().toString());
        assertEquals(View.GONE, page.binding.quitLogin.getVisibility());
        assertTrue(home.isFinishing());

        // signed out: the avatar asks WeChat (not installed here), the name row opens the login
        page.binding.image.performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        page.binding.imgNameCodeNo.performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
    }
}
