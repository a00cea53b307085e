package app.flow

import app.util.IndexRange

// Finds the next delimiter from startIndex; yields (index, 1) or null when none is left.
class CharArrayIndexFinder(
    val delimiters: CharArray,
    val ignoreCase: Boolean
) : (CharSequence, Int) -> IndexRange<Int, Int>? {
    /**
     * A negative index means no delimiter remains; a hit at 4 yields (4, 1).
     */
    override fun invoke(input: CharSequence, startIndex: Int): IndexRange<Int, Int>? = indexOfAny(startIndex, input, ignoreCase, delimiters)
        .takeIf { it >= 0 }?.let { IndexRange(it, 1) }
}
