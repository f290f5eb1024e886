/*
 * Shows the categories of one type, income or spending, and lets the user switch type, add a
 * category and delete one. onCreate finds every required child view, builds the MainScreen
 * binding, wires the RecyclerView adapter and click listeners, and ends with
 * selectType(TYPE_INCOME). selectType restyles the two toggles, stores the type code and calls
 * loadCategories. loadCategories queries the database on the IO dispatcher, then replaces the
 * categories list on the UI thread and redraws. The save and delete helpers read the same type and
 * categories fields from this activity, so those fields must reflect the current screen.
 */
package com.elrodor.lantavik.feature.menu.category

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainScreen
import app.binding.ToolbarHeader
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import app.db.entity.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.list.CategoryAdapter
import app.list.DebtImageListener
import app.listener.ActionClickListener
import app.listeners.MenuItemListener
import app.listeners.NavClickListener
import androidx.viewbinding.ViewBindings
import app.util.ViewFinder

/**
 * Implements DebtImageListener so CategoryAdapter can call onImageClick with the tapped row's
 * position.
 */
class ActivityListCategory : BaseActivity(), DebtImageListener {

    /**
     * Opened on first access with this activity as context; later accesses return that same
     * instance.
     */
    val db by lazy { LantavikDb.getInstance(this) }

    /**
     * Assigned in onCreate only after every required view is found; selectType and loadCategories
     * read it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bind: MainScreen

    /**
     * Kept as the generic adapter type and cast back to CategoryAdapter where the listener is set;
     * loadCategories calls notifyDataSetChanged on it.
     */
    internal lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager

    @JvmField
    val categories: ArrayList<Category> = arrayListOf()

    // "i" selects income categories, "o" spending categories
    var type: String = "i"

    companion object {
        /**
         * Position code for the income toggle; selectType handles the spending toggle with the
         * literal 1 and ignores any other value.
         */
        const val TYPE_INCOME = 0
    }

    /**
     * Inflates the layout with no parent, looks up each required child in a fixed order, and shows
     * the screen only when all of them are present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.activity_list_category, null, false)
        // Every child view is required; the first missing one is reported by its resource name
        var missingId = R.id.btn_tambah_item
        val btnTambahItem = ViewFinder.findChildViewById(view, R.id.btn_tambah_item) as TextView?
        if (btnTambahItem != null) {
            // missingId moves forward before each lookup, so a null result leaves exactly that
            // view's id; if et_new_category is absent, the exception names et_new_category.
            missingId = R.id.et_new_category
            val etNewCategory = ViewFinder.findChildViewById(view, R.id.et_new_category) as TextInputEditText?
            if (etNewCategory != null) {
                missingId = R.id.header
                // The header is found through ViewBindings and then wrapped by ToolbarHeader.bind,
                // which gives the back icon and title used below.
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    val header = ToolbarHeader.bind(headerView)
                    missingId = R.id.input_layout_category
                    val inputLayoutCategory =
                        ViewFinder.findChildViewById(view, R.id.input_layout_category) as TextInputLayout?
                    if (inputLayoutCategory != null) {
                        missingId = R.id.ll_type_pemasukkan
                        val llTypePemasukkan =
                            ViewFinder.findChildViewById(view, R.id.ll_type_pemasukkan) as LinearLayout?
                        if (llTypePemasukkan != null) {
                            missingId = R.id.ll_type_pengluaran
                            val llTypePengluaran =
                                ViewFinder.findChildViewById(view, R.id.ll_type_pengluaran) as LinearLayout?
                            if (llTypePengluaran != null) {
                                missingId = R.id.rv_list_category
                                val rvListCategory =
                                    ViewFinder.findChildViewById(view, R.id.rv_list_category) as RecyclerView?
                                if (rvListCategory != null) {
                                    missingId = R.id.tv_type_pemasukkan
                                    val tvTypePemasukkan =
                                        ViewFinder.findChildViewById(view, R.id.tv_type_pemasukkan) as TextView?
                                    if (tvTypePemasukkan != null) {
                                        missingId = R.id.tv_type_pengeluaran
                                        val tvTypePengeluaran =
                                            ViewFinder.findChildViewById(view, R.id.tv_type_pengeluaran) as TextView?
                                        if (tvTypePengeluaran != null) {
                                            // The root cast requires the inflated top view to be a
                                            // LinearLayout; any other view type throws
                                            // ClassCastException here.
                                            bind = MainScreen(
                                                view as LinearLayout, btnTambahItem, etNewCategory, header,
                                                inputLayoutCategory, llTypePemasukkan, llTypePengluaran,
                                                rvListCategory, tvTypePemasukkan, tvTypePengeluaran
                                            )
                                            // The content view is set only after the binding
                                            // exists, so the screen never shows before it is
                                            // wired.
                                            setContentView(bind.root)
                                            bind.apply {
                                                header.backIcon.setOnClickListener(NavClickListener(this@ActivityListCategory))
                                                header.titleText.text = getString(R.string.category_list)
                                                viewManager = LinearLayoutManager(this@ActivityListCategory, RecyclerView.VERTICAL, false)
                                                // Setting the listener to this activity routes the
                                                // adapter's image taps to onImageClick.
                                                viewAdapter = CategoryAdapter(categories)
                                                (viewAdapter as CategoryAdapter).apply {
                                                    listener = this@ActivityListCategory
                                                }
                                                recyclerView.apply {
                                                    // Tells RecyclerView that changes to its items don't
                                                    // change its own size, so it can skip relayout of
                                                    // itself.
                                                    setHasFixedSize(true)
                                                    layoutManager = this@ActivityListCategory.viewManager
                                                    adapter = this@ActivityListCategory.viewAdapter
                                                }
                                                titleText.setOnClickListener(ActionClickListener(this, this@ActivityListCategory))
                                                searchInput.addTextChangedListener(SearchTextWatcher(this))
                                                firstContainer.setOnClickListener(MultiActionClickListener(this@ActivityListCategory))
                                                secondContainer.setOnClickListener(ViewActionClickListener(this@ActivityListCategory))
                                                // Runs last because it reads bind and viewAdapter;
                                                // it selects income and triggers the first load.
                                                selectType(TYPE_INCOME)
                                            }
                                            // Returns here so the missing-view error below is
                                            // reached only when a lookup failed.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable package:type/name string for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Anchors a popup on the tapped image and passes the row position to MenuItemListener, so the
     * chosen item acts on that row.
     */
    override fun onImageClick(position: Int, view: ImageView) {
        val popup = PopupMenu(this, view)
        popup.menuInflater.inflate(R.menu.menu_hapus_only, popup.menu)
        popup.setOnMenuItemClickListener(MenuItemListener(this, position))
        popup.show()
    }

