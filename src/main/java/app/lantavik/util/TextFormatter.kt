/*
 * Formats rupiah amounts and second-based timestamps for display.
 */
package app.lantavik.util

import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TextFormatter {

    fun formatRupiah(n: Double): String {
        val rupiahFormat: String =
            CurrencyFormats.format("in", "ID", n)!!.replace(",00","")
        return if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
            rupiahFormat.replace("Rp", "IDR ")
        } else rupiahFormat
    }

    fun formatDate(timestamp: Long, format: String): String {
        // timestamp is in seconds: a value of 1 becomes 1000 ms.
        val date = Date(timestamp * 1000)
        return SimpleDateFormat(format, Locale.ENGLISH).format(date)
    }
}
