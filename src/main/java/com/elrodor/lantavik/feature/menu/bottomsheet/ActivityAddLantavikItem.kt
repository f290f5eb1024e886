/*
 * Bottom-sheet form that collects a name and an amount and saves them either as a Recap, which
 * also has a date and an income or expense type, or as a PlanItem, which has a color index. It
 * inserts a new row, or updates one decoded from editData when that string is not empty.
 * onCreateView looks up every required view and builds a SearchBarBinding. onViewCreated then
 * wires that binding to click listeners, a currency-formatting text watcher and a date picker, and
 * fills the fields in edit mode. loadCategories fills the category spinner from the database on an
 * IO coroutine, while rememberCategory and renderUsedCategories keep a most-recent-first list of
 * up to five categories per transaction type in shared preferences. The save and update methods
 * map the spinner position minus one into categoryList, so a real category has to be selected and
 * loaded before they run.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.listener.ClickActionListener as ExpenseTypeClickListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.binding.SearchBarBinding
import app.binding.ToolbarHeader
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import app.tasks.TaskRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ClickActionListener
import app.listeners.ClickListener
import app.listeners.NavClickListener
import app.listeners.ScreenClickListener
import app.db.entity.Category
import app.db.entity.PlanItem
import app.db.entity.Recap
import app.lantavik.util.ColorPalette
import app.click.MultiActionClickListener
import app.list.RowClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * A bottom sheet fragment for adding or editing transaction records (Rekap) and notes (PlanItem).
 *
 * This class handles user interactions such as selecting transaction type (income/expense),
 * choosing or adding categories, entering the transaction amount, picking a date,
 * and saving the data to the database.
 */
@Suppress("SpellCheckingInspection")
class ActivityAddLantavikItem : BottomSheetDialogFragment(), AdapterView.OnItemSelectedListener {
    /**
     * Assigned only in onCreateView; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchBarBinding

    /**
     * Resolved on first use, which happens inside the IO coroutine started by loadCategories;
     * requireContext throws if the fragment is detached at that moment.
     */
    private val db by lazy { LantavikDb.getInstance(requireContext()) }
    @JvmField
    var categoryItems: ArrayList<Category> = ArrayList()
    var categoryNames = ArrayList<String>()
    /**
     * Set only when a database load in loadCategories finishes; the save and update methods index
     * into it, so calling them before any load completes throws.
     */
    lateinit var categoryList: List<Category>
    /**
     * Created in onViewCreated with today's date as its initial value.
     */
    lateinit var datePicker: DatePickerDialog

    @JvmField
    var currentId: Int = 0
    /**
     * Assigned in onViewCreated only when catatanType is REKAP; saveRecap and the Recap branch of
     * updateEntry read it.
     */
    lateinit var dateSelected: Date
    @JvmField
    var dateString: String = ""

    @JvmField
    var transactionType: String = "" // "i" for income, "o" for expense
    @JvmField
    var catatanType: String = "" // "REKAP" or other list notes types.
    @JvmField
    var editData: String = "" // JSON string for editing data

    /**
     * updateEntry changes this object in place and passes it to updateTask, so its id decides
     * which row is updated.
     */
    var editedLantavik: Recap? = null // Data for editing a Rekap item
    var editedCatatan: PlanItem? = null // Data for editing a PlanItem

    @JvmField
    var colorIndex: Int = 0 // Index into the color palette used as the note's mark

    @JvmField
    var saved = false // Set once the entry has been saved

    fun getBinding(): SearchBarBinding = binding

