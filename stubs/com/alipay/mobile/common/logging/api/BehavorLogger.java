// Stand-in for mPaaS's behaviour logger (mPaaS is served by no registry): writes to logcat.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class BehavorLogger {
    public void event(String type, Behavor behavor) {
        Log.i("BehavorLogger", type + " " + behavor);
    }
}
