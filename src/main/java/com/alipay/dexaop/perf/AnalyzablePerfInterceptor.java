/*
 * Measures, per thread, how long each interceptor in a chain takes on the way in and on the way
 * out of a proxied call. Each wrapper records an enter and an exit timestamp, keyed by its wrapped
 * interceptor, into thread-local lists shared through the arrays handed to the constructor. The
 * wrapper that is first in the chain exits last. On exit it pairs up the lists and passes
 * per-interceptor costs to PerfRecorder. Mismatched or runaway lists are discarded instead of
 * reported.
 */
package com.alipay.dexaop.perf;

import android.os.SystemClock;
import android.util.Pair;

import com.alipay.dexaop.PerfRecorder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AnalyzablePerfInterceptor extends PerfInterceptor {

    /**
     * Its entries are recorded and still supply the next timestamps for the interceptor before
     * them, but no timing is reported for them.
     */
    public static class OriginInterceptor extends PerfInterceptor {

    }

    public final PerfInterceptor wrappedInterceptor;

    /**
     * Indexed by the intercept variant 0 to 4, so each array needs at least five slots. Reporting
     * only works if every wrapper of one chain receives the same arrays.
     */
    public final ThreadLocal<List<Pair<PerfInterceptor, Long>>>[] enterTimestamps;
    public final ThreadLocal<List<Pair<PerfInterceptor, Long>>>[] exitTimestamps;

    /**
     * Uses equals-based position; an interceptor absent from the list gives -1 and is treated as
     * not first.
     */
    public final boolean firstInChain;
    public final String methodName;
    /**
     * Nothing in this class sets it back to false, so once set, every later report on this wrapper
     * only discards the thread's lists.
     */
    public boolean chainMismatch = false;

    public AnalyzablePerfInterceptor(String methodName, PerfInterceptor interceptor, List<PerfInterceptor> allInterceptors,
                                     ThreadLocal<List<Pair<PerfInterceptor, Long>>>[] enterTimestamps,
                                     ThreadLocal<List<Pair<PerfInterceptor, Long>>>[] exitTimestamps) {
        this.wrappedInterceptor = interceptor;
        this.enterTimestamps = enterTimestamps;
        this.exitTimestamps = exitTimestamps;
        this.firstInChain = allInterceptors.indexOf(interceptor) == 0;
        this.methodName = methodName;
    }

    /**
     * Appends, so the enter list holds interceptors outermost first; each thread lazily gets its
     * own list on first use.
     */
    public final void recordEnter(final int argc) {
        final long ts = SystemClock.elapsedRealtimeNanos();

        final ThreadLocal<List<Pair<PerfInterceptor, Long>>> argcTimestamps = this.enterTimestamps[argc];
        List<Pair<PerfInterceptor, Long>> pairs = argcTimestamps.get();
        if (pairs == null) {
            pairs = new ArrayList<Pair<PerfInterceptor, Long>>();
            argcTimestamps.set(pairs);
        }
        pairs.add(new Pair<PerfInterceptor, Long>(wrappedInterceptor, ts));
    }

    public final void recordExit(final int argc) {
        final long ts = SystemClock.elapsedRealtimeNanos();
        final ThreadLocal<List<Pair<PerfInterceptor, Long>>> argcTimestamps = this.exitTimestamps[argc];
        List<Pair<PerfInterceptor, Long>> pairs = argcTimestamps.get();
        if (pairs == null) {
            //LinkedList reverse when report.
            pairs = new LinkedList<Pair<PerfInterceptor, Long>>();
            argcTimestamps.set(pairs);
        }
        // Inner interceptors finish first, so prepending each exit leaves the exit list outermost
        // first too, and index i names the same interceptor in both lists.
        pairs.add(0, new Pair<PerfInterceptor, Long>(wrappedInterceptor, ts));
    }

    /**
     * Meant to run once the whole chain has exited on this thread, which the first wrapper
     * guarantees by calling it after its own recordExit.
     */
    public final void reportTimings(final int argc, final String proxyMethodName) {
        if (chainMismatch) {
            //quick fail.
            this.enterTimestamps[argc].remove();
            this.exitTimestamps[argc].remove();
            return;
        }
        PerfRecorder.recordCallStackIfNeed(proxyMethodName);
        final List<Pair<PerfInterceptor, Long>> enterList = this.enterTimestamps[argc].get();
        final List<Pair<PerfInterceptor, Long>> exitList = this.exitTimestamps[argc].get();
        // Missing lists mean this thread's wrappers did not all record, so the chain is marked
        // rather than reported.
        if (enterList == null || exitList == null) {
            chainMismatch = true;
            //chain mismatch.
        } else {
            //forget to clean data, abort and cleanup.
            if (enterList.size() != exitList.size()) {
                // Unequal sizes leave the lists in place; only past 1000 entries are they cleared
                // and the chain marked, which bounds their growth.
                if (enterList.size() > 1000 || exitList.size() > 1000) {
                    enterList.clear();
                    exitList.clear();
                    chainMismatch = true;
                }
                return;
            }
            //report expected timings
            for (int i = 0; i < enterList.size() - 1; i++) {
                final Pair<PerfInterceptor, Long> enterPairA = enterList.get(i);
                final Pair<PerfInterceptor, Long> exitPairA = exitList.get(i);
                // Identity comparison; a different interceptor at the same index means enter and
                // exit orders disagree.
                if (enterPairA.first != exitPairA.first) {
                    chainMismatch = true;
                    return;
                }
                final PerfInterceptor interceptor = enterPairA.first;
                if (!(interceptor instanceof OriginInterceptor)) {
                    final long enterTs = enterPairA.second; //(elapsed) ts
                    final long enterTsB = enterList.get(i + 1).second; //(elapsed) ts
                    final long enterCost = enterTsB - enterTs; //time until the next interceptor is entered

                    final long exitTs = exitPairA.second; //(elapsed) ts
                    final long exitTsB = exitList.get(i + 1).second; //(elapsed) ts
                    final long exitCost = exitTs - exitTsB; //time between the next interceptor's exit and this one's
                    PerfRecorder.report(interceptor.getClass().getName(), methodName, enterCost, exitCost);
                }
            }
            // Clearing keeps the thread's list objects for reuse, unlike remove in the mismatch
            // path.
            enterList.clear();
            exitList.clear();
        }
    }


    @Override
    public Object intercept0(PerfChain perfChain, Object Obj, int argc) throws Throwable {
        // Exit is recorded in finally so a throwing interceptor still balances the lists. The
        // report follows this wrapper's own exit so its entry is present. The variant index is
        // fixed per method, not taken from argc.
        boolean reportOnExit = this.firstInChain;
        try {
            recordEnter(0);
            return this.wrappedInterceptor.intercept0(perfChain, Obj, argc);
        } finally {
            recordExit(0);
            if (reportOnExit) {
                reportTimings(0, perfChain.proxyMethodName());
            }
        }
    }

    @Override
    public Object intercept1(PerfChain perfChain, Object Obj, Object p0, int argc) throws Throwable {
        boolean reportOnExit = this.firstInChain;
        try {
            recordEnter(1);
            return this.wrappedInterceptor.intercept1(perfChain, Obj, p0, argc);
        } finally {
            recordExit(1);
            if (reportOnExit) {
                reportTimings(1, perfChain.proxyMethodName());
            }
        }
    }

    @Override
    public Object intercept2(PerfChain perfChain, Object Obj, Object p0, Object p1, int argc) throws Throwable {
        boolean reportOnExit = this.firstInChain;
        try {
            recordEnter(2);
            return this.wrappedInterceptor.intercept2(perfChain, Obj, p0, p1, argc);
        } finally {
            recordExit(2);
            if (reportOnExit) {
                reportTimings(2, perfChain.proxyMethodName());
            }
        }
    }

    @Override
    public Object intercept3(PerfChain perfChain, Object Obj, Object p0, Object p1, Object p2, int argc) throws Throwable {
        boolean reportOnExit = this.firstInChain;
        try {
            recordEnter(3);
            return this.wrappedInterceptor.intercept3(perfChain, Obj, p0, p1, p2, argc);
        } finally {
            recordExit(3);
            if (reportOnExit) {
                reportTimings(3, perfChain.proxyMethodName());
            }
        }
    }

    @Override
    public Object intercept4(PerfChain perfChain, Object Obj, Object p0, Object p1, Object p2, Object p3, int argc) throws Throwable {
        boolean reportOnExit = this.firstInChain;
        try {
            recordEnter(4);
            return this.wrappedInterceptor.intercept4(perfChain, Obj, p0, p1, p2, p3, argc);
        } finally {
            recordExit(4);
            if (reportOnExit) {
                reportTimings(4, perfChain.proxyMethodName());
            }
        }
    }
}
