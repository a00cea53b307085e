/*
 * Produces values lazily, ending at the first null. The first value comes from seedFunction, and
 * each later one from getNextValue applied to the value before it. Every iterator starts over by
 * calling seedFunction again.
 */
package app.sequence

import java.util.NoSuchElementException

internal class GeneratorSequence<T : Any>(
    private val seedFunction: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        /*
            -2 -> Not started
            -1 -> Unknown yet
             0 -> No more items
             1 -> Has next item
         */
        var nextState: Int = -2

        private fun calcNext() {
            // The !! holds because state -1 is only set after a non-null item was returned. For
            // example, seed 1 with next {if (it < 3) it + 1 else null} yields 1, 2, 3.
            nextItem = if (nextState == -2) seedFunction() else getNextValue(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0) {
                calcNext()
            }

            if (nextState == 0) throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST")
            val result = nextItem as T
            // nextItem is kept: the following value is computed from it.
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) {
                calcNext()
            }
            return nextState == 1
        }

    }
}
