/*
 * Shows a bottom-sheet form for creating or editing a stock item, with name, total, origin and
 * sell prices and an item/box type toggle. When dataStock holds JSON, onViewCreated parses it into
 * stockItem and pre-fills the fields; otherwise the form starts empty with the first type
 * selected. The two toggle methods keep tipeStock and the highlighted button in step, and the
 * price watchers refresh the field hints as the user types. addStock reads the fields, inserts or
 * updates through the database DAO, then sets saved and dismisses the dialog.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.ActivityAddBelanjaanFromStockBinding
import app.click.MultiActionClickListener
import app.click.ViewActionClickListener
import app.db.entity.StockItem
import app.listeners.ClickActions
import app.lantavik.util.TextFormatter
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlinx.coroutines.coroutineScope
import java.util.Date

/**
 * dataStock is empty for a new item; any non-empty value must be JSON that Gson can map to
 * StockItem.
 */
class AddStockBottomDialog(val dataStock: String = "") : BottomSheetDialogFragment() {

    lateinit var bind: ActivityAddBelanjaanFromStockBinding
    lateinit var stockItem: StockItem
    /**
     * Set true only after the insert or update call returns, so it stays false if the DAO call
     * throws or the dialog is closed another way.
     */
    @JvmField
    var saved = false
    /**
     * Stock type saved with the item: DEFAULT_VALUE (0) when tvItem is highlighted, 1 when tvBox
     * is.
     */
    var tipeStock = DEFAULT_VALUE
    /**
     * Resolved on first use, so the fragment must be attached to a context by then.
     */
    val db by lazy { 
        LantavikDb.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.activity_add_belanjaan_from_stock, null, false)
        // Every child view is required; the first missing one aborts with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnAddStock = findRequired<Button>(R.id.btn_add_stock)
        val etNamaStok = findRequired<TextInputEditText>(R.id.et_nama_stok)
        val etPriceOrigin = findRequired<TextInputEditText>(R.id.et_price_origin)
        val etPriceSell = findRequired<TextInputEditText>(R.id.et_price_sell)
        val etTotalStok = findRequired<TextInputEditText>(R.id.et_total_stok)
        val llHarga = findRequired<LinearLayout>(R.id.ll_harga)
        val tilOrigin = findRequired<TextInputLayout>(R.id.til_origin)
        val tilSell = findRequired<TextInputLayout>(R.id.til_sell)
        val tvBox = findRequired<TextView>(R.id.tv_box)
        val tvItem = findRequired<TextView>(R.id.tv_item)
        val tvTitle = findRequired<TextView>(R.id.tv_title)
        // The binding is built by hand from the views found above, so the argument order must
        // match the binding constructor.
        bind = ActivityAddBelanjaanFromStockBinding(
            view as LinearLayout,
            btnAddStock,
            etNamaStok,
            etPriceOrigin,
            etPriceSell,
            etTotalStok,
            llHarga,
            tilOrigin,
            tilSell,
            tvBox,
            tvItem,
            tvTitle,
        )
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.apply {
            // A new item starts with the first button selected and tipeStock 0; edit mode below
            // may override this.
            setFirstButtonSelected()
            if(dataStock.isNotEmpty()) {
                // stockItem is assigned only here, so it is initialized only when dataStock is
                // non-empty; addStock reads it under the same condition.
                stockItem = Gson().fromJson(dataStock, StockItem::class.java)
                btnAddStock.text = getString(R.string.edit)
                tvTitle.text = getString(R.string.update_stock_date)
                etNamaStok.setText(stockItem.name)
                etTotalStok.setText("${stockItem.stock}")
                etPriceOrigin.setText("${stockItem.priceOrigin}")
                etPriceSell.setText("${stockItem.priceSell}")
                tilOrigin.hint = TextFormatter.formatRupiah(stockItem.priceOrigin.toDouble())
                tilSell.hint = TextFormatter.formatRupiah(stockItem.priceSell.toDouble())
                // Any non-zero stored type selects the second button, which sets tipeStock to 1,
                // so saving an edit stores 1.
                if (stockItem.tipeStock != DEFAULT_VALUE) {
                    setSecondButtonSelected()
                } else {
                    setFirstButtonSelected()
                }
            }
            tvItem.setOnClickListener(MultiActionClickListener(this@AddStockBottomDialog))
            tvBox.setOnClickListener(ViewActionClickListener(this@AddStockBottomDialog))
            btnAddStock.setOnClickListener(ClickActions(this@AddStockBottomDialog))
            // The watchers are attached after the fields are pre-filled, so the hints set from
            // stockItem stay until the user edits a price.
            etPriceOrigin.addTextChangedListener(OriginPriceWatcher(bind))
            etPriceSell.addTextChangedListener(SellPriceWatcher(bind))
        }
    }
    
    fun setFirstButtonSelected() {
        tipeStock = DEFAULT_VALUE
        bind.tvItem.setBackgroundResource(R.drawable.bg_rounded_blue_8)
        bind.tvItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        
        bind.tvBox.setBackgroundResource(R.drawable.bg_rounded_white_8)
        bind.tvBox.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
    }

    fun setSecondButtonSelected() {
        tipeStock = 1
        bind.tvItem.setBackgroundResource(R.drawable.bg_rounded_white_8)
        bind.tvItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

        bind.tvBox.setBackgroundResource(R.drawable.bg_rounded_blue_8)
        bind.tvBox.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    suspend fun addStock() {
        coroutineScope {
            // Non-digits are stripped before parsing, so "12.500" becomes 12500; an empty or
            // digit-free origin price or total, or a value above Int.MAX_VALUE, throws
            // NumberFormatException.
            val price = bind.etPriceOrigin.text.toString().filter { c -> c.isDigit() }.toInt()
            val totalStock = bind.etTotalStok.text.toString().filter { c -> c.isDigit() }.toInt()
            // Only the sell price may be left empty, which stores 0.
            val priceSell = if (bind.etPriceSell.text.toString().isNotEmpty()) {
                bind.etPriceSell.text.toString().filter { c -> c.isDigit() }.toInt()
            } else {
                0
            }
            val stockName = bind.etNamaStok.text.toString()
            val current = Date()
            if(dataStock.isEmpty()) {
                // New rows get id 0, while an update reuses the parsed item's id; both paths write
                // 0 and "-" for the two values after totalStock and stamp the current date.
                db.installmentDao().insertProfile(
                    StockItem(0, stockName, price, priceSell, totalStock, 0, "-", tipeStock, current)
                )
            } else {
                db.installmentDao().updateProfile(
                    StockItem(stockItem.id, stockName, price, priceSell, totalStock, 0, "-", tipeStock, current)
                )
            }
            // Reached only if the insert or update returned without throwing.
            saved = true
            dialog?.dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
