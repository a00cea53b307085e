/*
 * Internal categories whose priorityOffset becomes the upper bits of an internal priority, above
 * the 16 bits that InternalPriority uses for the in-category value; offsets run from 0 to 5 in
 * declaration order.
 */
package com.alipay.dexaop;

enum InternalCategory {

    /**
     * 内部拦截器
     */
    Inner(0x0000),

    /**
     * PointAround 拦截器
     */
    PointAround(0x0001),

    /**
     * 拦截（干预调用，功能性）拦截器
     */
    Intercept(0x0002),

    /**
     * 外部（监控性）拦截器
     */
    Outer(0x0003),

    /**
     * 基础服务拦截器，对应 {@link InterceptorCategory#Framework}
     */
    Privileged(0x0004),


    Max(5);

    /**
     * Counts all six constants, Max included.
     */
    static final int LENGTH = values().length;

    public final int priorityOffset;

    InternalCategory(int priorityOffset) {
        this.priorityOffset = priorityOffset;
    }

    public final int getPriorityOffset() {
        return priorityOffset;
    }
}
