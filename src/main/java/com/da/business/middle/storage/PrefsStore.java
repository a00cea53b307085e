/*
 * Reads and writes ints and strings in private SharedPreferences, in the file da.mid-end unless
 * the caller names another file.
 */
package com.da.business.middle.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.da.business.middle.util.AppBootstrap;

/**
 * The middle end's preferences: the file "da.mid-end" unless another is named.
 */
public class PrefsStore {
    private static final String DEFAULT_NAME = "da.mid-end";

    /**
     * The preferences are looked up through AppBootstrap's context on every call, so that context
     * has to be available before the first read or write.
     */
    private static SharedPreferences prefs(String name) {
        return AppBootstrap.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs(DEFAULT_NAME).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the new value.
        prefs(DEFAULT_NAME).edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, DEFAULT_NAME);
    }

    public static String getString(String key, String defValue, String name) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        putString(key, value, DEFAULT_NAME);
    }

    public static void putString(String key, String value, String name) {
        prefs(name).edit().putString(key, value).apply();
    }
}
