/*
 * Formats an Int with the default locale's grouping separator and a currency prefix, e.g. 1500000
 * becomes "IDR 1,500,000" under an English locale.
 */
@file:JvmName("IntCurrencyFormatter")

package app.format

import app.tasks.LocaleUtils
import java.text.DecimalFormat
import java.util.Locale

fun Int.formatCurrency(withCurrency: Boolean, decimals: Int): String {
    val formatter = DecimalFormat("#,###")
    val formattedValue = formatter.format(this)

    val currencySymbol = if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
        "IDR"
    } else {
        "Rp"
    }

    return "$currencySymbol $formattedValue"
}
