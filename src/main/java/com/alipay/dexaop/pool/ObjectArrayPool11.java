/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 11.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool11 extends ObjectArrayPool {
    public static final ObjectArrayPool11 sInstance = new ObjectArrayPool11();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 11;
    }
}
