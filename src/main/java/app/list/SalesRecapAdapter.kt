/*
 * Shows a profit recap, one row per ProfitSummary with its name, total stock and total profit as a
 * currency string. onCreateViewHolder finds three text views in the row layout and wraps them in a
 * SummaryRow. onBindViewHolder only writes text and sets no click listeners.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SummaryRow
import app.model.ProfitSummary
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import com.elrodor.lantavik.R
import java.util.Locale

class SalesRecapAdapter(val items: ArrayList<ProfitSummary>): RecyclerView.Adapter<SalesRecapAdapter.SalesRecapHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SalesRecapHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.firstText.text = item.name
        binding.secondText.text = "Total: ${item.totalStock}"
        // Drop the zero decimals and use the IDR prefix for English
        val numberFormat = CurrencyFormats.format("in", "ID", item.totalProfit?: 0.0)
        var number = numberFormat.replace(",00", "")
        if(LocaleUtils.isLanguage("en",Locale.getDefault())){
            number = number.replace("Rp", "IDR ")
        }
        binding.thirdText.text = number
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesRecapHolder {
        val adapterLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_sales_recap,parent,false)
        // missingId always holds the ID being looked up, so a layout lacking only
        // tv_product_total_profit fails below with that name.
        var missingId = R.id.tv_product_name
        val nameText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_product_name)
        if (nameText != null) {
            missingId = R.id.tv_product_total
            val totalText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_product_total)
            if (totalText != null) {
                missingId = R.id.tv_product_total_profit
                val profitText = ViewBindings.findChildViewById<TextView>(adapterLayout, R.id.tv_product_total_profit)
                if (profitText != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val row = SummaryRow(adapterLayout as LinearLayout, nameText, totalText, profitText)
                    return SalesRecapHolder(row)
                }
            }
        }
        val resourceName = adapterLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This holder takes its item view from binding.root instead of rootView.
     */
    class SalesRecapHolder(val binding: SummaryRow): RecyclerView.ViewHolder(binding.root)
}
