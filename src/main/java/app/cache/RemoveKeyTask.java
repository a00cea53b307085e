/*
 * Runnable that, when run, deletes one key from a MemoryCache's entries map, and does nothing if
 * the key is absent.
 */
package app.cache;

import java.util.Map;

public final class RemoveKeyTask implements Runnable {

    public final MemoryCache cache;
    public final String key;

    public RemoveKeyTask(MemoryCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void run() {
        Map entries = this.cache.entries;
        if (entries.containsKey(key)) this.cache.entries.remove(key);
    }
}
