package util;

import android.view.LayoutInflater;

/**
 * The one LayoutInflater the list adapters share (ListBaseAdapter creates it on first use).
 */
public class InflaterHolder {
    public static LayoutInflater inflater;
}
