/*
 * Handles the device-initialization result for the market screen. Success replaces that screen
 * with the rank screen. Failure schedules a cloud-state check.
 */
package app.market.ui;

import bolts.Task;

import android.content.Context;
import android.content.Intent;

import com.app.market.activity.MarketActivity;
import com.app.rank.activity.RankActivity;

import app.common.MarketDeviceInitializer;

public final class MarketCallbackHandler implements MarketDeviceInitializer.DeviceInitListener {

    public final MarketActivity activity;

    public MarketCallbackHandler(final MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess2() {
        Intent intent;
        // The market activity is finished before the rank activity starts, so back does not return
        // to it.
        activity.finish();
        intent = new Intent((Context) activity, RankActivity.class);
        activity.startActivity(intent);
    }

    /**
     * After 5000 ms CloudStateChecker runs on the UI thread and may wait 2000 ms more, so a fetch
     * starts 7 s after the error.
     */
    @Override
    public void onError() {
        // 5s
        Task.delay(5000L).continueWith(new CloudStateChecker(activity), Task.UI_THREAD_EXECUTOR);
    }
}
