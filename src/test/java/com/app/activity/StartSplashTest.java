package com.app.activity;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;

import app.prefs.PrefsManager;

import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.app.rank.activity.RankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher from CTApp: the agreement on the first start, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {
    private SharedPreferences prefs;

    @Before
    public void freshPrefs() {
        // animations off (a device setting): under Robolectric a running animator moves the clock to its
        // end, so the splash's 3-s progress bar would run out its 3-s timer before the device init answers
        ValueAnimator.setDurationScale(0);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_video", 0);
    }

    private SplashActivity start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void agreeStoresItAndLeadsToTheNextScreen() throws Exception {
        // the backend's review status (1: out of review) as an earlier start stored it: the risk control of
        // this start's device init may answer after the splash has moved on
        PrefsManager.getInstance().putInt(1, "APP_CHECK_STATUS");
        SplashActivity splash = start();
        assertTrue(splash.agreementDialog.isShowing()); // the first start shows the agreement
        splash.agreementDialog.getBinding().textView4.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("APP_USER_AGREEMENT", false));
        assertEquals(QuinoxlessPrivacyUtil.ACTION_PRIVACY_AGREED,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // the device init answers with the user info, then the next screen opens
        await(splash::isFinishing); // the device init and the user info answer in the background
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondStartSkipsTheDialog() throws Exception {
        prefs.edit().putBoolean("APP_USER_AGREEMENT", true).commit();
        SplashActivity splash = start();
        assertNull(splash.agreementDialog);
        await(splash::isFinishing);
        assertTrue(shadowOf(splash).getNextStartedActivity() != null);
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = start();
        splash.agreementDialog.getBinding().textView3.performClick();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertFalse(prefs.getBoolean("APP_USER_AGREEMENT", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
