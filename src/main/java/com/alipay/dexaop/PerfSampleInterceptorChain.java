/*
 * Runs a method's interceptors in order and then its invoker, timing how long each interceptor
 * spends before and after it calls proceed. Each proceed call appends an enter timestamp and, on
 * leaving, inserts an exit timestamp at the front; both go into per-thread lists shared by every
 * chain with the same method key. When the proceed call that ran the first interceptor exits,
 * reportCosts pairs the lists by position, sends each interceptor's costs to PerfRecorder.report
 * and clears them.
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;

import com.alipay.dexaop.proxy.PointInterceptor;
import com.alipay.dexaop.utils.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;

public class PerfSampleInterceptorChain<I, R> extends Chain<I, R> {
    /**
     * Once set, reportCosts on this chain no longer pairs or reports records.
     */
    public          boolean                                      mismatched = false;
    public final    ChainInterceptor<I, R>                       firstInterceptor;
    public final    String                                       proxyMethod;
    /**
     * Shared by every nested proceed call of this chain; each call advances it by one interceptor.
     */
    public final ListIterator<ChainInterceptor<I,R>>            interceptorIterator;
    public final List<Pair<ChainInterceptor, Long>> enterRecords;
    public final List<Pair<ChainInterceptor, Long>> exitRecords;
    /**
     * One ThreadLocal per method key, so chains for the same method on one thread write to the
     * same lists.
     */
    public static final ConcurrentHashMap<String, ThreadLocal<List<Pair<ChainInterceptor, Long>>>> enterRecordCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ThreadLocal<List<Pair<ChainInterceptor, Long>>>> exitRecordCache = new ConcurrentHashMap<>();

    public PerfSampleInterceptorChain(String proxyMethod,I instance, Object[] methodArgs,
                                      PointInterceptor.Invoker<I> invoker, List<ChainInterceptor<I, R>> interceptors,
                                      @NonNull ChainContext chainContext) {
        super(methodArgs, invoker, instance, chainContext);
        this.proxyMethod = proxyMethod;
        // The list must not be empty; the first interceptor is the stop point at which proceed
        // reports costs.
        this.firstInterceptor = interceptors.get(0);
        this.interceptorIterator = interceptors.listIterator();
        String methodKey = invoker.getMethodKey();
        // Enter records are appended, so an ArrayList fits; exit records are inserted at index 0,
        // which a LinkedList does without shifting elements.
        this.enterRecords = getRecordList(enterRecordCache, methodKey, false);
        this.exitRecords = getRecordList(exitRecordCache, methodKey, true);
        List<StackTraceElement> stack = chainContext.getStackTraceHolder().getStackTraceElements();
        // The second held frame is passed as the caller, and only when at least two frames are
        // held.
        if(stack.size() >= 2) {
            PerfRecorder.recordCallStackIfNeed(proxyMethod, stack.get(1));
        }
    }

    public static List getRecordList(ConcurrentHashMap recordCache, String methodKey, boolean isLinked) {
        ThreadLocal localRecords = (ThreadLocal)recordCache.get(methodKey);
        // Lock and recheck so only one ThreadLocal is stored per key; the list itself needs no
        // lock, as each thread creates and uses its own.
        if(localRecords == null) {
            synchronized (recordCache) {
                localRecords = (ThreadLocal)recordCache.get(methodKey);
                if(localRecords == null) {
                    localRecords = new ThreadLocal<List<Pair<ChainInterceptor, Long>>>();
                    recordCache.put(methodKey, localRecords);
                }
            }
        }
        List records = (List)localRecords.get();
        if(records == null) {
            if (isLinked) {
                records = new LinkedList();
            } else {
                records = new ArrayList();
            }
            localRecords.set(records);
        }
        return records;
    }

    // Pairs the enter and exit timestamps of each interceptor to get its pre and post cost.
    public final void reportCosts() {
        boolean reportError = this.mismatched;
        ChainInterceptor pre;
        ChainInterceptor post;
        List<Pair<ChainInterceptor, Long>> exitRecords = this.exitRecords;
        List<Pair<ChainInterceptor, Long>> enterRecords = this.enterRecords;
        // If the first interceptor returns without calling proceed, each list holds one record,
        // the loop runs zero times and nothing is reported.
        if(!reportError && enterRecords.size() == exitRecords.size()) {
            // For interceptors [A, B], enter is [A t0, B t1, null t2] and exit is [A t5, B t4,
            // null t3]: A gets pre t1-t0 and post t5-t4, B gets pre t2-t1 and post t4-t3, and the
            // invoker pair only bounds B.
            for(int i = 0; i < enterRecords.size() - 1; ++i) {
                Pair<ChainInterceptor,Long> preRecords = (Pair)enterRecords.get(i);
                Pair<ChainInterceptor,Long> postRecords = (Pair)exitRecords.get(i);
                pre = (ChainInterceptor)preRecords.first;
                if(pre == null) {
                    continue;
                }
                post = (ChainInterceptor)postRecords.first;
                // Reporting stops here, pairs already sent stay reported, and the lists are still
                // cleared below.
                if(pre != post) {
                    this.mismatched = true;
                    break;
                }
                String interceptor = pre instanceof SortChainInterceptor
                        ? InterceptorDumper.getInterceptorInstance((SortChainInterceptor) pre).getClass().getName()
                        : pre.getClass().getName();
                long preCost = (enterRecords.get(i + 1)).second - (Long)preRecords.second;
                long postCost = (Long)postRecords.second - (exitRecords.get(i + 1)).second;
                PerfRecorder.report(interceptor, this.proxyMethod, preCost, postCost);
            }
            enterRecords.clear();
            exitRecords.clear();
        }else if(enterRecords.size() > 1000 || exitRecords.size() > 1000) {
            enterRecords.clear();
            exitRecords.clear();
            this.mismatched = true;
        }
    }

    @Override
    public R proceed() throws Throwable {
        ChainInterceptor interceptor = null;
        ListIterator<ChainInterceptor<I, R>> iterator = this.interceptorIterator;
        ChainInterceptor<I, R> stopPoint = this.firstInterceptor;
        List<Pair<ChainInterceptor, Long>> exitRecords = this.exitRecords;
        try {
            InterceptResult interceptResult = this.mChainContext.mInterceptResult;
            // The index of the interceptor about to run, or the interceptor count when the invoker
            // is reached.
            interceptResult.interceptorDepth = iterator.nextIndex();
            boolean hasNext = iterator.hasNext();
            List<Pair<ChainInterceptor, Long>> enterRecords = this.enterRecords;
            if (hasNext) {
                interceptor = iterator.next();
                enterRecords.add(new Pair(interceptor, System.nanoTime()));
                Object methodResult = interceptor.intercept(this);
                return (R)methodResult;
            }
            // A null-keyed enter record marks the invoker; its timestamp ends the last
            // interceptor's pre cost.
            enterRecords.add(new Pair(null, System.nanoTime()));
            interceptResult.invokerCalled = true;
            try {
                Object methodResult = invoker.invokeMethod(instance, params);
                return (R)methodResult;
            } catch (Throwable ex) {
                interceptResult.invokerException = ex;
                throw ex;
            }
        } finally {
            // exit record is kept even when the interceptor or the invoker throws
            exitRecords.add(0, new Pair(interceptor,System.nanoTime()));
            // Reports only after all nested calls have added their exit records; the invoker's
            // frame keeps interceptor null, so it never matches.
            if (interceptor == stopPoint) {
                reportCosts();
            }
        }
    }

    @Override
    public String proxyMethodName() {
        return proxyMethod;
    }
}
