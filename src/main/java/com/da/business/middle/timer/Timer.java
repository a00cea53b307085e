package com.da.business.middle.timer;

/**
 * A repeating task: start() begins it, cancel() ends it.
 */
public abstract class Timer {
    public abstract void start();

    public abstract void cancel();
}
