/*
 * Keeps, for each monitored call point, an ordered list of interceptor class names and the perf
 * chains built from that list, and turns the names into shared interceptor instances. A chain
 * calls initInterceptors with a point name. That call registers the chain on the point and fills
 * the given list with the COMMON_PROXY interceptors followed by the point's own, wrapping every
 * entry when perf sampling is on. addInterceptor and removeInterceptor swap in a new name list
 * under the point's monitor, then call rebuildInterceptors, which runs initInterceptors on each
 * registered chain. Instances come from interceptorCache, one per class name across all points.
 */
package com.alipay.dexaop.perf;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.monitor.DexAOPMonitor;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可插拔的监控点注册表
 */
public class PerfPointsRegistry {
    /**
     * Maps an interceptor class name to its single reflectively created instance. It is raw typed,
     * so reads cast to PerfInterceptor. Only getOrCreateInterceptor writes it, and failed
     * creations are never stored.
     */
    public static final ConcurrentHashMap interceptorCache = new ConcurrentHashMap();
    /**
     * Holds the names of every point except COMMON_PROXY, built once in the static block below.
     * The set is unmodifiable, so callers of getPerfPoints cannot change it.
     */
    public static final Set<String> perfPointNames;

    static {
        HashSet hashSet = new HashSet();
        for (Points points: Points.values()) {
            // COMMON_PROXY is left out because initInterceptors uses its interceptors as a prefix
            // for every other point rather than as a point of its own.
            if (points != Points.COMMON_PROXY) {
                hashSet.add(points.name());
            }
        }
        perfPointNames = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Appends to the end of the point's list, the same as the three-argument form with z false.
     */
    public static void addInterceptor(Points perfPoint, String className) {
        addInterceptor(perfPoint, className, false);
    }

    /**
     * Adds one interceptor class name to a point, at the front when z is true and at the end
     * otherwise. A name already present is only logged, so this path never puts it in twice. For
     * names [A, B] with z true, adding C gives [C, A, B], and C then comes before A in lists that
     * chains build afterwards.
     */
    public static void addInterceptor(Points points, String str, boolean z) {
        // Locking the enum constant uses the same monitor as the synchronized rebuildInterceptors
        // and as initInterceptors. The list swap and the rebuild therefore cannot interleave with
        // a chain registering on the same point.
        synchronized (points) {
            if (!points.interceptorNames.contains(str)) {
                // A copy is edited and then assigned because the initial list from Arrays.asList
                // is fixed-size and cannot grow. Assigning a copy also leaves a reader still
                // iterating the old list undisturbed.
                ArrayList arrayList = new ArrayList(points.interceptorNames);
                if (z) {
                    arrayList.add(0, str);
                } else {
                    arrayList.add(str);
                }
                points.interceptorNames = arrayList;
                LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", points.name() + " add interceptor:" + str);
                // Without this call, existing chains would keep the interceptors they built before
                // the change. For COMMON_PROXY it rebuilds the chains of every other point.
                points.rebuildInterceptors();
            } else {
                LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", points.name() + " already contain interceptor:" + str);
            }
        }
    }

    /**
     * Returns the shared interceptor for a class name. It returns null when DexAOPMonitor
     * blacklists the name or the class cannot be loaded or instantiated.
     */
    public static PerfInterceptor getOrCreateInterceptor(String str) {
        PerfInterceptor perfInterceptor = null;
        if (!DexAOPMonitor.isInBlackList(str)) {
            ConcurrentHashMap concurrentHashMap = interceptorCache;
            PerfInterceptor perfInterceptor2 = (PerfInterceptor) concurrentHashMap.get(str);
            // Double-checked lookup. The lock-free get serves the common case, and the second get
            // under the map's lock stops two threads from each creating an instance for the same
            // name.
            if (perfInterceptor2 == null) {
                synchronized (concurrentHashMap) {
                    perfInterceptor = (PerfInterceptor) concurrentHashMap.get(str);
                    if (perfInterceptor == null) {
                        try {
                            // Needs an accessible no-argument constructor. Any Throwable,
                            // including a ClassCastException for a class that is not a
                            // PerfInterceptor, is logged and null is returned without caching, so
                            // a later call tries again.
                            perfInterceptor2 = (PerfInterceptor) Class.forName(str).newInstance();
                            perfInterceptor = perfInterceptor2;
                            concurrentHashMap.put(str, perfInterceptor);
                        } catch (Throwable th) {
                            LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", th);
                        }
                    }
                }
            } else {
                perfInterceptor = perfInterceptor2;
            }
        }
        return perfInterceptor;
    }

    public static Set<String> getPerfPoints() {
        return perfPointNames;
    }

    /**
     * Fills the caller's list with interceptors for the point named by str and registers the chain
     * so that later add and remove calls rebuild it. Names for which getOrCreateInterceptor
     * returns null are skipped.
     */
    public static void initInterceptors(AbstractPerfChain abstractPerfChain, String str, List<PerfInterceptor> list) {
        try {
            // An unknown name makes valueOf throw IllegalArgumentException. The catch below logs
            // it, the chain is not registered and no named interceptors are added, but the
            // sampling step still runs.
            Points valueOf = Points.valueOf(str);
            synchronized (valueOf) {
                // perfChainSet is a HashSet, so registering the same chain again adds no
                // duplicate.
                valueOf.perfChainSet.add(abstractPerfChain);
                // Common interceptors go first. With COMMON_PROXY empty,
                // java_lang_Runnable_run_proxy yields RunningObjectInterceptor,
                // PointAroundPerfInterceptor and TaskMonitorPerfInterceptor in that order.
                for (String it : Points.COMMON_PROXY.interceptorNames) {
                    PerfInterceptor orCreateInterceptor = getOrCreateInterceptor(it);
                    if (orCreateInterceptor != null) {
                        list.add(orCreateInterceptor);
                    }
                }
                for (String it2 : valueOf.interceptorNames) {
                    PerfInterceptor orCreateInterceptor2 = getOrCreateInterceptor(it2);
                    if (orCreateInterceptor2 != null) {
                        list.add(orCreateInterceptor2);
                    }
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", th);
        }
        // With perf sampling on, an OriginInterceptor is appended last, and then every entry, that
        // one included, is replaced by an AnalyzablePerfInterceptor wrapping it. All wrappers from
        // one call share a snapshot of the unwrapped list and the same two arrays of ThreadLocals,
        // which are created fresh for each call. Three interceptors end up as four wrappers in the
        // original order.
        if (DexAOPCenter.isPerfSampleEnable()) {
            list.add(new AnalyzablePerfInterceptor.OriginInterceptor());
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(list);
            // The snapshot must be taken before clearing, because the caller's own list object is
            // refilled with the wrappers.
            list.clear();
            ThreadLocal[] threadLocalArr = new ThreadLocal[5];
            ThreadLocal[] threadLocalArr2 = new ThreadLocal[5];
            for (int i = 0; i < 5; i++) {
                threadLocalArr[i] = new ThreadLocal();
                threadLocalArr2[i] = new ThreadLocal();
            }
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                list.add(new AnalyzablePerfInterceptor(str, (PerfInterceptor) it3.next(), arrayList, threadLocalArr, threadLocalArr2));
            }
        }
    }

    /**
     * Removes a class name from a point using the same lock and copy-then-assign scheme as
     * addInterceptor, then rebuilds the point's chains. An absent name is only logged. Instances
     * already created stay in interceptorCache.
     */
    public static void removeInterceptor(Points points, String str) {
        synchronized (points) {
            if (points.interceptorNames.contains(str)) {
                ArrayList arrayList = new ArrayList(points.interceptorNames);
                // remove(Object) removes the entry equal to the name, not the entry at an index.
                arrayList.remove(str);
                points.interceptorNames = arrayList;
                LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", points.name() + " remove interceptor:" + str);
                points.rebuildInterceptors();
            } else {
                LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", points.name() + " had not contain interceptor:" + str);
            }
        }
    }

    /**
     * Delegates the on/off switch to AbstractPerfChain; registered names and cached instances in
     * this registry are left unchanged.
     */
    public static void setPerfInterceptorEnable(boolean z) {
        AbstractPerfChain.setAllPerfChainEnable(z);
    }

    //--------------- 默认配置了所有的垂直行为的监控
    public enum Points {
        /**
         * Each constant's name is the string a chain passes to initInterceptors, and its array
         * gives the default interceptor class names in order. COMMON_PROXY starts empty, and names
         * added to it reach every other point.
         */
        COMMON_PROXY(new String[0]), // 通用的需要被共享的对象代理

        java_lang_Runnable_newInstance_Created(new String[]{
                "com.alipay.mobile.framework.aop.RunnableNewInstancePerfInterceptor"
        }),
        juc_Callable_newInstance_Created(new String[]{
                "com.alipay.mobile.framework.aop.RunnableNewInstancePerfInterceptor"
        }),
        java_lang_Runnable_run_proxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor",
                "com.alipay.mobile.framework.aop.PointAroundPerfInterceptor",
                "com.alipay.mobile.framework.aop.TaskMonitorPerfInterceptor"
        }),
        bg_java_lang_Runnable_run_proxy(new String[]{
                "com.alipay.dexaop.power.interceptors.RunningSippersInterceptor",
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor",
                "com.alipay.mobile.framework.aop.TaskMonitorPerfInterceptor"
        }),
        java_util_concurrent_Callable_call_proxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor",
                "com.alipay.mobile.framework.aop.PointAroundPerfInterceptor",
                "com.alipay.mobile.framework.aop.TaskMonitorPerfInterceptor"
        }),
        bg_java_util_concurrent_Callable_call_proxy(new String[]{
                "com.alipay.dexaop.power.interceptors.RunningSippersInterceptor",
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor",
                "com.alipay.mobile.framework.aop.TaskMonitorPerfInterceptor"
        }),
        executorExecuteProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.SwitchThreadFirstParamRunnableInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        android_os_Handler_handleMessage_proxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor"
        }),
        bg_android_os_Handler_handleMessage_proxy(new String[]{
                "com.alipay.dexaop.power.interceptors.RunningSippersInterceptor",
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor"
        }),
        android_os_Handler_Callback_handleMessage_proxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor"
        }),
        bg_android_os_Handler_Callback_handleMessage_proxy(new String[]{
                "com.alipay.dexaop.power.interceptors.RunningSippersInterceptor",
                "com.alipay.dexaop.monitor.chain.interceptors.RunningObjectInterceptor"
        }),
        hanlerPostProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.HandlerSwitchThreadInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        hanlerPostDelayedProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.HandlerSwitchThreadInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        hanlerPostAtTimeProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.HandlerSwitchThreadInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        hanlerPostAtFrontOfQueueProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.HandlerSwitchThreadInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        threadStartProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.SelfSwitchThreadInterceptor",
                "com.alipay.mobile.framework.aop.ThreadStartPerfInterceptor"
        }),
        scheduledExecutorServiceProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.SwitchThreadFirstParamRunnableInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        executorServiceSubmitProxy(new String[]{
                "com.alipay.dexaop.monitor.chain.interceptors.SwitchThreadFirstParamRunnableInterceptor",
                "com.alipay.mobile.framework.aop.ColoringPerfInterceptor"
        }),
        android_content_BroadcastReceiver_onReceive_proxy(new String[]{
                "com.alipay.fusion.intercept.interceptor.privacy.PrivacyPerfInterceptor",
                "com.alipay.dexaop.monitor.chain.interceptors.BroadcaseOnReceiveInterceptor"
        }),
        android_webkit_CookieManager_setCookie_proxy(new String[]{
                "com.alipay.fusion.intercept.interceptor.privacy.PrivacyPerfInterceptor"
        }),
        android_content_Context_getSharedPreferences_ANTSP_proxy(new String[]{
                "com.alipay.android.phone.mobilesdk.antsp.interceptor.SharedPreferencesGetInterceptor"
        }),;

        /**
         * Holds the chains that built their lists from this point. initInterceptors adds to it and
         * rebuildInterceptors iterates it, both under this constant's monitor.
         */
        final Set<AbstractPerfChain> perfChainSet;
        /**
         * addInterceptor and removeInterceptor replace this list as a whole and never edit it in
         * place. The initial value is fixed-size.
         */
        public List<String> interceptorNames;

        private Points(String[] strArr) {
            this.perfChainSet = new HashSet();
            this.interceptorNames = Arrays.asList(strArr);
        }

        /**
         * Makes every chain registered on this point rebuild its interceptor list. COMMON_PROXY
         * instead forwards to each other point, since its names head every other point's list. Its
         * own perfChainSet is not used here.
         */
        public final synchronized void rebuildInterceptors() {
            if (this == COMMON_PROXY) {
                for (Points points: values()) {
                    if (points != COMMON_PROXY) {
                        points.rebuildInterceptors();
                    }
                }
                return;
            }

            // Runs while holding this constant's monitor, so no chain can register on this point
            // partway through the loop.
            for (AbstractPerfChain abstractPerfChain: this.perfChainSet) {
                LoggerFactory.getTraceLogger().warn("PerfPointsRegistry", abstractPerfChain + " rebuild interceptor.");
                abstractPerfChain.initInterceptors();
            }
        }
    }
}
