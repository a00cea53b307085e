/*
 * RPC interceptor that stamps each outgoing call with request headers before it is sent, and lets
 * every call, whether it succeeds or fails, proceed unchanged. preHandle gets the invoke context
 * from the proxy's invocation handler and adds four headers: two generated per call and two read
 * from stored preferences. exceptionHandle and postHandle only return true.
 */
package com.client.service;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.UUID;

import app.common.AppHelper;

import app.prefs.PrefsManager;

/**
 * 拦截器
 *
 */
public class CommonInterceptor implements RpcInterceptor {
    private Handler handler;

    public CommonInterceptor() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] protobufData, Class<?> serviceClass, Method method, Object[] methodArgs, Annotation annotation,
            ThreadLocal<Map<String, Object>> resultHeader) throws RpcException {
        //调用函数(method)之前处理
        if (AppHelper.appContext != null) {
            // This is outside the try. If proxy is not a Proxy instance, getInvocationHandler
            // throws IllegalArgumentException, and a handler of another type fails the cast with
            // ClassCastException.
            RpcInvocationHandler handler = (RpcInvocationHandler) Proxy.getInvocationHandler(proxy);
            RpcInvokeContext invokeContext = handler.getRpcInvokeContext();

            // If adding a header fails, the headers added before it stay and the request still
            // goes ahead, because the catch falls through to the return below.
            try {
                // Removing the hyphens leaves 32 hex characters, so
                // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
                invokeContext.addRequestHeader("RequestId", UUID.randomUUID().toString().replaceAll("-", ""));
                // Epoch milliseconds as a plain decimal string, taken once per call.
                invokeContext.addRequestHeader("Timestamp", new StringBuffer().append(String.valueOf(System.currentTimeMillis())).toString());
                // Both stored values default to the empty string, so these headers are still sent
                // with empty values when nothing is stored.
                invokeContext.addRequestHeader("Token", PrefsManager.getInstance().getString("APP_USER_WX_BD_TOKEN", ""));
                invokeContext.addRequestHeader("X-Mgs-Proxy-Device", PrefsManager.getInstance().getString("APP_SERVICE_USER_DEVICE",
                        ""));
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        // Returning true lets the call continue even when the app context is not set and no
        // headers were added.
        return true;
    }

    @Override
    public boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] protobufData, Class<?> serviceClass, Method method, Object[] methodArgs, RpcException target, Annotation annotation)
            throws RpcException {
        //调用过程抛出异常(method)后处理
        target.getCode();

        // Returns true for every exception and leaves target unchanged.
        return true;
    }

    @Override
    public boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] protobufData, Class<?> serviceClass, Method method, Object[] methodArgs, Annotation annotation)
            throws RpcException {
        //调用完成后处理
        return true;
    }
}
