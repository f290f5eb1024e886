/*
 * Backs up the local database and two saved preference strings to one Firestore document, and
 * shows when the last backup was made. onCreate builds the view binding by hand and sets up a
 * loading dialog. It also takes the account id from the intent, then either shows a stored backup
 * date or fetches the remote document for ResultCallback to handle. saveData runs eleven DAO
 * queries on an IO coroutine, turns each list into JSON with Gson, compresses it through Loader
 * and writes everything under that id in collection "lantavik". onCreate must run first, since
 * saveData uses both bind and id.
 */
package com.elrodor.lantavik.feature.menu.beckup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.binding.ScreenWithHeader
import app.binding.ToolbarHeader
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.utils.Loader
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import app.db.entity.Catatan
import app.db.entity.CatatanItem
import app.db.entity.Category
import app.db.entity.HistoryStock
import app.db.entity.HistoryStockItem
import app.db.entity.HutangItem
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.db.entity.Recap
import app.db.entity.StockItem
import app.db.entity.WalletItem
import app.callback.ResultCallback
import app.list.RowClickListener
import app.listeners.ActionRunnable
import app.listeners.CallbackAdapter
import app.tasks.CallbackDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BeckupPageActivity : BaseActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Assigned in onCreate from views found by hand; saveData uses its progress bar, so it must
     * not be called before onCreate.
     */
    lateinit var bind: ScreenWithHeader
    lateinit var db: FirebaseFirestore
    private val dbDao: LantavikDb by lazy { LantavikDb.getInstance(this) }
    /**
     * This is the preference key, not a date; onCreate reads the saved last-backup text under it
     * from "LantavikPreference".
     */
    val dateBeckup: String = "lantavik.datebeckup"
    /**
     * Filled from the "idAccount" extra in onCreate and used as the document name for both the
     * read there and the write in saveData.
     */
    private var id: String = ""

    /**
     * These lists are only filled inside saveData and keep the last uploaded snapshot afterwards.
     */
    var dataRekap: List<Recap> = mutableListOf()
    var dataRencana: List<Plan> = mutableListOf()
    var dataRencanaItem: List<PlanItem> = mutableListOf()
    var dataCatatan: List<Catatan> = mutableListOf()
    var dataCatatanItem: List<CatatanItem> = mutableListOf()
    var dataHutang: List<HutangItem> = mutableListOf()
    var dataStock: List<StockItem> = mutableListOf()
    var dataStockHistory: List<HistoryStock> = mutableListOf()
    var dataStockHistoryItem: List<HistoryStockItem> = mutableListOf()
    var dataWallet: List<WalletItem> = mutableListOf()
    var dataKategori: List<Category> = mutableListOf()



    fun saveData(){

        // Shown before the background work starts; this method never hides it again.
        bind.progressBar.isVisible = true

        // Room queries must stay off the main thread, so all reads and the upload start from this
        // IO coroutine.
        CoroutineScope(Dispatchers.IO).launch {

            // Each result goes to the list whose element type the query returns, whatever the DAO
            // or method name says.
            dataWallet = dbDao.incomeDao().getAllSettings()
            dataRekap = dbDao.salesDao().getAllTasks()
            dataRencana = dbDao.reportDao().getAllAlarms()
            dataRencanaItem = dbDao.debtDao().getAllShifts()
            dataCatatan = dbDao.hutangDao().getActiveItems()
            dataCatatanItem = dbDao.historyStockDao().getAllTags()
            dataHutang = dbDao.customerDao().getAllSessions()
            dataStock = dbDao.installmentDao().getAllProfiles()
            dataStockHistory = dbDao.expenseDao().getAllEvents()
            dataStockHistoryItem = dbDao.stockDao().getAllReminders()
            dataKategori = dbDao.productDao().getAllNotes()

            val profileData = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.getString("profileData", "")
            val noRekData = getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.getString("bankDataRekapKey", "")


            // The date is stored in whole seconds, e.g. 12345678 ms becomes 12345. Every other
            // value is a compressed string, so a restore must read the same keys and decompress
            // and parse each one.
            val data = hashMapOf<String, Any>("date" to System.currentTimeMillis() / 1000,

                "lantavik" to Loader.compressString(Gson().toJson(dataRekap)),
                "wallet" to Loader.compressString(Gson().toJson(dataWallet)),
                "catatan" to Loader.compressString(Gson().toJson(dataCatatan)),
                "catatan_item" to Loader.compressString(Gson().toJson(dataCatatanItem)),
                "rencana" to Loader.compressString(Gson().toJson(dataRencana)),
                "rencana_item" to Loader.compressString(Gson().toJson(dataRencanaItem)),
                "hutang" to Loader.compressString(Gson().toJson(dataHutang)),
                "stock" to Loader.compressString(Gson().toJson(dataStock)),
                "stock_history" to Loader.compressString(Gson().toJson(dataStockHistory)),
                "stock_history_item" to Loader.compressString(Gson().toJson(dataStockHistoryItem)),
                "kategori" to Loader.compressString(Gson().toJson(dataKategori)),
                "profil_bisnis" to Loader.compressString(profileData.toString()),
                "data_no_rek" to Loader.compressString(noRekData.toString())
            )

            // set without merge options replaces the whole document, so each backup overwrites the
            // previous one for this id. Both success listeners receive the same result, and
            // failures go to CallbackDispatcher.
            db.collection("lantavik").document(id).set(data)
                .addOnSuccessListener(CallbackAdapter(this@BeckupPageActivity))
                .addOnSuccessListener { runOnUiThread(ActionRunnable(this@BeckupPageActivity)) }
                .addOnFailureListener(CallbackDispatcher(this@BeckupPageActivity))

            runOnUiThread {
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind its views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_becukup_data, null, false)
        // Each lookup throws through missingViewError if the layout lacks that id, so a layout
        // mismatch fails here instead of later.
        val btnCadangkan = ViewBindings.findChildViewById<Button>(view, R.id.btn_cadangkan)
            ?: throw missingViewError(view, R.id.btn_cadangkan)
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
            ?: throw missingViewError(view, R.id.header)
        val header = ToolbarHeader.bind(headerView)
        val progressBeckup = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_beckup)
            ?: throw missingViewError(view, R.id.progress_beckup)
        val tvDateBeckup = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date_beckup)
            ?: throw missingViewError(view, R.id.tv_date_beckup)
        // The cast requires the layout root to be a LinearLayout.
        bind = ScreenWithHeader(view as LinearLayout, btnCadangkan, header, progressBeckup, tvDateBeckup)
        setContentView(bind.root)


        loadingDialog = Dialog(this, R.style.DialogStyle)
        loadingDialog?.setContentView(R.layout.layout_loading_view)
        // Not cancelable, so back presses and taps outside cannot close it while it is showing.
        loadingDialog?.setCancelable(false)

        bind.apply {
            header.backIcon.setOnClickListener { finish() }
            header.titleText.text = getString(R.string.beckup_data)
            // Inside apply, this is the binding, so the click listener gets both the binding and
            // the activity.
            btnCadangkan.setOnClickListener(RowClickListener(this, this@BeckupPageActivity))
        }

        id = intent.getStringExtra("idAccount") ?: ""
        db = Firebase.firestore

        val getDate = getSharedPreferences("LantavikPreference", MODE_PRIVATE)?.getString(dateBeckup, "")
        println("GetDateBeckup Z $getDate")

        // An empty stored date means no local record, so the remote document is fetched. The
        // coroutine only starts the asynchronous get, and the result comes back through the
        // listener.
        if(getDate?.isEmpty() == true) {
            CoroutineScope(Dispatchers.IO).launch {
                db.collection("lantavik").document(id).get()
                    .addOnCompleteListener(ResultCallback(this@BeckupPageActivity))
            }

        }else {
            // Otherwise the stored text goes into the last_beckup_at string and no network call is
            // made.
            bind.messageText.isVisible = true
            bind.messageText.text = getString(R.string.last_beckup_at, getDate)
        }

    }

    /**
     * getResourceName gives the full package:type/entry name, so the message says exactly which
     * view is missing.
     */
    private fun missingViewError(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))



}
