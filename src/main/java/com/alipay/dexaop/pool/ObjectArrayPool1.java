/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 1.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool1 extends ObjectArrayPool {
    public static final ObjectArrayPool1 sInstance = new ObjectArrayPool1();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 1;
    }
}
