/*
 * Shopping calculator screen: the user picks stock items with quantities, sees the running total,
 * discount, payment and change, and can build, print or send a receipt. It runs in one of two
 * modes, chosen by idBelanja. When it is 0, the screen is a new calculation that restores the last
 * unsaved selection from shared preferences. When it is nonzero, the screen shows a saved purchase
 * loaded from the database on an IO coroutine. The list selectedItems backs both the selection
 * list and the invoice list, so each change to it must be followed by notifyDataSetChanged on
 * those adapters. Most clicks go to listener classes built with this activity or a binding, and
 * they call back into its public methods such as updateTotals, updateChangeInfo,
 * showAddStockDialog, reduceStock and printInvoice.
 */
package com.elrodor.lantavik.feature.menu.toko

import app.list.InvoiceBankAdapter
import app.list.InvoiceItemAdapter
import app.list.NotaItemAdapter
import app.list.RowClickListener
import app.list.StockItemListener
import app.list.StockListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.utils.bluetooth.PrintDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import app.binding.ActionYesNoDialog
import app.binding.DiscountBinding
import app.binding.InvoiceNoteBinding
import app.binding.AddNoteForm
import app.binding.InputRowBinding
import app.db.entity.HistoryStock
import app.db.entity.HistoryStockItem
import app.db.entity.StockItem
import app.format.formatCurrency
import app.format.extractDigits
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listener.ActionClickListener
import app.listeners.BottomSheetDismissClickListener
import app.listeners.ClickActionListener
import app.listeners.ClickActions
import app.listeners.ClickListener
import app.listeners.DialogDismissListener
import app.listeners.MenuItemListener
import app.listeners.MiscClickListener
import app.listeners.NavClickListener
import app.model.BankAccount
import app.model.BusinessInfo
import app.sales.ui.StockItemSaveClickListener
import app.listeners2.ConfirmActionListener

/**
 * Also acts as the StockItemListener for the selection list, so row and image taps land in
 * onItemClick and onImageClick.
 */
