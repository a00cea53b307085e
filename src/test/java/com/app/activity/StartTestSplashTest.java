/*
 * One test checks that agreeing in TestSplash's WelcomeDialog stores the agreement right away, and
 * that about three seconds later the splash starts LoginActivity and finishes.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.common.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The test splash: WelcomeDialog's agree reaches its listener, then after 3 s the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTestSplashTest {
    @Test
    public void agreeThenLoginAfterThreeSeconds() throws InterruptedException {
        // Clearing the static prefs instance makes it be created again for this test's
        // application.
        AppPrefs.instance = null;
        TestSplash splash = Robolectric.buildActivity(TestSplash.class).setup().get();
        splash.agreementDialog.binding.dialogWelcomeSure.performClick();
        // The flag is stored as soon as the tap is made, before any wait.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_video", 0)
                .getBoolean("APP_USER_AGREEMENT", false));
        // A real sleep of 3.2 seconds passes the three-second wait; idling the main looper then
        // runs the work posted by that time.
        Thread.sleep(3200);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
