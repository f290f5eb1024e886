package app.random

import kotlin.random.Random

abstract class BaseRandom : Random() {

    abstract val delegate: java.util.Random

    // Keeps the upper bitCount bits of a random int; yields 0 when bitCount is 0
    override fun nextBits(bitCount: Int): Int =
        delegate.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    /**
     * Returns the delegate's full 32-bit value directly instead of going through nextBits(32).
     */
    override fun nextInt(): Int = delegate.nextInt()
}
