/*
 * Bottom sheet that loads stock items from the local database, lists them and records the one the
 * user taps. onCreateView looks up every required view, binds the included header and list
 * layouts, and builds a SearchStockBinding. onViewCreated sets up the adapter, the back button and
 * a SearchTextWatcher, then queries off the main thread. On the UI thread the result fills
 * allItems and filteredItems, and a TaskRunnable holding the same result is posted after that.
 * filteredItems is the list the adapter is given and the list onItemClick indexes, and a tap
 * stores the item in selectedItem and dismisses the dialog.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import app.listeners.ActivityClickListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.LayoutHeaderBinding
import app.binding.SearchStockBinding
import app.binding.StockListBinding
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.db.entity.StockItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.list.StockItemListener
import app.list.StockListAdapter
import app.tasks.TaskRunnable

/**
 * Bottom sheet for searching stock items; the tapped item is kept in [selectedItem].
 */
@SuppressLint
class SearchStockFragmentDialog : BottomSheetDialogFragment(), StockItemListener {
    /**
     * Set in onCreateView; onViewCreated relies on the lifecycle running that first.
     */
    lateinit var bind: SearchStockBinding
    /**
     * Created on first use, which calls requireContext(), so it must not be touched before the
     * fragment is attached; here it is first read inside the IO coroutine.
     */
    val db: LantavikDb by lazy { LantavikDb.getInstance(requireContext()) }
    /**
     * Both lists start empty and are filled with the same query result on the UI thread; allItems
     * is appended to without being cleared first.
     */
    var allItems = ArrayList<StockItem>()
    var filteredItems = ArrayList<StockItem>()
    /**
     * Built in onViewCreated over filteredItems.
     */
    lateinit var viewAdapterChoose: StockListAdapter
    /**
     * Stays null if the sheet is closed without a row tap.
     */
    @JvmField
    var selectedItem: StockItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        val view = inflater.inflate(R.layout.fragment_search_stock, null, false)
        // Each required view is looked up by ID, and a missing one throws NullPointerException
        // naming that ID's resource.
        var viewId = R.id.cv_search
        val cvSearch = ViewBindings.findChildViewById<CardView>(view, R.id.cv_search) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.et_search_stock
        val etSearchStock = ViewBindings.findChildViewById<EditText>(view, R.id.et_search_stock) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.iv_back_search
        val ivBackSearch = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back_search) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.iv_clear_key_search
        val ivClearKeySearch = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_clear_key_search) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        viewId = R.id.layout_header_
        val headerLayout = ViewBindings.findChildViewById<View>(view, R.id.layout_header_) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        // The header and the list are separate layouts inside this one, so their own bindings are
        // bound to the roots found here.
        val headerBinding = LayoutHeaderBinding.bind(headerLayout)
        viewId = R.id.layoutSearch
        val listLayout = ViewBindings.findChildViewById<View>(view, R.id.layoutSearch) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        val listBinding = StockListBinding.bind(listLayout)
        viewId = R.id.progress_search
        val progressSearch = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_search) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        bind = SearchStockBinding(view as LinearLayout, cvSearch, etSearchStock, ivBackSearch, ivClearKeySearch, headerBinding, listBinding, progressSearch)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listBinding = bind.listLayout
        // The adapter is given filteredItems, the same list onItemClick indexes, so positions from
        // the adapter are expected to index that list; this fragment receives the item callbacks.
        viewAdapterChoose = StockListAdapter(filteredItems, useAltQuantity = true, showCheckBoxes = false).also { it.listener = this@SearchStockFragmentDialog }
        val stockList = listBinding.rvStock
        // Tells the RecyclerView that changes to its items do not change its own size.
        stockList.setHasFixedSize(true)
        stockList.adapter = viewAdapterChoose

        // Set the click listener for the back button
        bind.backButton.setOnClickListener(ActivityClickListener(bind))
        // Set the hint for the search input
        bind.searchInput.hint = getString(R.string.search_stock_min_2)
        // Set the text change listener for the search input
        bind.searchInput.addTextChangedListener(SearchTextWatcher(bind, this))

        // The query runs in a new scope on Dispatchers.IO. If activity is null by then, the lists
        // are not filled and the UI update is skipped.
        CoroutineScope(Dispatchers.IO).launch {
            val profiles = db.installmentDao().getAllProfiles()
            activity?.runOnUiThread {
                // Clearing filteredItems first stops it from holding a second copy of the result
                // if this block runs again.
                filteredItems.clear()
                allItems.addAll(profiles)
                filteredItems.addAll(profiles)
            }
            // Posted after the list update above through the same UI-thread queue, so the
            // TaskRunnable runs once both lists are filled.
            activity?.runOnUiThread(TaskRunnable(this@SearchStockFragmentDialog, profiles))
        }
    }

    override fun onItemClick(position: Int) {
        // A position outside filteredItems throws IndexOutOfBoundsException; selectedItem is set
        // before dismiss, so it is already in place when the dialog closes.
        selectedItem = filteredItems[position]
        dialog?.dismiss()
    }

    /**
     * Image taps do nothing; only a row tap selects an item.
     */
    override fun onImageClick(position: Int, view: ImageView) { }

}
