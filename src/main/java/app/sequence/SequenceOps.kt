package app.sequence

/**
 * Transforms lazily, then filters the results with NullCheck as the predicate.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R: Any> Sequence<T>.mapNotNull(transform: (T) -> R?): Sequence<R>
        = FilteringSequence<R>(TransformSequence(this, transform), NullCheck) as Sequence<R>

fun <T> Sequence<T>.toList(): List<T> {
    val result = ArrayList<T>()
    for (element in this)
        result.add(element)
    // Empty and single-element results are replaced by new lists. Larger ones return the ArrayList
    // itself.
    return when (result.size) {
        0 -> emptyList()
        1 -> listOf(result[0])
        else -> result
    }
}
