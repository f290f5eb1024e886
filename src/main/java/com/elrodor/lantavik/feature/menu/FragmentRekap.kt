/*
 * Shows the recap list of one wallet, lets the user filter, multi-select, delete and duplicate
 * entries, and exports the loaded rows as a PDF or CSV file. Database reads and writes run on IO
 * coroutines, and their results return to the main thread through runOnUiThread, either as lambdas
 * or as runnable classes that receive this fragment. rekapList and categories are the same list
 * instances held by the adapter, so changing them in place and then notifying the adapter is what
 * updates the screen. onCreateView must build bind and walletId before onViewCreated creates the
 * adapter, wires the listeners, starts the loads and queues the showcase tour.
 */
package com.elrodor.lantavik.feature.menu

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.TextPairBinding
import app.binding.ChooseWalletBinding
import app.binding.ChooseWalletItemBinding
import app.binding.FragmentRekapBinding
import app.binding.NoteListItemBinding
import app.binding.SelectionBar
import app.click.ShowcaseFragment
import app.click.ViewActionClickListener
import app.list.CategoryCheckAdapter
import app.list.CheckChangeListener
import app.list.LantavikActionListener
import app.list.LantavikAdapter
import app.list.RowClickListener
import app.listener.ActionClickListener
import app.listener.CalendarDateBuilder
import app.listener.ActionClickListener2
import app.listeners.ActivityClickListener
import app.listeners.ClickActionListener
import app.listeners.ClickActions
import app.listeners.ClickListener
import app.listeners.DialogShowRunnable
import app.listeners.ExportTypeClickListener
import app.listeners.MiscClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NavClickListener
import app.listeners.PowerMenuClickListener
import app.listeners.RecapRunnable
import app.listeners.RecapTextRunnable
import app.listeners.RekapClickListener
import app.listeners.RekapFragmentRunnable
import app.listeners.RekapListUpdateRunnable
import app.listeners.RekapScrollListener
import app.listeners.RekapTabListener
import app.listeners.ShowcaseHelper
import app.db.entity.Category
import app.db.entity.Recap
import app.db.entity.TopCategory
import app.db.entity.TotalRecap
import app.db.entity.WalletItem
import app.permission.PermissionHelper
import app.lantavik.util.ReportUtils
import chart.LantavikCartSheet
import app.showcase.ShowCaseQueue
import app.tasks.ActionRunnable
import app.tasks.MessageUiAction
import app.tasks.TaskRunnable
import app.model.TitleViewState
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.skydoves.powermenu.PowerMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import androidx.fragment.app.Fragment
import app.listeners.TopCategoryUpdateRunnable

class FragmentRekap : ShowcaseFragment(), LantavikActionListener, CheckChangeListener {

    /**
     * Built by hand in onCreateView. Every later method reads views through it, so none of them
     * may run before onCreateView.
     */
    lateinit var bind: FragmentRekapBinding
    /**
     * Created in onViewCreated over rekapList, with this fragment as its listener and categories
     * as its category list.
     */
    lateinit var viewAdapter: LantavikAdapter
    /**
     * Only onCheckedChange uses it, and it is never assigned here, so it must be set before any
     * category checkbox event arrives.
     */
    lateinit var adapterCategory: CategoryCheckAdapter
    /**
     * Left at DEFAULT_CODE (0) until onCreateView or onResume reads the saved wallet, and both of
     * them turn a stored or missing 0 into 1.
     */
    @JvmField
    var walletId = DEFAULT_CODE
    /**
     * Reset to 0 by getDbList unless a refresh is requested.
     */
    @JvmField
    var page = 0
    /**
     * Set in onPause and cleared in onResume. onViewCreated checks it to skip queuing the showcase
     * tour.
     */
    var isPaused = false
    /**
     * Resolved on first use through requireContext(), so the first access must happen while the
     * fragment is attached.
     */
    val database by lazy { LantavikDb.getInstance(requireContext()) }
    @JvmField
    var rekapList = ArrayList<Recap>()
    @JvmField
    var selectedItems = ArrayList<Recap>()
    /**
     * Starts at 6. loadFilteredRecap uses it to pick a query, and exportFile prints a date range
     * for every value except 0, 1 and 6.
     */
    var filterMode = 6
    /**
     * Used only by range modes. In loadFilteredRecap endDate counts as an inclusive last day.
     */
    var startDate: Date = Date()
    var endDate: Date = Date()
    /**
     * The same code goes to PermissionHelper and is matched in onRequestPermissionsResult, so the
     * two must stay equal.
     */
    val storagePermissionRequestCode = 102
    /**
     * Page length for getNextPageList. applyDataListToView compares against the literal 15, so the
     * two values must change together.
     */
    val pageSize = 15
    @JvmField
    var selectedIds: ArrayList<Int>? = ArrayList()
    var isFirstLoad: Boolean = true
    @JvmField
    var categories = ArrayList<Category>()
    /**
     * Holds the chained showcase steps built in onViewCreated. onPause clears it.
     */
    val tourManager = ShowCaseQueue()

