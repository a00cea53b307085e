package com.app.businessmiddle;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.api.Functor1;
import com.da.business.middle.api.IMiddleEndChange;
import com.da.business.middle.api.Initializer;

import app.common.AppHelper;
import app.common.AppInfoUtils;
import app.common.AppPrefs;
import app.prefs.PrefsManager;

/**
 * The business middle (com/da) at the app's start: configured at once, started once the user has agreed: at the
 * start when the agreement is stored, else when the splash's privacy-agreed broadcast comes (until then its events
 * wait in its queue). Its two servers are settings, the system properties
 * da.server.domain and da.report.domain; without them it stays off. The match it reports is kept where
 * device init reads it (BUSINESS_MATCH_TYPE, BUSINESS_MATCH_CHANNEL).
 */
public class BusinessMiddleStarter implements IMiddleEndChange {

    public static void start(Application app) {
        String server = System.getProperty("da.server.domain", "");
        String report = System.getProperty("da.report.domain", "");
        if (server.isEmpty() || report.isEmpty()) {
            return;
        }
        BusinessMiddleEnd.getInstance().preInit(new Initializer.Builder()
                .application(app)
                .packageName(app.getPackageName())
                .appVersion(AppInfoUtils.getVersionCode(app))
                .channel(AppInfoUtils.getChannel(app))
                .whichApp("100059")
                .setClientLocalId(AppInfoUtils.getAndroidId(app))
                .getOaid(new Functor1<Void, String>() {
                    @Override
                    public String apply(Void param) {
                        return AppHelper.INSTANCE.getAppOaid();
                    }
                })
                .whenMiddleEndChange(new BusinessMiddleStarter())
                .release((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
                .url4(server)
                .urls(report)
                .build());
        AppPrefs.getInstance(app);
        if (AppPrefs.prefs.getBoolean("APP_USER_AGREEMENT", false)) {
            BusinessMiddleEnd.getInstance().init();
            return;
        }
        BroadcastReceiver agreed = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                app.unregisterReceiver(this);
                BusinessMiddleEnd.getInstance().init();
            }
        };
        IntentFilter filter = new IntentFilter("com.mpaas.android.tos.PrivacyAgreed");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(agreed, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(agreed, filter, app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onActive() {
    }

    @Override
    public void onMatch(String channel) {
        PrefsManager.getInstance().putInt(BusinessMiddleEnd.getInstance().getStore().getInfo().getMatchType(), "BUSINESS_MATCH_TYPE");
        PrefsManager.getInstance().putString(channel, "BUSINESS_MATCH_CHANNEL");
    }
}
