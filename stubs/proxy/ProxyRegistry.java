// Stand-in for mPaaS upgrade's interface-to-implementation registry (mPaaS is served by no registry).
package proxy;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.TraceLogger;

import java.util.concurrent.ConcurrentHashMap;

public class ProxyRegistry {
    /** Interface class to its implementation, or to a LazyGetter that makes it. */
    public static final ConcurrentHashMap<Class<?>, Object> proxies = new ConcurrentHashMap<Class<?>, Object>();

    public static TraceLogger logger() {
        return LoggerFactory.getTraceLogger();
    }

    public interface LazyGetter {
        Object get();
    }
}
