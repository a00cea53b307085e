/*
 * Throttles and repeats calls to ActivationTracker.checkActivation. startCheck tries at once, and
 * if that is not done it starts a 10000 ms timer whose runs call tryCheck. The timer stops once
 * activated or 300 seconds after startCheck. queryMatchInfo and queryJihuoInfo share
 * lastTriggerTime, so together they trigger at most one check per 10 minutes. checkMatch makes
 * overlapping callers wait up to 3 seconds for one another.
 */
package com.da.business.middle.session;

import androidx.annotation.WorkerThread;

import com.da.business.middle.log.Logger2;
import com.da.business.middle.executor.TaskRunner;
import com.da.business.middle.timer.DelayTimer;

import java.util.concurrent.atomic.AtomicInteger;

public class MatchChecker {
    public final ActivationTracker activation;
    public final DelayTimer timer;
    /**
     * Start of the 300-second retry window; set only by startCheck.
     */
    public long lastCheckTime;
    /**
     * Starts at 0, so the first query always triggers; a trigger from either query method delays
     * the other.
     */
    public long lastTriggerTime;
    public final AtomicInteger waitingCount= new AtomicInteger(0);

    public MiddleEndInfo2 getInfo() {
        return this.activation.getInfo();
    }

    public MatchChecker(ActivationTracker activation) {
        this.activation = activation;
        this.timer = new DelayTimer(10000L, new Runnable() {
            public void run() {
                MatchChecker.this.tryCheck();
            }
        });
    }

    public void startCheck() {
        this.lastCheckTime = System.currentTimeMillis();
        // true means nothing is left to do; false means a background check was queued, so the
        // timer is needed.
        if (!tryCheck()) {
            this.timer.start();
            Logger2.log("Mid-End", "timer=> check match start");
        }
    }

    @WorkerThread
    public MiddleEndInfo2 queryMatchInfo() {
        boolean check;
        // A class-level lock makes the test and the update of lastTriggerTime one step; for
        // example, after a trigger at t, a query at t+5 minutes only returns the current info.
        synchronized (MatchChecker.class) {
            //如果当前没有匹配，并满足匹配时间延迟，要求检查
            check = !this.activation.isActivated() && System.currentTimeMillis() - this.lastTriggerTime >= 600000L;
            if (check) {
                this.lastTriggerTime = System.currentTimeMillis();
            }
        }
        if (check) {
            // force is true, so the check runs even when a device id already exists.
            checkMatch("_match", true);
        }
        return this.activation.getInfo();
    }

    @WorkerThread
    public MiddleEndInfo2 queryJihuoInfo() {
        boolean check;
        synchronized (MatchChecker.class) {
            //还没有设备id且距上次请求已满10分钟时才检查
            check = !this.activation.getInfo().hasDeviceId() && System.currentTimeMillis() - this.lastTriggerTime >= 600000L;
            if (check) {
                this.lastTriggerTime = System.currentTimeMillis();
            }
        }
        if (check) {
            // force is false, so checkMatch skips the request if a device id appeared in the
            // meantime.
            checkMatch("_jihuo", false);
        }
        return this.activation.getInfo();
    }

    public boolean tryCheck() {
        //已激活或距开始检查超过300秒时取消定时器，否则在后台再检查一次
        if (this.activation.isActivated() || System.currentTimeMillis() - this.lastCheckTime > 300000L) {
            cancelTimer();
            return true;
        }
        TaskRunner.execute(new Runnable() {
            public void run() {
                boolean check;
                synchronized (MatchChecker.class) {
                    // Tested again because activation or the window may have changed between
                    // queuing and running.
                    check = MatchChecker.this.activation.isActivated() || System.currentTimeMillis() - MatchChecker.this.lastCheckTime > 300000L;
                }
                if (check) {
                    MatchChecker.this.cancelTimer();
                } else if (MatchChecker.this.checkMatch("_trig", true)) {
                    MatchChecker.this.cancelTimer();
                }
            }
        });
        return false;
    }

    public final void cancelTimer() {
        this.timer.cancel();
        Logger2.log("Mid-End", "timer=> check match cancel");
    }

    public final boolean checkMatch(String from, boolean force) {
        // A second concurrent caller waits up to 3 seconds, or until the first one calls
        // notifyAll, and then runs its own check anyway.
        if (this.waitingCount.incrementAndGet() > 1) {
            synchronized (this) {
                try {
                    wait(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // With force false and a device id present, this returns false without any request.
        boolean suc = (force || !this.activation.getInfo().hasDeviceId()) && this.activation.checkActivation();
        Logger2.log("Mid-End", "timer=> check match suc?" + suc);
        this.waitingCount.decrementAndGet();
        synchronized (this) {
            notifyAll();
        }
        return suc;
    }
}
