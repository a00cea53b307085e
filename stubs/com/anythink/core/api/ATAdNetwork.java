// Stand-in for the TopOn/AnyThink ad SDK (served by no registry): the ad network the stand-in formats load from. A load answers at once on the main looper; it fails while the device has no active network; a filled ad's eCPM is the "topon_ad" setting.
package com.anythink.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class ATAdNetwork {
    /** The setting: SharedPreferences "topon_ad", key "ecpm" (a number as text) the price of a thousand shows of each filled ad. */
    public static final String SETTINGS = "topon_ad";
    public static final String DEFAULT_ECPM = "100";
    private static final Map<String, String> scenarios = new HashMap<>();
    private static Context appContext;
    private static int requests;

    private ATAdNetwork() {
    }

    /** Requests one ad of the format for the placement: its info goes to loaded, or an error to failed, on the main looper. */
    public static void load(Context context, String placementId, String format, Consumer<ATAdInfo> loaded, Consumer<AdError> failed) {
        if (context != null) appContext = context.getApplicationContext();
        int request = ++requests;
        post(() -> {
            if (appContext != null && !connected(appContext)) {
                failed.accept(new AdError("-1", "No network: the request for placement " + placementId + " was not sent"));
            } else {
                loaded.accept(new ATAdInfo(placementId, format, placementId + "_" + request, ecpm()));
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Records that the user entered an ad scenario of the placement. */
    public static void enterScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    /** Marks the ad as shown in the scenario given, or else in the last one entered for its placement. */
    public static ATAdInfo shown(ATAdInfo info, String scenarioId) {
        info.scenarioId = scenarioId != null && !scenarioId.isEmpty() ? scenarioId : scenarios.get(info.getTopOnPlacementId());
        return info;
    }

    private static double ecpm() {
        SharedPreferences settings = appContext == null ? null : appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return Double.parseDouble(settings == null ? DEFAULT_ECPM : settings.getString("ecpm", DEFAULT_ECPM));
    }

    private static boolean connected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
