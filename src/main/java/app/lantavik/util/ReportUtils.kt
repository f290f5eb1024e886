/*
 * Report helpers: a download notification that opens a saved PDF or CSV, sharing a rendered view
 * as a JPEG through the media store, save-result toasts, and CSV export of recap and plan item
 * lists. The helpers sit in the nested ReportActions object, which the actions property also
 * exposes; they share no state, and each catches its own errors instead of throwing. Two nullable
 * typefaces are kept at the top level as shared mutable fields.
 */
package app.lantavik.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.db.entity.PlanItem
import app.db.entity.Recap
import com.opencsv.CSVWriter
import app.permission.PermissionHelper
import com.elrodor.lantavik.R
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ReportUtils {


    /**
     * Same object as ReportActions, so ReportUtils.actions.writeItemCsv(...) and
     * ReportUtils.ReportActions.writeItemCsv(...) are equivalent.
     */
    val actions = ReportActions

    object ReportActions {
        /**
         * Tapping the notification opens a chooser that views uri as application/pdf when
         * isPdfFile is true and as text/csv otherwise; docName is the notification text.
         */
        fun showDownloadNotification(
            contex: Context,
            uri: Uri,
            isPdfFile: Boolean,
            docName: String
        ) {
            val CHANNEL_ID = "downloadLantavik"
            val CHANNEL_NAME = "LantavikApps"
            // A fixed id means each new download notification replaces the one still shown instead
            // of stacking.
            val notificationId = 0
            var notificationBuilder: NotificationCompat.Builder? = null

            val intent = Intent(Intent.ACTION_VIEW)
            // Lets the app picked in the chooser read a content uri it could not open by itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            var defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (isPdfFile) {
                intent.setDataAndType(uri, "application/pdf")
            } else {
                intent.setDataAndType(uri, "text/csv")
            }

            // Request code 0 with FLAG_CANCEL_CURRENT cancels a matching earlier pending intent
            // and creates a new one, so the notification opens the newest uri.
            val pendingIntent = PendingIntent.getActivity(
                contex, 0, Intent.createChooser(intent, "Buka dengan"),
                // From API 31 a PendingIntent must say whether it is mutable.
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder = NotificationCompat.Builder(contex, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Pengunduhan Lantavik")
                .setContentText(docName)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


            val notificationManager = NotificationManagerCompat.from(contex)
            // Channels exist only from API 26; creating a channel whose id already exists does not
            // reset it, so repeating this on each call is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channelDownload =
                    NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
                notificationManager.createNotificationChannel(channelDownload)
            }

            // notificationId is a unique int for each notification that you must define
            notificationManager.notify(notificationId, notificationBuilder.build())
        }

        /**
         * Renders the view at its current size into a bitmap, stores it as a JPEG in the shared
         * image collection, then opens a share chooser for that entry.
         */
        fun shareViewAsImage(context: Context, view: View) {
            try {
                // A view with zero width or height, such as one not yet laid out, makes
                // createBitmap throw; that exception lands in the outer catch.
                val bmp = Bitmap.createBitmap(
                    view.width, view.height,
                    Bitmap.Config.ARGB_8888
                )
                val c = Canvas(bmp)
                // JPEG keeps no transparency, so an opaque layer is painted under the view before
                // it is drawn.
                val bgDrawable = view.background
                if (bgDrawable != null) {
                    //has background drawable, then draw it on the canvas
                    bgDrawable.draw(c)
                } else {
                    //does not have background drawable, then draw white background on the canvas
                    c.drawColor(Color.WHITE)
                }
                // draw the view on the canvas
                view.draw(c)
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/jpeg"
                val values = ContentValues()
                // Each call inserts a new media entry with this same title, so repeated shares
                // leave repeated images.
                values.put(MediaStore.Images.Media.TITLE, "title")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // insert may return null. A failed write is logged and the chooser is not
                // opened.
                val uri: Uri? = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                try {
                    val outstream: OutputStream
                    outstream = context.contentResolver.openOutputStream(uri!!)!!
                    // Quality 100 is the highest JPEG quality; the stream is closed before the uri
                    // goes into the share intent.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
                    outstream.close()
                } catch (e: Exception) {
                    System.err.println(e.toString())
                    return
                }
                share.putExtra(Intent.EXTRA_STREAM, uri)
                context.startActivity(Intent.createChooser(share, "Share Image"))
            } catch (e: Exception) {
                println("ErrorShareImage " + e.localizedMessage)
                // Any failure outside the inner write block triggers a WRITE_EXTERNAL_STORAGE
                // permission check with request code 10.
                PermissionHelper.checkPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    10
                )
            }
        }

        fun showSaveToast(context: Context, status: Boolean) {
            if (status) {
                Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.failed_save_data),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        /**
         * Overwrites file with a header row and one row per Recap, numbered from 1; errors are
         * printed and swallowed, so the caller gets no failure signal.
         */
        fun writeTransactionCsv(file: File, inOutRecapList: List<Recap>) {
            val recapCsvs = arrayOf(
                "No",
                "Nama Barang/ Keperluan",
                "Jumlah",
                "Tgl.",
                "Tipe"
            )
            var fileWriter: FileWriter? = null
            var csvWriter: CSVWriter? = null
            try {
                fileWriter = FileWriter(file)
                val CcsvWriter = CSVWriter(
                    fileWriter,
                    ',',
                    '\u0000',
                    '"',
                    "\n"
                )
                // fileWriter is non-null here; csvWriter is set only after its constructor
                // succeeded, so the finally block closes only what was opened.
                fileWriter?.let { fileWriter ->
                    csvWriter = CcsvWriter
                    csvWriter?.writeNext(recapCsvs)
                    var no: Int = 0
                    inOutRecapList.listIterator().forEach {
                        no++
                        val timestamp = it.date.time / 1000
                        var date = Date(timestamp * 1000)
                        // dd/MM/yy gives two-digit day, month and year; the time zone is still the
                        // device default.
                        val sdf = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
                        val dateString = sdf.format(date)
                        // Type "o" is written as Keluar; every other value, including empty, as
                        // Masuk.
                        val inOutRecapCsv = arrayOf(
                            no.toString(),
                            it.name,
                            it.jumlah.toString(),
                            dateString,
                            if (it.type == "o") "Keluar" else "Masuk"
                        )
                        csvWriter?.writeNext(inOutRecapCsv)
                    }
                }
            } catch (e: Exception) {
                println("Writing CSV error! " + e.localizedMessage)
                e.printStackTrace()
            } finally {
                // Runs even after an error; the file writer is flushed and closed before the CSV
                // writer, and an IOException here is only printed.
                try {
                    fileWriter?.flush()
                    fileWriter?.close()
                    csvWriter?.close()
                } catch (e: IOException) {
                    println("Flushing/closing error! " + e.localizedMessage)
                    e.printStackTrace()
                }
            }
        }

        /**
         * Same flow as writeTransactionCsv, but for PlanItem rows with four columns and no date;
         * the Kategori column comes from type, "o" giving Keluar and anything else Masuk.
         */
        fun writeItemCsv(file: File, inOutList: List<PlanItem>) {
            val recapCsvs = arrayOf(
                "No",
                "Nama Barang/ Keperluan",
                "Jumlah",
                "Kategori"
            )
            var fileWriter: FileWriter? = null
            var csvWriter: CSVWriter? = null
            try {
                fileWriter = FileWriter(file)
                val CcsvWriter = CSVWriter(
                    fileWriter,
                    ',',
                    '\u0000',
                    '"',
                    "\n"
                )
                fileWriter?.let { fileWriter ->
                    csvWriter = CcsvWriter
                    csvWriter?.writeNext(recapCsvs)
                    var no: Int = 0
                    inOutList.listIterator().forEach {
                        no++
                        val inOutRecapCsv = arrayOf(
                            no.toString(),
                            it.name,
                            it.jumlah.toString(),
                            if (it.type == "o") "Keluar" else "Masuk"
                        )
                        csvWriter?.writeNext(inOutRecapCsv)
                    }
                }
            } catch (e: Exception) {
                println("Writing CSV error! " + e.localizedMessage)
                e.printStackTrace()
            } finally {
                try {
                    fileWriter?.flush()
                    fileWriter?.close()
                    csvWriter?.close()
                } catch (e: IOException) {
                    println("Flushing/closing error! " + e.localizedMessage)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shared mutable typefaces for report headers and body text; both are null until assigned, so
     * readers must handle null.
     */
    var headerTypeface: Typeface? = null
    var bodyTypeface: Typeface? = null

}
