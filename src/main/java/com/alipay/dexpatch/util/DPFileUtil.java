package com.alipay.dexpatch.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DPFileUtil {
    /** DexPatch's own preferences: the patch files and processes left to handle at the next start. */
    public static SharedPreferences getDPSharedPreferences(Context context) {
        return context.getSharedPreferences("dexpatch", Context.MODE_PRIVATE);
    }
}
