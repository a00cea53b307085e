package app.flow

// Finds the next delimiter from startIndex; yields (index, 1) or null when none is left.
class CharArrayIndexFinder(
    val delimiters: CharArray,
    val ignoreCase: Boolean
) : (CharSequence, Int) -> Pair<Int, Int>? {
    /**
     * A negative index means no delimiter remains; a hit at 4 yields (4, 1).
     */
    override fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? = input.indexOfAny(delimiters, startIndex, ignoreCase)
        .takeIf { it >= 0 }?.let { Pair(it, 1) }
}
