/*
 * Shows a bottom-sheet form for creating or editing a debt record (HutangItem) and saves it to the
 * local database. onCreateView inflates the layout and binds its views into an AddStockForm.
 * onViewCreated then builds the date picker, attaches the click listeners and amount-formatting
 * watchers, and pre-fills the form when debtJson holds a record. setDebtType switches the record
 * between the "p" and "m" kinds and restyles the toggle. simpanDataHutang reads the form, inserts
 * or updates the row in a coroutine, sets saved and dismisses.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.binding.AddStockForm
import app.db.entity.HutangItem
import app.listener.ActionClickListener
import app.listener.ClickActionListener
import app.listeners.ActivityClickListener
import app.listeners.ClickListener
import app.listeners.ScreenClickListener
import picker.DatePickerListener
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils

import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

class AddDebtBottomDialog : BottomSheetDialogFragment() {

    /**
     * Lazy, so requireContext() is only called on first use, after the fragment is attached.
     */
    private val database by lazy { LantavikDb.getInstance(requireContext()) }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bind: AddStockForm

    @JvmField
    var saved = false

    /**
     * Holds "p" or "m" once setDebtType runs, and stays empty before that; saved as tipeHutang.
     */
    var debtType = ""

    /**
     * Set only when debtJson is parsed; its id is reused so an edit updates the same row.
     */
    var existingDebt: HutangItem? = null

    /**
     * Null means no due date is chosen; stored as dueDate.
     */
    var selectedDate: Date? = null

    lateinit var datePicker: DatePickerDialog

    /**
     * Empty means a new record and non-empty means an edit. It must be set before onViewCreated,
     * which parses it, and simpanDataHutang uses it to choose between insert and update.
     */
    var debtJson = ""

    /**
     * Filled from the picked contact or the edited record, and empty when neither gives a number.
     */
    @JvmField
    var selectedPhoneNumber = ""

    // Receives the name and phone number picked from the contact list
    val contactLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Other result codes leave the form untouched.
            if (it.resultCode == Activity.RESULT_OK) {
                bind.nameInput.setText(it.data?.getStringExtra("contact_name"))
                // A missing extra falls back to an empty string rather than null.
                selectedPhoneNumber = it.data?.getStringExtra("contact_phone") ?: ""
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the bottom-sheet dialog supplies the container.
        val root = layoutInflater.inflate(R.layout.layout_add_debt_bottom_sheet, null, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Arguments are positional, so their order must follow AddStockForm's constructor. The
        // root must be a LinearLayout, or the cast throws.
        bind = AddStockForm(
            root as LinearLayout,
            requireChild(R.id.btn_add_new_debt),
            requireChild(R.id.cv_date_picker),
            requireChild(R.id.et_hitang_name),
            requireChild(R.id.et_hutang_detail),
            requireChild(R.id.et_hutang_jumlah),
            requireChild(R.id.et_hutang_jumlah_terbayar),
            requireChild(R.id.input_layout_detail),
            requireChild(R.id.input_layout_nama),
            requireChild(R.id.input_layout_total_hutang),
            requireChild(R.id.input_layout_total_hutang_terbayar),
            requireChild(R.id.iv_get_contact),
            requireChild(R.id.tv_date_picker),
            requireChild(R.id.tv_meminjamkan),
            requireChild(R.id.tv_pinjam),
        )

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept so the device locale can be restored once the picker exists.
        val deviceLocale = Locale.getDefault()
        // The default locale is Indonesian only while the date picker is built.
        Locale.setDefault(Locale("id", "ID"))

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The picker opens on today's date, and DatePickerListener gets this fragment to receive
        // the chosen date.
        datePicker = DatePickerDialog(requireContext(), DatePickerListener(this), year, month, day)
        // Restored immediately, so only the picker's construction sees the Indonesian locale.
        Locale.setDefault(deviceLocale)

        bind.saveButton.setOnClickListener(ActionClickListener(this, bind))
        bind.hintText.setOnClickListener(ActivityClickListener(this))
        bind.valueText.setOnClickListener(ScreenClickListener(this))
        bind.iconImage.setOnClickListener(ClickActionListener(this))
        bind.quantityInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Strips separators before parsing. For example, "150.000" becomes "150000", which
                // parses to 150000.0.
                val digits = s.toString().filter { it.isDigit() }
                // With no digits the hint keeps its previous value.
                if (digits.isNotEmpty()) {
                    val amount = digits.toDouble()
                    // Removes a trailing ",00". If the result were "Rp150.000,00", it would become
                    // "Rp150.000", and under an English default locale "IDR 150.000".
                    val formatted = CurrencyFormats.format("in", "ID", amount).replace(",00", "")
                    bind.priceLayout.hint =
                        if (LocaleUtils.isLanguage("en", Locale.getDefault())) formatted.replace("Rp", "IDR ") else formatted
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Catches pasted or typed punctuation in the total field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps only digits when punctuation is typed
                if (Regex("[!\"#\$%&'()*+,-./:;\\\\<=>?@\\[\\]^_`{|}~]").containsMatchIn(s.toString())) {
                    // setText fires this watcher again, but the cleaned text has no punctuation,
                    // so the second pass stops.
                    bind.quantityInput.setText(s.toString().filter { it.isDigit() })
                }
            }
        })
        // Same handling for the paid amount, whose formatted value goes to quantityLayout's hint.
        bind.noteInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val digits = s.toString().filter { it.isDigit() }
                if (digits.isNotEmpty()) {
                    val amount = digits.toDouble()
                    val formatted = CurrencyFormats.format("in", "ID", amount).replace(",00", "")
                    bind.quantityLayout.hint =
                        if (LocaleUtils.isLanguage("en", Locale.getDefault())) formatted.replace("Rp", "IDR ") else formatted
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps only digits when punctuation is typed
                if (Regex("[!\"#\$%&'()*+,-./:;\\\\<=>?@\\[\\]^_`{|}~]").containsMatchIn(s.toString())) {
                    bind.noteInput.setText(s.toString().filter { it.isDigit() })
                }
            }
        })
        bind.cardView.setOnClickListener(ClickListener(this))

        // Edit mode: copies the parsed record into the form and state.
        if (debtJson.isNotEmpty()) {
            val _debt = Gson().fromJson(debtJson, HutangItem::class.java)

            existingDebt = _debt
            selectedPhoneNumber = _debt?.phoneNumber ?: ""
            bind.nameInput.setText(_debt?.personName)
            // toLong() drops any fractional part, so 1500.75 shows as 1500.
            bind.quantityInput.setText("${_debt?.total?.toLong()}")
            val paid = _debt?.totalPaid?.toLong()
            // A paid amount of 0 leaves the field blank instead of showing "0".
            bind.noteInput.setText("${if (paid?.equals(0L) == true) "" else paid}")
            bind.priceInput.setText(_debt?.detail)
            // Only "p" gives lender styling; any other value, null included, selects "m".
            setDebtType(_debt?.tipeHutang.equals("p"))
            val dueDate = _debt?.dueDate
            dueDate?.let {
                selectedDate = it
                // The date always shows as day, full Indonesian month name and year, whatever the
                // device locale.
                val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                bind.labelText.setText(dateFormat.format(selectedDate ?: Date()))
            }
        }
    }

    /**
     * Sets debtType, swaps the two toggle backgrounds and text colours so the chosen side is
     * highlighted, and relabels the name field as lender or borrower.
     */
    fun setDebtType(isLender: Boolean) {
        val borrowerBgColor = ContextCompat.getColor(requireContext(), R.color.white)
        val borrowerTextColor = ContextCompat.getColor(requireContext(), R.color.blue_500)

        if (isLender) {
            debtType = "p"
            bind.hintText.setBackgroundResource(R.drawable.bg_rounded_blue_12_stroke_white)
            bind.valueText.setBackgroundResource(R.drawable.bg_rounded_white_12_stroke_blue)
            bind.hintText.setTextColor(borrowerBgColor)
            bind.valueText.setTextColor(borrowerTextColor)
            bind.nameLayout.hint = getString(R.string.lender_name)
        } else {
            debtType = "m"
            bind.hintText.setBackgroundResource(R.drawable.bg_rounded_white_12_stroke_blue)
            bind.valueText.setBackgroundResource(R.drawable.bg_rounded_blue_12_stroke_white)
            bind.hintText.setTextColor(borrowerTextColor)
            bind.valueText.setTextColor(borrowerBgColor)
            bind.nameLayout.hint = getString(R.string.borrower_name)
        }
    }

    fun simpanDataHutang(jumlahHutangTerbayar: String) {
        lifecycleScope.launch {
            // A new record uses id 0; an edit keeps the stored id.
            val id = if (debtJson.isNotEmpty() && existingDebt != null) existingDebt!!.id else 0
            val namaHutang = bind.nameInput.text.toString()
            val jumlahHutang = bind.quantityInput.text.toString().toDouble()
            val totalHutangTerbayar = if (jumlahHutangTerbayar.isEmpty()) 0.0 else jumlahHutangTerbayar.toDouble()
            val detailHutang = bind.priceInput.text.toString()
            val contactNumber = selectedPhoneNumber

            // isChecked and isLunas are reset to false on every save, edits included.
            val dataHutang = HutangItem(
                id = id,
                tipeHutang = debtType,
                personName = namaHutang,
                total = jumlahHutang,
                totalPaid = totalHutangTerbayar,
                isChecked = false,
                isLunas = false,
                detail = detailHutang,
                dueDate = selectedDate,
                phoneNumber = contactNumber,
            )
            // Chooses the DAO call by debtJson, not by id.
            if (debtJson.isEmpty()) database.customerDao().insertSession(dataHutang)
            else database.customerDao().updateSession(dataHutang)
            // Set before dismissing, so code that reacts to the dismissal already sees saved as
            // true.
            saved = true
            dialog?.dismiss()
        }
    }
}
