package kb

/**
 * A progression of values of type `Int`, the base of [c_2]: kotlin.ranges.IntProgression, whose
 * constructor is internal to the standard library.
 * @property f the first element; g the last (end inclusive; c_2 always steps by 1).
 */
open class a_2(start: Int, endInclusive: Int, private val step: Int) {
    val f: Int = start
    val g: Int = endInclusive

    open fun isEmpty(): Boolean = if (step > 0) f > g else f < g
}
