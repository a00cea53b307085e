/*
 * Keeps a process-wide registry of method interceptors, keyed by method key, plus a list of global
 * interceptors, and runs them as a chain around an invoker when instrumented code calls
 * processInvoke or processInvokeManual. Each registration wraps the interceptor in a
 * SortChainInterceptor whose internal priority comes from its category and priority, and
 * insertSorted keeps every list ordered with a binary search. Global interceptors are inserted
 * into every existing per-key list, and are copied into a per-key list when it is filled while
 * empty, so once a key has its own list that list replaces the global one at call time. All state
 * is static: writers lock globalInterceptors, then pointInterceptors, then the single list, while
 * call paths read the concurrent collections without locks. New-instance and dead-loop
 * notifications go to listeners registered separately.
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.dexaop.proxy.DeadLoopListener;
import com.alipay.dexaop.proxy.NewInstanceListener;
import com.alipay.dexaop.proxy.NewInstanceListenerV2;
import com.alipay.dexaop.proxy.PointAround;
import com.alipay.dexaop.proxy.PointAroundInterceptor;
import com.alipay.dexaop.proxy.PointInterceptor;
import com.alipay.dexaop.utils.ClassNamePredicate;
import com.alipay.dexaop.utils.Predicate;
import com.alipay.dexaop.utils.PrefixPredicate;
import com.alipay.dexaop.utils.ReflectUtil;
import com.alipay.dexaop.utils.StackTraceHolder;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class DexAOPCenter {
    public static final int DEFAULT_PRIORITY = 0;            //默认优先级
    public static final short HIGH_PRIORITY = 10000;         //入侵性强的拦截器,优先级高
    public static final short LOW_PRIORITY = -10000;         //入侵性弱的拦截器

    static final int MAX_PRIORITY = Integer.MAX_VALUE;
    static final int MIN_PRIORITY = Integer.MIN_VALUE;

    /**
     * Holds one auto-priority counter per InternalCategory ordinal. addGlobalInterceptor uses it
     * when the caller passes DEFAULT_PRIORITY, and each use hands out the current value and then
     * decrements it.
     */
    public static final AtomicIntegerArray globalCategoryCounters = new AtomicIntegerArray(InternalCategory.LENGTH);
    /**
     * Holds the same counters per method key. They are created on the first default-priority
     * registration for that key.
     */
    public static final ConcurrentHashMap<String, AtomicIntegerArray> pointCategoryCounters = new ConcurrentHashMap<String, AtomicIntegerArray>();
    /**
     * Maps each key to its interceptor list, kept sorted by insertSorted. Each list also holds the
     * global interceptors that were present when it was filled, plus any added later.
     */
    public static final ConcurrentHashMap<String, CopyOnWriteArrayList<SortChainInterceptor<?, ?>>> pointInterceptors = new ConcurrentHashMap<String, CopyOnWriteArrayList<SortChainInterceptor<?, ?>>>();
    /**
     * Holds class-name prefixes rather than exact names: addPointInterceptor matches them with
     * startsWith and forces the Max category. Only the static initializer fills it.
     */
    public static final HashSet<String> maxPriorityInterceptorNames = new HashSet<String>();
    /**
     * Caches the prefix test by interceptor class name, so maxPriorityInterceptorNames is scanned
     * once per class.
     */
    public static final ConcurrentHashMap<String, Boolean> maxPriorityCache = new ConcurrentHashMap<String, Boolean>();
    public static final CopyOnWriteArrayList<SortChainInterceptor<?, ?>> globalInterceptors = new CopyOnWriteArrayList<SortChainInterceptor<?, ?>>();
    /**
     * Mirrors globalInterceptors.size() after each global add or remove, so call paths can test
     * for globals with a single volatile read.
     */
    public static volatile int globalInterceptorCount = 0;
    /**
     * Holds class-name prefixes whose interceptors and listeners are silently dropped at
     * registration. It is filled in the static initializer.
     */
    public final static ArrayList<String> blackInterceptorPrefixes = new ArrayList<String>();
    public static DeadLoopListener deadLoopListener = null;


    public static boolean sEnable = false;
    /**
     * Read on each invokeChain call and at new-instance listener registration to choose the
     * perf-sampling variants.
     */
    public static boolean sPerfSampleEnable = false;
    /**
     * When invokeChain captures a stack trace, frames whose class starts with DexAOPEntry are
     * skipped.
     */
    public final static List<Predicate<StackTraceElement>> stackSkipPredicates = Collections.<Predicate<StackTraceElement>>singletonList(new PrefixPredicate("com.alipay.dexaop.DexAOPEntry", null));
    /**
     * processInvokeManual uses this instead, which matches InterceptorCenter frames.
     */
    public final static List<Predicate<StackTraceElement>> invokerStackPredicates = Collections.<Predicate<StackTraceElement>>singletonList(new ClassNamePredicate(InterceptorCenter.class.getName()));
    public static int sFlag = 0;

    static {
        {
            try {
                // Each DexAOPMonitor call is reflective and wrapped on its own. A missing monitor
                // class or a failing call only prints a message and leaves the matching list
                // empty, so class initialization still completes.
                String[] maxPriorityNames = (String[]) ReflectUtil.invokeMethod("com.alipay.dexaop.monitor.DexAOPMonitor", "getMaxPriorityInterceptors");
                if (maxPriorityNames != null && maxPriorityNames.length > 0) {
                    maxPriorityInterceptorNames.addAll(Arrays.asList(maxPriorityNames));
                }
            } catch (Throwable e) {
                System.out.println("DexAOPCenter: DexAOPMonitor.getMaxPriorityInterceptors error " + e.toString());
            }

            try {
                String[] blackPackages = (String[]) ReflectUtil.invokeMethod("com.alipay.dexaop.monitor.DexAOPMonitor", "blackInterceptorPackages");
                if (blackPackages != null && blackPackages.length > 0) {
                    blackInterceptorPrefixes.addAll(Arrays.asList(blackPackages));
                }
            } catch (Throwable e) {
                System.out.println("DexAOPCenter: DexAOPMonitor.blackInterceptors error " + e.toString());
            }
            try {
                // init runs after both lists are filled, even if those calls failed.
                ReflectUtil.invokeMethod("com.alipay.dexaop.monitor.DexAOPMonitor", "init");
            } catch (Throwable e) {
                System.out.println("DexAOPCenter: DexAOPMonitor.init error " + e.toString());
            }
        }

        int length = globalCategoryCounters.length();
        for (int i = 0; i < length; ++i) {
            globalCategoryCounters.set(i, 0);
        }
    }

    /**
     * Maps each key to its new-instance listeners. Lists are created and changed under the map's
     * own lock, while notifyNewInstance reads them without locking.
     */
    public final static ConcurrentHashMap<String, CopyOnWriteArrayList<NewInstanceListener>> newInstanceListeners = new ConcurrentHashMap<String, CopyOnWriteArrayList<NewInstanceListener>>();

    /**
     * Tests the runtime class name of the object itself, so a wrapper is judged by its own class,
     * not by the object it wraps. A null object or an empty prefix list gives false.
     */
    public static boolean isBlacklisted(Object any) {
        if (any != null && !blackInterceptorPrefixes.isEmpty()) {
            String name = any.getClass().getName();
            for (String prefix : blackInterceptorPrefixes) {
                if (name.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEnable() {
        return sEnable;
    }

    public static boolean isPerfSampleEnable() {
        return sPerfSampleEnable;
    }

    public static int notifyDeadLoop(String methodKey) {
        // The field is copied into a local so the null check and the call use the same listener
        // even if setDeadLoopListener runs at the same time. With no listener the result is 0.
        DeadLoopListener listener = deadLoopListener;
        if (listener != null) {
            return listener.maybeDeadLoop(methodKey);
        }
        return 0;
    }

    public static void notifyNewInstance(String methodKey, Object obj) {
        // A key with no listeners does nothing. NewInstanceListenerV2 listeners also receive the
        // key; other listeners get only the new object.
        CopyOnWriteArrayList<NewInstanceListener> listeners = newInstanceListeners.get(methodKey);
        if (listeners != null) {
            for (NewInstanceListener listener : listeners) {
                if (listener instanceof NewInstanceListenerV2) {
                    ((NewInstanceListenerV2) listener).onNewInstance(obj, methodKey);
                } else {
                    listener.onNewInstance(obj);
                }
            }
        }
    }

    public static void notifyNewInstance(String[] methodKeys, Object obj) {
        // Keys are notified in array order, so a listener registered under two of the keys hears
        // the same object twice.
        for (String methodKey : methodKeys) {
            notifyNewInstance(methodKey, obj);
        }
    }

    public static <T> Object processInvoke(String methodKey, T ins, PointInterceptor.Invoker<T> invoker, Object[] parameters) throws Throwable {
        // A key's own list wins even when it is empty: an existing empty list leads to a direct
        // call, because globals are used only when the key has no list at all.
        List<SortChainInterceptor<?, ?>> interceptors = pointInterceptors.get(methodKey);
        if (interceptors == null && globalInterceptorCount > 0) {
            interceptors = globalInterceptors;
        }
        // With no interceptors the invoker runs directly, and no chain or stack holder is created.
        if (interceptors == null || interceptors.isEmpty()) {
            return invoker.invokeMethod(ins, parameters);
        }
        return invokeChain(methodKey, ins, invoker, parameters, interceptors);
    }

    public static <T> Object processInvoke(String[] methodKeys, T ins, PointInterceptor.Invoker<T> invoker, Object[] parameters) throws Throwable {
        // Lists of all keys are joined in key order without re-sorting, so each key's entries stay
        // grouped. Globals are used only when no key contributes anything.
        List<SortChainInterceptor<?, ?>> interceptors = new ArrayList<SortChainInterceptor<?, ?>>();
        for (String methodKey : methodKeys) {
            List<SortChainInterceptor<?, ?>> its = pointInterceptors.get(methodKey);
            if (its != null) {
                interceptors.addAll(its);
            }
        }
        if ((interceptors.isEmpty()) && globalInterceptorCount > 0) {
            interceptors = globalInterceptors;
        }
        if (interceptors.isEmpty()) {
            return invoker.invokeMethod(ins, parameters);
        }
        // The chain and error reports carry only the first key, so whenever any interceptor
        // applies, methodKeys must hold at least one entry.
        return invokeChain(methodKeys[0], ins, invoker, parameters, interceptors);
    }

    /**
     * @deprecated 使用 registerGlobalPointInterceptor(ChainInterceptor interceptor, InterceptorCategory category, short priority)
     * 1. 未设置类型和优先级，拦截器可以指定入侵性和顺序
     */
    @Deprecated
    public static void registerGlobalPointInterceptor(ChainInterceptor interceptor) {
        // Priority 0 takes the auto-priority path, which also turns conflict checking off.
        addGlobalInterceptor(interceptor, InternalCategory.Inner, (short) 0, false);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void unregisterPointInterceptor(String methodKey) {
        // Removes every entry on this key whose wrapped interceptor is a ChainInterceptorCompat,
        // which is how the deprecated PointInterceptor registration stores them. Entries from
        // other registration paths stay.
        List<SortChainInterceptor<?, ?>> list = pointInterceptors.get(methodKey);
        if (list != null) {
            synchronized (list) {
                // Matches are collected first and removed afterwards, all under the list lock, so
                // adds and removes that take the same lock cannot interleave.
                ArrayList<SortChainInterceptor<?, ?>> compats = new ArrayList<SortChainInterceptor<?, ?>>();
                for (SortChainInterceptor<?, ?> it : list) {
                    if (it.getChainInterceptor() instanceof ChainInterceptorCompat) {
                        compats.add(it);
                    }
                }
                for (SortChainInterceptor<?, ?> it : compats) {
                    list.remove(it);
                }
            }
        }
    }

    /**
     * @deprecated 使用 registerPointInterceptor(String methodKey, ChainInterceptor interceptor, InterceptorCategory category, short priority)
     */
    @Deprecated
    public static void registerPointInterceptor(String methodKey, PointInterceptor interceptor) {
        if (isBlacklisted(interceptor)) return;
        // The PointInterceptor is adapted to the chain API. The blacklist test runs on the
        // original object here and again on the wrapper inside addPointInterceptor.
        ChainInterceptor chainInterceptorCompat = new ChainInterceptorCompat(interceptor);
        registerPointInterceptor(methodKey, chainInterceptorCompat);
    }

    /**
     * @deprecated 使用 registerPointAround(String methodKey, PointAround around, InterceptorCategory category, short priority)
     */
    @Deprecated
    public static void registerPointAround(final String methodKey, PointAround around) {
        if (isBlacklisted(around)) return;
        ChainInterceptor<?, ?> interceptor = new PointAroundInterceptor(around);
        // Uses a fixed HIGH_PRIORITY with check false, so arounds with equal priority are inserted
        // without a conflict report.
        addPointInterceptor(methodKey, interceptor, InternalCategory.PointAround, HIGH_PRIORITY, false);
    }

    /**
     * 注册全局拦截器
     */
    public static void registerGlobalPointInterceptor(ChainInterceptor interceptor, InterceptorCategory category, short priority) {
        // With check true, an exact priority clash with an existing entry is reported through
        // ErrorReporter. Passing 0 still switches to auto priority without checking.
        addGlobalInterceptor(interceptor, category.toInternal(), priority, true);
    }

    /**
     * 注册切面
     */
    public static void registerPointAround(String methodKey, PointAround around, InterceptorCategory category, short priority) {
        // The PointAround's own class is tested here, because the later test only sees the
        // PointAroundInterceptor wrapper.
        if (isBlacklisted(around)) return;
        ChainInterceptor interceptor = new PointAroundInterceptor(around);
        registerPointInterceptor(methodKey, interceptor, category, priority);
    }

    /**
     * @deprecated 使用 registerPointInterceptor(String methodKey, ChainInterceptor interceptor, InterceptorCategory category, short priority)
     */
    @Deprecated
    public static void registerPointInterceptor(final String methodKey, ChainInterceptor<?, ?> interceptor) {
        addPointInterceptor(methodKey, interceptor, InternalCategory.Inner, (short) 0, false);
    }

    /**
     * @deprecated 使用 registerGlobalPointInterceptor(ChainInterceptor interceptor, InterceptorCategory category, short priority)
     */
    @Deprecated
    public static void registerGlobalPointInterceptor(ChainInterceptor interceptor, short priority) {
        addGlobalInterceptor(interceptor, InternalCategory.Inner, priority, false); //指定了优先级，可能与其他Category重复
    }

    /**
     * 注册拦截器
     */
    public static void registerPointInterceptor(final String methodKey, ChainInterceptor interceptor, InterceptorCategory category, short priority) {
        addPointInterceptor(methodKey, interceptor, category.toInternal(), priority, true);
    }

    /** @deprecated */
    @Deprecated
    public static void registerPointInterceptor(final String methodKey, ChainInterceptor interceptor, short priority) {
        addPointInterceptor(methodKey, interceptor, InternalCategory.Inner, priority, false); //指定了优先级，可能与其他Category重复
    }


    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void setPerfSampleEnable(boolean enable) {
        sPerfSampleEnable = enable;
    }

    public static void setFlag(int flag) {
        sFlag = flag;
    }

    /**
     * Removes only the first entry that match accepts, so an interceptor registered twice needs
     * two calls.
     */
    public static void unregisterPointInterceptor(String methodKey, ChainInterceptor<?, ?> interceptor) {
        List<SortChainInterceptor<?, ?>> list = pointInterceptors.get(methodKey);
        if (list != null) {
            synchronized (list) {
                SortChainInterceptor<?, ?> targetItor = null;
                for (SortChainInterceptor<?, ?> chainInterceptor : list) {
                    if (chainInterceptor.match(interceptor)) {
                        targetItor = chainInterceptor;
                        break;
                    }
                }
                if (targetItor != null) {
                    list.remove(targetItor);
                }
            }
        }
    }

    /**
     * The chain runs the interceptors and then the invoker. ErrorReporter.checkIntercepted sees
     * the outcome on both paths, and a thrown Throwable is rethrown unchanged after the report.
     */
    public static <T> Object invokeChain(String methodKey, T ins, PointInterceptor.Invoker<T> invoker, Object[] parameters, List<SortChainInterceptor<?, ?>> interceptors) throws Throwable {
        StackTraceHolder stackTraceHolder = new StackTraceHolder(stackSkipPredicates, null);
        ChainContext chainContext = new ChainContext(stackTraceHolder);
        // Perf sampling is chosen on each call from the current flag. The raw List cast lets one
        // list type feed either chain.
        Chain<T, ?> chain = sPerfSampleEnable ? new PerfSampleInterceptorChain(methodKey, ins, parameters, invoker, (List) interceptors, chainContext)
                : new InterceptorChain(methodKey, ins, parameters, invoker, (List) interceptors, chainContext);

        Object ret;
        try {
            ret = chain.proceed();

        } catch (Throwable e) {
            ErrorReporter.checkIntercepted(chain, interceptors, null, e);
            throw e;
        }
        ErrorReporter.checkIntercepted(chain, interceptors, null, null);
        return ret;
    }

    public static void addGlobalInterceptor(ChainInterceptor<?, ?> interceptor, InternalCategory category, short priority, boolean check) {
        if (isBlacklisted(interceptor)) return;
        if (priority == DEFAULT_PRIORITY) {
            // Auto priority: the category counter returns its current value and then decrements,
            // so the first default registration in a category gets 0, the next -1, then -2.
            // Conflict checking is turned off because one counter never repeats a value.
            priority = (short) globalCategoryCounters.getAndDecrement(category.ordinal());
            check = false;
        }
        int internalPriority = InternalPriority.toInternalPriority(category, priority);
        // Locks are taken in the order globalInterceptors, pointInterceptors, then each list, the
        // same order unregisterGlobalPointInterceptor uses.
        synchronized (globalInterceptors) {
            // The same SortChainInterceptor instance goes into every list, so removal by match
            // finds it in each one.
            SortChainInterceptor<?, ?> sorted = new SortChainInterceptor(interceptor, internalPriority, check);
            //pointInterceptors 插入
            synchronized (pointInterceptors) {
                for (List<SortChainInterceptor<?, ?>> list : pointInterceptors.values()) {
                    synchronized (list) {
                        // null is passed as the key because the entry belongs to no single method.
                        insertSorted(null, list, sorted, check);
                    }
                }
            }
            //globalInterceptors 插入
            insertSorted(null, globalInterceptors, sorted, check);
            globalInterceptorCount = globalInterceptors.size();
        }
    }

    public static void addPointInterceptor(String methodKey, ChainInterceptor interceptor, InternalCategory category, short priority, boolean check) {
        if (isBlacklisted(interceptor)) return;
        //MAX
        {
            // A class whose name starts with any configured prefix goes into the Max category,
            // whatever category the caller passed.
            String interceptorName = interceptor.getClass().getName();
            Boolean maxPriority = maxPriorityCache.get(interceptorName);
            if (maxPriority == null) {
                for (String prefix : maxPriorityInterceptorNames) {
                    if (interceptor.getClass().getName().startsWith(prefix)) {
                        maxPriority = true;
                        break;
                    }
                }
                if (maxPriority == null) {
                    maxPriority = false;
                }
                maxPriorityCache.put(interceptorName, maxPriority);
            }

            if (maxPriority == true) {
                category = InternalCategory.Max;
            }
        }
        //end MAX
        if (priority == DEFAULT_PRIORITY) {
            // Per-key counters use double-checked creation. The lock-free get covers the usual
            // case, and the second get under the lock stops two registrations from installing
            // separate counters.
            AtomicIntegerArray categoryCounters = pointCategoryCounters.get(methodKey);
            if (categoryCounters == null) {
                synchronized (pointCategoryCounters) {
                    categoryCounters = pointCategoryCounters.get(methodKey);
                    if (categoryCounters == null) {
                        categoryCounters = new AtomicIntegerArray(InternalCategory.LENGTH);
                        int length = categoryCounters.length();
                        for (int i = 0; i < length; ++i) {
                            categoryCounters.set(i, 0);
                        }
                        pointCategoryCounters.put(methodKey, categoryCounters);
                    }
                }
            }
            // Works like the global countdown but per key and category; for example, the third
            // default registration of a category on one key gets -2.
            priority = (short) categoryCounters.getAndDecrement(category.ordinal());
            check = false;
        }
        int internalPriority = InternalPriority.toInternalPriority(category, priority);
        SortChainInterceptor<?, ?> sorted = new SortChainInterceptor(interceptor, internalPriority, check);
        // The list is created with the same double-checked pattern under the pointInterceptors
        // lock, so creation cannot race with addGlobalInterceptor's walk over the map.
        CopyOnWriteArrayList<SortChainInterceptor<?, ?>> list = pointInterceptors.get(methodKey);
        if (list == null) {
            synchronized (pointInterceptors) {
                list = pointInterceptors.get(methodKey);
                if (list == null) {
                    list = new CopyOnWriteArrayList<SortChainInterceptor<?, ?>>();
                    pointInterceptors.put(methodKey, list);
                }
            }
        }
        synchronized (list) {
            // Whenever the list is empty here, including after all its entries were removed, the
            // current globals are copied in first.
            if (list.isEmpty()) {
                //第一次插入 methodKey 时，复制 globalInterceptors
                list.addAll(globalInterceptors);
            }
            insertSorted(methodKey, list, sorted, check);
        }
    }

    public static void insertSorted(String methodKey, List<SortChainInterceptor<?, ?>> list,
                                     SortChainInterceptor<?, ?> sorted, boolean check) {
        // binarySearch needs the list already sorted by SortChainInterceptor's ordering. A miss
        // returns -(insertion point)-1, so -3 becomes index 2.
        int index = Collections.binarySearch(list, sorted);
        if (index < 0) {
            index = -index - 1;
        } else {
            //发现冲突
            if (check) {
                ErrorReporter.checkPriorityConflict(methodKey, sorted, list);
            }
        }
        list.add(index, sorted);
    }

    public static void dumpAllInterceptor(PrintWriter pw) {
        // Each dump builds a dumper over the live maps; the output format is up to
        // InterceptorDumper.
        InterceptorDumper dumper = new InterceptorDumper(pointInterceptors, globalInterceptors);
        dumper.dumpAll(pw);
    }

    public static void dumpInterceptor(String methodKey, PrintWriter pw) {
        InterceptorDumper dumper = new InterceptorDumper(pointInterceptors, globalInterceptors);
        dumper.dumpInterceptor(methodKey, pw);
    }

    /**
     * Unlike processInvoke, this never throws. Any Throwable from the invoker or the chain is
     * returned in the InvokeResult, and the invoker's return value is dropped.
     */
    public static <T> InvokeResult processInvokeManual(@NonNull String methodKey, @Nullable T ins, @NonNull PointInterceptor.Invoker<T> invoker, @NonNull Object[] parameters) {
        InvokeResult invokeResult;
        List<SortChainInterceptor<?, ?>> interceptors = pointInterceptors.get(methodKey);
        if (interceptors == null && globalInterceptorCount > 0) {
            interceptors = globalInterceptors;
        }

        if (interceptors == null || interceptors.isEmpty()) {
            InterceptResult interceptResult = new InterceptResult();
            invokeResult = new InvokeResult(interceptResult);
            try {
                // invokerCalled is set before the call, so it is true even when the invoker
                // throws.
                interceptResult.invokerCalled = true;
                invoker.invokeMethod(ins, parameters);
            } catch (Throwable e) {
                interceptResult.invokerException = e;
                invokeResult.mThrowable = e;
            }
        } else {
            // Stack capture here uses invokerStackPredicates, and a plain InterceptorChain runs
            // even when perf sampling is on.
            StackTraceHolder stackTraceHolder = new StackTraceHolder(invokerStackPredicates, null);
            ChainContext chainContext = new ChainContext(stackTraceHolder);
            Chain<T, ?> chain = new InterceptorChain(methodKey, ins, parameters, invoker, (List) interceptors, chainContext);
            try {
                chain.proceed();
            } catch (Throwable e) {
                // The intercept result is read from the context after the failure, so it shows how
                // far the chain got.
                invokeResult = new InvokeResult(chainContext.getInterceptResult());
                invokeResult.mThrowable = e;
                ErrorReporter.checkIntercepted(chain, interceptors, invokeResult, e);
                return invokeResult;
            }
            invokeResult = new InvokeResult(chainContext.getInterceptResult());
            invokeResult.mThrowable = null;
            ErrorReporter.checkIntercepted(chain, interceptors, invokeResult, null);
        }

        return invokeResult;
    }

    public static void registerNewInstanceListener(String methodKey, NewInstanceListener newInstanceListener) {
        // A null listener passes the blacklist test and then fails the null check with
        // IllegalArgumentException.
        if (isBlacklisted(newInstanceListener)) return;
        synchronized (newInstanceListeners) {
            if (newInstanceListener == null) {
                throw new IllegalArgumentException("newInstanceListener can't be null.");
            }

            CopyOnWriteArrayList<NewInstanceListener> listeners = newInstanceListeners.get(methodKey);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<NewInstanceListener>();
                newInstanceListeners.put(methodKey, listeners);
            }
            // The perf wrapper is chosen at registration time, and unregisterNewInstanceListener
            // looks inside such wrappers to find the original.
            if (sPerfSampleEnable) {
                listeners.add(new PerfNewInstanceListener(newInstanceListener, methodKey));
            } else {
                listeners.add(newInstanceListener);
            }
        }
    }

    public static void setDeadLoopListener(DeadLoopListener listener) {
        deadLoopListener = listener;
    }

    /**
     * Removes the interceptor from every per-key list, under the same lock order as
     * addGlobalInterceptor, and then from the global list. Only the first matching entry in each
     * list is removed.
     */
    public static void unregisterGlobalPointInterceptor(ChainInterceptor<?, ?> interceptor) {
        synchronized (globalInterceptors) {
            synchronized (pointInterceptors) {
                for (Map.Entry<String, CopyOnWriteArrayList<SortChainInterceptor<?, ?>>> en : pointInterceptors.entrySet()) {
                    DexAOPCenter.unregisterPointInterceptor(en.getKey(), interceptor);
                }
            }

            SortChainInterceptor<?, ?> targetItor = null;
            for (SortChainInterceptor<?, ?> sor : globalInterceptors) {
                if (sor.match(interceptor)) {
                    targetItor = sor;
                    break;
                }
            }
            if (targetItor != null) {
                globalInterceptors.remove(targetItor);
            }
            // The count is refreshed even when nothing matched.
            globalInterceptorCount = globalInterceptors.size();
        }
    }

    public static void unregisterNewInstanceListener(String methodKey, NewInstanceListener newInstanceListener) {
        synchronized (newInstanceListeners) {
            CopyOnWriteArrayList<NewInstanceListener> listeners = newInstanceListeners.get(methodKey);
            // A direct remove handles unwrapped listeners. Only if it finds nothing, and perf
            // wrappers have been used, are the wrappers searched for one whose origin is this
            // exact instance.
            if (listeners != null && !listeners.remove(newInstanceListener) && PerfNewInstanceListener.sUsed) {
                NewInstanceListener target = null;
                for (NewInstanceListener li : listeners) {
                    if (li instanceof PerfNewInstanceListener && ((PerfNewInstanceListener) li).mOrigin == newInstanceListener) {
                        target = li;
                        break;
                    }
                }
                if (target != null) {
                    listeners.remove(target);
                }
            }
        }
    }

    public static void unregisterPointAround(final String methodKey, PointAround<?> around) {
        List<SortChainInterceptor<?, ?>> list = pointInterceptors.get(methodKey);
        if (list != null) {
            // Matches the PointAround by identity and removes only the first entry that wraps it.
            // The loop walks a copy-on-write snapshot, so removing inside it is allowed.
            for (SortChainInterceptor<?, ?> chainInterceptor : list) {
                ChainInterceptor<?, ?> interceptor = chainInterceptor.getChainInterceptor();
                if (interceptor instanceof PointAroundInterceptor &&
                        ((PointAroundInterceptor<?>) interceptor).getPointAround() == around) {
                    unregisterPointInterceptor(methodKey, interceptor);
                    break;
                }
            }
        }
    }
}
