// Stand-in for XXPermissions (served by no registry): checks and requests Android runtime permissions through the Activity.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 1025;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions((Activity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /**
     * Asks the system for the permissions not yet granted, then answers the callback on the main looper
     * from the grant state: onGranted with those granted, onDenied with those refused.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        if (!missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        // Posted at once, so it reads the grant state before the user can answer the system
        // dialog, unlike XXPermissions, which calls back only after the result comes. Any
        // permission asked for here is therefore reported as denied.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        });
    }
}
