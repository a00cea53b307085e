/*
 * Lazily skips the first count elements of a wrapped sequence. Each iterator does its own
 * skipping, so every iteration re-reads the dropped prefix, and sliceFrom merges a further skip
 * into one wrapper.
 */
package app.sequence

class DropSequence<T>(private val sequence: Sequence<T>, private val count: Int) : Sequence<T>,
    SequenceIndexer<T> {
    init { require(count >= 0) { "count must be non-negative, but was $count." } }

    override fun sliceFrom(index: Int): Sequence<T> {
        // For example, count 2 with sliceFrom(3) gives one drop of 5 over the source. If the sum
        // overflows to a negative value, this sequence is wrapped instead.
        val newIndex = count + index
        return if (newIndex < 0) DropSequence(this, index) else DropSequence(sequence, newIndex)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val source = sequence.iterator()
        private var remaining = count
        override fun hasNext(): Boolean {
            //Skip the dropped elements on first use
            while (remaining > 0 && source.hasNext()) {
                source.next()
                remaining--
            }
            return source.hasNext()
        }
        override fun next(): T {
            //Skip the dropped elements on first use
            while (remaining > 0 && source.hasNext()) {
                source.next()
                remaining--
            }
            return source.next()
        }
    }
}