    /**
     * A refresh keeps the current page. Any other call restarts at page 0. The loading itself is
     * delegated to the getDbList overload that takes the fragment, and it runs on the IO
     * dispatcher.
     */
    fun getDbList(shouldRefresh: Boolean = false) {
        if (!shouldRefresh) {
            page = 0
        }
        CoroutineScope(Dispatchers.IO).launch {
            getDbList(this@FragmentRekap)
        }
    }

    /**
     * Calendar carries the overflow into the next month or year, for example 31 Jan plus 1 gives 1
     * Feb, and the time of day is kept. A negative days value moves backwards.
     */
    fun addDays(date: Date, days: Int): Date {
        val calendar: Calendar? = Calendar.getInstance()
        calendar?.time = date
        calendar?.add(Calendar.DATE, days)
        return calendar?.time ?: Date()
    }

    /**
     * Steps back to the previous month with the day-0 roll, clears the hour, and lets
     * CalendarDateBuilder.createDate build the final Date from the calendar and the listed
     * numbers.
     */
    fun getPreviousMonthEnd(): Date {
        val calendar = Calendar.getInstance()
        // With a lenient Calendar, day 0 rolls back to the last day of the previous month.
        calendar.set(Calendar.DATE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        return CalendarDateBuilder.createDate(calendar, 12, 0, 13, 0)
    }

    /**
     * A null TopCategory is ignored. Otherwise the categories are reloaded on IO before the
     * selected category is applied.
     */
    fun setupTopCategoryToView(topCategory: TopCategory?) {
        if (topCategory == null) return
        CoroutineScope(Dispatchers.IO).launch {
            loadCategories(topCategory)
        }
    }

    /**
     * When the fragment is detached the summary is dropped, so no view work happens without a host
     * activity.
     */
    fun showSummaryOnUi(model: TotalRecap) {
        if (!isAdded) return
        activity?.runOnUiThread(ActionRunnable(this@FragmentRekap, model))

    }

    /**
     * An empty result opens no sheet. Otherwise the sheet gets the totals, the fragment's
     * categories, and the current filter and category labels as its title and subtitle.
     */
    private fun showFilterDialog(cartItems: List<TopCategory>) {
        if (cartItems.isEmpty()) return
        val sheet = LantavikCartSheet().apply {
            totals.addAll(cartItems)
            categories.addAll(this@FragmentRekap.categories)
            title = this@FragmentRekap.bind.tvFilterName.text.toString()
            subtitle = this@FragmentRekap.bind.tvCategorySelected.text.toString()
        }
        sheet.show(childFragmentManager, sheet.tag)
    }


    /**
     * Counts whole days back from now, rolling across month and year boundaries, with the hour
     * cleared before createDate finishes the value. Filter mode 1 passes 1 here to mean yesterday.
     */
    fun getDateDaysAgo(days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        return CalendarDateBuilder.createDate(calendar, 12, 0, 13, 0)
    }


    /**
     * One row per wallet; a tap asks to confirm the copy of recap into that wallet.
     */
    fun showPopupChooseWallet(recap: Recap, wallets: List<WalletItem>) {
        // A sheet is built and shown even when wallets is empty. Showing it through runOnUiThread
        // lets this method be called from a background coroutine.
        val dialog = BottomSheetDialog(requireContext())
        val binding = ChooseWalletBinding.inflate(layoutInflater)
        wallets.forEach {
            val walletBinding = ChooseWalletItemBinding.inflate(layoutInflater)
            walletBinding.walletNameText.text = it.name
            // Each row's listener gets the dialog, the recap and its own wallet, so the copy
            // targets the wallet that was tapped.
            walletBinding.rootView.setOnClickListener(MultiActionClickListener(this, dialog, recap, it))
            binding.walletListLayout.addView(walletBinding.rootView)
        }
        dialog.setContentView(binding.rootView)
        activity?.runOnUiThread(DialogShowRunnable(dialog, 0))
    }

    /* -------- Export start here -------*/

    fun checkExportPermission() {
        // With nothing loaded, export stops here and only RecapTextRunnable runs. No permission is
        // requested.
        if (rekapList.isEmpty()) {
            activity?.runOnUiThread(RecapTextRunnable(this@FragmentRekap, 0))
            return
        }
        // When the check passes, RecapRunnable(0) continues the export. When it does not,
        // onRequestPermissionsResult with this same code opens the export dialog after a grant.
        if (PermissionHelper.checkPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, storagePermissionRequestCode)) {
            if (!isAdded) return
            activity?.runOnUiThread(RecapRunnable(this@FragmentRekap, 0))
        }
    }

