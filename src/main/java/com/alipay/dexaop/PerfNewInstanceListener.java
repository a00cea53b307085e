/*
 * Wraps a NewInstanceListener to time each callback and report the elapsed nanoseconds to
 * PerfRecorder, keyed by the wrapped listener's class name and the method name. A V2 listener also
 * receives the method name. Constructing any instance sets the static sUsed flag.
 */
package com.alipay.dexaop;

import com.alipay.dexaop.proxy.NewInstanceListener;
import com.alipay.dexaop.proxy.NewInstanceListenerV2;

public class PerfNewInstanceListener implements NewInstanceListener {
    static boolean sUsed = false;

    final NewInstanceListener mOrigin;
    public final String methodName;
    public final boolean originIsV2;


    public PerfNewInstanceListener(NewInstanceListener origin, String methodName) {
        mOrigin = origin;
        this.methodName = methodName;
        sUsed = true;
        originIsV2 = origin instanceof NewInstanceListenerV2;
    }

    @Override
    public void onNewInstance(Object instance) {
        String methodName = this.methodName;
        long start = System.nanoTime();
        try {
            if (originIsV2) {
                ((NewInstanceListenerV2) mOrigin).onNewInstance(instance, methodName);
            } else {
                mOrigin.onNewInstance(instance);
            }
        } finally {
            long end = System.nanoTime();
            PerfRecorder.report(mOrigin.getClass().getName(),
                    this.methodName, 0L, end - start);
            PerfRecorder.recordCallStackIfNeed(methodName);
        }
    }
}
