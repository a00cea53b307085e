/*
 * Lazy sequence that yields the source items for which the predicate returns false; each
 * iterator() call builds a new FilteringIterator, which asks the source for its iterator again.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteringSequence<T> implements Sequence<T> {

    public final Sequence<T> source;
    public final boolean sendWhen;
    public final Function1<T, Boolean> predicate;

    public FilteringSequence(Sequence source, Function1 predicate) {
        this.source = source;
        // Always false here, so the sequence keeps the items that the predicate rejects.
        this.sendWhen = false;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        return new FilteringIterator<>(this);
    }
}
