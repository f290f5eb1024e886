package app.tasks

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormats {
    /**
     * The amount in the currency format of Locale(language, country), e.g. ("in", "ID", 1500.0)
     * gives "Rp1.500,00".
     */
    fun format(language: String, country: String, amount: Double): String =
        NumberFormat.getCurrencyInstance(Locale(language, country)).format(amount)
}
