/*
 * Lists the stock items of an invoice, and each row shows its number, name, selected quantity and
 * line total. Rows are display only. onCreateViewHolder builds the five-view binding by hand and
 * fails if any view is missing. onBindViewHolder switches the row's layout from its header view to
 * its value view and fills in the item.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.InvoiceItemBinding
import app.db.entity.StockItem
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import com.elrodor.lantavik.R
import java.util.Locale

class InvoiceItemAdapter(private val myDataset: ArrayList<StockItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class InvoiceItemViewHolder(val binding: InvoiceItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return myDataset.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InvoiceItemViewHolder
        val context = viewHolder.binding.root.context

        val item = myDataset[position]
        val binding = viewHolder.binding
        with(binding) {
            // The layout holds both a total header view and a value view. Item rows hide the
            // header and show the value on every bind, so a recycled row always ends up in the
            // same state.
            tvItemTotalHeader.visibility = View.GONE
            tvItemTotal.visibility = View.VISIBLE

            // Row numbers start at 1, so position 0 shows "1".
            itemNo.text = "${(position + 1)}"
            itemName.text = item.name

            count.text = "${item.stockSelected}"
            // The line total is the quantity converted to Double times the sell price, formatted
            // through CurrencyFormats with "in" and "ID", and any ",00" is removed. For example, 3
            // × 5000 gives 15000.0.
            val total = CurrencyFormats.format("in", "ID", (item.stockSelected.toDouble() * item.priceSell)).replace(",00", "")
            // When the default locale's language is English, each "Rp" in the text becomes "IDR ";
            // otherwise the formatted text is kept as is.
            this.tvItemTotal.text = if(LocaleUtils.isLanguage("en", Locale.getDefault())) total.replace("Rp", "IDR ") else total
        }
    }

    /**
     * Checks the five text views in a fixed order. missingId names the first one absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_item_barang, parent, false)
        // Id of the first view that could not be found
        var missingId = R.id.tv_item_count
        val count = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_count)
        if (count != null) {
            missingId = R.id.tv_item_name
            val itemName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_name)
            if (itemName != null) {
                missingId = R.id.tv_item_no
                val itemNo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_no)
                if (itemNo != null) {
                    missingId = R.id.tv_item_total
                    val tvItemTotal = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_total)
                    if (tvItemTotal != null) {
                        missingId = R.id.tv_item_total_header
                        val tvItemTotalHeader = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_total_header)
                        if (tvItemTotalHeader != null) {
                            return InvoiceItemViewHolder(InvoiceItemBinding(view as LinearLayout, count, itemName, itemNo, tvItemTotal, tvItemTotalHeader))
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
