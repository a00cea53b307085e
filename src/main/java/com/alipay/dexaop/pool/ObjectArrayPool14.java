/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 14.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool14 extends ObjectArrayPool {
    public static final ObjectArrayPool14 sInstance = new ObjectArrayPool14();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 14;
    }
}
