package app.sales.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.binding.InvoiceNoteBinding
import app.format.DigitsFilter
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import java.util.Locale

class FeeInputWatcher(
    val binding: InvoiceNoteBinding,
    val activity: KalkulatorBelanjaActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) {
            // This reads the field text rather than s, keeping only the digits.
            val refNumber = binding.ongkirInput.text.toString().filter { it.isDigit() }
            if (refNumber.isEmpty()) {
                binding.ongkirLayout.hint = activity.getString(R.string.set_fee_if_there)
            } else {
                val formatTemp = CurrencyFormats.format(
                    language = "in",
                    countryCode = "ID",
                    value = refNumber.toDouble()
                )
                val formatStr = formatTemp.replace(",00", "")
                // The hint uses "IDR " in place of "Rp" under an English default locale.
                val inputType = if (LocaleUtils.matches("en", other = Locale.getDefault())) {
                    formatStr.replace("Rp", "IDR ")
                } else formatStr
                binding.ongkirLayout.hint = activity.getString(
                    R.string.set_fee_, inputType
                )
            }
        } else {
            binding.ongkirLayout.hint = activity.getString(R.string.set_fee_if_there)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing to do
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s.toString()
        // isDigitsOnly is true for empty text, so clearing the field leaves it alone. setText runs
        // this watcher again, and with digits only it stops there.
        if (!TextUtils.isDigitsOnly(input)) {
            val data = DigitsFilter.extractDigits(input)
            binding.ongkirInput.setText(data)
        }
    }
}
