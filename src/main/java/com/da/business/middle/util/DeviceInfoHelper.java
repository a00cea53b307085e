package com.da.business.middle.util;

import android.os.Build;
import android.provider.Settings;

import com.da.business.middle.api.Functor1;

/**
 * The app and device facts each request to the middle-end server carries.
 */
public class DeviceInfoHelper {
    private static final DeviceInfoHelper instance = new DeviceInfoHelper();
    private final AppInfo appInfo = new AppInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceInfoHelper getInstance() {
        return instance;
    }

    public static void init(int appVersion, String packageName, String channel, String clientLocalId,
                            Functor1<Void, String> getOaid, String whichApp) {
        instance.appInfo.app = whichApp;
        instance.appInfo.channel = channel;
        instance.appInfo.appVersion = appVersion;
        instance.deviceInfo.clientLocalId = clientLocalId;
        instance.deviceInfo.getOaid = getOaid;
    }

    /**
     * The channel the server matched this device to.
     */
    public void saveChannel(String channel) {
        appInfo.channel = channel;
    }

    public static AppInfo getAppInfo() {
        return instance.appInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        return instance.deviceInfo;
    }

    public static class AppInfo {
        private String app;
        private String channel;
        private int appVersion;

        public String getApp() {
            return app;
        }

        public String getChannel() {
            return channel;
        }

        public int getAppVersion() {
            return appVersion;
        }
    }

    public static class DeviceInfo {
        private String clientLocalId;
        private Functor1<Void, String> getOaid;

        public String getAndroidId() {
            return Settings.Secure.getString(AppBootstrap.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public String getModel() {
            return Build.MODEL;
        }

        public String getBrand() {
            return Build.BRAND;
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getClientLocalId() {
            return clientLocalId;
        }

        public String getOaid() {
            return getOaid == null ? null : getOaid.apply(null);
        }
    }
}
