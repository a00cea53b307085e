// Stand-in for mPaaS's native-crash SDK: keeps the upload listener and hands it each native crash log.
package com.alipay.mobile.common.nativecrash;

public class NativeCrashHandlerApi {
    private static OnNativeCrashUploadListener sListener;

    public interface OnNativeCrashUploadListener {
        void onUpload(String log);
    }

    public static void setOnNativeCrashUploadListener(OnNativeCrashUploadListener listener) {
        sListener = listener;
    }
}
