/*
 * A Bolts continuation that schedules a cloud-info fetch two seconds later unless the cloud-state
 * preference is already true.
 */
package app.market.ui;

import bolts.Continuation;
import bolts.Task;

import com.app.market.activity.MarketActivity;

import app.prefs.PrefsManager;

public final class CloudStateChecker implements Continuation<Void, Object> {

    public final MarketActivity activity;

    public CloudStateChecker(final MarketActivity activity) {
        this.activity = activity;
    }


    @Override
    public final Object then(final Task<Void> task) {
        // A missing key reads as false, so the fetch is scheduled until the flag is stored as
        // true.
        if (!PrefsManager.getInstance().getBoolean("app_cloud_state", false)) {
            // Not awaited: then returns at once and CloudInfoFetcher runs later on the UI thread.
            Task.delay(2000L).continueWith(new CloudInfoFetcher(activity), Task.UI_THREAD_EXECUTOR);
        }

        return null;
    }
}
