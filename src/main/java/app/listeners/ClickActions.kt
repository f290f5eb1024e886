/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores an
 * action code from 0 to 10 and its target, and onClick casts the target back and runs the matching
 * handler. The handlers open dialogs, pages and a video screen, validate stock input, export the
 * plan items as CSV and build an invoice bottom sheet from stored business and bank data. Several
 * of them hand work to coroutines on the IO dispatcher or to helper listeners that share holders
 * created here. Code 10 falls into the else branch and steps a number field down.
 */
package app.listeners

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentListHutang
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessEdit
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.elrodor.lantavik.utils.ActivityShowVideo
import com.elrodor.lantavik.utils.Loader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import app.binding.AddNoteForm
import app.binding.InvoiceNoteBinding
import app.sales.ui.FeeFormatWatcher
import app.sales.ui.InvoiceShareClickListener
import app.sales.ui.SalesClickListener
import app.sales.ui.NoteActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listener.ActionClickListener
import app.listener.ClickActionListener
import app.model.BusinessInfo
import app.model.BankAccount
import app.permission.PermissionHelper
import app.lantavik.util.ReportUtils
import chart.LantavikCartSheet
import java.io.BufferedInputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class ClickActions : View.OnClickListener {
    /**
     * Codes are not assigned in declaration order: FragmentListHutang gets 0 and FragmentRekap
     * gets 1. Each branch in onClick casts to the type whose constructor set that code.
     */
    val action: Int
    val target: Any

    constructor(activity: FragmentRekap) {
        action = 1; target = activity
    }
    constructor(activity: FragmentSetting) {
        action = 3; target = activity
    }
    constructor(activity: FragmentLantavikToko) {
        action = 2; target = activity
    }
    constructor(activity: AddStockBottomDialog) {
        action = 4; target = activity
    }
    constructor(activity: FragmentListHutang) {
        action = 0; target = activity
    }
    constructor(activity: LantavikCartSheet) {
        action = 5; target = activity
    }
    constructor(activity: ActivityListRencanaPengeluaran) {
        action = 6; target = activity
    }
    constructor(activity: ActivityProfileBusinessEdit) {
        action = 7; target = activity
    }
    constructor(activity: AddBulkStockActivity) {
        action = 8; target = activity
    }
    constructor(activity: KalkulatorBelanjaActivity) {
        action = 9; target = activity
    }
    constructor(activity: AddNoteForm) {
        action = 10; target = activity
    }
    
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as FragmentListHutang
                activity.showAddDebtDialog("")
            }
            1 -> {
                val activity = target as FragmentRekap
                // filterMode 6 is the value RekapTabListener sets for the first tab. In that mode
                // actionDownload runs on the IO dispatcher, while every other mode goes through
                // checkExportPermission.
                if (activity.filterMode == 6) {
                    CoroutineScope(Dispatchers.IO).launch { activity.actionDownload() }
                } else {
                    activity.checkExportPermission()
                }
            }
            2 -> {
                val activity = target as FragmentLantavikToko
                // The positive button of the returned sheet gets an ActionClickListener that holds
                // both the dialog and the fragment. Because of the as? cast, no listener is
                // attached if the view is missing or is not a TextView.
                val dialog = activity.showMessageSheet(activity.getString(R.string.delete_all_stock_question))
                val btnOk = dialog.findViewById<View>(R.id.action_positive)
                (btnOk as? TextView)?.setOnClickListener(ActionClickListener(dialog, activity))
            }
            3 -> {
                val activity = target as FragmentSetting
                activity.openWebView(activity.getString(R.string.privacy_policy), "https://blog.example/privacy-policy/")
            }
            4 -> {
                val activity = target as AddStockBottomDialog
                // The fields etNamaStok, etTotalStok, etPriceOrigin and etPriceSell are checked in
                // that order, and the first empty one shows a toast and ends the click. addStock
                // only runs when all four hold some text; their contents are not otherwise checked
                // here.
                if (activity.bind.etNamaStok.text.isNullOrEmpty()) {
                    Toast.makeText(activity.requireContext(), "Nama Stok harus diisi", Toast.LENGTH_SHORT).show()
                    return
                }
                if (activity.bind.etTotalStok.text.isNullOrEmpty()) {
                    Toast.makeText(activity.requireContext(), "Jumlah Stok harus diisi", Toast.LENGTH_SHORT).show()
                    return
                }
                if (activity.bind.etPriceOrigin.text.isNullOrEmpty()) {
                    Toast.makeText(activity.requireContext(), "Harga Stok harus diisi", Toast.LENGTH_SHORT).show()
                    return
                }
                if (activity.bind.etPriceSell.text.isNullOrEmpty()) {
                    Toast.makeText(activity.requireContext(), activity.getString(R.string.price_for_sell_required), Toast.LENGTH_SHORT).show()
                    return
                }
                // addStock runs on the IO dispatcher in a new scope that is not tied to the
                // dialog.
                CoroutineScope(Dispatchers.IO).launch { activity.addStock() }
            }
            5 -> {
                val activity = target as LantavikCartSheet
                // The ?. call does nothing when the sheet has no dialog.
                activity.dialog?.dismiss()
            }
            6 -> {
                val activity = target as ActivityListRencanaPengeluaran
                // Returns at once unless PermissionHelper reports the storage write permission,
                // given request code 10.
                if (!PermissionHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) return

                // The file name is Rencana_ followed by today's date in the dd MMM yyyy pattern
                // under the Indonesian locale, so it contains spaces and a localized month
                // abbreviation.
                val today = SimpleDateFormat("dd MMM yyyy", Locale("in", "ID")).format(Date())
                val fileName = "Rencana_$today"
                val data = activity.planItems
                val csvName = "$fileName.csv"
                // On API 29 and above the CSV goes through a MediaStore Downloads entry. Older
                // versions write the file directly under external storage and build a uri for it
                // through the FileProvider authority.
                if (Build.VERSION.SDK_INT >= 29) {
                    // This File only supplies the relative path "Download/LANTAVIK" for the
                    // MediaStore entry.
                    val folder = File(Environment.DIRECTORY_DOWNLOADS, "LANTAVIK")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    // The keys are the MediaStore column names for display name, MIME type and
                    // relative path.
                    val values = ContentValues()
                    values.put("_display_name", csvName)
                    values.put("mime_type", "text/csv")
                    values.put("relative_path", folder.path)
                    val resolver = activity.contentResolver
                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    // If insert returns null, nothing is written and neither the toast nor the
                    // notification appears.
                    if (uri != null) {
                        resolver.openOutputStream(uri).use { output ->
                            // the CSV is written to a cache file, then copied into the new entry
                            val csvFile = File(activity.cacheDir, csvName)
                            ReportUtils.actions.writeItemCsv(csvFile, data)
                            // The cache file is copied in 1024-byte chunks. read returns -1 at end
                            // of file, and only the count of bytes actually read is written each
                            // time.
                            val buffer = ByteArray(1024)
                            val input = BufferedInputStream(csvFile.inputStream())
                            while (true) {
                                val read = input.read(buffer, 0, 1024)
                                if (read == -1) {
                                    break
                                }
                                output?.write(buffer, 0, read)
                            }
                            ReportUtils.actions.showDownloadNotification(activity, uri, false, csvName)
                            ReportUtils.actions.showSaveToast(activity, true)
                            // use closes the output stream when the block ends, after this flush.
                            output?.flush()
                            input.close()
                        }
                    }
                } else {
                    val folder = File(Environment.getExternalStorageDirectory(), "LANTAVIK")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    // writeItemCsv fills the file first, and only then is the uri built for the
                    // toast and notification.
                    val file = File(folder, csvName)
                    ReportUtils.actions.writeItemCsv(file, data)
                    val uri = FileProvider.getUriForFile(activity, "com.elrodor.lantavik.provider", file)
                    ReportUtils.actions.showSaveToast(activity, true)
                    ReportUtils.actions.showDownloadNotification(activity, uri, false, csvName)
                }
            }
            7 -> {
                val activity = target as ActivityProfileBusinessEdit
                activity.finish()
            }
            8 -> {
                val activity = target as AddBulkStockActivity
                // Starts the video screen and passes a fixed id under the idVideo extra.
                activity.startActivity(Intent(activity, ActivityShowVideo::class.java).putExtra("idVideo", "xmqT0dfkzpA"))
            }
            9 -> {
                val activity = target as KalkulatorBelanjaActivity

                // All three preference reads in this branch use the same LantavikPreference file.
                val prefs = activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                val profileBisnisEncrypted = prefs?.getString("profileData","")

                val prefsBankData = activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                val bankDataEncrypted = prefsBankData?.getString("bankDataRekapKey","")
                val bankDataList = mutableListOf<BankAccount>()

                // The checks run in order. A missing profile calls showPaymentWarning(false), and
                // missing bank data or an empty decoded list calls showPaymentWarning(true). A
                // profile without bisnisName calls showPaymentWarning(false). The invoice sheet
                // opens only when every check passes.
                if (profileBisnisEncrypted.isNullOrEmpty()) {
                    activity.showPaymentWarning(false)
                } else {
                    if (bankDataEncrypted.isNullOrEmpty())
                        activity.showPaymentWarning(true)
                    else {
                        // The bank string is passed through Loader.decompressString before Gson
                        // reads it as an array of BankAccount.
                        val bankDataDecompressed = Loader.decompressString(bankDataEncrypted)
                        val bankData = Gson().fromJson(bankDataDecompressed, Array<BankAccount>::class.java)
                        bankDataList.addAll(bankData)
                        if (bankDataList.isEmpty()) {
                            activity.showPaymentWarning(true)
                        } else {
                            // bankList is cleared before the accounts are added, so repeated
                            // clicks do not duplicate entries in the bank invoice adapter.
                            activity.bankList.clear()
                            activity.bankList.addAll(bankDataList)
                            activity.viewAdapterBankInvoice.notifyDataSetChanged()

                            val bisnisData = Gson().fromJson(profileBisnisEncrypted, BusinessInfo::class.java)
                            if (bisnisData.bisnisName.isNullOrEmpty()) {
                                activity.showPaymentWarning(false)
                            } else {
                                with (activity.bind.invoice) {
                                    tvBusinessName.text = bisnisData.bisnisName
                                    tvBusinessAddress.text = bisnisData.bisnisAddr
                                }
                                activity.viewAdapterStockInvoice.notifyDataSetChanged()
                                val prefsNote = activity.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                                // The value under keyLastNoteInvoice is used only to decide
                                // whether the copy-last-note row is shown.
                                val valueWaNumber = prefsNote?.getString("keyLastNoteInvoice", "")

                                // Everything after the first comma of the logo string is
                                // Base64-decoded. With no comma, indexOf returns -1 and the
                                // substring starts at 0, so the whole string is decoded.
                                if (bisnisData.bisnisLogo.toString().isNotEmpty()) {
                                    val logoString = bisnisData.bisnisLogo.toString()
                                    var logo: Bitmap? = null
                                    try {
                                        val encoded = logoString.substring(logoString.indexOf(",") + 1)
                                        val bytes = Base64.decode(encoded, Base64.DEFAULT)
                                        logo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                    } catch (e: Exception) {
                                        // an undecodable logo leaves the image empty
                                    }
                                    // When decoding throws or decodeByteArray gives null, logo
                                    // stays null and the image view is cleared.
                                    activity.bind.invoice.ivBusinessLogo.setImageBitmap(logo)
                                }

                                val dialog = BottomSheetDialog(activity)
                                val binding = InvoiceNoteBinding.inflate(activity.layoutInflater)
                                // Both send buttons start disabled, and nothing in this handler
                                // enables them.
                                binding.btnSendInvoice.isEnabled = false
                                binding.btnSendInvoiceReduce.isEnabled = false
                                binding.llCopyLastNote.visibility = if (valueWaNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
                                // The paid-amount checkbox appears only when paidAmount is above
                                // zero.
                                binding.cbShowPaidAmount.visibility = if (activity.paidAmount > 0) View.VISIBLE else View.GONE
                                binding.tvCopyLastNote.setOnClickListener(NoteActionClickListener(binding, activity, 1))
                                binding.etOngkir.addTextChangedListener(FeeFormatWatcher(binding, activity))

                                // totalPrice and beckupData are mutable holders shared by both
                                // SalesClickListener instances, so a value one of them stores can
                                // be read by the other. beckupData starts as an empty string.
                                val totalPrice = Ref.DoubleRef()
                                val beckupData = Ref.ObjectRef<String>()
                                beckupData.element = ""
                                binding.tvGenerateInvoice.setOnClickListener(SalesClickListener(activity, binding, beckupData, totalPrice, binding))
                                binding.btnSendNewWaNumber.setOnClickListener(ClickActionListener(activity))
                                binding.btnSendInvoice.setOnClickListener(InvoiceShareClickListener(activity, binding, 1))
                                // Unlike the generate listener, the reduce-send listener also
                                // receives the dialog itself.
                                binding.btnSendInvoiceReduce.setOnClickListener(SalesClickListener(activity, binding, dialog, beckupData, totalPrice))

                                dialog.setContentView(binding.rootView)
                                dialog.show()
                            }
                        }
                    }
                }
            }
            else -> {
                // Only the AddNoteForm constructor sets code 10, and it is the only code that
                // reaches this else branch.
                val addNote = target as AddNoteForm

                // Lowers the number in the field by one and stops at zero, so 3 becomes 2 and 0
                // stays 0. The text must parse as an Int for toInt to succeed.
                if (addNote.input.text != null && addNote.input.text!!.isNotEmpty()) {
                    val valueNum = addNote.input.text.toString().toInt()
                    if (valueNum > 0) {
                        addNote.input.setText((valueNum - 1).toString())
                    }
                }
            }
        }
    }
}
