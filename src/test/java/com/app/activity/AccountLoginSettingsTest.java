/*
 * Drives the login, agreement, settings and about screens through clicks in Robolectric, and
 * checks the dialogs, toasts and started intents each click produces. Robolectric records started
 * activities instead of running them, so the tests build the next screen themselves from the
 * intent that getNextStartedActivity returns.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.config.application.TestCTApp;
import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.common.AppHelper;

/** The account screens reached from the login and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginSettingsTest {
    /**
     * Kept so reset can destroy the login screen a test started; it stays null in tests that never
     * call startLogin, because JUnit builds a fresh instance for each test.
     */
    private ActivityController<LoginActivity> login;

    @After
    public void reset() {
        if (login != null) {
            login.destroy(); // leaves the event bus
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and binding are
     * ready when it returns.
     */
    private LoginActivity startLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        return login.get();
    }

    /**
     * Tapping login before agreeing shows the agreement dialog. Confirming the dialog records the
     * agreement and leaves the button with its normal label, and the WeChat request then runs.
     */
    @Test
    public void loginAsksForTheAgreementThenFindsNoWechat() {
        LoginActivity login = startLogin();

        login.binding.loginButton.performClick();
        assertTrue(login.getDialog().isShowing());

        login.getDialog().binding.dialogWelcomeSure.performClick();
        assertTrue(login.getAgreed());
        assertEquals(login.getString(R.string.string_login_button_txt), login.binding.loginText.getText().toString());
        // the served WeChat SDK finds no WeChat app on this device
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A fresh user from ownUser signs in through WeChat's answer, and the login screen finishes
     * once the answer lands. The screen it starts depends on the app check status: MarketActivity
     * when the status is 0, RankActivity otherwise.
     */
    @Test
    public void wechatLoginEndsOnTheHomeScreen() throws Exception {
        TestCTApp.ownUser("wechat-login");
        LoginActivity login = startLogin();

        Robolectric.buildActivity(WXEntryActivity.class, AccountScreensTest.fromWechat("code-for-home")).setup();
        TestCTApp.await(login::isFinishing);

        String home = AppHelper.getAppCheckStatus() == 0
                ? "com.app.market.activity.MarketActivity" : "com.app.rank.activity.RankActivity";
        assertEquals(home, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The agreement link opens UserLinkActivity on a bundled asset page; its back image empties
     * the root layout and finishes the page.
     */
    @Test
    public void agreementPageShowsTheLocalPageAndGoesBack() {
        LoginActivity login = startLogin();
        login.binding.bindAgreePrivacyTv.performClick();
        Intent page = shadowOf(login).getNextStartedActivity();

        // The recorded intent is replayed by hand, so UserLinkActivity receives the extras the
        // login screen put into it.
        UserLinkActivity link = Robolectric.buildActivity(UserLinkActivity.class, page).setup().get();
        assertEquals("file:///android_asset/agreement_policy.html", shadowOf(link.getBinding().webView).getLastLoadedUrl());

        link.getBinding().image.performClick();
        assertEquals(0, link.getBinding().rootLayout.getChildCount());
        assertTrue(link.isFinishing());
    }

    /**
     * Each agreement row starts UserLinkActivity with a key_url ending in its own page, the cache
     * row answers with a toast, and back finishes the screen.
     */
    @Test
    public void settingsOpenTheAgreementsAndAnswerTheRows() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.binding.agreeeUserKey.performClick();
        Intent page = shadowOf(setting).getNextStartedActivity();
        assertEquals(UserLinkActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_url").endsWith("/agreement_user.html"));
        setting.binding.agreePrivacyKey.performClick();
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra("key_url").endsWith("/agreement_policy.html"));
        setting.binding.cacheKey.performClick();
        assertEquals("清除缓存", ShadowToast.getTextOfLatestToast());

        setting.binding.back.performClick();
        assertTrue(setting.isFinishing());
    }

    /**
     * The version label starts with V, and the back view finishes the screen.
     */
    @Test
    public void aboutShowsTheVersionAndGoesBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertTrue(((TextView) about.findViewById(R.id.version_hint)).getText().toString().startsWith("V"));
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }
}
