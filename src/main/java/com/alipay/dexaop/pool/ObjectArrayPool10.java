/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 10.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool10 extends ObjectArrayPool {
    public static final ObjectArrayPool10 sInstance = new ObjectArrayPool10();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 10;
    }
}
