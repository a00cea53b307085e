package com.alipay.dexpatch.patch;

import android.content.Context;

/**
 * DexPatch checks its patch files as InstantRun does: each dex entry signed with the app's
 * certificate, unless the app is debuggable.
 */
public class SecurityChecker extends com.alipay.instantrun.runtime.SecurityChecker {
    public SecurityChecker(Context context, boolean debuggable) {
        super(context, debuggable);
    }
}
