/*
 * Shows a rupiah-formatted echo of the digits typed into the sell-price field as that field's
 * hint. afterTextChanged strips non-digits, formats the number with the Indonesian locale, drops a
 * ",00" suffix and, when the default language is English, replaces "Rp" with "IDR ".
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.text.Editable
import android.text.TextWatcher
import app.binding.ActivityAddBelanjaanFromStockBinding
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import java.util.Locale

class SellPriceWatcher(private val binding: ActivityAddBelanjaanFromStockBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (editable.toString().isNotEmpty()) {
            // Text with no digits at all, such as a lone "-", leaves the previous hint unchanged.
            val cleanText = editable.toString().filter { c -> c.isDigit() }
            if (cleanText.isNotEmpty()) {
                val parsed = cleanText.toDouble()
                val formatted = CurrencyFormats.format("in", "ID", parsed).replace(
                    oldValue = ",00",
                    newValue = ""
                )
                val hint = if (LocaleUtils.isLanguage("en", Locale.getDefault())){
                    formatted.replace("Rp","IDR ")
                } else {
                    formatted
                }
                binding.tilSell.hint = hint
            }
        } else {
            // An empty field gets the same formatting applied to 0.0, so the hint falls back to a
            // formatted zero rather than going blank.
            val defaultFormat = CurrencyFormats.format("in", "ID", 0.0).replace(
                oldValue = ",00",
                newValue = ""
            )
            val hint = if (LocaleUtils.isLanguage("en", Locale.getDefault())){
                defaultFormat.replace("Rp","IDR ")
            } else {
                defaultFormat
            }
            binding.tilSell.hint = hint
        }
    }
}
