package com.elrodor.lantavik.feature.menu.bottomsheet

import android.text.Editable
import android.text.TextWatcher
import app.format.formatCurrency
import app.binding.SearchBarBinding
import app.tasks.ActionRunnable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Formats the amount input as currency while typing.
 * Text equal to the last formatted value is ignored, so setting it does not trigger another round.
 */
class CurrencyTextWatcher(private val currentText: Ref.ObjectRef<String>, private val owner: ActivityAddLantavikItem, private val binding: SearchBarBinding): TextWatcher {
    /**
     * This implementation is empty because no action is needed before the text changes.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed here
    }


    /**
     * This implementation is empty because no action is needed as the text is changing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed here
    }


    /**
     * This method is called after the text has been changed. It handles the core logic for currency formatting.
     */
    override fun afterTextChanged(s: Editable?) {
        val inputString = s.toString()
        // Text equal to the last formatted value is the watcher's own output being set back, so it
        // returns here instead of formatting again.
        if (inputString == currentText.element || s.isNullOrEmpty()) return
        val cleanString = inputString.filter { it.isDigit() }

        // Input with no digits clears both the field and the remembered value.
        if (cleanString.isEmpty()) {
            currentText.element = ""
            owner.activity?.runOnUiThread { binding.etJumlah.setText("") }
        } else {
            CoroutineScope(Dispatchers.Main.immediate).launch {
                val formattedText = cleanString.toDouble().formatCurrency(false, 1)
                // currentText is updated before the new text is posted, so the afterTextChanged it
                // triggers matches and stops at the check above.
                currentText.element = formattedText
                owner.activity?.runOnUiThread(ActionRunnable(binding, formattedText))
            }
        }
    }
}
