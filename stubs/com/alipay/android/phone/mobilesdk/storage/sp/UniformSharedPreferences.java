// Stand-in for mPaaS storage's preferences (mPaaS is served by no registry): the app's SharedPreferences of that name, tagged with its business.
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class UniformSharedPreferences {
    public final SharedPreferences preferences;
    public final String bizType;

    public UniformSharedPreferences(Context context, String name, int mode, String bizType) {
        this.preferences = context.getSharedPreferences(name, mode);
        this.bizType = bizType;
    }
}
