/*
 * Lazily maps a sequence. transformer runs on each next call, so it runs again on every iteration,
 * while hasNext just defers to the source.
 */
package app.sequence

internal class TransformSequence<T, R>(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
    override fun iterator() = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R = transformer(iterator.next())
        override fun hasNext(): Boolean = iterator.hasNext()
    }
}
