/*
 * Bolts continuation that asks for cloud control info unless the app_cloud_state preference is
 * already true. CloudStateChecker schedules it to run on the UI thread 2 s later, and it sends the
 * result to a MarketCallbackHandler.
 */
package app.market.ui;

import bolts.Continuation;
import bolts.Task;

import com.app.market.activity.MarketActivity;
import com.client.service.APIRequestManager;

import app.common.CloudControlCallback;
import app.common.MarketDeviceInitializer;

import app.prefs.PrefsManager;

public final class CloudInfoFetcher implements Continuation<Void, Object> {

    public final MarketActivity activity;

    public CloudInfoFetcher(final MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object then(final Task<Void> task) {
        final MarketCallbackHandler callbackHandler = new MarketCallbackHandler(activity);
        // At most two cloud info requests while the cloud state is not set
        if (MarketDeviceInitializer.initDone < 2 && !PrefsManager.getInstance().getBoolean("app_cloud_state", false)) {
            // The counter goes up before the request, so it counts attempts rather than successes,
            // and the static field carries the limit across every fetcher.
            MarketDeviceInitializer.initDone++;
            APIRequestManager.Companion.getInstance().getCloudInfo(new CloudControlCallback(callbackHandler));
        }

        // Returning null makes null the result of the continuation task.
        return null;
    }
}