    /**
     * Updates the visual state (selection and colors) of the transaction type buttons (Income/Expense).
     *
     * @param type The transaction type (0 for Income, 1 for Expense).
     * @param shouldReloadCategories If true, reloads categories relevant to the selected transaction type.
     */
    fun applyTransactionType(type: Int, shouldReloadCategories: Boolean = true) {
        // Runs for any type value, so in the Recap edit path the category section that
        // onViewCreated just hid is shown again here.
        binding.llCategory.visibility = View.VISIBLE // Show the category section
        // Values other than 0 and 1 change neither transactionType nor the button styles.
        when (type) {
            0 -> { // Income type
                transactionType = "i"
                binding.llTypePemasukkan.setBackgroundResource(R.drawable.bg_rounded_green_8)
                binding.llTypePengluaran.setBackgroundResource(R.drawable.bg_rounded_white_transparant_stroke_gray)
                binding.tvTypePemasukkan.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.tvTypePengeluaran.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_500))
                // onViewCreated passes false in the Recap edit path; onResume runs after
                // onViewCreated and then loads the categories for the transactionType set here.
                if (shouldReloadCategories) loadCategories(transactionType)
                // Must run after transactionType is assigned, because renderUsedCategories picks
                // its preference key from it.
                renderUsedCategories()
            }
            1 -> { // Expense type
                transactionType = "o"
                binding.llTypePengluaran.setBackgroundResource(R.drawable.bg_rounded_red_8)
                binding.llTypePemasukkan.setBackgroundResource(R.drawable.bg_rounded_white_transparant_stroke_gray)
                binding.tvTypePemasukkan.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_500))
                binding.tvTypePengeluaran.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                if (shouldReloadCategories) loadCategories(transactionType)
                renderUsedCategories()
            }
        }
    }

    /**
     * Puts the selected category at the front of the recently used categories
     * of the current transaction type, keeping at most 5 of them.
     *
     * @param position The position of the selected category in the Spinner.
     */
    fun rememberCategory(position: Int) {
        // Uses the same preference file as renderUsedCategories, which reads back what this method
        // writes.
        val sPref = requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        // Position 0 of the spinner is the prompt, so position 3 maps to categoryItems[2];
        // onItemSelected only calls this with a position above 0.
        val selectedItem = categoryItems[position - 1]

        // The same key decides where the updated list is written below.
        val keyCategory = if (transactionType != "i") "keySpendingLastategory" else "keyIncomeLastategory"
        val listJson = sPref?.getString(keyCategory, "")

        var selectedList: ArrayList<Category> = ArrayList()
        if (!listJson.isNullOrEmpty()) {
            selectedList = Gson().fromJson<ArrayList<Category>>(listJson, object : TypeToken<List<Category>>() {}.type)!!
            // Example with the list [A,B,C,D,E]: choosing a new F drops E and gives [F,A,B,C,D],
            // while choosing C removes C and gives [C,A,B,D,E]. The isNew check compares ids, but
            // remove relies on Category equality.
            if (selectedList.size >= 5) {
                val isNew = selectedList.none { it.id == selectedItem.id }
                if (isNew) {
                    selectedList.remove(selectedList.last())
                } else {
                    selectedList.remove(selectedItem)
                }
            } else {
                selectedList.remove(selectedItem)
            }
        }
        // The selected item always goes to the front, which keeps the list ordered from most to
        // least recent.
        selectedList.add(0, selectedItem)

        if (transactionType != "i") {
            val updatedJson = Gson().toJson(selectedList)
            sPref?.edit()?.putString("keySpendingLastategory", updatedJson)?.apply()
        } else {
            val updatedJson = Gson().toJson(selectedList)
            sPref?.edit()?.putString("keyIncomeLastategory", updatedJson)?.apply()
        }
        // Redraws the recent-category row right away so it shows the new order.
        renderUsedCategories()
    }

    /**
     * Inflates the layout for this dialog and initializes the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and without a parent, so layout_
        // attributes on the root element get no parent to apply to.
        val view = layoutInflater.inflate(R.layout.activity_add_catatan_lantavik, null, false)
        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // missing any of these ids fails at creation rather than later.
        val btnAddCategory = ViewBindings.findChildViewById<Button>(view, R.id.btn_add_category)
            ?: throw missingViewError(view, R.id.btn_add_category)
        val btnSimpanCatatan = ViewBindings.findChildViewById<Button>(view, R.id.btn_simpan_catatan)
            ?: throw missingViewError(view, R.id.btn_simpan_catatan)
        val cvColorMaker = ViewBindings.findChildViewById<CardView>(view, R.id.cv_color_mark)
            ?: throw missingViewError(view, R.id.cv_color_mark)
        val etJumlah = ViewBindings.findChildViewById<EditText>(view, R.id.et_jumlah)
            ?: throw missingViewError(view, R.id.et_jumlah)
        val etNameCatatan = ViewBindings.findChildViewById<EditText>(view, R.id.et_nama_catatan)
            ?: throw missingViewError(view, R.id.et_nama_catatan)
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.headerView)
            ?: throw missingViewError(view, R.id.headerView)
        val header = ToolbarHeader.bind(headerView)
        val ivColorMaker = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_color_mark)
            ?: throw missingViewError(view, R.id.iv_color_mark)
        val llCategory = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_category)
            ?: throw missingViewError(view, R.id.ll_category)
        val llCategoryUsed = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_category_used)
            ?: throw missingViewError(view, R.id.ll_category_used)
        val llJenisCatatan = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_jenis_catatan)
            ?: throw missingViewError(view, R.id.ll_jenis_catatan)
        val llListLastCategory = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_list_last_category)
            ?: throw missingViewError(view, R.id.ll_list_last_category)
        val llTanggal = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_tanggal)
            ?: throw missingViewError(view, R.id.ll_tanggal)
        val llTypePemasukkan = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_type_pemasukkan)
            ?: throw missingViewError(view, R.id.ll_type_pemasukkan)
        val llTypePengeluaran = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_type_pengluaran)
            ?: throw missingViewError(view, R.id.ll_type_pengluaran)
        val spinnerKategori = ViewBindings.findChildViewById<Spinner>(view, R.id.spinner_kategori)
            ?: throw missingViewError(view, R.id.spinner_kategori)
        val tvDataPicker = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date_picker)
            ?: throw missingViewError(view, R.id.tv_date_picker)
        val tvTypePemasukkan = ViewBindings.findChildViewById<TextView>(view, R.id.tv_type_pemasukkan)
            ?: throw missingViewError(view, R.id.tv_type_pemasukkan)
        val tvTypePengeluaran = ViewBindings.findChildViewById<TextView>(view, R.id.tv_type_pengeluaran)
            ?: throw missingViewError(view, R.id.tv_type_pengeluaran)
        // The root must be a LinearLayout or the cast throws, and the arguments have to stay in
        // the order that the SearchBarBinding constructor expects.
        binding = SearchBarBinding(view as LinearLayout, btnAddCategory, btnSimpanCatatan, cvColorMaker, etJumlah, etNameCatatan, header, ivColorMaker , llCategory, llCategoryUsed, llJenisCatatan, llListLastCategory, llTanggal, llTypePemasukkan, llTypePengeluaran, spinnerKategori, tvDataPicker, tvTypePemasukkan, tvTypePengeluaran)
        return binding.root
    }

    /**
     * Builds the error thrown when a required view is missing from an inflated layout.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Never reset, so only the first real selection in the lifetime of this fragment instance is
     * skipped in edit mode.
     */
    private var firstSelectionSkipped = false
    /**
     * Handles category selection from the Spinner.
     * In edit mode the first selection is skipped.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the prompt entry, so choosing it never changes the recent-category list.
        if(position > 0) {
            if (editData.isNotEmpty()) {
                if (firstSelectionSkipped) {
                    rememberCategory(position)
                } else {
                    firstSelectionSkipped = true
                }
            } else {
                rememberCategory(position)
            }
        }
    }

    /**
     * Nothing is done here as all selection logic is handled in [onItemSelected].
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; loadCategories installs a new adapter, which moves the spinner
        // back to the prompt entry.
        loadCategories(transactionType)
    }

    /**
     * Initializes the UI components, sets up listeners, and populates data if in edit mode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside apply, this is the binding, so the fragment has to be passed as
        // this@ActivityAddLantavikItem and the watcher below receives the binding itself.
        binding.apply {
            // Set the header title.
            headerView.titleText.text = getString(R.string.add_recap)

            // Show or hide section based on whether it's a "REKAP" note type.
            llTanggal.visibility = if (catatanType == "REKAP") View.VISIBLE else View.GONE
            llJenisCatatan.visibility = if (catatanType == "REKAP") View.VISIBLE else View.GONE
            // Add click listeners to various UI elements.
            llTypePemasukkan.setOnClickListener(ScreenClickListener(this@ActivityAddLantavikItem))
            // ExpenseTypeClickListener is an import alias of app.listener.ClickActionListener, a
            // different class from app.listeners.ClickActionListener used for the date picker.
            llTypePengluaran.setOnClickListener(ExpenseTypeClickListener(this@ActivityAddLantavikItem))
            btnSimpanCatatan.setOnClickListener(ClickListener(this@ActivityAddLantavikItem))
            tvDatePicker.setOnClickListener(ClickActionListener(this@ActivityAddLantavikItem))
            btnAddCategory.setOnClickListener(NavClickListener(this@ActivityAddLantavikItem))

            // Format the amount input as currency while typing.
            val currentText = Ref.ObjectRef<String>()
            // A shared mutable holder that the watcher reads and writes; it starts empty, so the
            // first non-empty input is formatted.
            currentText.element = ""
            etJumlah.addTextChangedListener(CurrencyTextWatcher(currentText, this@ActivityAddLantavikItem, this))

            cvColorMark.setOnClickListener(MultiActionClickListener(this@ActivityAddLantavikItem))
            // Set up the DatePickerDialog
            val deviceLocale = Locale.getDefault()
            // The Calendar and the dialog are created while the default locale is Indonesian; the
            // device locale is restored right after construction.
            Locale.setDefault(Locale("in", "ID"))
            // The picker starts on today's date even in edit mode, because c is the current time.
            val c = Calendar.getInstance()
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]
            datePicker = DatePickerDialog(requireContext(), DateSetListener(this@ActivityAddLantavikItem), year, month, day)
            Locale.setDefault(deviceLocale)

            // If in "edit" mode, populate the fields with existing data.
            if (editData.isNotEmpty()) {
                if (catatanType == "REKAP") {
                    editedLantavik = Gson().fromJson(editData, Recap::class.java)
                    cvColorMark.visibility = View.GONE
                    llCategory.visibility = View.GONE

                    etNamaCatatan.setText(editedLantavik?.name)
                    // A null amount becomes 0.0, the ",00" text is removed from the formatted
                    // value, and under an English default locale "Rp" is replaced with "IDR ".
                    val formattedText = CurrencyFormats.format("in", "ID", editedLantavik?.jumlah ?:
                    0.0).replace(",00","")
                    etJumlah.setText(if (LocaleUtils.isLanguage("en", Locale.getDefault())) formattedText.replace("Rp", "IDR ") else formattedText)
                    // The text is written in yyyy-MM-dd form, so dateString, copied from it on the
                    // next line, matches the storage format; the non-null assertion throws if
                    // editData decoded to null.
                    tvDatePicker.setText(SimpleDateFormat("yyyy-MM-dd").format(editedLantavik!!.date))
                    dateString = tvDatePicker.text.toString()
                    // A stored type of "o" selects expense and any other value selects income.
                    applyTransactionType(if (editedLantavik?.type == "o") 1 else 0, shouldReloadCategories = false)
                    dateSelected = editedLantavik?.date ?: Date()

                } else { // For other note types.
                    editedCatatan = Gson().fromJson(editData, PlanItem::class.java)
                    etNamaCatatan.setText(editedCatatan?.name)
                    val formattedText = CurrencyFormats.format("in", "ID", editedCatatan?.jumlah ?:
                    0.0).replace(",00","")
                    etJumlah.setText(if (LocaleUtils.isLanguage("en", Locale.getDefault())) formattedText.replace("Rp", "IDR ") else formattedText)
                    // A null bedge falls back to index 0 of the palette.
                    colorIndex = editedCatatan?.bedge ?: 0
                    ivColorMark.setColorFilter(ContextCompat.getColor(requireContext(), ColorPalette.getColors()[colorIndex]))
                    // PlanItems are always handled as expenses, here and in savePlanItem.
                    transactionType = "o"
                    loadCategories("o")

                }

            } else {
                // Logic for when adding a new item.
                if (catatanType == "REKAP") {
                    // In the new-Recap path the category section stays hidden until
                    // applyTransactionType makes it visible.
                    cvColorMark.visibility = View.GONE
                    llCategory.visibility = View.GONE
                    dateSelected = Date()
                    // The visible text uses dd MMM yyyy while dateString keeps yyyy-MM-dd for
                    // storage.
                    tvDatePicker.text = SimpleDateFormat("dd MMM yyyy").format(Date())
                    dateString = SimpleDateFormat("yyyy-MM-dd").format(dateSelected)
                } else {
                    transactionType = "o"
                    loadCategories("o")
                }
            }
            // Runs after every branch above, so it uses whichever transactionType has been set by
            // now.
            renderUsedCategories()
        }
    }

    /**
     * Loads and populates the category Spinner based on the selected transaction type.
     */
    fun loadCategories(typeCategory: String) {
        // Clears both lists and puts the prompt back at index 0, keeping the one-slot offset.
        categoryNames.clear()
        categoryItems.clear()
        categoryNames.add(getString(R.string.select_category))
        binding.spinnerKategori.onItemSelectedListener = this
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_item_spinner, categoryNames)
        adapter.setDropDownViewResource(R.layout.layout_item_spinner)
        binding.spinnerKategori.adapter = adapter

        // Each call starts its own scope on Dispatchers.IO that is not tied to the fragment
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val list = db.productDao().getNotesByTitle(typeCategory)
            // activity is null once the fragment is detached, and then nothing is posted.
            activity?.runOnUiThread {
                // categoryNames is the same list instance that backs the adapter, so it is edited
                // in place; subList(1, size).clear() keeps the prompt at index 0.
                categoryItems.clear()
                categoryItems.addAll(list)
                categoryNames.subList(1, categoryNames.size).clear()
                list.forEach { categoryNames.add(it.name) }
                // categoryList refers to the loaded list itself, while categoryItems holds a copy
                // of its elements.
                categoryList = list
                // Runs synchronously on the UI thread, after both lists are filled.
                TaskRunnable(adapter, this@ActivityAddLantavikItem).run()
            }
        }
    }

    /**
     * Renders the recently used categories of the current transaction type.
     */
    @SuppressLint("InflateParams")
    fun renderUsedCategories() {
        val sPref = requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
        val keyCategories = if (transactionType == "o") "keySpendingLastategory" else "keyIncomeLastategory"
        val listJson = sPref?.getString(keyCategories, "")
        // An empty stored string gives an empty list, so the section is hidden.
        val categories: MutableList<Category> = if (listJson?.isEmpty() == true) mutableListOf() else Gson().fromJson<MutableList<Category>>(listJson, object : TypeToken<List<Category>>() {}.type)!!

        binding.llCategoryUsed.visibility = if (categories.isNotEmpty()) View.VISIBLE else View.GONE
        // Clears the old rows first, so repeated calls do not stack duplicates.
        binding.llListLastCategory.removeAllViews()

        for (item in categories) {
            val itemView = layoutInflater.inflate(R.layout.layout_item_category_list_used, null, false)
            val tvCtgName = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_ctg_name)
                ?: throw missingViewError(itemView, R.id.tv_ctg_name)
            val itemLayout = itemView as LinearLayout
            tvCtgName.text = item.name

            // Each row's listener receives the category that the row shows.
            itemLayout.setOnClickListener(RowClickListener(this@ActivityAddLantavikItem, item))
            binding.llListLastCategory.addView(itemLayout)
        }
    }

    /**
     * Suspend function to save a new transaction record (Rekap) to the database.
     */
    suspend fun saveRecap(currentId: Int) {
        val title = binding.etNamaCatatan.text.toString()
        val type = transactionType
        // Spinner position 2 maps to categoryList[1]; position 0, the prompt, gives index -1 and
        // throws.
        val categoryId = categoryList[binding.spinnerKategori.selectedItemPosition - 1].id
        val jumlah = binding.etJumlah.text.toString()
        val weight = jumlah.filter { it.isDigit() }.toDouble()
        val tanggal = dateString
        val date = dateSelected
        // idWallet comes from the currentId parameter, which shadows the property of the same name.
        // savePlanItem uses the property.
        val sale = Recap(id = 0, idWallet = currentId, name = title, type = type, category = categoryId, jumlah = weight, tanggal = tanggal,date = date)
        val myDao = db.salesDao()
        myDao.insertTask(sale)
        // Set after the insert returns and before the sheet is dismissed.
        saved = true
        dialog?.dismiss()
    }

    /**
     * Suspend function to save a new note record (PlanItem) to the database.
     */
    suspend fun savePlanItem() {
        val title = binding.etNamaCatatan.text.toString()
        // The type is fixed to expense, matching the transactionType set for PlanItems in
        // onViewCreated.
        val type = "o"
        val categoryId = categoryList[binding.spinnerKategori.selectedItemPosition - 1].id
        val jumlah = binding.etJumlah.text.toString()
        val weight = jumlah.filter { it.isDigit() }.toDouble()
        // rencanaId comes from the currentId property; desc always starts empty and isChecked
        // starts false.
        val shift = PlanItem(id = 0, name = title, type = type, category = categoryId, jumlah = weight, rencanaId = currentId, bedge=colorIndex, desc = "", isChecked = false)
        val dao = db.debtDao()
        dao.insertShift(shift)
        saved = true
        dialog?.dismiss()
    }

    /**
     * Suspend function to update an existing record (Rekap or PlanItem) in the database.
     */
    suspend fun updateEntry() {
        if (catatanType != "REKAP") { // If updating a PlanItem.
            // Safe calls do nothing when editedCatatan is null, and the non-null assertion at the
            // update then throws.
            editedCatatan?.name = binding.etNamaCatatan.text.toString()
            editedCatatan?.bedge = colorIndex
            editedCatatan?.category = categoryList[binding.spinnerKategori.selectedItemPosition - 1].id
            editedCatatan?.jumlah = binding.etJumlah.text.toString().filter { it.isDigit() }.toDouble()
            val dao = db.debtDao()
            dao.updateShift(editedCatatan!!)
        } else { // If updating a Rekap.
            editedLantavik?.name = binding.etNamaCatatan.text.toString()
            // Picks up any type change made through applyTransactionType since the sheet opened.
            editedLantavik?.type = transactionType
            editedLantavik?.category = categoryList[binding.spinnerKategori.selectedItemPosition - 1].id
            editedLantavik?.jumlah = binding.etJumlah.text.toString().filter { it.isDigit() }.toDouble()
            editedLantavik?.tanggal = dateString
            editedLantavik?.date = dateSelected
            val dao = db.salesDao()
            dao.updateTask(editedLantavik!!)
        }
        // Reached only after the DAO update returns, in either branch.
        saved = true
        dialog?.dismiss()
    }

    companion object {
        /**
         * Equals the value that applyTransactionType treats as income.
         */
        const val DEFAULT_TYPE = 0
    }
}
