/*
 * Tracks time since construction against a delay counted in seconds.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import java.util.concurrent.TimeUnit;

class Delay {
    private final long mStart;
    private final long mDelay;

    public Delay(long delay) {
        mStart = System.currentTimeMillis();
        mDelay = delay;
    }

    /**
     * Elapsed milliseconds are truncated to whole seconds before subtracting the delay, so with a
     * delay of 5 an elapsed 5999 ms gives 5-5=0 and false, while 6000 ms gives true.
     */
    public boolean isTimeOut() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - mStart) - mDelay > 0;
    }

    @Override
    public String toString() {
        long now = System.currentTimeMillis();
        final StringBuilder sb = new StringBuilder("Delay{");
        sb.append("mStart=").append(mStart);
        sb.append(", mDelay=").append(mDelay);
        sb.append(", now=").append(now);
        sb.append(", cost=").append(TimeUnit.MILLISECONDS.toSeconds(now - mStart));
        sb.append('}');
        return sb.toString();
    }

}
