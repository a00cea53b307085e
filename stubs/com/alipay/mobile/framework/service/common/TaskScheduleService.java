// Stand-in for mPaaS's task scheduling service (mPaaS is served by no registry): a small scheduled pool.
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduleService {
    public enum ScheduleType { NORMAL }

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, String name, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        return executor;
    }
}
