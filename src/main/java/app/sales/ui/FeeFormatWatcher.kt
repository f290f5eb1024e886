/*
 * Keeps the etOngkir delivery-fee field free of punctuation and mirrors its value as Indonesian
 * rupiah in the tilOngkir hint. onTextChanged rewrites the field when punctuation appears.
 * afterTextChanged then builds the hint from etOngkir's current text rather than from the callback
 * text. An empty field, or one with no digits, falls back to the set_fee_if_there hint.
 */
package app.sales.ui

import android.text.Editable
import android.text.TextWatcher
import app.binding.InvoiceNoteBinding
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import java.util.Locale

class FeeFormatWatcher(
    val binding: InvoiceNoteBinding,
    val activity: KalkulatorBelanjaActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) {
            // The digits come from etOngkir, not from s. The empty check above only decides
            // between the fallback hint and this path.
            val refNumber = binding.etOngkir.text.toString().filter { it.isDigit() }
            if (refNumber.isEmpty()) {
                binding.tilOngkir.hint = activity.getString(R.string.set_fee_if_there)
            } else {
                val formatTemp = CurrencyFormats.format(
                    language = "in",
                    country = "ID",
                    amount = refNumber.toDouble()
                )
                // Every ",00" in the formatted text is removed, so zero decimals don't appear in
                // the hint.
                val formatStr = formatTemp.replace(",00", "")
                // "Rp" is swapped for "IDR " only when LocaleUtils reports that the default
                // locale's language is English. Otherwise the rupiah text is used as it is.
                val inputType = if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
                    formatStr.replace("Rp", "IDR ")
                } else formatStr
                binding.tilOngkir.hint = activity.getString(
                    R.string.set_fee_, inputType
                )
            }
        } else {
            binding.tilOngkir.hint = activity.getString(R.string.set_fee_if_there)
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing to do
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s.toString()
        // Strips punctuation, keeping only the digits
        if (Regex("[!\"#$%&'()*+,-./:;\\\\<=>?@\\[\\]^_`{|}~]").containsMatchIn(input)) {
            val data = s.toString().filter { it.isDigit() }
            // Only ASCII punctuation triggers the rewrite, so "1.500" becomes "1500" while letters
            // and spaces stay. If this watcher is on etOngkir, setText fires it again, and the
            // digit-only text then matches nothing.
            binding.etOngkir.setText(data)
        }
    }
}
