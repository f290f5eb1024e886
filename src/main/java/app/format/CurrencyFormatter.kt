/*
 * Formats a Double as a whole number with grouping separators, prefixed by "IDR" when LocaleUtils
 * reports the default locale as English and "Rp" otherwise.
 */
@file:JvmName("CurrencyFormatter")

package app.format

import app.tasks.LocaleUtils
import java.text.DecimalFormat
import java.util.Locale

fun Double.formatCurrency(withCurrency: Boolean, decimals: Int): String {
    // The pattern has no fraction digits, so 1234.5 rounds half-even to "1,234" with English
    // separators.
    val formatter = DecimalFormat("#,###")
    val formattedValue = formatter.format(this)

    val currencySymbol = if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
        "IDR"
    } else {
        "Rp"
    }

    return "$currencySymbol $formattedValue"
}
