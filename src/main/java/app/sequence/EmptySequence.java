/*
 * Shared, stateless sequence with no elements; slicing it from any start returns the same empty
 * instance, and iteration ends at once.
 */
package app.sequence;

import java.util.Collections;
import java.util.Iterator;

public final class EmptySequence implements Sequence, SequenceIndexer {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence sliceFrom(int start) {
        return EmptySequence.EMPTY;
    }

    @Override
    public final Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }
}
