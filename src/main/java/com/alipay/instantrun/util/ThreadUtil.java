package com.alipay.instantrun.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static ExecutorService sPatchExecutor;

    /** One background thread, so patch work runs in the order it was submitted. */
    public static synchronized ExecutorService getPatchExecutor() {
        if (sPatchExecutor == null) {
            sPatchExecutor = Executors.newSingleThreadExecutor();
        }
        return sPatchExecutor;
    }
}