@SuppressLint
class KalkulatorBelanjaActivity :
    BaseActivity(),
    StockItemListener {
    /**
     * Lazy, so the database instance is first obtained wherever it is first used; in saved mode
     * that is inside the IO coroutine in onCreate.
     */
    private val db by lazy { LantavikDb.getInstance(this) }
    /**
     * Amount the customer paid. updateChangeInfo compares it with the discounted total, and
     * reduceStock stores it in the history record. A value of 0.0 means nothing has been entered,
     * so the change row is left untouched.
     */
    var paidAmount = 0.0
    @JvmField
    var idBelanja = 0L
    /**
     * Undiscounted total. updateTotals builds it from priceSell × stockSelected; in saved mode it
     * comes from priceSell × stockCount of the loaded rows.
     */
    var totalBelanja = 0.0
    /**
     * Absolute amount, not a percentage: it is subtracted directly from the subtotal in
     * populateInvoice and updateChangeInfo, and passed as is to the print dialog.
     */
    var discount = 0.0
    /**
     * Backs the two-column bank grid on the invoice, so any change to it needs a notify on
     * viewAdapterBankInvoice.
     */
    val bankList = arrayListOf<BankAccount>()
    lateinit var viewAdapterBankInvoice: InvoiceBankAdapter
    lateinit var viewAdapterSelected: StockListAdapter
    lateinit var viewAdapterStockInvoice: InvoiceItemAdapter
    /**
     * The same list instance is shared by the selection adapter, the invoice adapter and
     * PrintDialogFragment, and reduceStock mutates its items, so replacing the list instead of
     * mutating it would detach those views.
     */
    @JvmField
    val selectedItems = arrayListOf<StockItem>()
    /**
     * Not set in the code shown here; it must be assigned before populateInvoice runs, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var adapterItemNota: NotaItemAdapter
    lateinit var bind: DiscountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind =
            DiscountBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // A missing extra yields 0, which puts the screen in new-calculation mode.
        idBelanja = intent.getLongExtra("idBelanja", 0)
        bind.header.apply {
            button.setOnClickListener(ClickListener(this@KalkulatorBelanjaActivity))
            title.setText(R.string.shop_calculator)
        }
        bind.headerStock.apply {
            tvNo.visibility = View.VISIBLE
            tvPrice.setText(R.string.amount)
            stockReminder.setText(R.string.total)
            addButton.visibility = View.INVISIBLE
        }

        bind.btnAddBarang.setOnClickListener(
            ClickActionListener(this)
        )

        // Checkboxes appear only in new mode, where the selection can still be edited.
        viewAdapterSelected =
            StockListAdapter(
                selectedItems,
                showCheckBoxes = idBelanja == 0L,
                showQuantityMode = true
            )
        viewAdapterSelected.listener = this
        bind.rvListStockTerpilih.apply {
            setHasFixedSize(true)
            adapter = viewAdapterSelected
        }

        viewAdapterStockInvoice =
            InvoiceItemAdapter(selectedItems)
        bind.invoice.rvListBarang.adapter = viewAdapterStockInvoice

        viewAdapterBankInvoice =
            InvoiceBankAdapter(bankList)
        bind.invoice.rvListBank.apply {
            layoutManager = GridLayoutManager(this@KalkulatorBelanjaActivity, 2)
            adapter = viewAdapterBankInvoice
        }

        // Several listeners receive the binding as well, so they can read input views directly
        // when they are clicked.
        bind.tvHitungKembalian.setOnClickListener(
            ActionClickListener(this, bind)
        )
        bind.llAturDiskon.setOnClickListener(
            RowClickListener(this, bind)
        )
        bind.btnSelesai.setOnClickListener(
            NavClickListener(this)
        )
        bind.llBtnNota.setOnClickListener(
            MultiActionClickListener(this)
        )
        bind.llPrintInvoice.setOnClickListener(
            ViewActionClickListener(this)
        )
        bind.tvSendInvoice.setOnClickListener(
            ClickActions(this)
        )

        // The summary views start hidden. In new mode updateTotals reveals them once there is at
        // least one item; in saved mode they stay hidden.
        bind.llRekapTotal.visibility = View.GONE
        bind.ivDashTotalBelanja.visibility = View.GONE
        bind.btnSelesai.visibility = View.GONE

        // Saved-purchase mode: the view is read-only, so the add and finish buttons are hidden and
        // the extra actions are shown.
        if (idBelanja != 0L) {
            bind.apply {
                llAdditionalAction.visibility = View.VISIBLE
                llKirimInvoice.visibility = View.VISIBLE
                llHitungKembalian.visibility = View.VISIBLE
                btnAddBarang.visibility = View.GONE
                btnSelesai.visibility = View.GONE
                llEmpty.visibility = View.GONE
            }

            // Load the items of the saved purchase
            CoroutineScope(Dispatchers.IO).launch {
                // The query runs on the IO dispatcher, and the total is summed off the main thread
                // before anything touches views.
                val results = db.stockDao().getRemindersAfter(idBelanja)
                var populatedMoney = 0.0
                val loadedItems = arrayListOf<StockItem>()

                for (result in results) {
                    // Uses stockCount, the quantity recorded for that purchase. For example, a
                    // price of 5000 with a count of 3 adds 15000.
                    populatedMoney += result.priceSell * result.stockCount

                    // Rows are copied into StockItem so the same adapters can display them as in
                    // new mode.
                    loadedItems.add(
                        StockItem(
                            result.id,
                            result.name,
                            result.priceOrigin,
                            result.priceSell,
                            result.stockOrigin,
                            result.stockCount,
                            result.note,
                            result.tipeStock,
                            result.dateUpdate
                        )
                    )
                }
                totalBelanja = populatedMoney

                // The shared list and adapters are changed only on the main thread, after loading
                // completes.
                runOnUiThread {
                    bind.tvTotalBelanja.text =
                        populatedMoney.formatCurrency(false, 1)
                    selectedItems.addAll(loadedItems)
                    viewAdapterSelected.notifyDataSetChanged()
                    viewAdapterStockInvoice.notifyDataSetChanged()
                }
            }
        } else {
            // In new mode the discount, extra-action and change rows stay hidden until
            // updateTotals finds selected items.
            bind.llAturDiskon.visibility = View.GONE
            bind.llAdditionalAction.visibility = View.GONE
            bind.llHitungKembalian.visibility = View.GONE

            // Restores the unsaved selection stored as JSON. When nothing is stored the empty
            // default makes Gson return null, and orEmpty turns that into an empty list.
            val sp = getSharedPreferences("LantavikPreference", MODE_PRIVATE)
            val dataSelected = sp?.getString("tempKalculatorSelected", "")
            val listSelectedPrev: List<StockItem>? =
                Gson().fromJson(
                    dataSelected,
                    object : TypeToken<List<StockItem>>() {}.type
                )
            selectedItems.addAll(listSelectedPrev.orEmpty())

            // Computes the total and sets the visibility of the summary rows to match the restored
            // items.
            updateTotals()
            viewAdapterSelected.notifyDataSetChanged()
        }

        loadBannerAd(bind.adView)
    }

    /**
     * Asks for confirmation only when a new calculation has unsaved items; saved purchases and
     * empty selections close directly.
     */
    override fun onBackPressed() {
        if (selectedItems.isNotEmpty() && idBelanja == 0L) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Picks one of four messages by mode and by whether bank data or profile data is missing, then
     * shows it as HTML in a single-button bottom sheet.
     */
    fun showPaymentWarning(isBank: Boolean) {
        val warningString =
            when (idBelanja != 0L) {
                true -> {
                    if (isBank) {
                        getString(R.string.fill_bank_first_riwayat)
                    } else {
                        getString(R.string.fill_profile_first_riwayat)
                    }
                }

                false -> {
                    if (isBank) {
                        getString(R.string.fill_bank_first)
                    } else {
                        getString(R.string.fill_profile_first)
                    }
                }
            }

        // The flag-taking overload of fromHtml exists only from API 24 (N), so older devices use
        // the deprecated form.
        val result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(warningString, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(warningString)
            }

        val bsd = BottomSheetDialog(this, R.style.DialogStyle)
        val yesNoBinding = ActionYesNoDialog.inflate(layoutInflater)
        yesNoBinding.apply {
            messageText.text = result
            reduceStockCard.visibility = View.GONE
            negativeText.setOnClickListener(MultiActionClickListener(bsd))
        }

        bsd.setContentView(yesNoBinding.root)
        bsd.show()
        // Ganti value text yes ke close dan hilangkan button no
        val actionPositive = bsd.findViewById<View>(R.id.action_positive) as? TextView
        val actionNegative = bsd.findViewById<View>(R.id.action_negative) as? TextView

        actionNegative?.visibility = View.GONE
        // Locale.ROOT keeps the uppercase mapping independent of the device language, for example
        // Turkish dotted i.
        actionPositive?.text = getString(R.string.close).uppercase(Locale.ROOT)

        actionPositive?.setOnClickListener(DialogDismissListener(bsd, 1))
    }

    /**
     * Exit confirmation with an option to reduce stock. Its initial state comes from the
     * "autoCentang.Lantavik" preference, which defaults to false when missing.
     */
    fun showExitDialog() {
        val bsd =
            BottomSheetDialog(
                this,
                R.style.DialogStyle
            )

        val actionBinding = ActionYesNoDialog.inflate(layoutInflater)

        // whether the stock is reduced when leaving the calculator
        var autoMemilihText = false

        val colorBlue = ContextCompat.getColor(this, R.color.blue_500)
        val colorGray = ContextCompat.getColor(this, R.color.gray)

        actionBinding.checkIcon.setColorFilter(colorGray)

        val sp = applicationContext?.getSharedPreferences("LantavikPreference", MODE_PRIVATE)
        val isAuto = sp?.getBoolean("autoCentang.Lantavik", false) ?: false
        if (isAuto) {
            actionBinding.checkIcon.setColorFilter(colorBlue)
            actionBinding.autoCheckBox.isChecked = true
            autoMemilihText = true
        }

        actionBinding.messageText.setText(R.string.exit_from_calculator)

        // Tapping the card flips the flag and the checkbox. Setting isChecked also fires the
        // checked-change listener below, which writes the same value again.
        actionBinding.reduceStockCard.setOnClickListener {
            autoMemilihText = !autoMemilihText
            actionBinding.apply {
                autoCheckBox.isChecked = autoMemilihText
                checkIcon.setColorFilter(if (autoMemilihText) colorBlue else colorGray)
            }
        }

        actionBinding.autoCheckBox.setOnCheckedChangeListener { _, isChecked ->
            autoMemilihText = isChecked
            actionBinding.checkIcon.setColorFilter(if (isChecked) colorBlue else colorGray)
        }

        actionBinding.negativeText.setOnClickListener(BottomSheetDismissClickListener(bsd, 1))
        // Reducing stock goes through reduceStock with isClosePage true, which dismisses the
        // dialog and finishes after the database writes; otherwise the screen closes without
        // saving anything.
        actionBinding.positiveText.setOnClickListener {
            if (autoMemilihText) {
                reduceStock(true, bsd, null, null)
            } else {
                bsd.dismiss()
                finish()
            }
        }

        bsd.setContentView(actionBinding.root)
        bsd.show()
    }

    /**
     * Fills the receipt layout bind.nota from selectedItems, the discount, the receiver name and
     * the business profile. Print and send stay disabled while the progress indicator shows for a
     * fixed 1.5 seconds.
     */
    fun populateInvoice(
        invoiceNote: InvoiceNoteBinding,
        business: BusinessInfo
    ) {
        invoiceNote.btnPrint.isEnabled = false
        invoiceNote.btnSendInvoice.isEnabled = false

        val reminderNote = bind.nota
        invoiceNote.progressGenerateInvoice.visibility = View.VISIBLE

        adapterItemNota.notifyDataSetChanged()

        reminderNote.apply {
            totalItemText.text = "${selectedItems.size} Item"

            // Subtotal of priceSell × stockSelected. For example, 2 × 10000 plus 1 × 5000 gives
            // 25000, and a discount of 3000 makes the total 22000.
            val totalPayment =
                selectedItems.map { item -> item.stockSelected * item.priceSell }.sum().toDouble()
            subTotalText.text = totalPayment.formatCurrency(false, 1)

            discountText.text = discount.formatCurrency(false, 1)

            totalText.text = (totalPayment - discount).formatCurrency(false, 1)

            // Truncating to seconds and multiplying back drops the milliseconds; the format prints
            // day, English month name, year and 24-hour time.
            val timeMilliSecond = System.currentTimeMillis() / 1000
            dateText.text =
                SimpleDateFormat(
                    "dd MMMM yyyy HH:mm",
                    Locale.ENGLISH
                ).format(Date(timeMilliSecond * 1000L))

            // The customer row appears only when a receiver name was typed into the invoice form.
            val receiver = invoiceNote.etInvoiceReceiver.text
            val isReceiverFilled = !receiver.isNullOrEmpty()
            customerLayout.visibility = if (isReceiverFilled) View.VISIBLE else View.GONE
            if (isReceiverFilled) {
                customerNameText.text = receiver
            }

            storeNameText.text = business.bisnisName
            storeAddressText.text = business.bisnisAddr
            storePhoneText.text = "Telp/Hp: " + business.bisnisPhone
            storeEmailText.text = business.bisnisEmail
            val urlShow = !business.bisnisWeb.isNullOrEmpty()
            storeWebText.visibility = if (urlShow) View.VISIBLE else View.GONE
            if (urlShow) {
                storeWebText.text = business.bisnisWeb
            }

            // The logo is shown whenever its string form is non-empty.
            val imageVisible = business.bisnisLogo.toString().isNotEmpty()
            storeImage.visibility = if (imageVisible) View.VISIBLE else View.GONE
            if (imageVisible) {
                // the logo is stored as a data URI, the Base64 part follows the first comma
                val logo = business.bisnisLogo.toString()
                var decodedImage: Bitmap? = null
                try {
                    // If there is no comma, indexOf returns -1, so the substring starts at 0 and
                    // the whole string is decoded. A decoding failure leaves the bitmap null, and
                    // setImageBitmap(null) clears the image.
                    val imageBytes = Base64.decode(logo.substring(logo.indexOf(",") + 1), Base64.DEFAULT)
                    decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                } catch (e: Exception) {
                }
                storeImage.setImageBitmap(decodedImage)
            }
        }

        // The buttons are re-enabled after a fixed delay, not when rendering is known to be
        // finished.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                invoiceNote.progressGenerateInvoice.visibility = View.GONE
                invoiceNote.btnPrint.isEnabled = true
                invoiceNote.btnSendInvoice.isEnabled = true
            },
            1_500L
        )
    }

    /**
     * Records the current selection as a purchase. It writes one history row and one item row per
     * selected item, subtracts each sold quantity from stock and saves each item. The work runs on
     * an IO coroutine, and the page closes afterwards when isClosePage is true.
     */
    fun reduceStock(
        isClosePage: Boolean,
        dialogBck: BottomSheetDialog?,
        buyerName: String?,
        cost: Double?
    ) {
        // The epoch-seconds value serves both as the history id and as historyId on every item
        // row, which links the two inserts.
        val transaksi = System.currentTimeMillis() / 1000
        CoroutineScope(Dispatchers.IO).launch {
            // A ten-digit year-to-minute stamp, appended to the record name "BELANJA …".
            val noMor =
                SimpleDateFormat(
                    "yyMMddHHmm",
                    Locale.ENGLISH
                ).format(
                    Date(transaksi * 1000L)
                )
            var onlyTotalOriginAmount = 0.0
            val historyStockItems = arrayListOf<HistoryStockItem>()

            // Both totals start at 0.0 and are accumulated in the loop below; paidAmount,
            // buyerName and cost are stored as given.
            val history =
                HistoryStock(
                    transaksi,
                    "BELANJA $noMor",
                    0.0,
                    0.0,
                    paidAmount,
                    Date(),
                    false,
                    buyerName,
                    cost
                )

            // For each item, the sell total gets priceSell × stockSelected and the cost total gets
            // priceOrigin × stockSelected.
            for (item in selectedItems) {
                // stockSelected adalah jumlah item yang di beli
                history.totalPenjualan += item.priceSell * item.stockSelected
                onlyTotalOriginAmount += item.stockSelected * item.priceOrigin
                // Snapshot of the sale: stockCount is the sold quantity and stockOrigin is the
                // stock before it is reduced below.
                historyStockItems.add(
                    HistoryStockItem(
                        id = 0,
                        historyId = transaksi,
                        name = item.name,
                        priceOrigin = item.priceOrigin,
                        priceSell = item.priceSell,
                        stockCount = item.stockSelected,
                        stockOrigin = item.stock,
                        note = item.note,
                        tipeStock = item.tipeStock,
                        dateUpdate = Date(),
                        false
                    )
                )

                // For example, stock 10 with 3 selected becomes 7. Resetting stockSelected to 0
                // means the in-memory item no longer counts toward totals.
                item.stock -= item.stockSelected
                item.stockSelected = 0

                // Saves the item's new stock and cleared selection.
                db.installmentDao().updateProfile(item)
            }

            history.totalOrigin = onlyTotalOriginAmount
            // The history row is inserted before its item rows, which point to it through
            // historyId.
            db.expenseDao().insertEvent(history)

            addToHistoryStock()

            db.stockDao().insertReminders(historyStockItems)

            dialogBck?.dismiss()

            if (isClosePage) {
                // Returns RESULT_OK to the caller so it knows a purchase was recorded.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    private fun addToHistoryStock() {
        CoroutineScope(Dispatchers.IO).launch { }
    }

    /**
     * Shows a bottom sheet with a text input and a send button. The input, the flag and this
     * activity are handed to ConfirmActionListener, which handles the send.
     */
    fun showSendWhatsappDialog(flag: Boolean) {
        val bsd = BottomSheetDialog(this)
        val whatsappView = layoutInflater.inflate(R.layout.layout_popup_send_image_to_whatsapp, null, false) as LinearLayout
        val btnSend = whatsappView.findViewById<Button>(R.id.btn_send)
        val whatsappBinding = InputRowBinding(whatsappView, btnSend, whatsappView.findViewById(R.id.input_edit_text))
        btnSend.setOnClickListener(
            ConfirmActionListener(flag, this, whatsappBinding)
        )
        bsd.setContentView(whatsappBinding.rootView)
        bsd.show()
    }

    /**
     * Recomputes totalBelanja and shows the summary rows only while at least one item is selected.
     * An empty list gives 0 and shows the empty-state view.
     */
    fun updateTotals() {
        // For example, 3 × 2000 plus 1 × 1500 gives 7500.
        totalBelanja =
            selectedItems.sumOf { item ->
                (item.priceSell * item.stockSelected).toDouble()
            }

        bind.apply {
            apply {
                tvTotalBelanja.text =
                    totalBelanja.formatCurrency(false, 1)
                llEmpty.visibility = if (selectedItems.isNotEmpty()) View.GONE else View.VISIBLE
                llRekapTotal.visibility = if (selectedItems.isNotEmpty()) View.VISIBLE else View.GONE
                llAdditionalAction.visibility =
                    if (selectedItems.isNotEmpty()) View.VISIBLE else View.GONE
                ivDashTotalBelanja.visibility =
                    if (selectedItems.isNotEmpty()) View.VISIBLE else View.GONE
                btnSelesai.visibility =
                    if (selectedItems.isNotEmpty()) View.VISIBLE else View.GONE
                llHitungKembalian.visibility =
                    if (selectedItems.isNotEmpty()) View.VISIBLE else View.GONE
                llAturDiskon.visibility =
                    if (selectedItems.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Shows the discount and the paid amount. When something was paid, the change or shortfall is
     * computed against the discounted total.
     */
    fun updateChangeInfo() {
        bind.apply {
            apply {
                tvTotalDiscount.text =
                    discount.formatCurrency(false, 1)
                tvTotalUangBayar.text =
                    paidAmount.formatCurrency(false, 1)

                if (paidAmount > 0.0) {
                    val totalPayAfterDiscount = totalBelanja - discount

                    // For example, with total 50000 and discount 5000: paying 50000 gives 5000
                    // change in green, paying 40000 gives -5000, shown as a 5000 deficiency in
                    // red, and paying exactly 45000 hides the row.
                    val result = paidAmount - totalPayAfterDiscount
                    val negativeResult = result * -1
                    llHitungKembalianB.visibility = if (result == 0.0) View.GONE else View.VISIBLE

                    if (result > 0) {
                        tvUangKembaliLbl.text = getString(R.string.change_money)
                        tvTotalUangKembali.text =
                            result.formatCurrency(false, 1)
                        tvTotalUangKembali.setTextColor(
                            ContextCompat.getColor(this@KalkulatorBelanjaActivity, R.color.green_500)
                        )
                    } else {
                        tvTotalUangKembali.text =
                            negativeResult.formatCurrency(false, 1)
                        tvUangKembaliLbl.text = getString(R.string.total_deficiency)
                        tvTotalUangKembali.setTextColor(
                            ContextCompat.getColor(this@KalkulatorBelanjaActivity, R.color.red_700)
                        )
                    }
                }
            }
        }
    }

    /**
     * Quantity picker for one item. isEdit pre-fills the current quantity, and the save listener
     * receives the item, the index and the dialog so it can add or replace the entry and close.
     */
    fun showAddStockDialog(
        item: StockItem,
        index: Int,
        isEdit: Boolean
    ) {
        val bsd = BottomSheetDialog(this)
        val bindView =
            layoutInflater.inflate(R.layout.layout_add_stock_to_calculator, null, false)
                as LinearLayout
        val stockBinding = AddNoteForm(bindView, bindView.findViewById(R.id.save_button), bindView.findViewById(R.id.input),
            bindView.findViewById(R.id.input_layout), bindView.findViewById(R.id.name_text), bindView.findViewById(R.id.amount_text),
            bindView.findViewById(R.id.amount_minus1), bindView.findViewById(R.id.amount_plus1), bindView.findViewById(R.id.amount_plus2),
            bindView.findViewById(R.id.amount_plus5), bindView.findViewById(R.id.amount_plus10), bindView.findViewById(R.id.amount_plus15),
            bindView.findViewById(R.id.amount_plus_custom))

        if (isEdit) {
            stockBinding.saveButton.text = getString(R.string.save)
            stockBinding.input.setText(item.stockSelected.toString())
        }

        bindView.findViewById<TextView>(R.id.name_text).text = item.name
        // Appends the available stock to whatever label text the layout already has.
        bindView.findViewById<TextView>(R.id.amount_text).append("" + item.stock)

        // Each quick-amount button gets its own listener class holding the binding, so each one
        // changes the same input field.
        bindView.findViewById<View>(R.id.amount_plus1).setOnClickListener(ClickListener(stockBinding))
        bindView.findViewById<View>(R.id.amount_plus2).setOnClickListener(ClickActionListener(stockBinding))
        bindView.findViewById<View>(R.id.amount_plus5).setOnClickListener(NavClickListener(stockBinding))
        bindView.findViewById<View>(R.id.amount_plus10).setOnClickListener(MultiActionClickListener(stockBinding))
        bindView.findViewById<View>(R.id.amount_plus15).setOnClickListener(ViewActionClickListener(stockBinding))
        bindView.findViewById<View>(R.id.amount_minus1).setOnClickListener(ClickActions(stockBinding))
        bindView.findViewById<View>(R.id.amount_plus_custom).setOnClickListener(MiscClickListener(stockBinding))
        // Validates the typed quantity against item.stock and turns the save button on or off to
        // match.
        stockBinding.input.addTextChangedListener(StockQuantityWatcher(stockBinding, item, this))
        stockBinding.saveButton.setOnClickListener(
            StockItemSaveClickListener(
                stockBinding,
                this,
                item,
                isEdit,
                index,
                bsd
            )
        )

        bsd.setContentView(stockBinding.root)
        bsd.show()
    }

    /**
     * Requires a saved business profile with a non-empty name; otherwise it shows the profile
     * warning and returns. On success it opens the print dialog with the live list, the customer
     * name and the discount.
     */
    fun printInvoice(customerName: String) {
        val sp =
            getSharedPreferences("LantavikPreference", MODE_PRIVATE)
        val profileData = sp?.getString("profileData", "")

        if (profileData.isNullOrEmpty()) {
            showPaymentWarning(isBank = false)
            return
        }

        val gson = Gson()
        val profileModel = gson.fromJson(profileData, BusinessInfo::class.java)

        if (profileModel.bisnisName.isNullOrEmpty()) {
            showPaymentWarning(isBank = false)
            return
        }

        val printDialog = PrintDialogFragment(selectedItems, profileModel)
        printDialog.customerName = customerName
        printDialog.discount = discount
        printDialog.show(supportFragmentManager, printDialog.tag)
    }

    /**
     * Row taps are ignored; edit and delete go through the image popup instead.
     */
    override fun onItemClick(position: Int) {
    }

    /**
     * The popup is shown before its listener is attached. MenuItemListener receives the row
     * position to decide which item to edit or remove.
     */
    override fun onImageClick(
        position: Int,
        view: ImageView
    ) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.menuInflater.inflate(R.menu.menu_ubah_hapus, popupMenu.menu)
        popupMenu.show()

        popupMenu.setOnMenuItemClickListener(MenuItemListener(this, position))
    }

    /**
     * Keeps the quantity field numeric and enables saving only for a positive amount that does not
     * exceed item.stock.
     */
    class StockQuantityWatcher(
        private val binding: AddNoteForm,
        private val item: StockItem,
        private val activity: KalkulatorBelanjaActivity
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Any non-digit text is replaced by its digits. That setText fires the watcher again
            // with digits only, which passes this check and ends there.
            val mNumberText = s.toString()
            if (!TextUtils.isDigitsOnly(mNumberText)) {
                val result = mNumberText.extractDigits()
                binding.input.setText(result)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            val mNumberText = s.toString()
            if (mNumberText.isNotEmpty()) {
                // Input made only of zeros, such as "000", counts as no quantity and disables
                // saving.
                if (mNumberText.filter { it.isDigit() }.trimStart('0').isEmpty()) {
                    binding.saveButton.isEnabled = false
                } else {
                    val numberOnly = mNumberText.filter { it.isDigit() }
                    // cukup check mNumberText tidak kosong setelah membersihkan karakter yang tidak diinginkan
                    if (numberOnly.isNotEmpty()) {
                        // Digit strings too long for Int, such as "99999999999", become
                        // Int.MAX_VALUE and therefore fail the stock check.
                        val currentNumber = numberOnly.toIntOrNull() ?: Int.MAX_VALUE
                        // For example, with stock 5, an input of 6 shows the overload message and
                        // disables saving, while 5 enables it.
                        if (currentNumber > item.stock) {
                            activity.showMessage(activity.getString(R.string.total_overload))
                            binding.saveButton.isEnabled = false
                        } else {
                            binding.saveButton.isEnabled = true
                        }
                    } else {
                        binding.saveButton.isEnabled = false
                    }
                }
            } else {
                // An empty field disables saving.
                binding.saveButton.isEnabled = false
            }
        }
    }
}
