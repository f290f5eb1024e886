/*
 * Shows the typed payment amount, formatted as currency, as the tilJumlahUang hint while the user
 * types.
 */
package app.sales.ui

import android.text.Editable
import android.text.TextWatcher
import app.binding.PopupSetUangPembayaranBinding
import app.format.formatCurrency

class DiscountInputWatcher(val binding: PopupSetUangPembayaranBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

        // Only digits are kept, so "12.500" becomes "12500" and parses as 12500.0. With no digits
        // the hint keeps its previous text.
        val refNumber = s.toString().filter { it.isDigit() }
        if (refNumber.isNotEmpty()) {

            val number = refNumber.toDouble()
            binding.tilJumlahUang.hint = number.formatCurrency(false, 1)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
