/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 6.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool6 extends ObjectArrayPool {
    public static final ObjectArrayPool6 sInstance = new ObjectArrayPool6();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 6;
    }
}
