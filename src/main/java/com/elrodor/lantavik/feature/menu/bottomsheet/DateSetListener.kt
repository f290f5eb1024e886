package com.elrodor.lantavik.feature.menu.bottomsheet

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Takes the picked day (at the current time of day) as the record's date: dateString in
 * yyyy-MM-dd for storage, the field in dd MMM yyyy, as for a new record.
 */
class DateSetListener(private val sheet: ActivityAddLantavikItem) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        sheet.dateSelected = calendar.time
        sheet.dateString = SimpleDateFormat("yyyy-MM-dd").format(sheet.dateSelected)
        sheet.getBinding().tvDatePicker.text = SimpleDateFormat("dd MMM yyyy").format(sheet.dateSelected)
    }
}
