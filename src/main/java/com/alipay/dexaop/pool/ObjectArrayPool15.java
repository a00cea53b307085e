/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 15.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool15 extends ObjectArrayPool {
    public static final ObjectArrayPool15 sInstance = new ObjectArrayPool15();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 15;
    }
}
