/*
 * Exports one period's sales to a CSV file. onClick turns the popup's picked year and month into a
 * start and an end instant, closes the popup and reads the sales in that range on the IO
 * dispatcher. It then writes the file back on the UI thread, through MediaStore on API 29 and
 * later or as a plain file before that. writeSalesCsv does the writing for both paths.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import app.db.entity.HistoryStock
import app.lantavik.util.ReportUtils
import com.elrodor.lantavik.feature.data.LantavikDb
import com.opencsv.CSVWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The popup's download button: writes the sales of the picked month (or year) as a CSV file into
 * Download/LANTAVIK, the way the recap export writes its CSV, with the same notification and toast.
 */
class DownloadReportClickListener(private val popup: PopupDownloadSalesRecap) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = popup.requireActivity()
        val isMonth = popup.pickerType == PopupDownloadSalesRecap.PickerType.MONTH
        val start = Calendar.getInstance()
        // clear() zeroes every field, so start is exactly midnight of day 1 with no leftover time
        // of day.
        start.clear()
        start.set(popup.selectedYear, if (isMonth) popup.selectedMonth else 0, 1)
        val end = start.clone() as Calendar
        // end is the first instant of the next period; add rolls the year over, so selectedMonth
        // 11 ends in month 0 of the following year.
        end.add(if (isMonth) Calendar.MONTH else Calendar.YEAR, 1)
        // Calendar months count from 0 but MM counts from 1, so selectedMonth 11 gives a name
        // ending in 12.csv.
        val docName = "Penjualan_" + SimpleDateFormat(if (isMonth) "yyyyMM" else "yyyy", Locale.ENGLISH).format(start.time) + ".csv"
        popup.dismiss()
        CoroutineScope(Dispatchers.IO).launch {
            // One millisecond before end keeps the upper bound inside the period, so a sale at the
            // next period's first instant is left out.
            val sales = LantavikDb.getInstance(activity).expenseDao().getEventsBetween(start.time, Date(end.timeInMillis - 1))
            activity.runOnUiThread {
                if (Build.VERSION.SDK_INT >= 29) {
                    val values = ContentValues()
                    values.put("_display_name", docName)
                    values.put("mime_type", "text/csv")
                    values.put("relative_path", File(Environment.DIRECTORY_DOWNLOADS, "LANTAVIK").path)
                    val uri = activity.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    // insert returns null when the row cannot be made; then nothing is written and
                    // only the failure toast shows.
                    if (uri != null) {
                        activity.contentResolver.openOutputStream(uri)?.let { writeSalesCsv(it, sales) }
                        ReportUtils.actions.showDownloadNotification(activity, uri, false, docName)
                    }
                    ReportUtils.actions.showSaveToast(activity, uri != null)
                } else {
                    // Below API 29 the CSV goes into a LANTAVIK folder at the external storage root.
                    val folder = File(Environment.getExternalStorageDirectory(), "LANTAVIK")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    val file = File(folder, docName)
                    try {
                        writeSalesCsv(file.outputStream(), sales)
                        // The authority has to match the FileProvider the app declares, or
                        // getUriForFile throws and the catch below shows the failure toast.
                        val uri = FileProvider.getUriForFile(activity, "com.elrodor.lantavik.provider", file)
                        ReportUtils.actions.showSaveToast(activity, true)
                        ReportUtils.actions.showDownloadNotification(activity, uri, false, docName)
                    } catch (e: Exception) {
                        // E.g. no storage permission: the recap's PDF export reports it the same way.
                        ReportUtils.actions.showSaveToast(activity, false)
                    }
                }
            }
        }
    }

    /** A header and one row per sale, numbered from 1, in the recap CSV's separators. */
    private fun writeSalesCsv(stream: OutputStream, sales: List<HistoryStock>) {
        CSVWriter(OutputStreamWriter(stream), ',', '\u0000', '"', "\n").use { csv ->
            csv.writeNext(arrayOf("No", "Tgl.", "Transaksi", "Modal", "Penjualan", "Keuntungan"))
            sales.forEachIndexed { i, sale ->
                csv.writeNext(
                    arrayOf(
                        (i + 1).toString(),
                        SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(sale.date),
                        sale.title,
                        sale.totalOrigin.toString(),
                        sale.totalPenjualan.toString(),
                        (sale.totalPenjualan - sale.totalOrigin).toString()
                    )
                )
            }
        }
    }
}
