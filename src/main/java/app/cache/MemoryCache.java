/*
 * Holds the shared parts of an in-memory cache: a Handler for the main thread, an
 * insertion-ordered map of entries, an AdEventListener queue object and a fixed pool of ten worker
 * threads.
 */
package app.cache;

import app.support.CacheSupport;
import app.util.AdEventListener;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MemoryCache implements CacheSupport.RemovalListener {

    public static MemoryCache instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * RemoveKeyTask reads and removes keys from this raw map directly.
     */
    public final LinkedHashMap entries = new LinkedHashMap();
    public AdEventListener queue = new AdEventListener();
    public ExecutorService executor = Executors.newFixedThreadPool(10);

    public MemoryCache() {

    }
}
