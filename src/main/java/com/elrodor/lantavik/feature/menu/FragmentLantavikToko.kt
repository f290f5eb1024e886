/*
 * Loads stock items from the local database one page at a time on background coroutines and hands
 * each batch to the main thread, where it either replaces or extends stockList and re-applies the
 * quantities held in selectedStock. sortMode, searchKeyword and page are shared fields read by
 * fetchDataStock and runnabelSearch, and updateStockList decides between replacing and appending
 * from the page value it sees when a batch arrives. The adapter's quantity callbacks keep
 * selectedStock and stockList pointing at the same entries. onPause saves the selection to
 * preferences, and onViewCreated restores it before the first fetch so the loaded rows pick up
 * their saved quantities. While the fragment is added and not paused, onViewCreated queues four
 * showcase steps and calls showNext.
 */
package com.elrodor.lantavik.feature.menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog
import com.elrodor.lantavik.utils.Loader
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import app.binding.FragmentLantavikTokoBinding
import app.binding.LayoutHeaderBinding
import app.binding.StockListBinding
import app.click.MultiActionClickListener
import app.click.ShowcaseFragment
import app.click.ViewActionClickListener
import app.db.entity.StockItem
import app.model.TitleViewState
import app.listener.ActionClickListener
import app.listener.ClickActionListener
import app.listeners.ActivityClickListener
import app.listeners.CallbackAdapter
import app.listeners.ClickActions
import app.listeners.ClickListener
import app.listeners.KeyboardVisibilityListener
import app.listeners.MenuItemListener
import app.listeners.MiscClickListener
import app.listeners.NavClickListener
import app.listeners.ScreenClickListener
import app.listeners.SearchTextWatcher
import app.listeners.TaskRunnable
import app.listeners.TokoScrollListener
import app.list.RowClickListener
import app.list.DebtItemListener
import app.list.StockAdapter
import app.tasks.ActionRunnable
import app.tasks.CallbackDispatcher
import app.showcase.ShowCaseQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Shows a paginated, searchable list of saved stock items with
 * quantity selection and bulk actions.
 * Quantity adjustments persist and support resetting selections.
 */
class FragmentLantavikToko : ShowcaseFragment(), DebtItemListener {
    /**
     * Resolved on first access through requireContext, so that first access must happen while the
     * fragment is attached; every later access reuses the same instance.
     */
    private val database: LantavikDb by lazy { LantavikDb.getInstance(requireContext()) }
    var sortMode: Int = 0
    @JvmField
    val stockList: ArrayList<StockItem> = ArrayList()
    @JvmField
    var page: Int = 0
    lateinit var bind: FragmentLantavikTokoBinding
    var showOriginPrice: Boolean = false
    /**
     * Set back to true by fetchDataStock whenever a fetch starts from page 0.
     */
    var isFirstLoad: Boolean = true
    lateinit var viewAdapter: StockAdapter
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    val selectedStock: ArrayList<StockItem> = ArrayList()
    var searchKeyword: String = ""
    /**
     * Sets page to 0 before querying so the results replace the list instead of being appended.
     * The keyword is wrapped in % on both sides and lowercased with the default locale, so "Tea"
     * is sent as "%tea%".
     */
    val runnabelSearch: Runnable =
        Runnable {
            CoroutineScope(Dispatchers.IO).launch {
                page = 0
                database.installmentDao().getProfilesByName("%$searchKeyword%".lowercase(Locale.getDefault())).also {
                    updateStockList(it)
                }
            }
        }

