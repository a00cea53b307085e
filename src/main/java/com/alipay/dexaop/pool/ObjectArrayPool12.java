/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 12.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool12 extends ObjectArrayPool {
    public static final ObjectArrayPool12 sInstance = new ObjectArrayPool12();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 12;
    }
}
