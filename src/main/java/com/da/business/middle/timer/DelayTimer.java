/*
 * Every DelayTimer shares one daemon scheduler thread, so tasks of all timers run one at a time
 * and a slow task delays the others.
 */
package com.da.business.middle.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs its task every delay ms, the first time one delay after start(), until cancel(). A start() while it
 * runs changes nothing.
 */
public class DelayTimer extends Timer {
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mid-end-timer");
        thread.setDaemon(true);
        return thread;
    });

    private final long delayMillis;
    private final Runnable task;
    private ScheduledFuture<?> future;

    public DelayTimer(long delayMillis, Runnable task) {
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public synchronized void start() {
        if (future == null) {
            // With a fixed delay, each run starts delay ms after the previous run ends. With delay
            // 1000 and a 300 ms task, runs start about 1300 ms apart.
            future = scheduler.scheduleWithFixedDelay(task, delayMillis, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void cancel() {
        if (future != null) {
            // false lets a run already in progress finish. Clearing future lets a later start()
            // schedule again.
            future.cancel(false);
            future = null;
        }
    }
}
