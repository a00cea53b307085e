/*
 * Singleton pool, reached through getInstance, handing out Object arrays of length 16.
 */
package com.alipay.dexaop.pool;

public class ObjectArrayPool16 extends ObjectArrayPool {
    public static final ObjectArrayPool16 sInstance = new ObjectArrayPool16();

    public static ObjectArrayPool getInstance() {
        return sInstance;
    }

    @Override
    public int size() {
        return 16;
    }
}
