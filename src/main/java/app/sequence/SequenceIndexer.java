/*
 * Sequence that can also return a sequence starting from a given position.
 */
package app.sequence;

public interface SequenceIndexer<T> extends Sequence<T> {

    public abstract Sequence<T> sliceFrom(int start);

}
