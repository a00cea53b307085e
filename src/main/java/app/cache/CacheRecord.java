/*
 * Holds one cached entry: a label, the file behind it, and text content that callers may replace
 * later.
 */
package app.cache;

import java.io.File;

public final class CacheRecord {

    public final String label;
    public final File file;
    public CharSequence content;

    public CacheRecord(String label, File file, String content) {
        this.label = label;
        this.file = file;
        this.content = content;
    }
}
