/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 8.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool8 extends ObjectArrayPool {
    public static final ObjectArrayPool8 sInstance = new ObjectArrayPool8();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 8;
    }
}
