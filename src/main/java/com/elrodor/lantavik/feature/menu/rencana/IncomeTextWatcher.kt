package com.elrodor.lantavik.feature.menu.rencana

import android.text.Editable
import android.text.TextWatcher
import app.binding.TwoInputBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ActionRunnable
import kotlin.jvm.internal.Ref

/**
 * Dipanggil setiap kali isi field pemasukan berubah.
 *
 * Hanya digit yang diambil dari teks; jika tidak ada digit, field dikosongkan,
 * jika ada, [IncomeFormatAction] memformat angkanya di background lalu
 * mengisi ulang field tersebut.
 */
internal class IncomeTextWatcher(
    private val currentFormat: Ref.ObjectRef<String>,
    private val activity: ActivityListRencanaPengeluaran,
    private val binding: TwoInputBinding
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // abaikan teks yang sama dengan hasil format terakhir agar watcher tidak berulang
        if (s.toString() != currentFormat.element) {
            if (s != null && s.isNotEmpty()) {
                // Keeps digits only, e.g. "Rp 1.500.000" becomes "1500000".
                val filtered = s.toString().filter { it.isDigit() }
                if (filtered.isEmpty()) {
                    // An emptied field then equals currentFormat and is not reprocessed.
                    currentFormat.element = ""
                    activity.runOnUiThread(ActionRunnable(binding))
                } else {
                    // Parsing and formatting run on the main thread. The field is only written
                    // through runOnUiThread.
                    CoroutineScope(Dispatchers.Main.immediate).launch {
                        IncomeFormatAction(filtered, currentFormat, activity, binding).invoke()
                    }
                }
            }
        }
    }

    /**
     * Only afterTextChanged is used.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
