// Stand-in for mPaaS's mobile gateway client (MPRpc): its proxies call the in-process backend stand-in.
package com.mpaas.mgs.adapter.api;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MPRpc {

    private static final Map<Class<? extends Annotation>, List<RpcInterceptor>> INTERCEPTORS = new ConcurrentHashMap<>();

    private MPRpc() {
    }

    /** Runs the interceptor around every call of a method that carries the annotation. */
    public static void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        INTERCEPTORS.computeIfAbsent(annotation, k -> new CopyOnWriteArrayList<>()).add(interceptor);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getRpcProxy(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new RpcInvocationHandler(clazz, INTERCEPTORS));
    }
}
