package util;

import android.view.LayoutInflater;

/**
 * The one LayoutInflater that every ListBaseAdapter shares.
 */
public final class InflaterHolder {
    public static LayoutInflater inflater;
}
