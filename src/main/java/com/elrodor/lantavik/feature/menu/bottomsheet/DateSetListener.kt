package com.elrodor.lantavik.feature.menu.bottomsheet

import com.whiteelephant.monthpicker.MonthPickerDialog

/**
 * The picker's OK: the picked month or year already reached the popup through MonthPickListener.
 */
object DateSetListener : MonthPickerDialog.OnDateSetListener {
    override fun onDateSet(selectedMonth: Int, selectedYear: Int) {}
}
