/*
 * Bundle of host-app settings and callbacks that Core.initialize reads once during
 * pre-initialisation. Instances come only from Builder, whose build() checks the required values
 * before the private constructor copies all twelve fields. Getters and public fields expose the
 * same values. The fields are public and not final, so they can still be reassigned after build.
 */
package com.da.business.middle.api;

import android.app.Application;

import androidx.annotation.NonNull;

public class Initializer {
    public Application getApplication() {
        return application;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getWhichApp() {
        return whichApp;
    }

    public String getClientLocalId() {
        return clientLocalId;
    }

    /**
     * Returns the getOaid callback itself, not an OAID value; Core hands it on to
     * DeviceInfoHelper.init.
     */
    public Functor1<Void, String> getGetOaid() {
        return getOaid;
    }

    public IMiddleEndChange getWhenMiddleEndChange() {
        return whenMiddleEndChange;
    }

    /**
     * Core passes this callback to RiskReporter. It may be null, since build() does not check it.
     */
    public Functor1<Void, Boolean> getRiskDevice() {
        return riskDevice;
    }

    /**
     * False means a non-release build, for which Core sets a DEBUG-level log printer instead of an
     * ERROR-level one.
     */
    public boolean isRelease() {
        return release;
    }

    public String getUrl4() {
        return url4;
    }

    public String getUrls() {
        return urls;
    }

    // 应用
    @NonNull
    public Application application;

    // 应用包名
    @NonNull
    public String packageName;

    // 应用版本号
    public int appVersion;

    // 自定义渠道号
    @NonNull
    public String channel;

    // 自定义在哪个应用中
    @NonNull
    public String whichApp;

    // 客户端的本地id
    @NonNull
    public String clientLocalId;

    // 获取oaid
    public Functor1<Void, String> getOaid;

    // 当中端状态发生变化
    public IMiddleEndChange whenMiddleEndChange;

    // 是否风控
    public Functor1<Void, Boolean> riskDevice;

    // 是否release版本
    public boolean release;

    /**
     * Both server addresses go to ServerHolder.init. build() rejects either one when it is null or
     * empty.
     */
    public String url4, urls;

    /**
     * Copies every Builder field unchanged; all checks have already happened in build().
     */
    private Initializer(Builder builder) {
        this.application = builder.application;
        this.packageName = builder.packageName;
        this.appVersion = builder.appVersion;
        this.channel = builder.channel;
        this.whichApp = builder.whichApp;
        this.clientLocalId = builder.clientLocalId;
        this.getOaid = builder.getOaid;
        this.whenMiddleEndChange = builder.whenMiddleEndChange;
        this.riskDevice = builder.riskDevice;
        this.release = builder.release;
        this.url4 = builder.url4;
        this.urls = builder.urls;
    }

    /**
     * Collects values through chained setters that each return this. Unset fields keep Java
     * defaults (null, 0, false) until build() checks them.
     */
    public static final class Builder {
        private Application application;
        private String packageName;
        private int appVersion;
        private String channel;
        private String whichApp;
        private String clientLocalId;
        private Functor1<Void, String> getOaid;
        private IMiddleEndChange whenMiddleEndChange;
        private Functor1<Void, Boolean> riskDevice;
        private boolean release;
        private String url4, urls;

        public Builder() {
        }

        /**
         * Core later uses the application to bootstrap the SDK and to register an activity
         * lifecycle callback.
         */
        public Builder application(@NonNull Application val) {
            application = val;
            return this;
        }

        public Builder packageName(@NonNull String val) {
            packageName = val;
            return this;
        }

        public Builder appVersion(int val) {
            appVersion = val;
            return this;
        }

        public Builder channel(@NonNull String val) {
            channel = val;
            return this;
        }

        public Builder whichApp(@NonNull String val) {
            whichApp = val;
            return this;
        }

        public Builder setClientLocalId(@NonNull String val) {
            clientLocalId = val;
            return this;
        }

        public Builder getOaid(Functor1<Void, String> val) {
            getOaid = val;
            return this;
        }

        public Builder whenMiddleEndChange(IMiddleEndChange val) {
            whenMiddleEndChange = val;
            return this;
        }

        public Builder riskDevice(Functor1<Void, Boolean> val) {
            riskDevice = val;
            return this;
        }

        public Builder release(boolean val) {
            release = val;
            return this;
        }

        public Builder url4(String val) {
            url4 = val;
            return this;
        }

        public Builder urls(String val) {
            urls = val;
            return this;
        }

        /**
         * Checks the required values in a fixed order and throws NullPointerException on the first
         * missing one. appVersion, release, whenMiddleEndChange and riskDevice are optional and
         * may keep their defaults. For url4 and urls an empty string also fails: urls("") throws
         * although it is not null.
         */
        public Initializer build() {
            if (application == null) {
                throw new NullPointerException("must not null, application");
            }
            if (packageName == null) {
                throw new NullPointerException("must not null, packageName");
            }
            if (channel == null) {
                throw new NullPointerException("must not null, channel");
            }
            if (whichApp == null) {
                throw new NullPointerException("must not null, whichApp");
            }
            if (clientLocalId == null) {
                throw new NullPointerException("must not null, deviceId");
            }
            if (getOaid == null) {
                throw new NullPointerException("must not null, getOaid");
            }
            if (url4 == null || url4.length() == 0) {
                throw new NullPointerException("must not null, url4");
            }
            if (urls == null || urls.length() == 0) {
                throw new NullPointerException("must not null, urls");
            }
            return new Initializer(this);
        }
    }
}
