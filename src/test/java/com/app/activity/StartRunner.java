package com.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.da.business.middle.BusinessMiddleEnd;
import com.selsato.ctds1ds73ru9sa.R;

import app.common.AppHelper;
import app.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: the app from CTApp and its launcher under Robolectric. Accepts the
 * agreement when it shows, lets the device init and the 3-second timers run, opens the next screen,
 * prints the screen on top and its texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // animations off (a device setting): under Robolectric a running animator moves the clock to its
        // end, so the splash's 3-s progress bar would run out its 3-s timer before the device init answers
        ValueAnimator.setDurationScale(0);
        Activity top = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper();
        print(top.getClass().getName(), top.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
            System.out.println("tapping 接受");
            dialog.findViewById(R.id.text_view4).performClick();
        }
        // the device init and the user info come from the backend stand-in in the background; the
        // splash's 3-second timer is its fallback
        runFor(top, 5000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("device init: user " + AppHelper.getUserId());
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            runFor(null, 1000);
        }
        print("on top: " + top.getClass().getName(), top.getWindow().getDecorView());
        // the business middle's servers and the IP lookup run on this machine (TestCTApp); the device's
        // activation answers in the background
        for (int i = 0; i < 500 && !BusinessMiddleEnd.getInstance().getStore().getInfo().hasDeviceId(); i++) {
            runFor(null, 10);
        }
        System.out.println("business middle: device " + BusinessMiddleEnd.getInstance().getStore().getInfo().getDeviceId());
        System.out.println("IP area: " + PrefsManager.getInstance().getString("area_ifno_areaname", ""));
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper for up to millis of real time, or until the activity finishes. */
    private static void runFor(Activity until, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
                && (until == null || !until.isFinishing()); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
