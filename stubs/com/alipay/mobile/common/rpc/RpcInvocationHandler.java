// Stand-in for mPaaS's RpcInvocationHandler: turns a client call into an operation call on the gateway.
package com.alipay.mobile.common.rpc;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.google.gson.Gson;
import com.money.server.MoneyServer;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Each call runs the interceptors registered for the method's annotations, sends the operation type,
 * the request headers and the arguments as a JSON array (the gateway's request data) to the backend,
 * and returns the answer's body.
 */
public class RpcInvocationHandler implements InvocationHandler {

    private final Class<?> serviceClass;
    private final Map<Class<? extends Annotation>, List<RpcInterceptor>> interceptors;
    private final RpcInvokeContext invokeContext = new RpcInvokeContext();

    public RpcInvocationHandler(Class<?> serviceClass, Map<Class<? extends Annotation>, List<RpcInterceptor>> interceptors) {
        this.serviceClass = serviceClass;
        this.interceptors = interceptors;
    }

    public RpcInvokeContext getRpcInvokeContext() {
        return invokeContext;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        OperationType operation = method.getAnnotation(OperationType.class);
        if (operation == null) {
            throw new RpcException(1002, "no operation type on " + method.getName());
        }
        ThreadLocal<Object> context = new ThreadLocal<>();
        ThreadLocal<Map<String, Object>> resultHeader = new ThreadLocal<>();
        for (Annotation annotation : method.getAnnotations()) {
            for (RpcInterceptor interceptor : interceptorsOf(annotation)) {
                interceptor.preHandle(proxy, context, null, serviceClass, method, args, annotation, resultHeader);
            }
        }
        try {
            String answer = MoneyServer.get().call(operation.value(), invokeContext.getRequestHeaders(),
                    new Gson().toJson(args == null ? new Object[0] : args));
            for (Annotation annotation : method.getAnnotations()) {
                for (RpcInterceptor interceptor : interceptorsOf(annotation)) {
                    interceptor.postHandle(proxy, context, null, serviceClass, method, args, annotation);
                }
            }
            return answer;
        } catch (RpcException e) {
            for (Annotation annotation : method.getAnnotations()) {
                for (RpcInterceptor interceptor : interceptorsOf(annotation)) {
                    interceptor.exceptionHandle(proxy, context, null, serviceClass, method, args, e, annotation);
                }
            }
            throw e;
        }
    }

    private List<RpcInterceptor> interceptorsOf(Annotation annotation) {
        List<RpcInterceptor> list = interceptors.get(annotation.annotationType());
        return list == null ? List.of() : list;
    }
}
