package kb

/**
 * A range of values of type `Int`.
 */
public class c_2(start: Int, end: Int) : a_2(start, end, 1) {
    override fun isEmpty(): Boolean = f > g

    /**
     * All empty ranges are equal, e.g. 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean =
        other is c_2 && (isEmpty() && other.isEmpty() ||
                              f == other.f && g == other.g)

    /**
     * Empty ranges share hash -1, matching equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * f + g)

    override fun toString(): String = "$f..$g"

    companion object {
        init {
            // An empty range is built once on class load; the instance is not kept.
            c_2(1, 0)
        }
    }
}
