/*
 * Each iteration gets a fresh SequenceBuilderIterator holding a coroutine created from block, with
 * that iterator as both receiver and completion.
 */
package app.sequence

import app.util.AdEventListener

private class SequenceBuilderSequence<T>(private val block: suspend SequenceBuilderIterator<T>.() -> Unit) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return SequenceBuilderIterator<T>().also { it.continuation = AdEventListener.createCoroutine(it, it, block) }
    }
}
