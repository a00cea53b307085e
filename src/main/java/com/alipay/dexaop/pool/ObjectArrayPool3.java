/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 3.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool3 extends ObjectArrayPool {
    public static final ObjectArrayPool3 sInstance = new ObjectArrayPool3();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 3;
    }
}
