/*
 * Runs the settings screen. It wires each settings card and account button to a listener object,
 * tracks Google and Firebase sign-in state, and requests a rewarded ad when loadAdIfAllowed
 * permits it. It also restores a cloud backup into the local database and preferences through a
 * chain of methods that starts at beckupWallet. Each step parses one part of a ReportData,
 * replaces the matching rows, then calls the next step, and the last step posts DeferredUiAction.
 * Sign-in state flows through updateUserUi, which either fills the profile views or queues a
 * showcase on loadingHelper that onPause clears.
 */
package com.elrodor.lantavik.feature.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.click.MultiActionClickListener
import app.click.ShowcaseFragment
import app.click.ViewActionClickListener
import com.elrodor.lantavik.R
import app.binding.FragmentSettingBinding
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.utils.DoGPSAndNetwork
import com.elrodor.lantavik.utils.Loader
import com.elrodor.lantavik.utils.WebViewActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.common.reflect.TypeToken
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import app.db.entity.Catatan
import app.db.entity.CatatanItem
import app.db.entity.HistoryStock
import app.db.entity.HistoryStockItem
import app.db.entity.HutangItem
import app.db.entity.Category
import app.db.entity.Recap
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.db.entity.StockItem
import app.db.entity.WalletItem
import app.format.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.AccountResultHandler
import app.listeners.ActivityClickListener
import app.listeners.BackupSettingClickListener
import app.listeners.ClickActions
import app.listeners.ClickListener
import app.listeners.MenuActionHandler
import app.listeners.MiscClickListener
import app.listeners.NavClickListener
import app.listeners.RewardedAdLoadCallback2
import app.listeners.ScreenClickListener
import app.listeners.SettingClickListener
import app.listeners.GoogleSignInResultCallback
import app.listeners.ThemeToggleListener
import app.model.ReportData
import app.model.TitleViewState
import app.showcase.ShowCaseQueue
import app.tasks.DeferredUiAction
import app.tasks.TaskRunnable

