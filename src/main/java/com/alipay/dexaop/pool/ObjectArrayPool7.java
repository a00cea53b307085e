/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 7.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool7 extends ObjectArrayPool {
    public static final ObjectArrayPool7 sInstance = new ObjectArrayPool7();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 7;
    }
}
