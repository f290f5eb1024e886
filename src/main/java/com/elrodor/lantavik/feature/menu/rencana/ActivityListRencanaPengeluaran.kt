/*
 * Shows one spending plan: its PlanItem rows, a horizontal badge strip that filters them, an
 * income list, and running totals. onCreate builds the binding by looking up every view and wires
 * each control to a listener object. An IO coroutine then either loads the plan named by the
 * "id_rencana" extra or inserts a fresh one and reads it back. The main thread then fills the
 * fields, income rows and item list. Database calls run on Dispatchers.IO, and shared lists and
 * views change only inside runOnUiThread. Every method that reads dataMasterRencana depends on
 * that first load having finished. Totals flow getListIncome → saveTotals →
 * FinancialSummaryUpdater, and updateTotals → updateDifference → TaskRunnable.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.list.ActionClickListener
import app.list.BestBadgeAdapter
import app.list.CategoryActionListener
import app.list.NoteAdapter
import app.list.PositionListener
import app.list.RowClickListener
import app.listener.ActionClickListener2
import app.binding.ActionYesNoDialog
import app.binding.ChooseWalletBinding
import app.binding.ChooseWalletItemBinding
import app.binding.RencanaPengeluaranBinding
import app.binding.SelectionBar
import app.binding.ToolbarHeader
import app.binding.TwoInputBinding
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.db.entity.TopBadge
import app.db.entity.WalletItem
import app.listeners.ActivityClickListener
import app.listeners.ClickActionListener
import app.listeners.ClickActions
import app.listeners.DialogClickListener
import app.listeners.MiscClickListener
import app.listeners.ScreenClickListener
import app.listeners.ShowcaseHelper
import app.listeners2.AddIncomeConfirmListener
import app.listeners2.ConfirmActionListener
import app.listeners2.DelayedRefreshWatcher
import app.listeners2.ClickActionListener as EditActionListener
import app.listeners2.ExpenseBindingUpdater
import app.listeners2.ExpenseClickListener
import app.listeners2.ExpenseListUpdater
import app.listeners2.ExpenseShareListener
import app.listeners2.FinancialSummaryUpdater
import app.listeners2.ItemMenuClickListener
import app.listeners.ActionRunnable
import app.listeners2.MenuItemClickListener
import app.listeners2.SearchQueryWatcher
import app.model.IncomeItem
import app.model.TitleViewState
import app.showcase.ShowCaseQueue
import app.format.formatCurrency
import app.format.show
import app.tasks.MessageUiAction
import app.tasks.TaskRunnable
import app.callback.ResultCallback
import app.util.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.jvm.internal.Ref

class ActivityListRencanaPengeluaran : BaseActivity(), CategoryActionListener, PositionListener {

    /**
     * Assigned only inside the IO coroutines started by onCreate, so any call that reads it before
     * that load finishes throws UninitializedPropertyAccessException.
     */
    lateinit var dataMasterRencana: Plan
    /**
     * Built by hand in onCreate and set before setContentView, so listeners and runnables that
     * read it can only run after that point.
     */
    lateinit var bind: RencanaPengeluaranBinding
    lateinit var viewAdapter: NoteAdapter
    /**
     * Typed as a star-projected adapter, so callers can only use the generic RecyclerView.Adapter
     * API on it, such as notifyDataSetChanged.
     */
    lateinit var viewAdapterTopBedge: RecyclerView.Adapter<*>
    lateinit var viewManagerTopBedge: RecyclerView.LayoutManager
    /**
     * Sum of jumlah over planItems, recomputed by saveTotals and updateTotals; updateDifference
     * subtracts the typed amount from it.
     */
    var totalPlanned = 0.0
    @JvmField
    var totalSelected = 0.0
    /**
     * Stays false until the plan's fields have been filled on the main thread; until then
     * updateDifference returns without touching any view.
     */
    private var opened = false

    /**
     * Created on first access, which is the IO coroutine in onCreate; Kotlin's default lazy is
     * synchronized, so concurrent first reads share one instance.
     */
    val db by lazy { LantavikDb.getInstance(this) }

    @JvmField
    val planItems = arrayListOf<PlanItem>()
    @JvmField
    val checkedItems = arrayListOf<PlanItem>()

    @JvmField
    val selectedItems = arrayListOf<PlanItem>()
    /**
     * Backing list of BestBadgeAdapter; onPositionSelected indexes into it, so it must hold
     * exactly what the strip shows.
     */
    val topBedgeItems = ArrayList<TopBadge>()
    @JvmField
    val incomeItems = ArrayList<IncomeItem>()

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which a property
     * initializer satisfies; results go to TransferResultCallback.
     */
    val transferLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TransferResultCallback(this))

    private val refreshLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this))

    val mainHandler = Handler(Looper.getMainLooper())
    var currentQuery = ""

    val updateRunnable: Runnable = ActivityTask(this, 0)
    val delayHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The text is read when the runnable runs, not when it is created, so a delayed post uses
     * whatever amount is in the field at that moment.
     */
    val actionRunnable: Runnable = Runnable { updateDifference(bind.etJumlahPengurangan.text.toString()) }
    var pendingPosition = 0


    /**
     * Builds a six-step guided tour: income field, sorting, share, transfer, add-item button, then
     * the header action icon. Each addShowcaseView call takes the queue and a prepared showcase
     * and returns an object. That object is then given the next title, span and target view and
     * passed to the next showShowcase. Only the first two steps request a border, and all use
     * R.color.blue_500. The last step is enqueued directly and showNext starts the tour.
     * onAdFailedToLoad calls this.
     */
    fun showFallbackMenu() {
        val showcaseQueue = ShowCaseQueue()
        val showcase: TitleViewState =
            TitleViewState().apply {
                title = getString(R.string.total_incone_intro)
                titleSpan = getString(R.string.total_income_fund)
                viewOn = bind.etModalKeuangan
            }

        val de = ShowcaseHelper.addShowcaseView(
            showcaseQueue,
            showShowcase(showcase, bgColor = R.color.blue_500, withBorder = true)
        )


        de.apply {
            title = getString(R.string.sorting_intro)
            titleSpan = getString(R.string.sorting)
            viewOn = bind.ivSorting
        }
        val de2 = ShowcaseHelper.addShowcaseView(
            showcaseQueue,
            showShowcase(de, bgColor = R.color.blue_500, withBorder = true)
        )

        de2.apply {
            title = getString(R.string.share_intro)
            titleSpan = getString(R.string.share)
            viewOn = bind.ivShare
        }

        val de3 = ShowcaseHelper.addShowcaseView(
            showcaseQueue,
            showShowcase(de2, bgColor = R.color.blue_500)
        )

        de3.apply {
            title = getString(R.string.send_data_intro)
            titleSpan = getString(R.string.send_data)
            viewOn = bind.ivTransfer
        }

        val de4 = ShowcaseHelper.addShowcaseView(
            showcaseQueue,
            showShowcase(de3, bgColor = R.color.blue_500)
        )
        de4.apply {
            title = getString(R.string.add_item_plan_intro)
            titleSpan = getString(R.string.add_item_plan)
            viewOn = bind.btnTambahItem
        }

        val de5 = ShowcaseHelper.addShowcaseView(
            showcaseQueue,
            showShowcase(de4, bgColor = R.color.blue_500)
        )

        de5.apply {
            title = getString(R.string.other_menu_intro)
            titleSpan = getString(R.string.other_menu)
            viewOn = bind.header.actionIcon
        }

        showcaseQueue.enqueue(showShowcase(de5, bgColor = R.color.blue_500))
        showcaseQueue.showNext()
    }

    // Finds a required child view, failing the same way generated view bindings do
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewFinder.findDescendantView<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root is built standalone and its type decides the
        // FrameLayout cast below.
        val view = layoutInflater.inflate(R.layout.activity_add_list_rencana, null, false)
        // Each lookup throws NullPointerException naming the missing id, so a layout lacking any
        // of these views fails here at startup rather than later on first use.
        val activityMain = requireChildView<CoordinatorLayout>(view, R.id.activity_main)
        val adView = requireChildView<AdView>(view, R.id.adView)
        val appbar = requireChildView<AppBarLayout>(view, R.id.appbar)
        val btnAddIncome = requireChildView<Button>(view, R.id.btn_add_income)
        val btnTambahItem = requireChildView<TextView>(view, R.id.btn_tambah_item)
        val collapsingToolbar = requireChildView<CollapsingToolbarLayout>(view, R.id.collapsing_toolbar)
        val cvAllTotal = requireChildView<CardView>(view, R.id.cv_all_total)
        val cvHitungSelisih = requireChildView<CardView>(view, R.id.cv_hitung_selisih)
        val cvTotalChecked = requireChildView<CardView>(view, R.id.cv_total_checked)
        val cvUbahJudul = requireChildView<CardView>(view, R.id.cvUbahJudul)
        val etJumlahPengurangan = requireChildView<TextInputEditText>(view, R.id.et_jumlah_pengurangan)
        val etModalKeuangan = requireChildView<TextInputEditText>(view, R.id.et_modal_keuangan)
        val etNamaCatatan = requireChildView<EditText>(view, R.id.et_nama_catatan)
        val etSearchItem = requireChildView<EditText>(view, R.id.et_search_item)
        val header = ToolbarHeader.bind(requireChildView<View>(view, R.id.header))
        val inputLayoutJumlahPengurangan =
            requireChildView<TextInputLayout>(view, R.id.input_layout_jumlah_pengurangan)
        val ivCancelEditName = requireChildView<ImageView>(view, R.id.iv_cancel_edit_name)
        val ivClearKeySearch = requireChildView<ImageView>(view, R.id.iv_clear_key_search)
        val ivDownload = requireChildView<ImageView>(view, R.id.iv_download)
        val ivInfoSelisih = requireChildView<ImageView>(view, R.id.iv_info_selisih)
        val ivSaveName = requireChildView<ImageView>(view, R.id.iv_save_name)
        val ivShare = requireChildView<ImageView>(view, R.id.iv_share)
        val ivSorting = requireChildView<ImageView>(view, R.id.iv_sorting)
        val ivTransfer = requireChildView<ImageView>(view, R.id.iv_transfer)
        val layoutActionMultiple = SelectionBar.bind(requireChildView<View>(view, R.id.layout_action_multiple))
        val llEmpty = requireChildView<LinearLayout>(view, R.id.ll_empty)
        val llHasilHitungTotalSelisih = requireChildView<LinearLayout>(view, R.id.ll_hasil_hitung_total_selisih)
        val llListIncome = requireChildView<LinearLayout>(view, R.id.ll_list_income)
        val rvRencanaKeuanganItem = requireChildView<RecyclerView>(view, R.id.rv_rencana_keuangan_item)
        val rvTopBedge = requireChildView<RecyclerView>(view, R.id.rv_top_bedge)
        val tvNoIncome = requireChildView<TextView>(view, R.id.tv_no_income)
        val tvTotalAcuanSelisih = requireChildView<TextView>(view, R.id.tv_total_acuan_selisih)
        val tvTotalChecked = requireChildView<TextView>(view, R.id.tv_total_checked)
        val tvTotalOutcome = requireChildView<TextView>(view, R.id.tv_total_outcome)
        val tvTotalSelisih = requireChildView<TextView>(view, R.id.tv_total_selisih)
        val tvTotalSisaDana = requireChildView<TextView>(view, R.id.tv_total_sisa_dana)
        val tvTotalUnchecked = requireChildView<TextView>(view, R.id.tv_total_unchecked)
        // Arguments are positional and must follow the RencanaPengeluaranBinding constructor order
        // exactly; the cast throws ClassCastException unless the layout root is a FrameLayout.
        bind = RencanaPengeluaranBinding(
            view as FrameLayout, activityMain, adView,
            appbar, btnAddIncome, btnTambahItem, collapsingToolbar, cvAllTotal,
            cvHitungSelisih, cvTotalChecked, cvUbahJudul, etJumlahPengurangan, etModalKeuangan, etNamaCatatan,
            etSearchItem, header, inputLayoutJumlahPengurangan, ivCancelEditName, ivClearKeySearch,
            ivDownload, ivInfoSelisih, ivSaveName, ivShare, ivSorting,
            ivTransfer, layoutActionMultiple, llEmpty, llHasilHitungTotalSelisih, llListIncome,
            rvRencanaKeuanganItem, rvTopBedge, tvNoIncome, tvTotalAcuanSelisih, tvTotalChecked,
            tvTotalOutcome, tvTotalSelisih, tvTotalSisaDana, tvTotalUnchecked
        )
        setContentView(bind.root)


        // The title-editing card starts hidden; ivCancelEditName and ivSaveName act on it through
        // the listeners wired below.
        bind.cvUbahJudul.visibility = View.GONE
        bind.header.titleText.text = "Rencana Pengeluaran"
        bind.header.actionIcon.show()
        // ItemMenuClickListener is wired with 0 here and with 1 on checkText; RowClickListener
        // likewise gets either the selection bar or the whole binding.
        bind.header.actionIcon.setOnClickListener(ItemMenuClickListener(this, 0))
        bind.header.backIcon.setOnClickListener(MiscClickListener(this))
        bind.ivClearKeySearch.setOnClickListener(EditActionListener(bind, this, 1))
        // Every edit to the search box is handed to SearchQueryWatcher.
        bind.etSearchItem.addTextChangedListener(SearchQueryWatcher(this))
        bind.btnAddIncome.setOnClickListener(ActivityClickListener(this))
        bind.layoutActionMultiple.selectAllText.setOnClickListener(RowClickListener(this, bind.layoutActionMultiple))
        bind.layoutActionMultiple.deleteText.setOnClickListener(ScreenClickListener(this))
        bind.layoutActionMultiple.addToRekapText.setOnClickListener(ExpenseClickListener(this, 1))
        bind.layoutActionMultiple.checkText.setOnClickListener(ItemMenuClickListener(this, 1))
        bind.layoutActionMultiple.cancelIcon.setOnClickListener(ClickActionListener(this))
        bind.ivInfoSelisih.setOnClickListener(ExpenseShareListener(this, 1))
        bind.btnTambahItem.setOnClickListener(ExpenseClickListener(this, 0))
        bind.ivCancelEditName.setOnClickListener(ClickActionListener(bind))
        bind.ivSaveName.setOnClickListener(EditActionListener(bind, this, 0))
        bind.ivSorting.setOnClickListener(RowClickListener(this, bind))
        bind.ivShare.setOnClickListener(ExpenseShareListener(this, 0))
        bind.ivTransfer.setOnClickListener(MultiActionClickListener(this))
        // Every edit to the amount field goes through DelayedRefreshWatcher; updateDifference
        // itself stays inert until opened is true.
        bind.etJumlahPengurangan.addTextChangedListener(DelayedRefreshWatcher(this))
        bind.cvAllTotal.setOnClickListener(ViewActionClickListener(this))
        bind.ivDownload.setOnClickListener(ClickActions(this))

        // The adapter wraps planItems itself, and listener routes row clicks, toggles and image
        // taps back to the onNoteCategory* overrides; it starts in the non-selection state that
        // resetSelection restores.
        viewAdapter = NoteAdapter(planItems)
            .apply {
                listener = this@ActivityListRencanaPengeluaran
                selectionMode = false
            }

        bind.rvRencanaKeuanganItem.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
        }


        // Horizontal and not reversed, so badges read left to right in topBedgeItems order.
        viewManagerTopBedge = LinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false)
        // Setting this activity as listener routes badge taps to onPositionSelected.
        viewAdapterTopBedge = BestBadgeAdapter(topBedgeItems).apply {
            listener = this@ActivityListRencanaPengeluaran

        }
        bind.rvTopBedge.apply {
            setHasFixedSize(true)
            layoutManager = viewManagerTopBedge
            adapter = viewAdapterTopBedge
        }


        // An absent extra yields 0, which selects the branch that creates a new plan.
        if (intent.getIntExtra("id_rencana", 0) != 0) {
            val id = intent.getIntExtra("id_rencana", 0)
            CoroutineScope(Dispatchers.IO).launch {
                // Expects at least one plan row for the id and uses the first; the items and
                // badges below are both queried with that plan's id.
                dataMasterRencana = db.reportDao().getAlarmsByStatus(id)[0]
                val items = db.debtDao().getShiftsByEmployee(dataMasterRencana.id)
                val badges = db.debtDao().getBreaksByShift(dataMasterRencana.id)
                // Views are touched on the main thread only.
                runOnUiThread {
                    // Set before the list is pushed, so updateDifference, reached through
                    // updateTotals, already computes the difference on this first pass.
                    opened = true
                    topBedgeItems.addAll(badges)
                    viewAdapterTopBedge.notifyDataSetChanged()
                    dataMasterRencana.apply {
                        bind.etNamaCatatan.setText(title)
                        bind.etModalKeuangan.setText(totalIn.formatCurrency(true, 0))
                        bind.tvTotalSisaDana.text = totalIn.formatCurrency(true, 0)
                        bind.tvTotalOutcome.text = totalOut.formatCurrency(true, 0)

                    }

                    // Runs after dataMasterRencana is set and before the item list is pushed, so
                    // totalIn is settled when the list updater runs.
                    getListIncome()

                    // A list apart from planItems, which the updater clears before filling it.
                    updateListOnUi(items, isEmptyList = true, isNormalList = true)
                }
            }
        } else {
            // data ini akan diisi ketika belum ada rencana pengeluaran yang dibuka
            CoroutineScope(Dispatchers.IO).launch {
               // untuk mengisi data awal master plan pertama kali
                val newPlan = Plan(0, "Planning Expense", 0.0, 0.0, Date())
                // The inserted object is not used afterwards; the plan read back from
                // getActiveAlarms supplies the id that the item and badge queries filter on.
                db.reportDao().insertAlarm(newPlan)
                // DIPERLUKAN ID MASTER PLAN UNTUK DATA DETAIL PLAN
                dataMasterRencana = db.reportDao().getActiveAlarms()[0]
                runOnUiThread {
                    // As in the load branch, opened is set before any list update so difference
                    // calculations are enabled.
                    opened = true
                    dataMasterRencana.apply {
                        bind.etNamaCatatan.setText(title)
                        bind.etModalKeuangan.setText(totalIn.formatCurrency(true, 0))
                        bind.tvTotalSisaDana.text = totalIn.formatCurrency(true, 0)
                        bind.tvTotalOutcome.text = totalOut.formatCurrency(true, 0)
                    }

                    // untuk menanpilkan error "plan kosong"
                    updateListOnUi(planItems, isEmptyList = true, isNormalList = true)
                    // On this branch getListIncome runs after the list update, the reverse of the
                    // load branch; with totalIn 0 it ends in saveTotals.
                    getListIncome()
                }
            }
        }


        // The listener is attached right after the load request; ad callbacks arrive later, so
        // both are still delivered.
        loadBannerAd(bind.adView)
        bind.adView.adListener = object : AdListener() {

            override fun onAdLoaded() {
                super.onAdLoaded()
                // After a successful ad load, MessageUiAction is posted to the main looper with an
                // 800 ms delay.
                Handler(Looper.getMainLooper()).postDelayed(MessageUiAction(this@ActivityListRencanaPengeluaran), 800)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // When the ad fails to load, the guided tour starts instead of MessageUiAction.
                showFallbackMenu()
            }
        }
    }


    /**
     * A row click persists the row's current state and then refreshes the list entry, badges and
     * totals.
     */
    override fun onNoteCategoryClick(data: PlanItem, position: Int) {
        updateDBItem(data, position)
    }

    override fun onNoteCategoryToggle(data: PlanItem, position: Int, isSelected: Boolean) {
        if (isSelected) {
            selectedItems.add(data)
        } else {
            selectedItems.remove(data)
        }
    }


    /**
     * The popup is anchored to the tapped image, and MenuItemClickListener receives the row, this
     * activity and its position.
     */
    override fun onNoteCategoryImageClick(data: PlanItem, itemView: ImageView, position: Int) {
        PopupMenu(this, itemView).apply {
            menuInflater.inflate(R.menu.menu_rencana_belanja_edit, menu)
            setOnMenuItemClickListener(MenuItemClickListener(data, this@ActivityListRencanaPengeluaran, position))
        }.show()
    }

    /**
     * Fire-and-forget: the write runs on IO without waiting, and it stores the fields of
     * dataMasterRencana as they are when the coroutine runs.
     */
    fun updateMasterData() {
        CoroutineScope(Dispatchers.IO).launch {
            db.reportDao().updateAlarm(dataMasterRencana)
        }
    }

    /**
     * Writes the row on IO, then posts several main-thread steps. Posts from one thread run in
     * order, so planItems[position] is replaced before ActionRunnable runs. topBedgeItems is
     * refilled before ActivityTask(…, 1) runs, and updateTotals runs last, after both. position
     * must still be a valid index into planItems when the first post executes.
     */
    fun updateDBItem(item: PlanItem, position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            db.debtDao().updateShift(item)
            // update UI
            runOnUiThread { planItems[position] = item }
            runOnUiThread(ActionRunnable(this@ActivityListRencanaPengeluaran))

            // Badges are re-read after the row write, so the strip reflects the updated row.
            val allTopBadge = db.debtDao().getBreaksByShift(dataMasterRencana.id)
            runOnUiThread {
                topBedgeItems.clear()
                topBedgeItems.addAll(allTopBadge)
            }
            runOnUiThread(ActivityTask(this@ActivityListRencanaPengeluaran, 1))
            runOnUiThread { updateTotals() }
        }
    }

    /**
     * Recomputes the three totals from the current lists, stores the income sum as totalIn and
     * stamps a new date. It then writes the plan on IO and posts FinancialSummaryUpdater with the
     * income sum. Example: incomes 500000 and 250000 give totalIn 750000; rows of jumlah 100 and
     * 200 give totalPlanned 300.
     */
    fun saveTotals() {
        var updatedIncomeTotal = 0.0
        incomeItems.forEach {
            updatedIncomeTotal += it.incomeTotal
        }
        totalPlanned = 0.0

        planItems.forEach {
            totalPlanned += it.jumlah
        }
        totalSelected = 0.0
        checkedItems.forEach {
            totalSelected += it.jumlah
        }

        dataMasterRencana.totalOut = dataMasterRencana.totalOut

        dataMasterRencana.totalIn = updatedIncomeTotal
        dataMasterRencana.date = Date() // Diberikan Tanngal Baru Ketika Update Nominal
        updateMasterData()
        runOnUiThread(FinancialSummaryUpdater(this, updatedIncomeTotal))
    }


    /**
     * Parses detailIncome as a JSON array of IncomeItem; the anonymous TypeToken keeps the generic
     * List type for Gson, and null or empty text means no incomes. It redraws one row per income,
     * each row's action listener getting its index, then calls saveTotals. With no incomes but
     * totalIn > 0, it wraps that total in a single previous_data item, stores it as JSON and calls
     * itself. The second pass sees one item, so it cannot recurse again. Example: detailIncome
     * null and totalIn 1000000 give one 1000000 row, and totalIn stays 1000000.
     */
    fun getListIncome() {
        incomeItems.clear()
        incomeItems.addAll(
            if (dataMasterRencana.detailIncome?.isNotEmpty() == true) {
                Gson().fromJson<List<IncomeItem>>(
                    dataMasterRencana.detailIncome,
                    object : TypeToken<List<IncomeItem>>() {}.type
                )
            } else {
                listOf()
            }
        )

        // Old rows are removed first so repeated calls do not stack duplicate income rows.
        bind.llListIncome.removeAllViews()
        bind.tvNoIncome.visibility =
            if (incomeItems.size > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        if (incomeItems.size > 0) {
            incomeItems.forEachIndexed { index, income ->
                val item: View =
                    layoutInflater.inflate(R.layout.layout_item_income_rencana, null, false)

                val actionIncome = requireChildView<ImageView>(item, R.id.iv_income_action)
                val nameIncome = requireChildView<TextView>(item, R.id.tv_income_name)
                val totalIncome = requireChildView<TextView>(item, R.id.tv_income_total)

                actionIncome.setOnClickListener(ActionClickListener(this, income, index))
                nameIncome.text = income.incomeName
                totalIncome.text = income.incomeTotal.formatCurrency(true, 0)

                // The row layout's root must be a LinearLayout for this cast to succeed.
                bind.llListIncome.addView(item as LinearLayout)
            }
            saveTotals()
        } else {

            if (dataMasterRencana.totalIn > 0.0) {
                val previousIncomeData = IncomeItem()


                previousIncomeData.incomeName = getString(R.string.previous_data)
                previousIncomeData.incomeTotal = dataMasterRencana.totalIn
                incomeItems.add(previousIncomeData)
                dataMasterRencana.detailIncome = Gson().toJson(incomeItems)
                getListIncome()
                // Persists the new detailIncome; the recursive call's saveTotals has already
                // started its own write.
                updateMasterData()
            } else {
                // With no incomes and totalIn 0, this still runs so totalIn is rewritten as 0 and
                // the summary views refresh.
                saveTotals()
            }
        }
    }

    /**
     * Runs on the main thread. Only rows whose isChecked is exactly true count toward
     * totalChecked. Example: a checked 100 and an unchecked 50 give totalPlanned 150 and
     * totalChecked 100. An empty list hides both total cards and shows llEmpty. The difference is
     * then recomputed from the amount field's current text.
     */
    fun updateTotals() {
        val empty = planItems.isEmpty()
        totalPlanned = planItems
            .sumOf { it.jumlah }
        val totalChecked = planItems
            .filter { it.isChecked == true }
            .sumOf { it.jumlah }

        bind.cvTotalChecked.visibility = if (!empty) {
            View.VISIBLE
        } else
            View.GONE
        bind.cvHitungSelisih.visibility = if (!empty) {
            View.VISIBLE
        } else
            View.GONE
        bind.llEmpty.visibility = if (!empty) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Called on the main thread, so runOnUiThread runs ExpenseBindingUpdater at once, before
        // updateDifference.
        runOnUiThread(ExpenseBindingUpdater(bind, totalChecked, this))
        updateDifference(bind.etJumlahPengurangan.text.toString())
    }

    /**
     * Keeps only digit characters, so every separator or currency mark is dropped: "Rp 1.250.000"
     * becomes 1250000.0. With totalPlanned 1000000 the result is -250000, flipped to 250000. No
     * digits means 0 and a hidden result panel. The DoubleRef holder passed to TaskRunnable
     * carries only this magnitude.
     */
    fun updateDifference(totalFrom : String){
        if (opened) {
            val numberFrom = totalFrom.filter { it.isDigit() }
            val numberValueFrom = if (numberFrom.isNotEmpty()) numberFrom.toDouble() else 0.0
            val viewSelisih = bind.llHasilHitungTotalSelisih
            viewSelisih.visibility =
                if (numberFrom.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            val tPlanned = Ref.DoubleRef()
            tPlanned.element = totalPlanned - numberValueFrom
            if (tPlanned.element < 0) {
                tPlanned.element = (tPlanned.element * -1)
            }

            runOnUiThread(TaskRunnable(this, tPlanned))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sent after super.onBackPressed, with an action string that any receiver registered for
        // it can pick up.
        this@ActivityListRencanaPengeluaran.sendBroadcast(Intent("com.lantavik.refresh_db"))
    }

    /**
     * One tappable row per wallet, each listener holding the sheet, this activity and that wallet;
     * an empty list shows a sheet with no rows.
     */
    fun showSelectionSheet(wallets: List<WalletItem>) {
        val dialog = BottomSheetDialog(this@ActivityListRencanaPengeluaran)
        val binding = ChooseWalletBinding.inflate(layoutInflater)


        wallets.forEach {
            val walletBinding = ChooseWalletItemBinding.inflate(layoutInflater)
            walletBinding.walletNameText.text = it.name
            walletBinding.rootView.setOnClickListener(ActionClickListener2(dialog, this, it))
            binding.walletListLayout.addView(walletBinding.rootView)
        }

        dialog.setContentView(binding.rootView)
        dialog.show()
    }


    /**
     * A null incomeItem means adding a new income, so the remove icon is hidden; otherwise the
     * fields are prefilled. incomeIndex goes to both the save and the remove listener.
     */
    fun showPopupAddIncome(incomeItem: IncomeItem? = null, incomeIndex: Int) {
        val dialog = BottomSheetDialog(this@ActivityListRencanaPengeluaran)
        val view = layoutInflater.inflate(R.layout.layout_pupup_add_income, null, false)
        val btnSaveIncome = requireChildView<Button>(view, R.id.btn_save_income)
        val etIncomeName = requireChildView<TextInputEditText>(view, R.id.et_income_name)
        val etTotalIncome = requireChildView<TextInputEditText>(view, R.id.et_total_income)
        val ivRemoveIncome = requireChildView<ImageView>(view, R.id.iv_remove_income)
        val b = TwoInputBinding(
            view as LinearLayout,
            btnSaveIncome,
            etIncomeName,
            etTotalIncome,
            ivRemoveIncome
        )


        ivRemoveIncome.visibility = if (incomeItem != null) {
            View.VISIBLE
        } else {
            View.GONE
        }


        if (incomeItem != null) {
            etIncomeName.setText(incomeItem.incomeName)
            // The prefill happens before the watcher is attached, so it is not reformatted and
            // latestFormattedValue is still empty until the first edit.
            etTotalIncome.setText(incomeItem.incomeTotal.formatCurrency(true, 0))
        }
        var latestFormattedValue = ""
        etTotalIncome.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Rewrites the field as a formatted amount from its digits alone; deleting every digit
            // clears the field. The listener is removed around setText so the rewrite does not
            // call back into itself. The cursor is moved to the end, and a text already matching
            // latestFormattedValue is left alone.
            override fun afterTextChanged(s: Editable?) {
                val digits = s.toString().filter { it.isDigit() }
                val formatted = if (digits.isNotEmpty()) digits.toDouble().formatCurrency(true, 0) else ""
                if (formatted != latestFormattedValue) {
                    latestFormattedValue = formatted
                    etTotalIncome.removeTextChangedListener(this)
                    etTotalIncome.setText(formatted)
                    etTotalIncome.setSelection(formatted.length)
                    etTotalIncome.addTextChangedListener(this)
                }
            }
        })

        // DialogClickListener receives the whole two-field binding, the original item (null when
        // adding), its index and the sheet.
        btnSaveIncome.setOnClickListener(DialogClickListener(b, this, incomeItem, incomeIndex, dialog))
        ivRemoveIncome.setOnClickListener(
            AddIncomeConfirmListener(
                this,
                incomeIndex,
                dialog
            )
        )
        dialog.setContentView(view)
        dialog.show()
    }



    /**
     * allItemDelete picks the prompt text and is also passed to ConfirmActionListener, so one
     * dialog serves both delete-all and single-plan deletion; the stock card is always hidden
     * here.
     */
    fun showDeleteDialog(allItemDelete: Boolean = false) {
        val dialog = BottomSheetDialog(this, R.style.DialogStyle)
        val binding = ActionYesNoDialog.inflate(layoutInflater)

        binding.apply {


            messageText.text = if (allItemDelete) {
                getString(R.string.delete_al_item_ask)
            } else {
                getString(R.string.delete_plan_ask)
            }

            // Set up the click listeners
            negativeText.setOnClickListener(ScreenClickListener(dialog))
            reduceStockCard.visibility = View.GONE
            positiveText.setOnClickListener(
                ConfirmActionListener(
                    allItemDelete,
                    dialog,
                    this@ActivityListRencanaPengeluaran
                )
            )

        }

        dialog.setContentView(binding.root)
        dialog.show()
    }


    /**
     * Badges are refreshed first, then one list query is chosen. A bedgeId other than -1 overrides
     * typeFilter and pushes with isEmptyList false. Otherwise the sort menu ids map to DAO calls
     * with flag 0 or 1: title ascending 0 and descending 1, largest 1 and smallest 0. Any other
     * typeFilter loads the plain list with isNormalList true. The list update is posted after the
     * badge steps, so those run first.
     */
    fun getListItemRencana(typeFilter: Int, bedgeId: Int = -1) {
        // bedgeId -1 berarti tidak memfilter berdasarkan bedge
        CoroutineScope(Dispatchers.IO).launch {

            // fungsi ini di pakai untuk mengambil bedge berdasarkan item
            //  yang ada di list item rencana
            val breaks = db.debtDao().getBreaksByShift(dataMasterRencana.id)
            runOnUiThread {
                topBedgeItems.clear()

                topBedgeItems.addAll(breaks)
            }
            runOnUiThread(ActivityTask(this@ActivityListRencanaPengeluaran, 1))

            if (bedgeId != -1) {
                val noteList = db.debtDao().getShiftsBetween(dataMasterRencana.id, bedgeId)
                updateListOnUi(noteList, isEmptyList = false)

            } else {
                when (typeFilter) {
                    R.id.sort_judul_asc -> {
                        val noteList = db.debtDao().getShiftsForWeek(dataMasterRencana.id, 0)
                        updateListOnUi(noteList)
                    }
                    R.id.sort_judul_desc -> {
                        val noteList = db.debtDao().getShiftsForWeek(dataMasterRencana.id, 1)
                        updateListOnUi(noteList)
                    }
                    R.id.sort_terbesar -> {
                        val noteList = db.debtDao().getShiftsInRange(dataMasterRencana.id, 1)
                        updateListOnUi(noteList)
                    }
                    R.id.sort_terkecil -> {
                        val noteList = db.debtDao().getShiftsInRange(dataMasterRencana.id, 0)
                        updateListOnUi(noteList)
                    }
                    else -> {
                        val noteList = db.debtDao().getShiftsByEmployee(dataMasterRencana.id)
                        updateListOnUi(noteList, isEmptyList = true, isNormalList = true)
                    }
                }
            }
        }
    }

    /**
     * Only posts ExpenseListUpdater to the main thread, so the IO coroutines call it directly; by
     * default it sets isEmptyList true and isNormalList false.
     */
    fun updateListOnUi(
        shifts: List<PlanItem>,
        isEmptyList: Boolean = true,
        isNormalList: Boolean = false
    ) {
        runOnUiThread(
            ExpenseListUpdater(
                this,
                shifts,
                isEmptyList,
                isNormalList
            )
        )
    }

    /**
     * Underlines the whole select-all label, empties selectedItems, hides the selection bar, and
     * turns off the adapter's selected and selectionMode flags before a full rebind.
     */
    fun resetSelection(){

        // Ubah Seluruhnya Secara Defaul Menjadi Belum Terpilih

        val originalText = getString(R.string.pilih_semua)
        val spannable = SpannableString(originalText)
        val underlineSpan = UnderlineSpan()
        spannable.setSpan(underlineSpan, 0, originalText.length, 0)
        bind.layoutActionMultiple.selectAllText.text = spannable
        selectedItems.clear()
        bind.layoutActionMultiple.root.visibility = View.GONE

        viewAdapter.selected = false
        viewAdapter.selectionMode = false
        viewAdapter.notifyDataSetChanged()
    }

    override fun onPositionSelected(position: Int) {
        // position indexes topBedgeItems, so it must match the strip's current contents; the
        // badge's bedge value filters the list, and typeFilter 0 matters only when that value is
        // -1.
        getListItemRencana(0, topBedgeItems[position].bedge)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
