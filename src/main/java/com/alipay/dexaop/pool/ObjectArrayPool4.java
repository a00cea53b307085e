/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 4.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool4 extends ObjectArrayPool {
    public static final ObjectArrayPool4 sInstance = new ObjectArrayPool4();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 4;
    }
}
