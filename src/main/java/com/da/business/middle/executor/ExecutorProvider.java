package com.da.business.middle.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The middle end's shared thread pool (requests, checks); its threads don't keep the process alive.
 */
public class ExecutorProvider {
    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "mid-end");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
