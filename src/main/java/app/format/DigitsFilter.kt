/*
 * Keeps only the digit characters of a string, returning "0" when none remain.
 */
@file:JvmName("DigitsFilter")

package app.format

fun String.extractDigits(): String {
    val digits = filter { it.isDigit() }
    return if (digits.isEmpty()) "0" else digits
}
