// Stand-in for mPaaS quinox's start data (mPaaS is served by no registry): values recorded at start, by key.
package com.alipay.mobile.quinox.data;

import java.util.concurrent.ConcurrentHashMap;

public class DataProvider {
    static final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<String, Object>();

    public static Object getData(String key) {
        return data.get(key);
    }
}
