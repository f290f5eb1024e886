/*
 * Routes results from several screens through one object. Each constructor stores its host in obj
 * and sets a numeric targetType: 0 for BeckupPageActivity, 1 for PopupDownloadSalesRecap, 2 for
 * ActivityListRencanaPengeluaran and 3 for AddBulkStockActivity. The callbacks cast obj back to
 * the type they expect. onComplete turns a Firestore document read into a shown and saved
 * last-backup time. onActivityResult branches on targetType: 2 reacts to a returned result code,
 * and any other value reads a picked document's display name and, for a .csv name, parses its rows
 * into the host's stock list.
 */
package app.callback

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.tasks.SuccessUiAction
import app.db.entity.StockItem
import com.opencsv.CSVReader
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.beckup.BeckupPageActivity
import com.elrodor.lantavik.feature.menu.bottomsheet.PopupDownloadSalesRecap
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class ResultCallback : OnCompleteListener<DocumentSnapshot>, MonthPickerDialog.OnYearChangedListener, ActivityResultCallback<ActivityResult> {
    
    /**
     * Typed Any so one field serves every constructor, and each callback casts it back, so the
     * cast must match the constructor that was used.
     */
    val obj: Any
    /**
     * Fixed by the constructor and read only in onActivityResult, where 2 selects the
     * ActivityListRencanaPengeluaran branch and any other value selects the AddBulkStockActivity
     * branch.
     */
    val targetType: Int
    
    constructor(activity: BeckupPageActivity) {
        obj = activity
        targetType = 0
    }
    
    constructor(popup: PopupDownloadSalesRecap) {
        obj = popup
        targetType = 1
    }
    
    constructor(activity: ActivityListRencanaPengeluaran) {
        obj = activity
        targetType = 2
    }
    
    constructor(activity: AddBulkStockActivity) {
        obj = activity
        targetType = 3
    }
    
    override fun onComplete(task: Task<DocumentSnapshot>) {
        // Expects obj to be a BeckupPageActivity, as set by the first constructor.
        val activity = obj as BeckupPageActivity
        // Proceeds only when the read succeeded and the document has a non-null "date" field; a
        // failed read or a missing field leaves the screen and the preferences unchanged.
        if (task.isSuccessful && task.result?.get("date") != null) {
            activity.runOnUiThread(SuccessUiAction(activity))
            val millis = task.result?.get("date") as Long
            // The stored number is taken as seconds and multiplied by 1000 into the milliseconds
            // Date expects, so a stored 90 becomes 90,000 ms.
            val date = Date(millis * 1000)
            val dateString = SimpleDateFormat("dd/MM/yyy HH:mm", Locale.ENGLISH).format(date)
            activity.bind.messageText.text = activity.getString(R.string.last_beckup_at, dateString)
            // The same formatted string is both shown and saved, so the preference holds the
            // display form, not the raw number.
            val lastBeckupKey = activity.dateBeckup
            // Saves under the key held in activity.dateBeckup in the private LantavikPreference
            // file, and apply writes asynchronously.
            activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                ?.edit()
                ?.putString(lastBeckupKey, dateString)
                ?.apply()
        }
    }
    
    /** The sales-report picker has no use for a year on its own: a picked year changes nothing. */
    override fun onYearChanged(selectedYear: Int) {}

    override fun onActivityResult(o: ActivityResult) {
        when (targetType) {
            2 -> {
                val activity = obj as ActivityListRencanaPengeluaran
                val result = o as ActivityResult
                // RESULT_OK is -1, the platform's success code; any other code, such as a cancel,
                // skips the call.
                if (result.resultCode == RESULT_OK) {
                    activity.getListItemRencana(0, RESULT_OK)
                }
            }
            else -> {
                // Reached for every targetType other than 2, and it expects obj to be an
                // AddBulkStockActivity; the let block runs only for a non-null value.
                val activity = obj as AddBulkStockActivity
                (o as Uri?)?.let { uri ->
                    var fileName: String? = null
                    val contentResolver = activity.getContentResolver()
                    var cursor: Cursor? = null
                    try {
                        // Asks only for the display name column. A failed query, a null cursor
                        // (cursor!! then throws inside the try) or a null first value leaves
                        // fileName null, and caught exceptions are only logged.
                        cursor = contentResolver.query(
                            uri,
                            arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME),
                            null, null, null
                        )
                        if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                            fileName = cursor.getString(0)
                        }
                    } catch (e: Exception) {
                        Log.w("DocumentFile", "Failed query: $e")
                    } finally {
                        // Closing in finally releases the cursor whether or not the query or the
                        // read threw.
                        cursor?.close()
                    }
                    // The test is case-sensitive, so "stock.CSV" counts as not CSV, and a null
                    // name also fails.
                    val isCsvFile = fileName != null && fileName.endsWith(".csv")
                    // The button and the count title appear only for a CSV, while the footer shows
                    // the picked name either way, or blank when it is null.
                    activity.bind.contentScrollButton.isEnabled = isCsvFile
                    activity.bind.contentScrollTvFooter.text = fileName
                    activity.bind.contentScrollTvTitle.visibility = if (isCsvFile) View.VISIBLE else View.GONE
                    if (isCsvFile) {
                        // Clearing first makes a new pick replace the earlier list instead of
                        // adding to it.
                        activity.listStock.clear()
                        val inputStream = activity.getContentResolver().openInputStream(uri)
                        val reader = CSVReader(InputStreamReader(inputStream))
                        val rows = LinkedList<Array<String>>()
                        // peek looks at the next record without consuming it, so the loop reads
                        // every record to the end into rows before any parsing starts.
                        while (reader.peek() != null) {
                            val line = reader.readNext()
                            if (line != null) rows.add(line)
                        }
                        for ((i, row) in rows.withIndex()) {
                            // Row 0 is treated as a header and skipped. Each data row needs at
                            // least four columns, read as name, stock, cost price and sale price.
                            if (i != 0) {
                                var name = row[0]
                                var stockRaw = row[1]
                                // Only digits are kept, so separators, signs and currency text
                                // drop out: "Rp 12.500" becomes 12500, "-5" becomes 5, and a value
                                // with no digits ends as 0.
                                stockRaw = stockRaw.filter { char -> char.isDigit() }
                                if (stockRaw.isEmpty()) stockRaw = "0"
                                var priceCostRaw = row[2]
                                priceCostRaw = priceCostRaw.filter { char -> char.isDigit() }
                                if (priceCostRaw.isEmpty()) priceCostRaw = ""
                                var priceSoldRaw = row[3]
                                priceSoldRaw = priceSoldRaw.filter { char -> char.isDigit() }
                                if (priceSoldRaw.isEmpty()) priceSoldRaw = ""
                                if (name.isNullOrEmpty()) name = ""
                                // A digit string beyond the Int range, such as ten nines, makes
                                // toInt throw NumberFormatException.
                                val priceCost = if (priceCostRaw.isEmpty()) 0 else priceCostRaw.toInt()
                                val priceSold = if (priceSoldRaw.isEmpty()) 0 else priceSoldRaw.toInt()
                                val stockValue = if (stockRaw.isEmpty()) 0 else stockRaw.toInt()
                                // Only name, cost, sale price and stock come from the row; every
                                // other argument is a fixed value, and Date() stamps the time of
                                // import.
                                activity.listStock.add(
                                    StockItem(
                                        0,
                                        name,
                                        priceCost,
                                        priceSold,
                                        stockValue,
                                        0,
                                        "",
                                        0,
                                        Date(),
                                        false
                                    )
                                )
                            }
                        }
                        // Counts only data rows, so a header plus 12 rows shows "12 Data Stok".
                        activity.bind.contentScrollTvTitle.text = "${activity.listStock.size} Data Stok"
                    } else {
                        // Shown for any name that is not CSV or could not be read, and listStock
                        // keeps its earlier contents.
                        activity.showMessage("File yang digunakan harus CSV")
                    }
                }
            }
        }
    }
    
    companion object {
        /**
         * Same value as the platform's Activity.RESULT_OK, used for the result-code comparison
         * above.
         */
        private const val RESULT_OK = -1
    }
}
