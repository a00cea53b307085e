/*
 * Prints the registered interceptors for each point as fixed-width rows: index, internal category,
 * category-relative priority, internal priority in hex, and the unwrapped class name. A row is
 * marked when the interceptor is also in the global list. getInterceptorInstance is shared with
 * ErrorReporter to turn a sorted wrapper into the user-facing object behind it.
 */
package com.alipay.dexaop;

import com.alipay.dexaop.proxy.PointAroundInterceptor;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 查看拦截器状态
 *
 */
class InterceptorDumper {

    public final Map<String, CopyOnWriteArrayList<SortChainInterceptor<?, ?>>> interceptorsByPoint;
    public final Set<SortChainInterceptor<?, ?>> globalInterceptors;

    public InterceptorDumper(Map<String, CopyOnWriteArrayList<SortChainInterceptor<?, ?>>> interceptorsByPoint,
            CopyOnWriteArrayList<SortChainInterceptor<?, ?>> globalInterceptors) {
        this.interceptorsByPoint = interceptorsByPoint;
        // Global interceptors are held in an identity-based set, so membership means the very same
        // wrapper object rather than an equal one; an empty source list yields the immutable empty
        // set, which is never added to.
        this.globalInterceptors = globalInterceptors.isEmpty()
            ? Collections.<SortChainInterceptor<?, ?>>emptySet()
            : Collections.<SortChainInterceptor<?, ?>>newSetFromMap(new IdentityHashMap<SortChainInterceptor<?, ?>, Boolean>());
        if (!globalInterceptors.isEmpty()) {
            this.globalInterceptors.addAll(globalInterceptors);
        }
    }

    public static Object getInterceptorInstance(SortChainInterceptor<?, ?> interceptor) {
        Object interceptorInstance = interceptor.getChainInterceptor();
        // Unwraps the two adapter types to the object they wrap; any other chain interceptor is
        // returned as is.
        if (interceptorInstance instanceof PointAroundInterceptor) {
            return ((PointAroundInterceptor) interceptorInstance).getPointAround();
        }
        if (interceptorInstance instanceof ChainInterceptorCompat) {
            return ((ChainInterceptorCompat) interceptorInstance).getPointInterceptor();
        }
        return interceptorInstance;
    }

    public final void printInterceptors(String point, PrintWriter out, boolean header) {
        // A point with no list, or an empty one, prints a single placeholder line after its own
        // heading.
        CopyOnWriteArrayList<SortChainInterceptor<?, ?>> sortInterceptors = interceptorsByPoint.get(point);

        out.println("# IP: " + point);
        if (sortInterceptors == null || sortInterceptors.isEmpty()) {
            out.println("No registered interceptor");
        } else {
            if (header) {
                printHeader(out);
            }
            int count = sortInterceptors.size();
            for (int i = 0; i < count; i++) {
                SortChainInterceptor<?, ?> interceptor = sortInterceptors.get(i);

                int priority = interceptor.getPriority();
                short priorityValue = InternalPriority.getPriority(priority);
                InternalCategory internalCategory = InternalPriority.getCategory(priority);

                boolean isGlobal = globalInterceptors.contains(interceptor);
                Object instance = getInterceptorInstance(interceptor);
                // Example: an Intercept interceptor with priority 100 has internal priority 163940
                // and prints Intercept, 100 and 0x28064. When unwrapping yields null, the
                // wrapper's own class name is printed instead.
                out.printf(Locale.US, "%2d %20s %10d %14s %s%s", i,
                        internalCategory != null ? internalCategory.name() : "Unknown",
                        priorityValue,
                        "0x" + Integer.toHexString(priority),
                        (instance != null ? instance : interceptor).getClass().getName(),
                        isGlobal ? "(global)" : ""
                );
                out.println();
            }
        }

    }

    /**
     * dump 所有拦截器
     *
     * @param out print stream out
     */
    public void dumpAll(PrintWriter out) {
        // The header is printed once here, and printing it is turned off for each point.
        Set<String> points = interceptorsByPoint.keySet();
        out.println("IP count: " + points.size());
        printHeader(out);
        for (String point : points) {
            printInterceptors(point, out, false);
        }
    }

    public void dumpInterceptor(String point, PrintWriter out) {
        // A null point or writer prints nothing.
        if (point == null || out == null) {
            return;
        }

        printInterceptors(point, out, true);
    }

    public void printHeader(PrintWriter out) {
        out.printf("%2s %20s %10s %16s %s", "#"
                , "Category"
                , "Priority"
                , "InternalPriority"
                , "Name"
        ).println();
    }

}