    /**
     * Loads the categories whose type code matches and hides the soft keyboard.
     */
    fun loadCategories(type: String) {
        // The query runs on the IO dispatcher. The list is then replaced and redrawn on the UI
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on a background thread, so the list and adapter are only touched inside
            // runOnUiThread below.
            val items = db.productDao().getNotesByTitle(type)
            runOnUiThread {
                categories.apply {
                    // Clearing before adding replaces the contents instead of appending; an empty
                    // result leaves the list empty.
                    clear()
                    addAll(items)
                }
                // Uses a full refresh because every row may have changed.
                viewAdapter.notifyDataSetChanged()
            }
        }
        // Runs right after the coroutine is launched, not after the query finishes, so the
        // keyboard hides before the new rows appear.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(bind.searchInput.windowToken, 0)
    }

    /**
     * Maps a toggle position to a type code: 0 selects "i" and 1 selects "o". The selected
     * container gets the blue background and white text, and the hint names the matching kind of
     * category.
     */
    fun selectType(position: Int) {
        when (position) {
            TYPE_INCOME -> {
                bind.apply {
                    firstContainer.setBackgroundResource(R.drawable.bg_rounded_blue_8)
                    secondContainer.setBackgroundResource(R.drawable.bg_rounded_white_transparant_stroke_gray)
                    firstText.setTextColor(ContextCompat.getColor(this@ActivityListCategory, R.color.white))
                    secondText.setTextColor(ContextCompat.getColor(this@ActivityListCategory, R.color.green_500))
                    inputLayout.hint = getString(R.string.add_new_income_category)
                }
                // Stored before loading so the save and delete helpers use the type now on screen.
                type = "i"
                loadCategories(type = "i")
            }
            1 -> {
                bind.apply {
                    firstContainer.setBackgroundResource(R.drawable.bg_rounded_white_transparant_stroke_gray)
                    secondContainer.setBackgroundResource(R.drawable.bg_rounded_blue_8)
                    firstText.setTextColor(ContextCompat.getColor(this@ActivityListCategory, R.color.green_500))
                    secondText.setTextColor(ContextCompat.getColor(this@ActivityListCategory, R.color.white))
                    inputLayout.hint = getString(R.string.add_new_spending_category)
                }
                type = "o"
                loadCategories(type = "o")
            }
        }
    }
}