    /**
     * Both launchers are registered as property initializers, which run during construction,
     * before the fragment is created, as registerForActivityResult requires; results go to
     * CallbackAdapter and CallbackDispatcher with this fragment.
     */
    val addStockLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this))
    @JvmField
    val editStockLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent and returned from onCreateView, so the framework attaches it;
        // the result of super.onCreateView is not used.
        val rootView = inflater.inflate(R.layout.fragment_lantavik_toko_b, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id)),
                )

        // The binding is assembled by hand from required children, so a missing id throws before
        // bind is assigned and later code can use every binding field without null checks; the
        // root must be a LinearLayout or the cast fails.
        bind =
            FragmentLantavikTokoBinding(
                rootView as LinearLayout,
                findRequiredView<CoordinatorLayout>(R.id.activity_main),
                findRequiredView<AdView>(R.id.adView),
                findRequiredView<AppBarLayout>(R.id.appbar),
                findRequiredView<Button>(R.id.btn_add_stock),
                findRequiredView<Button>(R.id.btn_add_stock_bulk),
                findRequiredView<CollapsingToolbarLayout>(R.id.collapsing_toolbar),
                findRequiredView<CardView>(R.id.cv_menu_calculator),
                findRequiredView<CardView>(R.id.cv_menu_profil_bisnis),
                findRequiredView<CardView>(R.id.cv_menu_riwayat),
                findRequiredView<EditText>(R.id.et_search_stock),
                findRequiredView<FloatingActionButton>(R.id.fab_calculator),
                findRequiredView<ImageView>(R.id.iv_clear_key_search),
                findRequiredView<ImageView>(R.id.iv_delete_all_stock),
                findRequiredView<ImageView>(R.id.iv_filter),
                findRequiredView<ImageView>(R.id.iv_show_origin_price),
                LayoutHeaderBinding.bind(findRequiredView<View>(R.id.layout_header_)),
                StockListBinding.bind(findRequiredView<View>(R.id.layoutSearch)),
                findRequiredView<LinearLayout>(R.id.ll_menu_other),
                findRequiredView<NestedScrollView>(R.id.nestedScrollView),
                findRequiredView<ProgressBar>(R.id.progress_search),
                findRequiredView<TextView>(R.id.tv_btn_reset_selected_item),
                findRequiredView<TextView>(R.id.tv_show_origin_price),
                findRequiredView<TextView>(R.id.tv_total_item),
            )
        val sP =
            requireContext().getSharedPreferences(
                "LantavikPreference",
                Context.MODE_PRIVATE,
            )
        // A missing key reads as false. This runs before onViewCreated builds the adapter, which
        // takes this value as its selectionMode.
        showOriginPrice = sP?.getBoolean("isShowOriginPrice", false) == true
        return bind.root
    }

    /**
     * Set in onPause and cleared in onResume; onViewCreated checks it before queuing showcase
     * steps.
     */
    var isPaused = false

    /**
     * The selection is turned into JSON, passed through Loader.compressString and saved, so
     * onViewCreated can restore it. An empty selection stores an empty string, which the restore
     * step skips.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        // Queued showcase steps are cleared on every pause, before the selection is saved.
        showcaseQueue.clear(true)
        val selectedStoreString =
            if (selectedStock.isEmpty()) {
                ""
            } else {
                val gson = Gson()
                val jsonString = gson.toJson(selectedStock)
                Loader.compressString(jsonString)
            }
        val pref =
            requireContext().getSharedPreferences(
                "LantavikPreference",
                Context.MODE_PRIVATE,
            )
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following onViewCreated reads the new value even before the write finishes.
        pref?.edit()?.putString("selectedStockStore", selectedStoreString)?.apply()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(bind) {
            fabCalculator.setOnClickListener(NavClickListener(this@FragmentLantavikToko))
            tvBtnResetSelectedItem.setOnClickListener(
                ActionClickListener(
                    this@FragmentLantavikToko,
                    this,
                ),
            )
            // Both actions start hidden unless selectedStock still holds entries from an earlier
            // view, and they are set again after the stored selection is restored.
            fabCalculator.isVisible = selectedStock.isNotEmpty()
            tvBtnResetSelectedItem.isVisible = selectedStock.isNotEmpty()
            ivShowOriginPrice.setOnClickListener(MiscClickListener(this@FragmentLantavikToko))
            tvShowOriginPrice.setOnClickListener(ActivityClickListener(this@FragmentLantavikToko))
            ivFilter.setOnClickListener(RowClickListener(this@FragmentLantavikToko, this))
            val bindSearch = layoutSearch
            val pref = context?.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            if (pref?.getBoolean("isDarkTheme", false) == true) {
                layoutHeader.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.defaultBgBlackSecond))
            } else {
                layoutHeader.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_50))
            }
            ivClearKeySearch.setOnClickListener(ScreenClickListener(this))
            bindSearch.rvStock.isNestedScrollingEnabled = false
            bindSearch.rvStock.apply {
                // The adapter shares stockList and reports row events back to this fragment
                // through the DebtItemListener callbacks below.
                viewAdapter =
                    StockAdapter(stockList).apply {
                        selectionMode = showOriginPrice
                        listener = this@FragmentLantavikToko
                    }
                setHasFixedSize(true)
                adapter = viewAdapter
            }
            etSearchStock.addTextChangedListener(
                SearchTextWatcher(this@FragmentLantavikToko, this),
            )
            bindSearch.rvStock.viewTreeObserver.addOnScrollChangedListener(
                TokoScrollListener(
                    this@FragmentLantavikToko,
                    this,
                ),
            )
            btnAddStock.setOnClickListener(ClickActionListener(this@FragmentLantavikToko))
            btnAddStockBulk.setOnClickListener(ClickListener(this@FragmentLantavikToko))
            cvMenuProfilBisnis.setOnClickListener(app.listeners.ClickActionListener(this@FragmentLantavikToko))
            cvMenuRiwayat.setOnClickListener(ViewActionClickListener(this@FragmentLantavikToko))
            cvMenuCalculator.setOnClickListener(MultiActionClickListener(this@FragmentLantavikToko))
            ivDeleteAllStock.setOnClickListener(ClickActions(this@FragmentLantavikToko))
            // Must run after viewAdapter is assigned, because toggleOriginPrice uses the lateinit
            // adapter; with isInit true it keeps the flag, writes it back and sets the matching
            // icon.
            toggleOriginPrice(true)
            val sP =
                requireContext().getSharedPreferences(
                    "LantavikPreference",
                    Context.MODE_PRIVATE,
                )
            val selectedStoreString = sP?.getString("selectedStockStore", "")

            // A null or empty stored value means there is nothing to restore.
            if (!selectedStoreString.isNullOrEmpty()) {
                val gson = Gson()
                // The stored string passes through Loader.toJsonArrayString before Gson parses it.
                // The anonymous TypeToken subclass carries the full List<StockItem> type, which
                // Gson needs because generic type arguments are erased at runtime.
                val jsonString = Loader.toJsonArrayString(selectedStoreString)
                val selectedStore: List<StockItem> =
                    gson.fromJson(
                        jsonString,
                        object : TypeToken<List<StockItem>>() {}.type,
                    )

                // Clearing first makes the restore replace the current selection; selectedStock is
                // a field of the fragment instance and outlives a recreated view, so adding alone
                // would duplicate entries.
                selectedStock.clear()
                selectedStock.addAll(selectedStore)
                tvBtnResetSelectedItem.isVisible = selectedStock.isNotEmpty()
                fabCalculator.isVisible = selectedStock.isNotEmpty()
            }
            // Runs after the restore, so updateStockList copies the restored quantities onto the
            // rows it loads.
            fetchDataStock()
            root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(root, this@FragmentLantavikToko))
            loadAdIfAllowed(adView)
            // Showcase steps are only queued while the fragment is added and not paused, and
            // onPause clears the queue.
            if (isAdded && !isPaused) {
                val titleStateDataAddStock =
                    TitleViewState().apply {
                        title = getString(R.string.add_stock_intro)
                        titleSpan = getString(R.string.add_stock)
                        viewOn = btnAddStock
                    }
                val fancyMenuStock =
                    buildShowCase(
                        viewModel = titleStateDataAddStock,
                        colorBg = R.color.yellow_700,
                    )
                // Steps are queued in this order: add stock, bulk add, business profile, sales
                // history; showNext then starts with the first.
                showcaseQueue.queue.add(fancyMenuStock)
                val titleStateBulkAddStock =
                    TitleViewState().apply {
                        title = getString(R.string.bulk_add_intro)
                        titleSpan = getString(R.string.collective)
                        viewOn = btnAddStockBulk
                    }
                val fancyMenuStockBulk =
                    buildShowCase(
                        viewModel = titleStateBulkAddStock,
                        colorBg = R.color.yellow_700,
                    )
                showcaseQueue.queue.add(fancyMenuStockBulk)
                val titleStateBusiness =
                    TitleViewState().apply {
                        title = getString(R.string.profile_business_intro)
                        titleSpan = getString(R.string.profile_business)
                        viewOn = cvMenuProfilBisnis
                    }
                val fancyMenuBusiness =
                    buildShowCase(
                        viewModel = titleStateBusiness,
                        colorBg = R.color.yellow_700,
                    )
                showcaseQueue.queue.add(fancyMenuBusiness)
                val titleStateHistory =
                    TitleViewState().apply {
                        title = getString(R.string.history_order_intro)
                        titleSpan = getString(R.string.sales_history)
                        viewOn = cvMenuRiwayat
                    }
                val fancyMenuHistory =
                    buildShowCase(
                        viewModel = titleStateHistory,
                        colorBg = R.color.yellow_700,
                    )
                showcaseQueue.queue.add(fancyMenuHistory)
                showcaseQueue.showNext()
            }
        }
    }

    /**
     * sortMode holds a sort menu item id; 0 and any unknown id fall back to getProfilesByGroup.
     * The current page value decides whether updateStockList replaces the list or appends to it;
     * a reload from page 0 lets paging run again.
     */
    fun fetchDataStock() {
        if (page == 0) isFirstLoad = true
        // Each sort id maps to a DAO call with a 0 or 1 flag plus the page. For example,
        // sort_judul_desc calls getProfilesRange(1, page), and sort_terbesar calls
        // getProfilesPage(1, page).
        CoroutineScope(Dispatchers.IO).launch {
            val profiles =
                when (sortMode) {
                    R.id.sort_terbesar -> {
                        database.installmentDao().getProfilesPage(1, page)
                    }

                    R.id.sort_terkecil -> {
                        database.installmentDao().getProfilesPage(0, page)
                    }

                    R.id.sort_judul_asc -> {
                        database.installmentDao().getProfilesRange(0, page)
                    }

                    R.id.sort_judul_desc -> {
                        database.installmentDao().getProfilesRange(1, page)
                    }

                    else -> {
                        database.installmentDao().getProfilesByGroup(page)
                    }
                }
            updateStockList(profiles)
        }
    }

    private fun updateStockList(items: List<StockItem>) {
        // Evaluated on the calling thread before the UI block is posted, so the clear-or-append
        // decision uses page as it was when the batch arrived.
        val firstPage = page == 0
        activity?.runOnUiThread {
            if (firstPage) {
                stockList.clear()
            }
            stockList.addAll(items)
            // For each selected entry, every row with the same id gets its stockSelected. For
            // example, a selected id 7 with quantity 3 makes a loaded row with id 7 show 3. This
            // scans the whole list, including earlier pages.
            selectedStock.iterator().forEach {
                stockList.forEach { stockItem ->
                    if (it.id == stockItem.id) {
                        stockItem.stockSelected = it.stockSelected
                    }
                }
            }
        }
        // The total count is queried separately on IO and handed to TaskRunnable on the main
        // thread, so it can arrive before or after the list update.
        CoroutineScope(Dispatchers.IO).launch {
            val totalItem: Int = database.installmentDao().countProfiles()
            activity?.runOnUiThread(TaskRunnable(this@FragmentLantavikToko, totalItem))
        }
        // Called from an IO coroutine, so this is posted to the main looper after the list-update
        // block above and runs once stockList already holds the new items.
        activity?.runOnUiThread(ActionRunnable(this, items))
    }

    fun deleteAllStock() {
        CoroutineScope(Dispatchers.IO).launch {
            // After clearing, page is reset and the list is reloaded from page 0, which replaces
            // the displayed rows with whatever the database now returns.
            database.installmentDao().clearProfiles()
            context?.getString(R.string.all_stock_already_remove)?.let { showMessageOnUi(it) }
            page = 0
            fetchDataStock()
        }
    }

    fun hapusItem(position: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // stockList is read by position on the IO thread, so the position must still be a
            // valid index when this coroutine runs; the remaining rows are then reloaded from page
            // 0.
            database.installmentDao().deleteProfile(stockList[position].id)
            context?.getString(R.string.data_removed)?.let { showMessageOnUi(it) }
            page = 0
            fetchDataStock()
        }
    }

    /**
     * Applies the new price display mode and notifies the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleOriginPrice(isInit: Boolean = false) {
        // With isInit false the flag is flipped; in both cases the current value is written to
        // preferences.
        if (!isInit) showOriginPrice = !showOriginPrice
        requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)?.edit()?.apply {
            putBoolean("isShowOriginPrice", showOriginPrice)
            apply()
        }
        viewAdapter.run {
            selectionMode = showOriginPrice
            // All rows are rebound so each one picks up the new selectionMode.
            notifyDataSetChanged()
        }
        if (showOriginPrice) {
            bind.ivShowOriginPrice.setImageResource(R.drawable.ic_eye_not_visible)
        } else {
            bind.ivShowOriginPrice.setImageResource(R.drawable.ic_eye_visible)
        }
    }

    /**
     * Opens the add-stock bottom sheet, passing the given item as JSON
     * when there is one.
     */
    fun showAddStockDialog(originItem: StockItem?) {
        // An empty string is passed to the dialog when there is no item to prefill.
        val originProduct =
            if (originItem != null) {
                val gson = Gson()
                gson.toJson(originItem)
            } else {
                ""
            }
        AddStockBottomDialog(originProduct).apply {
            show(this@FragmentLantavikToko.childFragmentManager, this.tag)
            // Two seconds after show, ActionRunnable runs on the main thread with the dialog and
            // this fragment.
            Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(this, this@FragmentLantavikToko), 2000)
        }
    }

    override fun onImageClick(
        position: Int,
        imageView: ImageView,
    ) {
        val popupMenu =
            PopupMenu(requireContext(), imageView).apply {
                menuInflater.inflate(R.menu.menu_ubah_hapus, menu)
            }
        popupMenu.show()
        // The listener is set after show; menu clicks only arrive later, and MenuItemListener gets
        // the row position the popup was opened for.
        popupMenu.setOnMenuItemClickListener(MenuItemListener(this, position))
    }

    /**
     * Row taps do nothing here; rows are handled through the image popup and the quantity
     * callbacks.
     */
    override fun onItemClick(position: Int) = Unit

    /**
     * Updates the selected quantity of an item; a quantity of zero drops it
     * from the selection. Shows the actions while anything is selected.
     */
    override fun onQuantityDecrease(
        position: Int,
        quantity: Int,
        item: StockItem,
    ) {
        // At zero, the entry with the same id is removed from the selection if present, and the
        // row keeps the passed item with quantity 0. Any other quantity relies on the item already
        // being in selectedStock, as onQuantityIncrease ensures when the quantity reaches 1.
        if (quantity == 0) {
            val oldItemIndex = selectedStock.indexOfFirst { it.id == item.id }
            if (oldItemIndex > -1) {
                selectedStock.removeAt(oldItemIndex)
            }
            item.stockSelected = quantity
            stockList[position] = item
        } else {
            val itemC = selectedStock.filter { it.id == item.id }[0]
            itemC.stockSelected = quantity
            // The row now holds the same object as the selection entry, so later changes to either
            // are seen by both.
            stockList[position] = itemC
        }
        bind.fabCalculator.isVisible = selectedStock.isNotEmpty()
        bind.tvBtnResetSelectedItem.isVisible = selectedStock.isNotEmpty()
    }

    /**
     * Updates the selected quantity of an item; a quantity of one adds it
     * to the selection. Shows the actions while anything is selected.
     */
    override fun onQuantityIncrease(
        position: Int,
        quantity: Int,
        item: StockItem,
    ) {
        // Tapping up from 0 gives 1, which adds the passed item itself to the selection. Each
        // later tap (2, 3, …) updates that same entry, found by id. A quantity of 0 or less
        // changes neither list but still refreshes the buttons.
        if (quantity == 1) {
            item.stockSelected = quantity
            selectedStock.add(item)
            stockList[position] = item
        } else if (quantity > 1) {
            val itemC = selectedStock.filter { it.id == item.id }[0]
            itemC.stockSelected = quantity
            stockList[position] = itemC
        }
        bind.fabCalculator.isVisible = selectedStock.isNotEmpty()
        bind.tvBtnResetSelectedItem.isVisible = selectedStock.isNotEmpty()
    }

    companion object {
        /**
         * Same value as the initial page.
         */
        const val DEFAULT_PAGE = 0
    }

    /**
     * Initialized during construction like the other property initializers, before any lifecycle
     * callback reads it.
     */
    val showcaseQueue = ShowCaseQueue()
}
