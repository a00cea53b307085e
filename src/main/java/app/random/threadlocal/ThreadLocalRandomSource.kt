/*
 * Backs RandomSource with the calling thread's ThreadLocalRandom and draws ranged ints straight
 * from it, which throws IllegalArgumentException when until is not above from.
 */
package app.random.threadlocal

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override val impl: Random
        get() {
            return ThreadLocalRandom.current()
        }

    override fun nextIntInRange(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
