/*
 * Collects performance and call-site statistics in static concurrent maps that any thread may
 * update. report adds each interceptor's pre and post cost under its proxy method. The two
 * recordCallStackIfNeed overloads count calls per caller class and proxy method, and per proxy
 * method alone, but only while setStackRecordEnable has turned recording on. getPerfData and
 * dumpStack read the numbers back, as a copied map and as lists sorted by count, and clearData
 * empties all three maps.
 */
package com.alipay.dexaop;

import util.StackTraceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PerfRecorder {

    /**
     * Keyed by proxy method, then by interceptor class name; report creates each inner
     * ConcurrentHashMap and only clearData removes it.
     */
    public static final ConcurrentHashMap<String, Map<String, PerfModel>> perfData = new ConcurrentHashMap<>();
    /**
     * Keys are the caller class name followed by the proxy method in angle brackets, e.g.
     * "a.B<m>".
     */
    public static final ConcurrentHashMap<String, AtomicInteger> stackCounts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, AtomicInteger> proxyCounts = new ConcurrentHashMap<>();
    public static boolean stackRecordEnabled = false;
    /**
     * Class-name prefix used to pick the caller frame; when it is null, frame 0 of the captured
     * stack is used.
     */
    public static String stackRecordPrefix = null;

    public static void recordCallStackIfNeed(String proxyMethod, StackTraceElement caller) {
        if(stackRecordEnabled) {
            String key = caller.getClassName() + "<" + proxyMethod + ">";
            ConcurrentHashMap<String, AtomicInteger> stackCount = PerfRecorder.stackCounts;
            // Check, lock on the map, then check again, so concurrent first calls for one key
            // share a single counter instead of one thread's put replacing another's counter and
            // dropping its increments.
            AtomicInteger counter = stackCount.get(key);
            if (counter == null) {
                synchronized (stackCount) {
                    counter = stackCount.get(key);
                    if (counter == null) {
                        counter = new AtomicInteger(0);
                        stackCount.put(key, counter);
                    }
                }
            }
            counter.getAndIncrement();
            ConcurrentHashMap<String, AtomicInteger> proxyCount = PerfRecorder.proxyCounts;
            // Same pattern on the per-method map; each recorded call adds one to both counters.
            AtomicInteger proxyCounter = proxyCount.get(proxyMethod);
            if (proxyCounter == null) {
                synchronized (proxyCount) {
                    proxyCounter = proxyCount.get(proxyMethod);
                    if (proxyCounter == null) {
                        proxyCounter = new AtomicInteger(0);
                        proxyCount.put(proxyMethod, proxyCounter);
                    }
                }
            }
            proxyCounter.getAndIncrement();
        }
    }

    public static void recordCallStackIfNeed(String proxyMethod) {
        if(stackRecordEnabled) {
            StackTraceElement[] stackTraceElements = StackTraceUtil.getStackTrace();
            StackTraceElement caller;
            if(stackRecordPrefix != null) {
                // the caller is the first frame after the last frame of the prefixed classes
                int index = -1;
                // Stops at the first frame that ends a run of prefixed classes; e.g. for classes
                // [X, p.A, p.B, Y, p.C] with prefix "p.", frame 2 is followed by Y, so index is 3
                // and Y is the caller.
                for(int i = 0; i < stackTraceElements.length; i++){
                    if(stackTraceElements[i].getClassName().startsWith(stackRecordPrefix)){
                        if(i < stackTraceElements.length - 1 && !stackTraceElements[i+1].getClassName().startsWith(stackRecordPrefix)){
                            index = i + 1;
                            break;
                        }
                    }
                }
                // With no prefixed frame, or a prefixed frame only at the very end, index stays -1
                // and frame 0 is used.
                if(index != -1) {
                    if(index < stackTraceElements.length) {
                        caller = stackTraceElements[index];
                    } else {
                        caller = stackTraceElements[0];
                    }
                } else {
                    caller = stackTraceElements[0];
                }
            } else {
                caller = stackTraceElements[0];
            }
            recordCallStackIfNeed(proxyMethod, caller);
        }
    }

    public static void clearData() {
        perfData.clear();
        stackCounts.clear();
        proxyCounts.clear();
    }

    public static SortStackInfo dumpStack() {
        // Sorts by descending count, so the most frequent keys come first; Collections.sort is
        // stable, so equal counts keep their iteration order.
        Comparator<Map.Entry<String, AtomicInteger>> comparator = new Comparator<Map.Entry<String, AtomicInteger>>() {
            @Override
            public final int compare(Map.Entry<String, AtomicInteger> o1, Map.Entry<String, AtomicInteger> o2) {
                int v1 = o1.getValue().get();
                int v2 = o2.getValue().get();
                return -Integer.compare(v1, v2);
            }
        };
        SortStackInfo info = new SortStackInfo();
        // The lists hold the map entries with their AtomicInteger counters, not copied numbers, so
        // toString prints the counts as they are when it runs.
        info.stackCounter.addAll(PerfRecorder.stackCounts.entrySet());
        info.proxyCounter.addAll(PerfRecorder.proxyCounts.entrySet());

        Collections.sort(info.stackCounter, comparator);
        Collections.sort(info.proxyCounter, comparator);

        return info;
    }
    
    /**
     * Builds a two-level copy from new HashMaps and new PerfModels, so callers can read or change
     * it without touching perfData; each counter is read separately.
     */
    public static Map<String, Map<String, PerfRecorder.PerfModel>> getPerfData() {
        Map<String, Map<String, PerfRecorder.PerfModel>> dataCopy = new HashMap<>();
        for(Map.Entry<String, Map<String, PerfModel>> dataEntry : PerfRecorder.perfData.entrySet()){
            Map<String, PerfModel> subDataCopy = new HashMap<>();
            for(Map.Entry<String, PerfModel> subDataEntry : dataEntry.getValue().entrySet()) {
                PerfModel newModel = new PerfModel();
                PerfModel oldModel = subDataEntry.getValue();
                newModel.count.set(oldModel.count.get());
                newModel.preCostTimeNano.set(oldModel.preCostTimeNano.get());
                newModel.postCostTimeNano.set(oldModel.postCostTimeNano.get());
                subDataCopy.put(subDataEntry.getKey(), newModel);
            }
            dataCopy.put(dataEntry.getKey(), subDataCopy);
        }
        return dataCopy;
    }

    public static void report(String interceptor, String proxyMethod, long preCostTimeNano, long postCostTimeNano) {
        ConcurrentHashMap<String, Map<String, PerfModel>> data = PerfRecorder.perfData;
        Map<String, PerfModel> subData = data.get(proxyMethod);
        // Lock and recheck so there is one inner map per proxy method; the same is done below,
        // locking on the inner map, for one PerfModel per interceptor.
        if(subData == null){
            synchronized (data) {
                subData = data.get(proxyMethod);
                if(subData == null){
                    subData = new ConcurrentHashMap<>();
                    data.put(proxyMethod, subData);
                }
            }
        }

        PerfModel perfModel = subData.get(interceptor);
        if(perfModel == null) {
            synchronized (subData) {
                perfModel = subData.get(interceptor);
                if(perfModel == null) {
                    perfModel = new PerfModel();
                    subData.put(interceptor, perfModel);
                }
            }
        }
        // E.g. reports of (pre 100, post 40) and (pre 30, post 20) for one interceptor and proxy
        // method leave count 2, pre 130 and post 60.
        perfModel.count.incrementAndGet();
        perfModel.preCostTimeNano.addAndGet(preCostTimeNano);
        perfModel.postCostTimeNano.addAndGet(postCostTimeNano);
    }

    /**
     * A prefix is stored only when enabling with a non-null value; disabling, or enabling with
     * null, keeps the earlier prefix.
     */
    public static void setStackRecordEnable(boolean enable, String prefix) {
        if(enable && prefix != null){
            stackRecordPrefix = prefix;
        }
        stackRecordEnabled = enable;
    }

    /**
     * Holds dumpStack's sorted entries; toString prints a heading per list, then one tab-indented
     * key=count line per entry.
     */
    public static class SortStackInfo {
        public final List<Map.Entry<String, AtomicInteger>> stackCounter = new ArrayList<>();
        public final List<Map.Entry<String, AtomicInteger>> proxyCounter = new ArrayList<>();

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder("\nstackCounter:\n");
            for(Map.Entry<String, AtomicInteger> entry : stackCounter) {
                str.append("\t").append(entry.getKey()).append("=").append(entry.getValue().get()).append("\n");
            }
            str.append("proxyCounter:\n");
            for(Map.Entry<String, AtomicInteger> entry : proxyCounter) {
                str.append("\t").append(entry.getKey()).append("=").append(entry.getValue().get()).append("\n");
            }
            return str.toString();
        }
    }

    /**
     * Running totals for one interceptor on one proxy method: summed costs in nanoseconds and the
     * number of reports, so an average cost is a total divided by count.
     */
    public static class PerfModel {
        public AtomicLong preCostTimeNano = new AtomicLong();
        public AtomicLong postCostTimeNano = new AtomicLong();
        public AtomicLong count               = new AtomicLong();

        @Override
        public String toString() {
            return "PerfModel{" +
                    "preCostTime:" + preCostTimeNano.get() + "ns" +
                    ", postCostTime:" + postCostTimeNano.get() + "ns" +
                    ", count:" + count.get() +
                    '}';
        }
    }
}
