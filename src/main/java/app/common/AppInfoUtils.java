/*
 * Static helpers that read device and app facts: network connectivity, the Android id, the install
 * channel, the version code and name, the package name and the screen width. The channel lookup is
 * the only helper with a chain of steps. It makes sure AdEventListener is initialized, parses that
 * listener's stored channel JSON with jsonToMap, then falls back to the channel read by
 * ChannelReaderUtil and finally to a fixed value. The package-info getters are synchronized and
 * return a default when the lookup throws.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.util.AdEventListener;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoUtils {
    /**
     * 检查设备设置和网络是否成功的连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A missing connectivity service and a missing active network both count as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        }
        return false;
    }

    /**
     * 获取设备的android id
     */
    public static String getAndroidId(Context context) {
        // "-1" stands for an unknown id, both for a null context and for a null or empty setting.
        if (context == null) return "-1";
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.length() == 0) {
            return "-1";
        }
        return androidId;
    }

    //获取渠道
    public static String getChannel(Context context) {
        String channel = "";
        // AdEventListener must be initialized before channelValues is read, and the flag limits
        // init to the first call.
        if (!AdEventListener.initialized) {
            AdEventListener.init(context);
            AdEventListener.initialized = true;
        }
        if (!AdEventListener.initialized) {
            AdEventListener.init(context);
            AdEventListener.initialized = true;
        }
        String muchannel_value = "";
        // The first non-empty entry of channelValues wins; if both entries are empty the string
        // stays empty and jsonToMap returns null.
        if (!TextUtils.isEmpty(AdEventListener.channelValues[0])) {
            muchannel_value = AdEventListener.channelValues[0];
        } else if (!TextUtils.isEmpty(AdEventListener.channelValues[1])) {
            muchannel_value = AdEventListener.channelValues[1];
        }
        Map<String, String> map = jsonToMap(muchannel_value);
        if (map != null && map.size() > 0) {
            // Only the hume_channel_id key is used, and any other keys in the JSON are ignored.
            channel = map.get("hume_channel_id");
        }
        if (!TextUtils.isEmpty(channel)) {
            muchannel_value = channel;
        } else {
            muchannel_value = "";
        }
        // Example: a JSON value of {"hume_channel_id":"bytedance_hume"}, or no id at all, falls
        // through to the channel read by ChannelReaderUtil, and "bd" is returned when that is
        // empty too.
        if (muchannel_value == null || muchannel_value.length() == 0 || muchannel_value.equals("bytedance_hume")) {
            channel = ChannelReaderUtil.getChannel(context);
            if (channel == null || channel.length() == 0) {
                muchannel_value = "bd";
            } else {
                muchannel_value = channel;
            }
        }
        return muchannel_value;
    }

    /**
     * 将json格式的字符串解析成Map对象 <li>
     * json格式：{"name":"admin","retries":"3fff"}
     */
    private static Map<String, String> jsonToMap(String muchannel_value) {
        // Returns null for empty input and for JSON that fails to parse, so callers must check for
        // null; each value is read with getString, so numbers come back as their text.
        if (!TextUtils.isEmpty(muchannel_value)) {
            try {
                JSONObject json = new JSONObject(muchannel_value);
                Map<String, String> map;
                Iterator<String> iter = json.keys();
                String key;
                String value;
                map = new HashMap<>();
                while (iter.hasNext()) {
                    key = iter.next().toString();
                    value = json.getString(key);
                    map.put(key, value);
                }
                return map;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * [获取应用程序版本号]
     *
     * @param context 上下文
     * @return 当前版本号
     */
    public static synchronized int getVersionCode(Context context) {
        // Stays 0 if the package lookup throws.
        int code = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * [获取应用程序版本名称]
     *
     * @param context 上下文
     * @return 当前版本名称
     */
    public static synchronized String getVersionName(Context context) {
        String name = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            name = pi.versionName;
            if (name == null || name.length() == 0) {
                // An empty or missing versionName is replaced by a fixed default, while a lookup
                // that throws still returns null.
                name = "1.1.4";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static synchronized String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Width in pixels of the default display, as its metrics report it, read through the
     * activity's window manager.
     */
    public static int getScreenWidth(Activity activity) {
        WindowManager manager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

}
