/*
 * Shows StockItem records as RecyclerView rows with name, stock count, selling price and an origin
 * price that is masked outside selection mode, plus add and minus controls for a checkout
 * quantity. onCreateViewHolder inflates the row and gathers its children into a StockItemBinding.
 * onBindViewHolder fills those views and attaches handler objects for the add, minus, action and
 * row clicks, each given this adapter and the bind-time position. selectionMode is read on every
 * bind, so toggling it needs a rebind before it shows.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.StockItemBinding
import app.db.entity.StockItem
import app.util.ViewFinder
import app.format.formatCurrency
import com.elrodor.lantavik.R

class StockAdapter(
    val dataset: ArrayList<StockItem>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from each holder's view during bind.
     */
    lateinit var context: Context
    /**
     * Row callback of type DebtItemListener; the click handlers receive this adapter.
     */
    @JvmField var listener: DebtItemListener? = null
    @JvmField
    var selectionMode = false

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StockViewHolder
        context = holder.itemView.context
        val data = dataset[position]
        holder.binding.apply {
            tvNamaStock.text = data.name
            tvJumlahStock.text = "${context.getString(R.string.total_stock)} ${data.stock}"
            tvHargaStockCustomer.text = data.priceSell.formatCurrency(true, 0)

            // Selection mode shows the real origin price with its label; otherwise both are hidden
            // behind # characters.
            if(selectionMode){
                tvHargaStockLbl.text = context.getString(R.string.origin_price_)
                tvHargaStock.text = data.priceOrigin.formatCurrency(true, 0)
            }else{
                // mask the origin price character by character
                tvHargaStockLbl.text = "#########"
                // Every letter, digit, underscore, dot, asterisk and space becomes #, so a string
                // such as "Rp 12.500" turns into nine # marks, while other characters such as
                // commas stay.
                tvHargaStock.text = data.priceOrigin.formatCurrency(true, 0).replace(Regex("[a-zA-Z_0-9.* ]"), "#")
            }
            // Shows the quantity picked so far.
            etTotalCheckout.setText(data.stockSelected.toString())

            // With nothing picked, e.g. stockSelected 0, only the add button shows; the minus
            // button and the quantity field appear once the count is above 0.
            ivBtnMin.visibility = if(data.stockSelected>0)  View.VISIBLE else View.GONE
            etTotalCheckout.visibility =  if(data.stockSelected>0)  View.VISIBLE else View.GONE

            // Add and minus use QuantityClickListener constructors told apart by argument order:
            // binding, record, adapter, position for add, and binding, adapter, position, record
            // for minus.
            ivBtnAdd.setOnClickListener(QuantityClickListener(this,data,this@StockAdapter,position))
            ivBtnMin.setOnClickListener(QuantityClickListener(this,this@StockAdapter, position,data))
            ivAction.setOnClickListener(ActionClickListener(this@StockAdapter, position,this))
            // The whole-row click handler gets only the adapter and the position.
            root.setOnClickListener(PositionClickListener(this@StockAdapter, position))

        }
    }

    /**
     * Each child lookup runs after the previous one succeeded, with missingId set beforehand so
     * the exception names the first missing view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_stock_v2,parent,false)
        // id of the first required child view that could not be found
        var missingId = R.id.et_total_checkout
        val etTotalCheckout = ViewFinder.findChildViewById<EditText>(view, R.id.et_total_checkout)
        if (etTotalCheckout != null) {
            missingId = R.id.iv_action
            val ivAction = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_action)
            if (ivAction != null) {
                missingId = R.id.iv_btn_add
                val ivBtnAdd = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_btn_add)
                if (ivBtnAdd != null) {
                    missingId = R.id.iv_btn_min
                    val ivBtnMin = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_btn_min)
                    if (ivBtnMin != null) {
                        missingId = R.id.tv_harga_stock
                        val tvHargaStock = ViewFinder.findChildViewById<TextView>(view, R.id.tv_harga_stock)
                        if (tvHargaStock != null) {
                            missingId = R.id.tv_harga_stock_customer
                            val tvHargaStockCustomer = ViewFinder.findChildViewById<TextView>(view, R.id.tv_harga_stock_customer)
                            if (tvHargaStockCustomer != null) {
                                missingId = R.id.tv_harga_stock_lbl
                                val tvHargaStockLbl = ViewFinder.findChildViewById<TextView>(view, R.id.tv_harga_stock_lbl)
                                if (tvHargaStockLbl != null) {
                                    missingId = R.id.tv_jumlah_stock
                                    val tvJumlahStock = ViewFinder.findChildViewById<TextView>(view, R.id.tv_jumlah_stock)
                                    if (tvJumlahStock != null) {
                                        missingId = R.id.tv_nama_stock
                                        val tvNamaStock = ViewFinder.findChildViewById<TextView>(view, R.id.tv_nama_stock)
                                        if (tvNamaStock != null) {
                                            // The row root must be a LinearLayout for this cast to
                                            // succeed.
                                            return StockViewHolder(
                                                StockItemBinding(view as LinearLayout, etTotalCheckout, ivAction, ivBtnAdd, ivBtnMin,
                                                    tvHargaStock, tvHargaStockCustomer, tvHargaStockLbl, tvJumlahStock, tvNamaStock),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Keeps the binding so binds need no further view lookups.
     */
    internal class StockViewHolder(
        val binding: StockItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
