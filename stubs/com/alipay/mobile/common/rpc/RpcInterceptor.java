// Stand-in for mPaaS's RpcInterceptor: hooks run before, after and on failure of each gateway call.
package com.alipay.mobile.common.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

public interface RpcInterceptor {

    boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] protobufData, Class<?> serviceClass,
            Method method, Object[] methodArgs, Annotation annotation,
            ThreadLocal<Map<String, Object>> resultHeader) throws RpcException;

    boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] protobufData, Class<?> serviceClass,
            Method method, Object[] methodArgs, Annotation annotation) throws RpcException;

    boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] protobufData, Class<?> serviceClass,
            Method method, Object[] methodArgs, RpcException exception, Annotation annotation) throws RpcException;
}
