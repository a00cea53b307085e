// Stand-in for mPaaS's memory cache service (mPaaS is served by no registry).
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ConcurrentHashMap;

public class GenericMemCacheService {
    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public Object remove(String key) {
        return cache.remove(key);
    }
}
