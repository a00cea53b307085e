// Stand-in for the Getui push SDK's PushManager (served by no registry): push is an outside service; this keeps the context it was started with.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager instance = new PushManager();
    /** The application context push was started with, or null before initialize. */
    public Context context;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }
}
