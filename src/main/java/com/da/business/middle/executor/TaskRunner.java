package com.da.business.middle.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * execute: on the shared pool; executeInBackground: one after another on one worker (the statistics queue
 * and the device-id upload keep their order); post: on the main thread.
 */
public class TaskRunner {
    private static final ExecutorService serial = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mid-end-serial");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        ExecutorProvider.getExecutor().execute(runnable);
    }

    public static void executeInBackground(Runnable runnable) {
        serial.execute(runnable);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
