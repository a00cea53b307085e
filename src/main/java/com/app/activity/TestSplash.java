/*
 * Shows the splash layout and reads a stored agreement flag. Without the flag it creates a welcome
 * dialog whose callback holds this activity; with it, it goes straight on. navigateNext requests
 * cloud info, waits three seconds, then opens the market or login screen and finishes. While
 * registered on the default EventBus, a sticky init event triggers the device-init request.
 */
package com.app.activity;

import bolts.Task;

import app.click.TestSplashAgreementListener;
import app.click.UserDeviceCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.config.base.BaseActivity;
import com.app.event.MpaasInitFishEvent;
import com.app.market.activity.MarketActivity;
import com.client.service.APIRequestManager;
import com.selsato.ctds1ds73ru9sa.databinding.ActivitySplashBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common.AppPrefs;
import app.common.AppHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.WelcomeDialog;

public final class TestSplash extends BaseActivity {
    public WelcomeDialog agreementDialog;
    public boolean started;


    public final void navigateNext() {
        // Reads and stores the device ids (Umeng, utdid), now that the user has agreed.
        AppHelper.getDeviceId();
        APIRequestManager.Companion.getInstance().getCloudInfo(new CloudInfoCallback());
        // 3000 ms delay; the continuation runs on the UI thread, where startActivity and finish
        // are called.
        Task.delay(3000)
                .continueWith(task -> {
                    // Only status 1 opens the market screen; any other value goes to login.
                    if (AppHelper.getLoginStatus() == 1) {
                        startActivity(new Intent(TestSplash.this, MarketActivity.class));
                    } else {
                        startActivity(new Intent(TestSplash.this, LoginActivity.class));
                    }
                    finish();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Sticky, so an event posted before registration is still delivered once onCreate registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void mpaasInitFish(MpaasInitFishEvent mpaasInitFishEvent) {
        APIRequestManager.Companion.getInstance().preMarketDeviceInit(AppHelper.buildMarketInitRequest(), new UserDeviceCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding view = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(view.rootView);
        EventBus.getDefault().register(this);
        AppPrefs.getInstance(AppHelper.appContext);
        SharedPreferences preferences = AppPrefs.prefs;
        // A missing prefs instance or absent key counts as not agreed.
        boolean agreed = preferences != null && preferences.getBoolean("APP_USER_AGREEMENT", false);
        if (!agreed) {
            WelcomeDialog.Builder builder = new WelcomeDialog.Builder(this);
            builder.state.callback = new TestSplashAgreementListener(this);
            agreementDialog = builder.create();
        } else {
            navigateNext();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the default bus stops referencing this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
