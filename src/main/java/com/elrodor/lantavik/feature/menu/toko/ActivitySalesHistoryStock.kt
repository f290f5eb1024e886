/*
 * Shows the stock history screen: a list of history entries read from the database, with handlers
 * to open an entry, act on it from a popup menu, or filter the list by date. onCreate looks up
 * each required child view into a DashboardBinding, wires the header and card listeners, attaches
 * the adapter over listHistory, then loads all history and a banner ad. Each load runs a DAO query
 * on the IO dispatcher and hands the result to ActionRunnable on the UI thread. onResume rebuilds
 * the income category lists and refreshes categoryAdapter once the wallet sheet has created it.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.DashboardBinding
import app.binding.ToolbarHeader
import app.db.entity.Category
import app.db.entity.HistoryStock
import app.format.show
import app.list.BelanjaHistoryAdapter
import app.list.CategoryItemListener
import app.listener.ClickActionListener
import app.listeners.ClickListener
import app.listeners.MenuActionListener
import app.listeners.ScreenClickListener
import app.tasks.ActionRunnable
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivitySalesHistoryStock : BaseActivity(), CategoryItemListener,
    AdapterView.OnItemSelectedListener {
    /**
     * Lazy, so the database instance is first fetched when a query needs it. It is internal so the
     * package-level helpers that take this activity can reach the DAOs.
     */
    internal val db by lazy { LantavikDb.getInstance(this) }
    /**
     * This is the backing list of BelanjaHistoryAdapter, and onItemClick indexes it by adapter
     * position, so its order must match what the adapter shows.
     */
    val listHistory = arrayListOf<HistoryStock>()
    /**
     * Set to true when a date-range load starts; loadAllHistory leaves it unchanged.
     */
    var isFiltered = false
    @JvmField
    val categories = arrayListOf<String>()
    val categoryList = arrayListOf<Category>()
    lateinit var binding: DashboardBinding
    lateinit var viewAdapter: BelanjaHistoryAdapter
    /**
     * Both dates must be assigned before loadHistoryInRange runs, or reading the lateinit property
     * throws.
     */
    lateinit var fromDate: Date
    lateinit var toDate: Date
    /**
     * Stays null until showChooseWalletSheet creates it, so onResume's refresh does nothing before
     * the sheet has been opened.
     */
    var categoryAdapter: ArrayAdapter<String>? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_lantavik_toko_history, null, false)
        // Every child view is required; the id of the first missing one goes into the exception
        var missingId = R.id.adView
        val inflated = run {
            val adView = ViewBindings.findChildViewById<AdView>(view, R.id.adView) ?: return@run null
            missingId = R.id.cv_recap_sales
            val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cv_recap_sales) ?: return@run null
            missingId = R.id.header_history
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.header_history) ?: return@run null
            val header = ToolbarHeader.bind(headerView)
            missingId = R.id.iv_chart
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_chart) ?: return@run null
            missingId = R.id.ll_empty
            val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_empty) ?: return@run null
            missingId = R.id.ll_total_profit
            val totalProfitLayout =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_total_profit) ?: return@run null
            missingId = R.id.rv_list_history
            val recyclerView =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list_history) ?: return@run null
            missingId = R.id.tv_btn_download_report
            val downloadReportText =
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_btn_download_report) ?: return@run null
            missingId = R.id.tv_total_profit
            val totalProfitText =
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_total_profit) ?: return@run null
            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            DashboardBinding(
                view as LinearLayout, adView, cardView, header, imageView, emptyLayout,
                totalProfitLayout, recyclerView, downloadReportText, totalProfitText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        binding = inflated
        setContentView(binding.rootView)

        binding.header.backIcon.setOnClickListener(ScreenClickListener(this@ActivitySalesHistoryStock))
        binding.header.titleText.text = getString(R.string.sales_history)
        binding.header.actionIcon.show()
        binding.header.actionIcon.setImageResource(R.drawable.ic_date)
        binding.header.actionIcon.setOnClickListener(
            ClickActionListener(this@ActivitySalesHistoryStock)
        )
        Glide
            .with(this@ActivitySalesHistoryStock)
            .load(R.drawable.anim_bar_chart)
            .into(binding.imageView)
        binding.cardView.setOnClickListener(ClickListener(this@ActivitySalesHistoryStock))
        binding.titleText.setOnClickListener(app.listeners.ClickActionListener(this@ActivitySalesHistoryStock))

        // Makes this activity the adapter's listener, so row taps come to onItemClick and icon
        // taps come to onImageClick.
        viewAdapter = BelanjaHistoryAdapter(listHistory).apply { listener = this@ActivitySalesHistoryStock }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
        }

        loadAllHistory()
        loadBannerAd(binding.adView)
    }
    /**
     * Calendar.add rolls across month and year boundaries: 31 January plus 1 gives 1 February, and
     * a negative count steps back in time.
     */
    fun addDays(date: Date, days: Int): Date {
        val cal = Calendar.getInstance()
        cal?.time = date
        cal?.add(Calendar.DATE, days)
        return cal?.time ?: Date()
    }
    fun loadAllHistory() {
        // The query runs on the IO dispatcher, away from the main thread, and only the result
        // handling goes back through runOnUiThread, because views may be touched only on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            val lst = db.expenseDao().getAllEvents()
            runOnUiThread(ActionRunnable(this@ActivitySalesHistoryStock,lst))
        }
    }
    fun loadHistoryInRange() {
        // The flag is set before the query starts, not after it returns.
        isFiltered = true
        CoroutineScope(Dispatchers.IO).launch {
            val lst = db.expenseDao().getEventsBetween(fromDate, toDate)
            runOnUiThread(ActionRunnable(this@ActivitySalesHistoryStock,lst))
        }
    }
    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate and again on every return to this screen, so categories
        // added elsewhere appear in the lists.
        CoroutineScope(Dispatchers.IO).launch {
            val lst = db.productDao().getAllNotes()
            categoryList.apply {
                clear()
                // Only entries whose tipe is "i" count as categories here.
                addAll(lst.filter { it.tipe == "i" })
            }
            categories.apply {
                clear()
                // The placeholder goes in first, which keeps the index offset of one between
                // categories and categoryList.
                add(getString(R.string.select_category))
            }
            categoryList.forEach {
                categories.add(it.name)
            }
            // The adapter wraps the categories list itself, so notifying it is enough to show the
            // rebuilt labels.
            runOnUiThread { categoryAdapter?.notifyDataSetChanged() }
        }
    }
    override fun onItemClick(position: Int) {
        // The position comes from the adapter and indexes listHistory; the entry's id is passed to
        // the calculator screen under "idBelanja".
        val intent = Intent(this, KalkulatorBelanjaActivity::class.java).putExtra("idBelanja", listHistory[position].id)
        openActivity(intent)
    }
    override fun onImageClick(itemHistory: HistoryStock, view: ImageView) {
        val popupMenu = PopupMenu(this,view)
        popupMenu.menuInflater.inflate(R.menu.menu_history_stock_item, popupMenu.menu)
        // The tapped entry is passed to MenuActionListener, so each menu action applies to that
        // entry.
        popupMenu.setOnMenuItemClickListener(MenuActionListener(this@ActivitySalesHistoryStock,itemHistory))
        popupMenu.show()
    }

    /**
     * Spinner selections trigger nothing here; both callbacks just return Unit.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = Unit
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
