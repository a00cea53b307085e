/*
 * Wraps one existing iterator as a Sequence; every iterator() call returns that same iterator, so
 * only one pass sees the elements.
 */
package app.sequence;

import java.util.Iterator;

public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    public Iterator<Object> iterator() {
        return this.iterator;
    }
}