    /**
     * Reads every category on IO, then hands the list to TaskRunnable on the main thread.
     */
    fun reNewCategoryFilterList() {
        CoroutineScope(Dispatchers.IO).launch {
            val noteDao = database.productDao()
            val data = noteDao.getAllNotes()
            activity?.runOnUiThread(TaskRunnable(this@FragmentRekap, data))
        }
    }

    /**
     * Leaves multi-select mode: restores the underlined select-all label, empties selectedItems,
     * hides the action bar and redraws every row unchecked. It touches views, so it must run on
     * the main thread.
     */
    fun resetSelection() {
        val mSpannableString = requireContext().getString(R.string.pilih_semua)
        val content = SpannableString(mSpannableString)
        content.setSpan(UnderlineSpan(), 0, mSpannableString.length, 0)
        bind.layoutActionMultiple.selectAllText.text = content
        selectedItems.clear()
        bind.layoutActionMultiple.root.visibility = View.GONE
        viewAdapter.selectionMode = false
        viewAdapter.allChecked = false
        viewAdapter.notifyDataSetChanged()
    }


    /**
     * Builds the PDF/CSV chooser sheet by hand. The two type buttons and the save button share one
     * mutable type holder.
     */
    fun showExportDialog() {
        val dialog = BottomSheetDialog(requireContext())
        val mDialog = layoutInflater.inflate(R.layout.layout_export_view, null, false)
        // a missing view fails with its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(mDialog, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(mDialog.resources.getResourceName(id)))
        val btnSimpan = findRequired<Button>(R.id.btn_simpan)
        val tvBtnExcel = findRequired<TextView>(R.id.tv_btn_excel)
        val tvBtnPdf = findRequired<TextView>(R.id.tv_btn_pdf)
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val layout = mDialog as LinearLayout
        val binding = TextPairBinding(layout, btnSimpan, tvBtnExcel, tvBtnPdf)
        // A mutable box that the type listeners write and the save listener reads. It starts empty
        // until a type is picked, and exportFile treats "PDF" as PDF and any other value as CSV.
        val type = Ref.ObjectRef<String>()
        type.element = ""
        tvBtnPdf.setOnClickListener(ExportTypeClickListener(type, binding, this@FragmentRekap, 0))
        tvBtnExcel.setOnClickListener(ExportTypeClickListener(type, binding, this@FragmentRekap, 1))
        btnSimpan.setOnClickListener(ActionClickListener2(type, this@FragmentRekap, dialog))
        dialog.dismissWithAnimation = true
        dialog.setContentView(layout)
        dialog.setCancelable(true)
        dialog.show()
    }


    /* -------- Export end here -------*/


    override fun onLantavikImageClick(recap: Recap, view: ImageView) {
        // Menu entries are duplicate to another wallet, edit and delete, in that order. The menu
        // opens anchored at the image's top-left, and the click listener gets the menu, this
        // fragment and the tapped recap.
        val powerMenuList: ArrayList<PowerMenuItem> = ArrayList()
        powerMenuList.add(PowerMenuItem(requireContext().getString(R.string.duplicat_to_another_wallet)))
        powerMenuList.add(PowerMenuItem(requireContext().getString(R.string.edit)))
        powerMenuList.add(PowerMenuItem(requireContext().getString(R.string.delete)))
        val menu = buildPowerMenu(powerMenuList).build()
        menu.showAsAnchorLeftTop(view)
        menu.setOnMenuItemClickListener(PowerMenuClickListener(menu, this@FragmentRekap, recap))
    }

    /**
     * remove drops only the first equal element, and checking the same recap twice without
     * unchecking it would add it twice.
     */
    override fun onLantavikStateChange(recap: Recap, adapterPosition: Int, checked: Boolean) {
        if (checked) {
            selectedItems.add(recap)
        } else {
            selectedItems.remove(recap)
        }
    }

    /**
     * position indexes categories directly, so the category adapter must list them in that same
     * order. The whole list is redrawn.
     */
    override fun onCheckedChange(position: Int, checked: Boolean) {
        categories[position].isChecked = checked
        adapterCategory.notifyDataSetChanged()
    }


