/*
 * Maps a data class to the resource classes it can be transcoded into, using entries that each
 * pair an input class and an output class with a transcoder. Lookup is synchronized and returns
 * the matching output classes in list order.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    /**
     * Raw list of TranscoderEntry objects; getResourceClasses casts each element back.
     */
    public final ArrayList entries;

    public TranscoderRegistry() {
        this.entries = new ArrayList();
    }

    // Returns class2 itself when class1 already fits it, otherwise every registered output class for class1 that fits class2
    @NonNull
    public final synchronized ArrayList getResourceClasses(@NonNull final Class class1, @NonNull final Class class2) {
        final ArrayList result = new ArrayList();
        // Example: asking for Drawable from BitmapDrawable returns only Drawable, with no
        // transcoder needed. Asking for Drawable from Bitmap scans the entries and, if a
        // Bitmap-to-BitmapDrawable entry is registered, returns BitmapDrawable.
        if (class2.isAssignableFrom(class1)) {
            result.add(class2);
            return result;
        }
        final Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            final TranscoderEntry transcoderEntry = (TranscoderEntry) iterator.next();
            // The contains check drops duplicates when several entries share an output class. An
            // empty result means no entry fits.
            if (transcoderEntry.dataClass.isAssignableFrom(class1) && class2.isAssignableFrom(transcoderEntry.resourceClass) && !result.contains(transcoderEntry.resourceClass)) {
                result.add(transcoderEntry.resourceClass);
            }
        }
        return result;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final ResourceTranscoder<Z, R> transcoder;
        public final Class<R> resourceClass;

        public TranscoderEntry(@NonNull final Class<Z> dataClass, @NonNull final Class<R> resourceClass, @NonNull final ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }
}
