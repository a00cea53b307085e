/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 2.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool2 extends ObjectArrayPool {
    public static final ObjectArrayPool2 sInstance = new ObjectArrayPool2();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 2;
    }
}