    /**
     * Any returning activity result, whatever its code, reloads the list from page 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getDbList()
    }

    /**
     * Looks up each required view by id, so a missing id fails at once with its resource name,
     * then saves them into FragmentRekapBinding in constructor order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_add_lantavik, container, false)
        // a missing view fails with its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        val activityMain = findRequired<CoordinatorLayout>(R.id.activity_main)
        val adView = findRequired<AdView>(R.id.adView)
        val appbar = findRequired<AppBarLayout>(R.id.appbar)
        val btnAddCatatan = findRequired<Button>(R.id.btn_add_catatan)
        val collapsingToolbar = findRequired<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val cvFilterCustom = findRequired<CardView>(R.id.cv_filter_custom)
        val cvTopKategori = findRequired<CardView>(R.id.cv_top_kategori)
        val headerListRekap = NoteListItemBinding.bind(findRequired<View>(R.id.headerListRekap))
        val ivActionMore = findRequired<ImageView>(R.id.iv_action_more)
        val ivChart = findRequired<ImageView>(R.id.iv_chart)
        val ivFilterCategory = findRequired<ImageView>(R.id.iv_filter_category)
        val layoutActionMultiple = SelectionBar.bind(findRequired<View>(R.id.layout_action_multiple))
        val layoutHeader = findRequired<LinearLayout>(R.id.layoutHeader)
        val llDiagram = findRequired<LinearLayout>(R.id.ll_diagram)
        val llEmpty = findRequired<LinearLayout>(R.id.ll_empty)
        val llFilter = findRequired<LinearLayout>(R.id.ll_filter)
        val llWallet = findRequired<LinearLayout>(R.id.ll_wallet)
        val nestedScrollView = findRequired<NestedScrollView>(R.id.nestedScrollView)
        val rvLantavik = findRequired<RecyclerView>(R.id.rv_lantavik)
        val tabLayout = findRequired<TabLayout>(R.id.tabLayout)
        val tvCategorySelected = findRequired<TextView>(R.id.tv_category_selected)
        val tvExplainTotalDana = findRequired<TextView>(R.id.tv_explain_total_dana)
        val tvFilterName = findRequired<TextView>(R.id.tv_filterName)
        val tvShowInChart = findRequired<TextView>(R.id.tv_show_in_chart)
        val tvTopKategori = findRequired<TextView>(R.id.tv_top_kategori)
        val tvTotalIn = findRequired<TextView>(R.id.tv_total_in)
        val tvTotalOut = findRequired<TextView>(R.id.tv_total_out)
        val tvWalletName = findRequired<TextView>(R.id.tv_wallet_name)
        bind = FragmentRekapBinding(
            root as FrameLayout, activityMain, adView, appbar, btnAddCatatan, collapsingToolbar,
            cvFilterCustom, cvTopKategori, headerListRekap, ivActionMore, ivChart, ivFilterCategory,
            layoutActionMultiple, layoutHeader, llDiagram, llEmpty, llFilter, llWallet, nestedScrollView,
            rvLantavik, tabLayout, tvCategorySelected, tvExplainTotalDana, tvFilterName, tvShowInChart,
            tvTopKategori, tvTotalIn, tvTotalOut, tvWalletName
        )
        // A missing or zero saved wallet id becomes wallet 1, the same rule onResume applies.
        val sp = requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        walletId = sp?.getInt("rekapanapps.walletid.saved", 0) ?: 0
        if (walletId == 0) {
            walletId = 1
        }
        return bind.root
    }

    /**
     * Clearing the tour here keeps pending showcase steps from showing over a screen that is no
     * longer in front.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        tourManager.clear(true)
    }


    /**
     * Other request codes are ignored. The permission is checked again before the export dialog
     * opens, so a denial opens nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == storagePermissionRequestCode) {
            if (PermissionHelper.checkPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,storagePermissionRequestCode)) {
                showExportDialog()
            }

        }
    }
    /**
     * Reads the wallet id and name again on every resume, using the same 0-to-1 rule as
     * onCreateView.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        /**
         * wallet name need refresh
         */
        val sp = requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        walletId = sp?.getInt("rekapanapps.walletid.saved", 0) ?: 0
        if (walletId == 0) {
            walletId = 1
        }
        val temp = sp?.getString("rekapanapps.walletname.saved", "") ?: ""
        // The stored name "Lantavik Utama" is swapped for the localized main_wallet string; any
        // other name is shown as stored, and a missing one as empty.
        val walletName = if (temp == "Lantavik Utama") {
            requireContext().getString(R.string.main_wallet)
        } else {
            temp
        }
        bind.tvWalletName.text = walletName
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the scroll listener and the loads below, because their
        // results are applied to it.
        viewAdapter = LantavikAdapter(rekapList).apply {
            listener = this@FragmentRekap
        }
        viewAdapter.categories = categories
        bind.rvLantavik.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
        }
        bind.rvLantavik.viewTreeObserver.addOnScrollChangedListener(
            RekapScrollListener(
                this@FragmentRekap, bind
            )
        )
        // Fills the shared categories list on IO. The adapter already holds that list, so no
        // reassignment is needed.
        CoroutineScope(Dispatchers.IO).launch {
            setupAdapterRecycle()
        }
        activity?.runOnUiThread(RekapFragmentRunnable(this@FragmentRekap, 0))
        reNewCategoryFilterList()

        // Underlines the whole current text of the chart link.
        val mSpannableString = bind.tvShowInChart.text
        val content = SpannableString(mSpannableString)
        content.setSpan(UnderlineSpan(), 0, mSpannableString.length, 0)
        bind.tvShowInChart.text = content

        Glide.with(requireContext())
            .load(R.drawable.anim_bar_chart)
            .into(bind.ivChart)

        // Turns a list-row layout into a column header: it hides the category name, keeps the
        // icon's space with INVISIBLE so columns stay aligned, and makes the date background
        // transparent.
        bind.headerListRekap.let {
            it.tvItemNamaKategori.visibility = View.GONE
            it.ivItemJenisCatatan.visibility = View.INVISIBLE
            it.tvDate.setBackgroundColor(Color.parseColor("#00ffffff"))
            it.tvDate.setPadding(0, 0, 0, 0)
        }
        bind.headerListRekap.ivAction.setOnClickListener(ActionClickListener(this@FragmentRekap, bind))
        bind.cvFilterCustom.setOnClickListener(ClickListener(this@FragmentRekap))
        bind.tabLayout.addOnTabSelectedListener(RekapTabListener(this@FragmentRekap))
        bind.layoutActionMultiple.let { lantavikSelectedLayoutBinding ->
            lantavikSelectedLayoutBinding.checkText.visibility = View.GONE
            lantavikSelectedLayoutBinding.addToRekapText.visibility = View.GONE
            lantavikSelectedLayoutBinding.selectAllText.setOnClickListener(RowClickListener(this@FragmentRekap,lantavikSelectedLayoutBinding))
            lantavikSelectedLayoutBinding.deleteText.setOnClickListener(ClickActionListener(this@FragmentRekap))
            lantavikSelectedLayoutBinding.cancelIcon.setOnClickListener(NavClickListener(this@FragmentRekap))
        }
        bind.btnAddCatatan.setOnClickListener(RekapClickListener(this@FragmentRekap, 0))
        bind.ivFilterCategory.setOnClickListener(ViewActionClickListener(this@FragmentRekap))
        bind.ivActionMore.setOnClickListener(ClickActions(this@FragmentRekap))
        bind.llWallet.setOnClickListener(MiscClickListener(this@FragmentRekap))
        bind.llDiagram.setOnClickListener(ActivityClickListener(this@FragmentRekap))
        loadAdIfAllowed(bind.adView)

        // The list loads only while the fragment is attached, and the tour is queued only when the
        // fragment is not paused.
        if (!isAdded) return
        getDbList()

        if (isPaused) return
        // Each step is turned into a showcase, added to tourManager and used as the base of the
        // next step, so the six steps run in declaration order: add button, category filter,
        // filter menu, active filter, download and wallet.
        val sc1 = TitleViewState().also {
            it.title = requireContext().getString(R.string.click_to_add_recap)
            it.titleSpan = requireContext().getString(R.string.add_recap)
            it.viewOn = bind.btnAddCatatan
        }

        val sc2 = ShowcaseHelper.addShowcaseView(tourManager, buildShowCase(sc1)).also {
            it.title = requireContext().getString(R.string.category_filter_intro)
            it.titleSpan = requireContext().getString(R.string.filter_category)
            it.viewOn = bind.ivFilterCategory
        }

        val sc3 = ShowcaseHelper.addShowcaseView(tourManager, buildShowCase(sc2)).also {
            it.title = requireContext().getString(R.string.menu_filter_intro)
            it.titleSpan = requireContext().getString(R.string.filter_menu)
            it.viewOn = bind.llFilter
        }
        val sc4 = ShowcaseHelper.addShowcaseView(tourManager, buildShowCase(sc3)).also {
            it.title = requireContext().getString(R.string.filter_active_intro)
            it.titleSpan = requireContext().getString(R.string.active_filter)
            it.viewOn = bind.tvFilterName
        }

        val sc5 = ShowcaseHelper.addShowcaseView(tourManager, buildShowCase(sc4)).also {
            it.title = requireContext().getString(R.string.download_intro)
            it.titleSpan = requireContext().getString(R.string.download_recap)
            it.viewOn = bind.ivActionMore
        }
        val sc6 = ShowcaseHelper.addShowcaseView(tourManager, buildShowCase(sc5)).also {
            it.title = requireContext().getString(R.string.wallet_desc_intro)
            it.titleSpan = requireContext().getString(R.string.wallet_management)
            it.viewOn = bind.llWallet
        }


        // Only the last step is enqueued directly here. showNext starts playback from the front of
        // the queue.
        tourManager.run {
            enqueue(buildShowCase(sc6))
            showNext()
        }


    }


    /**
     * A reset replaces the list, and an append (resetFirst false) grows it page by page. A reset
     * batch shorter than 15 also posts MessageUiAction. For example, a first load of 7 rows clears
     * the list, posts the message and then shows 7 rows.
     */
    fun applyDataListToView(list: List<Recap>, resetFirst: Boolean = true) {

        println("applyDataListToView ${list.size} === $resetFirst")
        if (resetFirst) {
            rekapList.clear()
            if (list.size < 15) {
                activity?.runOnUiThread(MessageUiAction(this@FragmentRekap))
            }
        }
        rekapList.addAll(list)
        activity?.runOnUiThread(RekapListUpdateRunnable(this@FragmentRekap, list, resetFirst))
    }

    /**
     * func untuk export fitur, baik itu PDF dan CSV
     */
    fun exportFile(type: String) {
        // Modes 0, 1 and 6 get today's date as the label. Every other mode gets "start s/d end"
        // formatted in Indonesian.
        val indo = Locale("in", "ID")
        val getDateOverall = if (filterMode != 0 && filterMode != 1 && filterMode != 6) {
            val start = SimpleDateFormat(" dd MMM yyyy ", indo).format(startDate)
            val end = SimpleDateFormat(" dd MMM yyyy ", indo).format(endDate)
            "$start s/d $end"
        } else {
            SimpleDateFormat("dd MMM yyyy", indo).format(Date())
        }
        if (type == "PDF") {
            // EXPORT KE PDF
            val context: Context = requireActivity()
            val data = rekapList
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
            // Dropping the milliseconds gives a name precise to the second, so two exports in the
            // same second get the same file name.
            val curDate = Date(System.currentTimeMillis() / 1000 * 1000)
            val fileName = "Rekap_${dateFormat.format(curDate)}"
            val category = categories
            // The !! throws if either font resource cannot be loaded.
            ReportUtils.headerTypeface = ResourcesCompat.getFont(context, R.font.bold)!!
            ReportUtils.bodyTypeface = ResourcesCompat.getFont(context, R.font.medium)!!
            val docName = "$fileName.pdf"
            val document = PdfDocument()
            val size = data.size
            // 55 rows per page
            var pageCount = size / 55 + 1
            // Example: 54 rows gives 1 page, 55 rows gives 2 and is cut back to 1, 56 rows gives
            // 2, and 110 rows gives 3 and is cut back to 2. An empty list still gives one page
            // with only the header.
            if (size % 55 == 0 && size > 54) {
                pageCount--
            }
            val footerColor = ContextCompat.getColor(context, R.color.green_yellow_dark)
            for (pageIndex in 0 until pageCount) {
                val pageNumber = pageIndex + 1
                val paint = Paint()
                val textPaint = Paint()
                // Each page is 1200 by 2010 units and is numbered from 1.
                val page = document.startPage(PdfDocument.PageInfo.Builder(1200, 2010, pageNumber).create())
                val canvas = page.canvas
                // A nearly transparent app logo is drawn behind the table as a watermark.
                paint.alpha = 10
                val bitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.resources, R.drawable.icon_rekap_app_nobackground),
                    400, 500, false
                )
                canvas.drawBitmap(bitmap, 400f, 750f, paint)
                textPaint.textAlign = Paint.Align.LEFT
                textPaint.typeface = ReportUtils.headerTypeface
                textPaint.textSize = 40f
                textPaint.color = Color.BLACK
                canvas.drawText("Lantavik Keuangan", 40f, 75f, textPaint)
                textPaint.textSize = 30f
                canvas.drawText("Transaksi Pemasukan dan Pengeluaran", 40f, 108f, textPaint)
                textPaint.typeface = ReportUtils.bodyTypeface
                textPaint.color = Color.BLACK
                textPaint.textSize = 17f
                canvas.drawText("Tanggal Cetak: " + SimpleDateFormat("dd MMM yyyy").format(Date()), 40f, 150f, textPaint)
                paint.alpha = 100
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                val right = 1180f
                // Header box with vertical dividers at x = 80, 540, 740, 860 and 1060. The column
                // titles sit just to the right of each divider.
                canvas.drawRect(40f, 170f, right, 210f, paint)
                canvas.drawText("No", 50f, 195f, textPaint)
                canvas.drawText("Nama Barang/ Keperluan", 100f, 195f, textPaint)
                canvas.drawText("Jumlah", 560f, 195f, textPaint)
                canvas.drawText("Tgl.", 760f, 195f, textPaint)
                canvas.drawText("Kategori", 880f, 195f, textPaint)
                canvas.drawText("Tipe", 1080f, 195f, textPaint)
                canvas.drawLine(80f, 170f, 80f, 210f, paint)
                canvas.drawLine(540f, 170f, 540f, 210f, paint)
                canvas.drawLine(740f, 170f, 740f, 210f, paint)
                canvas.drawLine(860f, 170f, 860f, 210f, paint)
                canvas.drawLine(1060f, 170f, 1060f, 210f, paint)
                paint.strokeWidth = 0.5f
                paint.color = Color.GRAY
                paint.alpha = 30
                // This page's slice of rows is [pageIndex*55, min(size, start+55)).
                val start = pageIndex * 55
                var end = start + 55
                if (end > size) {
                    end = size
                }
                // Rows are 30 units apart, so the 55th row sits at 235+54*30 = 1855, which clears
                // the footer line at 1940.
                var rowY = 235f
                for (index in start until end) {
                    val recap = data[index]
                    canvas.drawText((index + 1).toString(), 50f, rowY, textPaint)
                    canvas.drawText(recap.name, 100f, rowY, textPaint)
                    canvas.drawText(NumberFormat.getInstance().format(recap.jumlah), 560f, rowY, textPaint)
                    // The time is cut to whole seconds before formatting, and the format shows
                    // only the day.
                    val recapDate = Date(recap.date.time / 1000 * 1000L)
                    canvas.drawText(SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(recapDate), 760f, rowY, textPaint)
                    // The first match is printed; a deleted category prints an empty cell.
                    val matched = category.filter { it.id == recap.category }
                    canvas.drawText(matched.firstOrNull()?.name ?: "", 880f, rowY, textPaint)
                    // Type "o" prints red "Keluar". Any other type prints green "Masuk". The
                    // colour is reset to black after each row.
                    textPaint.color = if (recap.type == "o") Color.RED else ContextCompat.getColor(context, R.color.green_700)
                    canvas.drawText(if (recap.type == "o") "Keluar" else "Masuk", 1080f, rowY, textPaint)
                    textPaint.color = Color.BLACK
                    val lineY = rowY + 8
                    canvas.drawLine(20f, lineY, right, lineY, paint)
                    rowY += 30f
                }
                paint.color = footerColor
                val footerLineY = 1940f
                canvas.drawLine(30f, footerLineY, 1170f, footerLineY, paint)
                textPaint.color = footerColor
                val footerY = 1970f
                canvas.drawText("Lantavik by Example Studio", 30f, footerY, textPaint)
                // A page number is printed only when the export spans more than one page.
                if (pageCount > 1) {
                    canvas.drawText(pageNumber.toString(), 1160f, footerY, textPaint)
                }
                document.finishPage(page)
            }
            // From API 29 the file goes through MediaStore Downloads with the relative path
            // Download/LANTAVIK instead of a direct file path.
            if (Build.VERSION.SDK_INT >= 29) {
                val folder = File(Environment.DIRECTORY_DOWNLOADS, "LANTAVIK")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val values = ContentValues()
                values.put("_display_name", docName)
                values.put("relative_path", folder.path)
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    // The stream from openOutputStream is closed by use once the document is
                    // written.
                    resolver.openOutputStream(uri).use { document.writeTo(it) }
                }
                if (uri != null) {
                    ReportUtils.actions.showDownloadNotification(context, uri, true, docName)
                }
                ReportUtils.actions.showSaveToast(context, true)
            } else {
                // Below API 29 the PDF is written at the external storage root. An exception
                // during the write or the URI lookup shows the failure toast instead of the
                // notification.
                val folder = File(Environment.getExternalStorageDirectory().path)
                folder.mkdirs()
                val file = File(folder, docName)
                try {
                    FileOutputStream(file).use { document.writeTo(it) }
                    val uri = FileProvider.getUriForFile(context, "com.elrodor.lantavik.provider", file)
                    ReportUtils.actions.showDownloadNotification(context, uri, true, docName)
                    ReportUtils.actions.showSaveToast(context, true)
                } catch (e: Exception) {
                    ReportUtils.actions.showSaveToast(context, false)
                }
            }
            // Closed after the PDF has been saved on either API path.
            document.close()
        } else {
            // EXPORT KE CSV
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
            val curDate = Date(System.currentTimeMillis() / 1000 * 1000)
            val date = dateFormat.format(curDate)
            val fileName = "Rekap_$date"
            val context = requireContext()
            val data = rekapList
            val docName = "$fileName.csv"
            if (Build.VERSION.SDK_INT >= 29) {
                val folder = File(Environment.DIRECTORY_DOWNLOADS, "LANTAVIK")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val values = ContentValues()
                values.put("_display_name", docName)
                values.put("mime_type", "text/csv")
                values.put("relative_path", folder.path)
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    // The cache file is copied into the Downloads entry in 1024-byte chunks until
                    // read returns -1.
                    resolver.openOutputStream(uri).use { stream ->
                        val buffer = ByteArray(1024)
                        // The CSV is written to a cache file first, then copied into the Downloads entry.
                        val file = File(context.cacheDir, docName)
                        // The cache file is named after docName, so an export in the same second
                        // replaces the previous cache copy.
                        ReportUtils.actions.writeTransactionCsv(file, data)
                        val input = BufferedInputStream(FileInputStream(file))
                        while (true) {
                            val read = input.read(buffer, 0, 1024)
                            if (read == -1) {
                                break
                            }
                            if (stream == null) {
                                continue
                            }
                            stream.write(buffer, 0, read)
                        }
                        ReportUtils.actions.showDownloadNotification(context, uri, false, docName)
                        ReportUtils.actions.showSaveToast(context, true)
                        stream?.flush()
                        input.close()
                    }
                }
            } else {
                // Below API 29 the CSV goes straight into a LANTAVIK folder at the external storage
                // root, created when missing.
                val folder = File(Environment.getExternalStorageDirectory(), "LANTAVIK")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val file = File(folder, docName)
                ReportUtils.actions.writeTransactionCsv(file, data)
                val uri = FileProvider.getUriForFile(context, "com.elrodor.lantavik.provider", file)
                ReportUtils.actions.showSaveToast(context, true)
                ReportUtils.actions.showDownloadNotification(context, uri, false, docName)
            }
        }
    }
    /* -------- Export end here -------*/

    suspend fun actionDownload() {
        // Loads the wallet's rows with no page size, replaces rekapList with them on the main
        // thread, and then starts the permission check that leads into the export.
        val recapDao = database.salesDao()

        val items = recapDao.getTasksByProject(walletId)

        activity?.runOnUiThread {
            rekapList.clear()
            rekapList.addAll(items)
            viewAdapter.notifyDataSetChanged()

            checkExportPermission()
        }
    }

    /**
     * Fetches pageSize rows starting at offset, limited to the selected category ids, and appends
     * them without clearing.
     */
    suspend fun getNextPageList(offset: Int, countCtg: Int) {
        val salesTask = database.salesDao()
        val items = salesTask.getTasksByStatusFiltered(walletId, pageSize, offset, countCtg, selectedIds)

        activity?.runOnUiThread { applyDataListToView(items, false) }
    }

    suspend fun loadSelectedToDatabase() {
        // Deletes every currently selected recap in one DAO call, before any UI update.
        database.salesDao().deleteTasks(selectedItems)

        val activity = this.activity
        // Skipped silently when no activity is attached; the delete has already happened.
        activity?.runOnUiThread(RecapRunnable(this@FragmentRekap, 1))
    }

    suspend fun loadFilteredRecap() {
        val tasks: List<TopCategory>
        // 0 = today, 1 = yesterday, 2..5 = selected date range, 6 = all
        when (filterMode) {
            0 -> {
                // Modes 0 and 1 query one day as a yyyy-MM-dd string in the device's default
                // locale.
                val fmt = SimpleDateFormat("yyyy-MM-dd").format(Date())
                tasks = database.salesDao().getLabelsByName(walletId, fmt)
            }
            1 -> {
                val fmt = SimpleDateFormat("yyyy-MM-dd").format(getDateDaysAgo(1))
                tasks = database.salesDao().getLabelsByName(walletId, fmt)
            }
            2, 3, 4, 5 -> {
                // endDate is the last day shown, at 00:00, so the range runs to the next midnight.
                tasks = database.salesDao().getLabelsInRange(walletId, startDate, addDays(endDate, 1))
            }
            6 -> {
                tasks = database.salesDao().getLabelsByTask(walletId)
            }
            else -> return
        }

        // Reached only for modes 0 to 6; any other mode returns early and no dialog opens.
        activity?.runOnUiThread { showFilterDialog(tasks) }
    }

    /**
     * Reloads all categories and passes them, together with the top category's selected id, to
     * TopCategoryUpdateRunnable on the main thread.
     */
    suspend fun loadCategories(topCategory: TopCategory) {
        val data = database.productDao().getAllNotes()

        val kategoriSelected = topCategory.category
        activity?.runOnUiThread(TopCategoryUpdateRunnable(data, this@FragmentRekap, kategoriSelected))
    }

    suspend fun setupAdapterRecycle() {
        val items = database.productDao().getAllNotes()

        // Clearing first keeps reloads from duplicating categories. The adapter holds this same
        // list (onViewCreated), so it sees the rows without a copy.
        categories.clear()

        categories.addAll(items)
    }

    suspend fun showDuplicateItemRekap(itemRekap: Recap, dialogAdd: BottomSheetDialog) {
        // Inserts the given recap as a new row. The dialog and this fragment then go to
        // ActionRunnable on the main thread, which is skipped when no activity is attached.
        database.salesDao().insertTask(itemRekap)

        val activity = this.activity
        activity?.runOnUiThread(ActionRunnable(dialogAdd, this@FragmentRekap))
    }

    companion object {
        /**
         * Sentinel for "no wallet yet"; the wallet id starts at this value.
         */
        const val DEFAULT_CODE = 0
    }

}
