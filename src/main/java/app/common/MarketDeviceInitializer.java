/*
 * Starts market device init through APIRequestManager, with a UserDeviceHandler that has no
 * listener receiving the reply, and declares the listener used by the cloud-control callback.
 */
package app.common;

import com.client.service.APIRequestManager;

public final class MarketDeviceInitializer {
    public static int retryCount;
    /** The cloud-control fetches started by the market screen (CloudInfoFetcher tries twice). */
    public static int initDone;

    public static void initMarketDevice() {
        // retryCount caps these requests at two per process, and later calls do nothing.
        if (retryCount < 2) {
            retryCount++;
            APIRequestManager.Companion companion = APIRequestManager.Companion;
            companion.getInstance().preMarketDeviceInit(AppHelper.buildMarketInitRequest(), new UserDeviceHandler(null));
        }

    }

    public interface DeviceInitListener {

        void onSuccess2();

        void onError();

    }
}
