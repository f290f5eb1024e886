/*
 * Lists the stock items of a printable receipt. Each row shows the item name and its line total,
 * and a quantity above one also shows a quantity and unit-price line. Amounts go through
 * CurrencyFormats with "in" and "ID" and lose any ",00". When the default locale's language is
 * English, "Rp" becomes "IDR ". onCreateViewHolder builds the binding by hand and fails if any of
 * the five views is missing.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.NotaItemPrintBinding
import app.db.entity.StockItem
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import com.elrodor.lantavik.R
import java.util.Locale

class NotaItemAdapter(private val myDataset: ArrayList<StockItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class NotaItemViewHolder(val binding: NotaItemPrintBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return myDataset.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NotaItemViewHolder
        val context = viewHolder.binding.root.context

        val item = myDataset[position]
        val binding = viewHolder.binding
        with(binding) {
            itemName.text = item.name
            // A quantity of one or less hides the quantity and price line. Visibility is set on
            // every bind, so a recycled row does not keep a previous item's state.
            val isMultiple = item.stockSelected > 1
            llMultiple.setVisibility(if (isMultiple) View.VISIBLE else View.GONE)
            // count and price are written only when the line is visible. A hidden line may still
            // hold an earlier item's text.
            if (isMultiple) {
                "${item.stockSelected}X".also { count.text = it }
                var itemPrice = CurrencyFormats.format("in", "ID", item.priceSell.toDouble()).replace(",00", "")
                if(LocaleUtils.isLanguage("en", Locale.getDefault())) itemPrice = itemPrice.replace("Rp", "IDR ")
                price.text = itemPrice
            }
            // Here price and quantity are multiplied before the conversion to Double. For example,
            // a price of 2500 and a quantity of 4 give 10000.0 before formatting.
            var total = CurrencyFormats.format("in", "ID", (item.priceSell * item.stockSelected).toDouble()).replace(",00", "")
            if(LocaleUtils.isLanguage("en", Locale.getDefault())) total = total.replace("Rp", "IDR ")
            this.total.text = total
        }
    }

    /**
     * missingId follows the lookups in order, starting with the ll_multiple container, so the
     * exception names the first view not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_nota_item_print, parent, false)
        // Id of the first view that could not be found
        var missingId = R.id.ll_multiple
        val llMultiple = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_multiple)
        if (llMultiple != null) {
            missingId = R.id.tv_item_count
            val count = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_count)
            if (count != null) {
                missingId = R.id.tv_item_name
                val itemName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_name)
                if (itemName != null) {
                    missingId = R.id.tv_item_price
                    val price = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_price)
                    if (price != null) {
                        missingId = R.id.tv_item_total
                        val total = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_total)
                        if (total != null) {
                            return NotaItemViewHolder(NotaItemPrintBinding(view as LinearLayout, llMultiple, count, itemName, price, total))
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
