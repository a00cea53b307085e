/*
 * Lists the public interceptor categories. toInternal maps them onto InternalCategory, turning
 * Framework into Privileged and falling back to Inner, so PointAround and Max are never produced
 * by this mapping.
 */
package com.alipay.dexaop;

/**
 * 拦截器类型
 *
 * @see SortChainInterceptor
 */
public enum InterceptorCategory {

    /**
     * 内部拦截器
     */
    Inner,

    /**
     * 拦截（干预调用，功能性）拦截器
     */
    Intercept,

    /**
     * 外部（监控性）拦截器
     */
    Outer,

    /**
     * 基础服务拦截器，对应 {@link InternalCategory#Privileged}
     */
    Framework;

    /**
     * @hide
     */
    public final InternalCategory toInternal() {
        switch (this) {
            case Intercept:
                return InternalCategory.Intercept;
            case Outer:
                return InternalCategory.Outer;
            case Framework:
                return InternalCategory.Privileged;
            case Inner:
            default:
                return InternalCategory.Inner;
        }
    }
}
