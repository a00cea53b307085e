/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 9.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool9 extends ObjectArrayPool {
    public static final ObjectArrayPool9 sInstance = new ObjectArrayPool9();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 9;
    }
}
