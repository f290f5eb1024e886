package com.elrodor.lantavik.feature.menu.bottomsheet

import com.whiteelephant.monthpicker.MonthPickerDialog
import java.text.DateFormatSymbols

/**
 * Keeps the month or year picked in the download popup as the period to download, and shows it on
 * the popup's month/year buttons.
 */
class MonthPickListener(private val popup: PopupDownloadSalesRecap) : MonthPickerDialog.OnDateSetListener,
    MonthPickerDialog.OnMonthChangedListener, MonthPickerDialog.OnYearChangedListener {
    override fun onDateSet(selectedMonth: Int, selectedYear: Int) {
        if (popup.pickerType == PopupDownloadSalesRecap.PickerType.MONTH) onMonthChanged(selectedMonth)
        else onYearChanged(selectedYear)
    }

    override fun onMonthChanged(selectedMonth: Int) {
        popup.selectedMonth = selectedMonth
        popup.bind.titleText.text = DateFormatSymbols.getInstance().months[selectedMonth]
    }

    override fun onYearChanged(selectedYear: Int) {
        popup.selectedYear = selectedYear
        popup.bind.subtitleText.text = selectedYear.toString()
    }
}
