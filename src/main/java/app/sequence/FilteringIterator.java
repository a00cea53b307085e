/*
 * Lazily walks the owner's source iterator and yields only items whose predicate result equals the
 * owner's sendWhen flag. One matching item is looked ahead and cached, and both hasNext and next
 * pull from the source only when nothing is pending, so repeated hasNext calls skip no items.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator<T> implements Iterator, KMappedMarker {
    public final Iterator sourceIterator;
    public final FilteringSequence<T> owner;
    // -1: not computed yet, 0: exhausted, 1: nextItem is ready
    public int state;
    public Object nextItem;

    public FilteringIterator(FilteringSequence<T> sequence) {
        this.owner = sequence;
        this.sourceIterator = sequence.source.iterator();
        this.state = -1;
    }

    /**
     * Advances the source until an item matches or the source runs out; each item that fails the
     * test is consumed and dropped.
     */
    public final void computeNext() {
        while (this.sourceIterator.hasNext()) {
            Object item = this.sourceIterator.next();
            FilteringSequence<T> sequence = this.owner;
            Function1 predicate = sequence.predicate;

            // The predicate must return a non-null Boolean, since unboxing a null result throws.
            if (((Boolean) predicate.invoke(item)).booleanValue() == sequence.sendWhen) {
                this.nextItem = item;
                this.state = 1;
                return;
            }
        }

        this.state = 0;
    }

    public boolean hasNext() {
        if (this.state == -1) {
            this.computeNext();
        }

        return this.state == 1;
    }

    public Object next() {
        if (this.state == -1) {
            this.computeNext();
        }

        if (this.state == 0) {
            throw new NoSuchElementException();
        } else {
            Object item = this.nextItem;
            // Clearing the cached item and going back to -1 makes the next call look ahead again.
            // For example, with source [a, b] where only b matches, hasNext consumes a and b, next
            // returns b, and the next hasNext finds the source empty and sets state to 0.
            this.nextItem = null;
            this.state = -1;
            return item;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
