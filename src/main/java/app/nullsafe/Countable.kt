/*
 * Marks a function value returning R that also reports an Int count.
 */
package app.nullsafe

interface Countable<R> : Function<R> {
    val count: Int
}
