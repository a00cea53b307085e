package app.sequence;

import java.util.Iterator;

import app.functions.BooleanCallback;

public final class FilteringSequence<T> implements Sequence<T> {

    public final Sequence<T> source;
    public final boolean sendWhen;
    public final BooleanCallback<T, Boolean> predicate;

    public FilteringSequence(SourceSequence source, Predicate predicate) {
        this.source = source;
        // Fixed to false, so the iterator keeps only items whose predicate result is false.
        this.sendWhen = false;
        this.predicate = (BooleanCallback<T, Boolean>) predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        return new FilteringIterator<>(this);
    }
}
