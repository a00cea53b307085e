package util;

import android.view.LayoutInflater;

/**
 * The one LayoutInflater the list adapters share.
 */
public final class InflaterHolder {
    public static LayoutInflater inflater;

    private InflaterHolder() {
    }
}
