/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 13.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool13 extends ObjectArrayPool {
    public static final ObjectArrayPool13 sInstance = new ObjectArrayPool13();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 13;
    }
}
