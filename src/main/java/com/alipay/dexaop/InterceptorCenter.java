package com.alipay.dexaop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.dexaop.proxy.PointInterceptor;

/**
 * Static entry points that delegate to DexAOPCenter.
 */
public class InterceptorCenter {
    /**
     * 空参数
     */
    public static final Object[] EMPTY_PARAMS = new Object[0];
    /**
     * 空参数类型，用于构造参数类型
     */
    public static final String[] EMPTY_PARAM_TYPES = new String[0];
    /**
     * ErrorReporter.checkPriorityConflict skips these two values and DEFAULT_PRIORITY, so only
     * other priorities get reported as conflicts.
     */
    public static final short HIGH_PRIORITY = 10000;
    public static final short LOW_PRIORITY = -10000;

    /**
     * 默认优先级
     */
    public static final short DEFAULT_PRIORITY = 0x0000;

    /**
     * 触发一则事件
     *
     * @param point 事件切面
     * @param paramTypes 参数类型
     * @param params 事件参数
     * @return 事件分发回调后的结果
     */
    public static InvokeResult processEvent(@NonNull String point,
            @Nullable Object instance,
            @NonNull String[] paramTypes, @NonNull Object[] params) {
        // The invoker declares a "void" return and does nothing, so an event's return value is
        // only what an interceptor sets. Interceptors see it as a normal call to the point.
        return DexAOPCenter.processInvokeManual(point, instance,
                new PointInterceptor.Invoker<Object>(point, paramTypes, "void") {
                    @Override
                    public Object invokeMethod(Object instance, Object... params) {
                        return null;
                    }
                }, params);
    }

    /**
     * 人工触发一则方法调用
     *
     * @param point 事件切面
     * @param instance 方法调用的实例对象
     * @param invoker 方法调用的执行控制器
     * @param params 方法调用的参数列表
     * @return 方法调用后的结果
     */
    public static <T> InvokeResult processInvoke(@NonNull String point,
            @Nullable T instance,
            @NonNull PointInterceptor.Invoker<T> invoker, Object[] params) {
        return DexAOPCenter.processInvokeManual(point, instance, invoker, params);
    }

    /**
     * 注册拦截器
     *
     * @param pointCut 切面
     * @param chainInterceptor 拦截器
     * @param category 拦截器类型
     * @param priority 优先级
     */
    public static void registerPointInterceptor(@NonNull String pointCut, @NonNull
     ChainInterceptor chainInterceptor, @NonNull InterceptorCategory category, short priority) {
        DexAOPCenter.registerPointInterceptor(pointCut, chainInterceptor, category, priority);
    }

    /**
     * 解除拦截器
     *
     * @param pointCut 切面
     * @param chainInterceptor 拦截器
     */
    public static void unregisterPointInterceptor(@NonNull String pointCut,
                                                  @NonNull ChainInterceptor<?, ?> chainInterceptor) {
        DexAOPCenter.unregisterPointInterceptor(pointCut, chainInterceptor);
    }

}
