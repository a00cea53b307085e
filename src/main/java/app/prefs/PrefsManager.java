/*
 * A lazily created singleton that reads and writes the private SharedPreferences file app_prefs,
 * fetched through AppHelper.appContext on every call, so that context must be set before any get
 * or put. Writes use apply, so they return before the data reaches disk.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppHelper;

/**
 * The app's key-value settings. put* take the value first and the key second, except putBoolean.
 */
public final class PrefsManager {
    private static PrefsManager instance;

    private PrefsManager() {
    }

    /** The application's file (the context keeps it open). */
    private static SharedPreferences prefs() {
        return AppHelper.appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * The value comes first: putString("a", "b") stores "a" under the key "b", as putInt and
     * putLong do.
     */
    public void putString(String value, String key) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(long value, String key) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in app_prefs, not only the keys this class wrote.
     */
    public void clearAll() {
        prefs().edit().clear().apply();
    }
}
