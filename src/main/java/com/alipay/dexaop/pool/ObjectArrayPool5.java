/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 5.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool5 extends ObjectArrayPool {
    public static final ObjectArrayPool5 sInstance = new ObjectArrayPool5();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 5;
    }
}
