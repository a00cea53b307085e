/*
 * Gives each thread its own java.util.Random, created on that thread's first read of impl.
 */
package app.random

import java.util.Random

class StorageBackedRandom : RandomSource() {

    private val storage = object : ThreadLocal<Random>() { override fun initialValue() = Random() }

    override val impl: Random
        get() {
            return storage.get()
        }
}
