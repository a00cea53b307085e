/*
 * An inclusive char range where any two empty ranges are equal, which matches the shared hash of
 * -1 that empty ranges get.
 */
package app.chars

class CharRange(override val start: Char, override val endInclusive: Char) : ClosedRange<Char> {
    override fun equals(other: Any?): Boolean =
            other is CharRange && (isEmpty() && other.isEmpty() ||
                    start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * start.code + endInclusive.code

    override fun toString(): String = "$start..$endInclusive"
}
