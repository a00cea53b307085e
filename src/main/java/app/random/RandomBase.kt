/*
 * Builds a uniform draw from the half-open range [from, until) on two primitives that subclasses
 * supply, nextBits and nextInt. The companion Default forwards all three calls to a
 * ThreadLocalRandomSource, so RandomBase itself can serve as a ready generator.
 */
package app.random

import app.random.threadlocal.ThreadLocalRandomSource
import java.io.Serializable

public abstract class RandomBase {

    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextInt(): Int

    public open fun nextIntInRange(from: Int, until: Int): Int {
        require(until > from) { "Random range is empty: [$from, $until)." }
        val n = until - from
        // n turns negative when the range holds more than Int.MAX_VALUE values; only
        // Int.MIN_VALUE, a width of exactly 2^31, keeps the bit path.
        return if (n > 0 || n == Int.MIN_VALUE) {
            if (n and -n == n) {
                // power of two: the needed low bits come straight from nextBits
                val nBits = 31 - n.countLeadingZeroBits()
                nextBits(nBits) + from
            } else {
                // reject values that would bias the modulo
                var bits: Int
                var value: Int
                do {
                    bits = nextInt().ushr(1)
                    value = bits % n
                } while (bits - value + (n - 1) < 0)
                value + from
            }
        } else {
            // range wider than Int: draw until the value falls inside it
            var rnd: Int
            do {
                rnd = nextInt()
            } while (rnd < from || rnd >= until)
            rnd
        }
    }

    public companion object Default : RandomBase(), Serializable {

        private val defaultImpl: RandomBase = ThreadLocalRandomSource()

        override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)

        override fun nextInt(): Int = defaultImpl.nextInt()

        override fun nextIntInRange(from: Int, until: Int): Int = defaultImpl.nextIntInRange(from, until)
    }
}
