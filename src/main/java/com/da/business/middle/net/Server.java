/*
 * Base for remote endpoints: it stores the base URL and builds the common payload each request
 * starts from. The stable device fields are collected once into a process-wide cached JSON string.
 * Each call parses a fresh copy, adds the current oaid, then wraps it under deviceKey with a
 * timestamp. Subclasses decide how a request is built and may override the modules key, server
 * name and URL check.
 */
package com.da.business.middle.net;

import android.text.TextUtils;

import com.da.business.middle.log.Logger2;
import com.da.business.middle.util.DeviceInfoHelper;

import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class Server {

    /**
     * Static and shared by all servers; ServerConfig's subclasses look up the device object under
     * this same key.
     */
    public static String deviceKey = "device";
    public String baseUrl;

    public Server(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static String nullToEmpty(String nullableString) {
        return nullableString == null ? "" : nullableString;
    }

    public abstract Request buildRequest(Object tag, List<Module> moduleList);

    /**
     * Cached as a string rather than an object so each request parses its own copy, and additions
     * made by appendExtra never reach the cache.
     */
    public static String cachedBaseInfo;

    public static JSONObject buildBaseObject() {
        try {
            JSONObject postJson = new JSONObject();
            JSONObject base = buildStableBaseObject();
            // When the device object cannot be built, the payload is still returned, but without
            // device and t.
            if (base != null) {
                postJson.put(deviceKey, base);
                postJson.put("t", System.currentTimeMillis());
            }
            return postJson;
        } catch (Throwable throwable) {
            Logger2.error("TalkWithServer2", "build base object failed", throwable);
            return null;
        }
    }

    public static JSONObject buildStableBaseObject() {
        try {
            // 将第一次生成的json进行缓存
            if (TextUtils.isEmpty(cachedBaseInfo)) {
                JSONObject obj = new JSONObject();
                obj.put("app", DeviceInfoHelper.getAppInfo().getApp());
                obj.put("channel", DeviceInfoHelper.getAppInfo().getChannel());
                obj.put("device_id", "");
                obj.put("android_id", DeviceInfoHelper.getDeviceInfo().getAndroidId());
                obj.put("model", DeviceInfoHelper.getDeviceInfo().getModel());
                obj.put("brand", DeviceInfoHelper.getDeviceInfo().getBrand());
                obj.put("appver", DeviceInfoHelper.getAppInfo().getAppVersion());
                obj.put("osver", DeviceInfoHelper.getDeviceInfo().getOsVersion());
                obj.put("ztver", 7);
                obj.put("client_local_id", DeviceInfoHelper.getDeviceInfo().getClientLocalId());
                cachedBaseInfo = obj.toString();
            }

            JSONObject data = new JSONObject(cachedBaseInfo);
            // oaid is read on every call instead of being cached, so a value that becomes
            // available later still reaches requests.
            data.put("oaid", DeviceInfoHelper.getDeviceInfo().getOaid());
            return data;
        } catch (Throwable throwable) {
            Logger2.error("TalkWithServer2", "build stable base object failed", throwable);
            return null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * RequestSender reads the module results of a successful reply under this key.
     */
    public String getModulesKey() {
        return "modules";
    }

    public String getServerName() {
        return "Server";
    }

    /**
     * Only checks for a non-empty base URL; ModuleServer adds its signing-string checks.
     */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(baseUrl);
    }
}
