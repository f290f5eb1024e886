/*
 * larger returns the greater value, or value2 on a tie; clamp limits value to min..max.
 */
package app.ui.shape

fun <T : Comparable<T>> larger(value1: T, value2: T): T {
	return if (value1 > value2) value1 else value2
}

fun <T : Comparable<T>> clamp(value: T, min: T, max: T): T {
	return larger(min, if (value > max) max else value)
}