class FragmentSetting : ShowcaseFragment() {
    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed, as the Activity Result API requires before the STARTED state.
     * GoogleSignInResultCallback receives the result of the sign-in Intent.
     */
    @Suppress("DEPRECATION")
    @JvmField
    val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoogleSignInResultCallback(this))
    /**
     * Assigned in onViewCreated and used by signOut, so signOut must not run before the view
     * exists.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var bind: FragmentSettingBinding
    /**
     * Holds the last Google account seen when the view was created. If it is non-null and there is
     * no Firebase user, the re-login sheet is shown.
     */
    var accountGoogle: GoogleSignInAccount? = null

    /**
     * Resolved on first use, which here happens inside the restore chain. requireContext throws if
     * the fragment is detached at that moment.
     */
    private val dbDao: LantavikDb by lazy {
        LantavikDb.getInstance(requireContext())
    }
    /**
     * Assigned in onViewCreated together with firestore. onStart and firebaseAuthWithGoogle read
     * it later.
     */
    lateinit var auth: FirebaseAuth
    lateinit var firestore: FirebaseFirestore
    /**
     * Queues showcases: updateUserUi enqueues one and onPause clears the queue.
     */
    val loadingHelper = ShowCaseQueue()
    @JvmField
    var rewardedAd:RewardedAd?=null
    var rewardLoaded:Boolean =false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Every other method reaches its views through bind, so none of them may run before this
        // inflation.
        bind = FragmentSettingBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.settingLayout.cvSettingRating.setOnClickListener(SettingClickListener(this, 0))
        // The same LantavikPreference file also receives profile and bank data from restoreProfile
        // and restoreBank.
        val sp = requireContext()?.getSharedPreferences(
            "LantavikPreference", Context.MODE_PRIVATE
        )
        // Runs before the checked-change listener is attached below, so restoring the saved state
        // does not fire ThemeToggleListener. A missing key counts as false and leaves the switch
        // as the layout sets it.
        if (sp?.getBoolean("isDarkTheme",false) == true) {
            bind.settingLayout.switchTheme.isChecked = true
        }

        bind.settingLayout.apply {
            switchTheme.setOnCheckedChangeListener(
                ThemeToggleListener(this@FragmentSetting)
            )

            cvSetupLanguage.setOnClickListener(
                NavClickListener(this@FragmentSetting)
            )

            cvBlockAds.setOnClickListener(
                MultiActionClickListener(this@FragmentSetting)
            )

            cvSetupFeature.setOnClickListener(
                ViewActionClickListener(this@FragmentSetting)
            )

            cvPrivacyPolicy.setOnClickListener(
                ClickActions(this@FragmentSetting)
            )

            cvSettingSendFeedback.setOnClickListener(
                MiscClickListener(this@FragmentSetting)
            )

            cvShare.setOnClickListener(
                ActivityClickListener(this@FragmentSetting)
            )
        }

        bind.btnConnectAccount.setOnClickListener(
            ScreenClickListener(this@FragmentSetting)
        )
        bind.ivSignOut.setOnClickListener(
            SettingClickListener(this@FragmentSetting, 1)
        )

        bind.llPencadangan.setOnClickListener(
            ClickListener(this)
        )

        // The Google and Firebase clients are created only while the fragment is attached, because
        // getString and requireActivity need a host.
        if (isAdded){
            firestore = Firebase.firestore
            // requestIdToken makes Google return an ID token for this web client ID.
            // firebaseAuthWithGoogle later exchanges that token for a Firebase credential.
            val gso= GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(),gso)
            auth = FirebaseAuth.getInstance()
            accountGoogle= GoogleSignIn.getLastSignedInAccount(requireActivity())
            if (accountGoogle!=null){
                val currentUser = auth.currentUser
                updateUserUi(user = currentUser)
                // A Google account with no Firebase user leads to a message sheet. Its positive
                // button goes to BackupSettingClickListener with flag 0; if that view is missing
                // or is not a TextView, no listener is set.
                if (currentUser == null){
                    val dialog = showMessageSheet("Kami telah meningkatkan sistem kami, Login ulang agar data yang Anda simpan lebih aman")
                    val ok = (dialog.findViewById<View>(R.id.action_positive) as? TextView)
                    ok?.setOnClickListener(
                        BackupSettingClickListener(dialog,this@FragmentSetting,0)
                    )
                }
            }
        }

        // The rewarded ad is requested only when loadAdIfAllowed returns true, and
        // RewardedAdLoadCallback2 receives the result.
        if (loadAdIfAllowed(bind.adView)) {

            RewardedAd.load(requireContext(), getString(R.string.rewarded_ads), AdRequest.Builder().build(), RewardedAdLoadCallback2(this))

        }

        // The version label is a fixed literal rather than a value read from the package info.
        bind.settingLayout.tvVersionApp.text = "LANTAVIK v1.0.0.26"
    }

    /**
     * GONE, unlike INVISIBLE, also removes the card's space from the layout.
     */
    fun setAdsBlockVisible(show: Boolean) {
        bind.settingLayout.cvBlockAds.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun firebaseAuthWithGoogle(idToken: String) {
       // Checks connectivity first, so offline users see a message instead of a failed sign-in.
       // The null second argument sends only the ID token, with no access token.
       if (DoGPSAndNetwork.isConnected(requireContext())){
           val credential = GoogleAuthProvider.getCredential(idToken, null)
           // The listener is scoped to the activity, so Play services removes it when the activity
           // stops and AccountResultHandler is not called on a stopped screen.
           auth.signInWithCredential(credential)
               .addOnCompleteListener(requireActivity(), AccountResultHandler(this))
       } else {
           val txt = getString(R.string.please_makesure_connection)
           showMessageOnUi(txt)
       }
    }

    fun updateProgress(progress: String){
        // Can be called from the restore chain's IO coroutines because TaskRunnable is posted to
        // the UI thread. With no activity attached, the update is silently dropped.
        activity?.runOnUiThread(TaskRunnable(this, progress))
    }

    /**
     * Restores categories through productDao and then moves on to restoreProfile. For example,
     * three parsed categories wipe the table and insert exactly those three.
     */
    fun beckupKategory(data: ReportData) {
        updateProgress("Memuat data Kategori...")

        val parse = Gson()
        // The anonymous TypeToken subclass keeps List<Category> available at runtime despite
        // erasure, so Gson builds Category elements.
        val listKategory: List<Category> = parse.fromJson(
            Loader.toJsonArrayString(data.kategori),
            object : TypeToken<List<Category>>() {}.type
        )

        // An empty list leaves the current rows untouched and continues on the caller's thread. A
        // non-empty list continues inside the IO coroutine, so later steps may run on either kind
        // of thread.
        if (listKategory.isEmpty()) {
            restoreProfile(data)
        } else {
            // Each step starts a fresh CoroutineScope that is not tied to the fragment lifecycle,
            // so the chain keeps running after the user leaves the screen.
            CoroutineScope(Dispatchers.IO).launch {
                // Deleting before inserting leaves the table holding exactly the backup's rows,
                // with no leftovers from the device.
                dbDao.productDao().deleteAllNotes()
                dbDao.productDao().insertNotes(listKategory)
                restoreProfile(data)
            }
        }

    }

    /**
     * Restores Plan entries through reportDao's alarm methods and then calls beckupRencanaItem.
     */
    fun beckupRencana(data: ReportData) {
        updateProgress("Memuat data Rencana...")
        val parse = Gson()
        val listRencana: List<Plan> = parse.fromJson(
            Loader.toJsonArrayString(data.rencana),
            object : TypeToken<List<Plan>>() {}.type
        )

        if (listRencana.isEmpty()) {
            beckupRencanaItem(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.reportDao().deleteAllAlarms()
                dbDao.reportDao().insertAlarms(listRencana)
                beckupRencanaItem(data)
            }
        }

    }

    fun beckupLantavik(data: ReportData) {
        // Only this step reads its progress text through context?. If the fragment is detached, no
        // text is shown, but the restore still continues.
        context?.getString(R.string.load_recap_data)?.let { updateProgress(it) }
        val parse = Gson()
        // Recap entries go through salesDao. An empty list leaves existing recaps in place and
        // goes straight to beckupRencana.
        val listRekap: List<Recap> = parse.fromJson(
            Loader.toJsonArrayString(data.lantavik),
            object : TypeToken<List<Recap>>() {}.type
        )

        if (listRekap.isEmpty()) {
            beckupRencana(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.salesDao().deleteCompletedTasks()
                dbDao.salesDao().insertTasks(listRekap)
                beckupRencana(data)
            }
        }

    }

    /**
     * Restores Catatan through hutangDao's item methods and then calls beckupCatatanItem.
     */
    fun beckupCatatan(data: ReportData) {
        updateProgress("Memuat data Catatan...")
        val parse = Gson()
        val listCatatan: List<Catatan> = parse.fromJson(
            Loader.toJsonArrayString(data.catatan),
            object : TypeToken<List<Catatan>>() {}.type
        )

        if (listCatatan.isEmpty()) {
            beckupCatatanItem(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.hutangDao().clearItems()
                dbDao.hutangDao().insertItems(listCatatan)
                beckupCatatanItem(data)
            }
        }
    }

    /**
     * Shows the same progress text as beckupRencana, so the user sees no change between these two
     * steps. PlanItem rows go through debtDao.
     */
    fun beckupRencanaItem(data: ReportData) {
        updateProgress("Memuat data Rencana...")
        val parse = Gson()
        val listRencanaItem: List<PlanItem> =
            parse.fromJson(
            Loader.toJsonArrayString(data.rencana_item),
            object : TypeToken<List<PlanItem>>() {}.type
        )

        if (listRencanaItem.isEmpty()) {
            beckupCatatan(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.debtDao().clearShifts()
                dbDao.debtDao().insertShifts(listRencanaItem)
                beckupCatatan(data)
            }
        }
    }

    /**
     * Restores StockItem rows through installmentDao's profile methods and then calls
     * beckupHistoryStock.
     */
    fun beckupStock(data: ReportData) {
        updateProgress("Memuat data Stock...")
        val parse = Gson()
        val listStock: List<StockItem> = parse.fromJson(
            Loader.toJsonArrayString(data.stock),
            object : TypeToken<List<StockItem>>() {}.type
        )

        if (listStock.isEmpty()) {
            beckupHistoryStock(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.installmentDao().clearProfiles()
                dbDao.installmentDao().insertProfiles(listStock)
                beckupHistoryStock(data)
            }
        }
    }

    fun openWebView(titlePage: String, urlWeb: String) {
        // The extras use the keys titlePage and urlWeb, which WebViewActivity must read under the
        // same names.
        val intent =
            Intent(requireContext(), WebViewActivity::class.java).putExtra("titlePage", titlePage)
                .putExtra("urlWeb", urlWeb)
        startActivity(intent)
    }

    /**
     * With a user, this hides the sign-out card and loads the account photo into ivProfile with
     * Glide. Without one, it shows the card and points a green-yellow showcase at it. Every null
     * call enqueues another showcase, and onStart calls this method on each start.
     */
    fun updateUserUi(user: FirebaseUser?) {
        if (user != null) {
            bind.cvViewOnSignout.visibility = View.GONE
            bind.llViewLogin.show()
            bind.tvUserEmail.text = user.email
            bind.tvUserName.text = user.displayName
            Glide
                .with(requireActivity())
                .asBitmap()
                .load(user.photoUrl)
                .into(bind.ivProfile)
        }
        else {
            bind.cvViewOnSignout.show()
            bind.llViewLogin.visibility = View.GONE
            val data = TitleViewState()
            data.title = getString(R.string.sign_google_desc_intro)
            data.titleSpan = getString(R.string.connect_account)
            data.viewOn = bind.cvViewOnSignout
            val f = buildShowCase(data, colorBg = R.color.green_yellow)
            // The showcase is enqueued before showNext so the new item is available to show.
            loadingHelper.enqueue(f)
            loadingHelper.showNext()

        }
    }

    /**
     * Re-reads the Firebase user on every start, because sign-in or sign-out may finish while the
     * screen is in the background. This depends on auth having been assigned in onViewCreated.
     */
    override fun onStart() {
        super.onStart()
        val currentUser = auth.currentUser
        updateUserUi(user = currentUser)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Drops queued showcases when the screen pauses; onStart queues a fresh one if the user is
        // still signed out.
        loadingHelper.clear(true)
    }

    /**
     * First step of the restore chain, which runs in this order: wallet, lantavik, rencana, rencana
     * item, catatan, catatan item, hutang, stock, stock history, stock history item, kategori,
     * profile, bank, and finally DeferredUiAction. Each step calls the next itself, so reordering
     * means editing those calls.
     */
    fun beckupWallet(listWallet: List<WalletItem>, data: ReportData) {
        CoroutineScope(Dispatchers.IO).launch {
            // Unlike the later steps, this one clears the wallet table even when listWallet is
            // empty, which leaves no wallets.
            dbDao.incomeDao().clearSettings()
            // Every wallet of the backup comes back, wallet 1 included.
            dbDao.incomeDao().insertSettings(listWallet)
            beckupLantavik(data)
        }
    }

    /**
     * Restores HistoryStock through expenseDao and then calls beckupHistoryStockItem. It shares
     * the stock progress text with the neighbouring steps.
     */
    fun beckupHistoryStock(data: ReportData) {
        updateProgress("Memuat data Stock...")
        val parse = Gson()
        val listHistoryStock: List<HistoryStock> = parse.fromJson(
            Loader.toJsonArrayString(data.stock_history),
            object : TypeToken<List<HistoryStock>>() {}.type
        )

        if (listHistoryStock.isEmpty()) {
            beckupHistoryStockItem(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.expenseDao().deleteAllEvents()
                dbDao.expenseDao().insertEvents(listHistoryStock)
                beckupHistoryStockItem(data)
            }
        }
    }

    /**
     * Restores HistoryStockItem through stockDao's reminder methods and then calls beckupKategory.
     */
    fun beckupHistoryStockItem(data: ReportData) {
        updateProgress("Memuat data Stock...")
        val parse = Gson()
        val listHistoryStockItem: List<HistoryStockItem> = parse.fromJson(
            Loader.toJsonArrayString(data.stock_history_item),
            object :
                TypeToken<List<HistoryStockItem>>() {}.type
        )

        if (listHistoryStockItem.isEmpty()) {
            beckupKategory(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.stockDao().clearReminders()
                dbDao.stockDao().insertReminderBatch(listHistoryStockItem)
                beckupKategory(data)
            }
        }
    }

    /**
     * Restores CatatanItem through historyStockDao's tag methods and then calls
     * beckupCatatanHutang.
     */
    fun beckupCatatanItem(data: ReportData) {
        updateProgress("Memuat data Catatan...")
        val parse = Gson()
        val listCatatanItem: List<CatatanItem> = parse.fromJson(
            Loader.toJsonArrayString(data.catatan_item),
            object : TypeToken<List<CatatanItem>>() {}.type
        )

        if (listCatatanItem.isEmpty()) {
            beckupCatatanHutang(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.historyStockDao().deleteAllTags()
                dbDao.historyStockDao().insertTags(listCatatanItem)
                beckupCatatanHutang(data)
            }
        }
    }

    /**
     * Restores HutangItem through customerDao's session methods and then calls beckupStock.
     */
    fun beckupCatatanHutang(data: ReportData) {
        updateProgress("Memuat data Catatan Hutang...")
        val parse = Gson()
        val listHutang: List<HutangItem> = parse.fromJson(
            Loader.toJsonArrayString(data.hutang),
            object : TypeToken<List<HutangItem>>() {}.type
        )

        if (listHutang.isEmpty()) {
            beckupStock(data)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                dbDao.customerDao().clearSessions()
                dbDao.customerDao().insertSessions(listHutang)
                beckupStock(data)
            }
        }
    }

    /**
     * This is the final step. The bank string is stored under bankDataRekapKey after
     * Loader.decompressString; a null or empty value keeps whatever was stored before.
     */
    fun restoreBank(data: ReportData) {
        updateProgress("Memuat data Bank...")

        // done() is reached in both branches, so DeferredUiAction always ends the chain unless no
        // activity is attached.
        fun done(){
            activity?.runOnUiThread(
                DeferredUiAction(this)
            )
        }
        data.apply {
            val rek = data_no_rek
            if (rek.isNullOrEmpty()) {
                done()
            } else {
                val context = context
                val deString = Loader.decompressString(rek)
                val sp = context?.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                // apply() commits to memory at once but writes to disk asynchronously, so the file
                // may be written after DeferredUiAction runs.
                sp?.edit()?.putString("bankDataRekapKey", deString)?.apply()
                done()
            }
        }
    }

    /**
     * Stores the decompressed profil_bisnis string under profileData. Both branches continue to
     * restoreBank.
     */
    fun restoreProfile(data: ReportData) {

        updateProgress("Memuat data Profil Bisnis...")

        data.apply {
            val profilBisnis = profil_bisnis
            if (profilBisnis.isNullOrEmpty()) {
                restoreBank(data)
            } else {
                val context = context
                val deString = Loader.decompressString(profilBisnis)
                val sp = context?.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                sp?.edit()?.putString("profileData", deString)?.apply()
                restoreBank(data)
            }

        }
    }

    /**
     * Signs out of Firebase first and then the Google client. MenuActionHandler runs only after
     * the Google sign-out completes.
     */
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        mGoogleSignInClient.signOut().addOnCompleteListener(MenuActionHandler(this))
    }
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
