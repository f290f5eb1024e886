package com.elrodor.lantavik.feature.menu.bottomsheet

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import app.lantavik.util.ReportUtils
import com.elrodor.lantavik.feature.data.LantavikDb
import com.opencsv.CSVWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The popup's download button: writes the sales of the picked month (or of the whole picked year)
 * as a CSV into Download/LANTAVIK, the way the finance recap export does, then closes the popup.
 */
class DismissClickListener(private val popup: PopupDownloadSalesRecap) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = popup.requireActivity()
        val context = activity.applicationContext
        val start = Calendar.getInstance().apply {
            clear()
            if (popup.selectedMonth < 0) set(popup.selectedYear, Calendar.JANUARY, 1)
            else set(popup.selectedYear, popup.selectedMonth, 1)
        }
        val end = (start.clone() as Calendar).apply {
            add(if (popup.selectedMonth < 0) Calendar.YEAR else Calendar.MONTH, 1)
            add(Calendar.MILLISECOND, -1)
        }
        popup.dismiss()
        CoroutineScope(Dispatchers.IO).launch {
            val sales = LantavikDb.getInstance(context).expenseDao().getEventsBetween(start.time, end.time)
            val docName = "Penjualan_${SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())}.csv"
            val write = { stream: OutputStream ->
                CSVWriter(OutputStreamWriter(stream), ',', '\u0000', '"', "\n").use { csv ->
                    csv.writeNext(arrayOf("No", "Transaksi", "Pembeli", "Penjualan", "Modal", "Laba", "Tgl."))
                    sales.forEachIndexed { i, it ->
                        csv.writeNext(arrayOf((i + 1).toString(), it.title, it.buyerName ?: "", it.totalPenjualan.toString(),
                            it.totalOrigin.toString(), (it.totalPenjualan - it.totalOrigin).toString(),
                            SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(it.date)))
                    }
                }
            }
            val uri = if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues()
                values.put("_display_name", docName)
                values.put("mime_type", "text/csv")
                values.put("relative_path", File(Environment.DIRECTORY_DOWNLOADS, "LANTAVIK").path)
                context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    ?.also { uri -> context.contentResolver.openOutputStream(uri)?.let(write) }
            } else {
                val folder = File(Environment.getExternalStorageDirectory(), "LANTAVIK")
                folder.mkdirs()
                val file = File(folder, docName)
                write(FileOutputStream(file))
                FileProvider.getUriForFile(context, "com.elrodor.lantavik.provider", file)
            }
            activity.runOnUiThread {
                if (uri != null) ReportUtils.actions.showDownloadNotification(context, uri, false, docName)
                ReportUtils.actions.showSaveToast(context, uri != null)
            }
        }
    }
}
