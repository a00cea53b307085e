package com.mpaas.privacypermission;

import android.os.Bundle;

/**
 * Restores its part of the state saved before a clean restart. Needs a no-argument constructor.
 */
public interface RecoverEntry {
    void onRecover(Bundle savedState);
}
