package utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The device's maker.
 */
public final class DeviceUtils {
    /** The brand in lower case, e.g. "xiaomi". */
    public static String getBrand(Context context) {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }
}
