package kb

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

/**
 * An iterator over a progression of values of type `Int`.
 * @property f the number by which the value is incremented on each step.
 */
class b_2(first: Int, val g: Int, val f: Int) : IntIterator() {
    /**
     * Empty when first lies beyond g for f's sign.
     */
    var h: Boolean = if (f > 0) first <= g else first >= g
    var i = if (h) first else g

    override fun hasNext(): Boolean = h

    /**
     * Returns next element in the progression.
     *
     * @throws NoSuchElementException if no more element exists.
     */
    override fun nextInt(): Int {
        val value = i
        // Ends only when i equals g exactly, so g must be reachable by steps of f.
        if (value == g) {
            if (!h) throw NoSuchElementException()
            h = false
        }
        else {
            i += f
        }
        return value
    }
}
