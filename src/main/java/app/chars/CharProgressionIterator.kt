/*
 * Yields chars from start toward finalElement, moving by step each time, and stops after yielding
 * a value equal to finalElement.
 */
package app.chars

import java.util.NoSuchElementException

class CharProgressionIterator(start: Char, val finalElement: Char, val step: Int) : CharIterator() {
    /**
     * The range is empty when start lies beyond finalElement in the step's direction. nextValue
     * then sits at finalElement, so nextChar throws.
     */
    private var hasMore = if (step > 0) start <= finalElement else start >= finalElement
    private var nextValue = if (hasMore) start.code else finalElement.code

    override fun hasNext() = hasMore

    override fun nextChar(): Char {
        val value = nextValue
        if (value == finalElement.code) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            nextValue += step
        }
        return value.toChar()
    }
}
