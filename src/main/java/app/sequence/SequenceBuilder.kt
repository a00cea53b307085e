/*
 * A null seed yields the empty sequence. Otherwise each iteration restarts from seed.
 */
package app.sequence

fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    if (seed == null) @Suppress("UNCHECKED_CAST") (EmptySequence.EMPTY as Sequence<T>) else GeneratorSequence({ seed }, nextFunction)
