package com.elrodor.lantavik.feature.menu.bottomsheet

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The debt's due date: the picked day becomes selectedDate and is shown on the date label, in the
 * same format as when an existing debt is opened.
 */
class DatePickerListener(private val dialog: AddDebtBottomDialog) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        dialog.selectedDate = calendar.time
        dialog.bind.labelText.text = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID")).format(calendar.time)
    }
}
