// Stand-in for mPaaS's device info (mPaaS is served by no registry): device ids made once and kept in SharedPreferences.
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class DeviceInfo {
    private static DeviceInfo instance;
    private final SharedPreferences prefs;

    private DeviceInfo(Context context) {
        prefs = context.getSharedPreferences("mpaas_device_info", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceInfo createInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    private String id(String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    /** Makes the device id, which is only made once the user agreed to the privacy terms. */
    public void refreashUtDid() {
        id("utdid");
    }

    public String getmDid() {
        return prefs.getString("utdid", null);
    }

    public String getClientId() {
        return id("client_id");
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getmMobileBrand() {
        return Build.BRAND;
    }

    public String getmMobileModel() {
        return Build.MODEL;
    }

    /** No location is read by the framework. */
    public String getLongitude() {
        return "";
    }

    public String getLatitude() {
        return "";
    }
}
