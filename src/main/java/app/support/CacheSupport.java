package app.support;

/**
 * Types that MemoryCache builds on.
 */
public final class CacheSupport {

    /**
     * Told when a cache entry goes.
     */
    public interface RemovalListener {
    }
}
