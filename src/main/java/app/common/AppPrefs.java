/*
 * Lazily builds one shared AppPrefs; its constructor fills the static prefs and prefsEditor with
 * the private "app_video" store.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    public static AppPrefs instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public AppPrefs(Context context) {
        // With a null context, prefs and prefsEditor stay unset, yet getInstance still caches this
        // object.
        if (context == null) {
            return;
        }
        prefs = context.getSharedPreferences("app_video", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

}
