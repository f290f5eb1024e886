/*
 * Shows a list of HistoryStock purchase records, one row per record, read straight from the list
 * passed in. The adapter keeps a reference to that list, so changes appear only after the owner
 * notifies the adapter. onCreateViewHolder inflates a row and looks up its views one at a time
 * into a RekapItemBinding. If a view is absent, it throws with the resource name of the first
 * missing one. onBindViewHolder fills the title, profit, date, buyer and shipping-cost views from
 * the record at that position. It then attaches listeners to the more-action icon and to the whole
 * row.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RekapItemBinding
import app.db.entity.HistoryStock
import app.format.formatCurrency
import app.listener.ActionClickListener2
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import app.util.ViewFinder
import com.elrodor.lantavik.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BelanjaHistoryAdapter(private val myDataset: ArrayList<HistoryStock>) : RecyclerView.Adapter<BelanjaHistoryAdapter.BelanjaViewHolder>() {

    class BelanjaViewHolder(
        val binding: RekapItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @JvmField var listener: CategoryItemListener? = null
    override fun getItemCount(): Int {
        return myDataset.size
    }

    override fun onBindViewHolder(holder: BelanjaViewHolder, position: Int) {
        val binding = holder.binding
        val item = myDataset[position]

        binding.nameText.text = "BELANJA #${item.id}"
        // Profit is total sales minus original cost, formatted for Indonesian with every ',00'
        // removed. For example, a formatted 'Rp15.000,00' becomes 'Rp15.000'.
        var profitText = CurrencyFormats.format(
            "in",
            "ID",
            item.totalPenjualan - item.totalOrigin
        ).replace(",00", "")
        // When the default locale's language is English, 'Rp' is replaced by 'IDR ', so the same
        // example reads 'IDR 15.000'.
        if (LocaleUtils.isLanguage("en", Locale.getDefault()))
            profitText = profitText.replace(
                "Rp",
                "IDR "
            )
        binding.profitText.text = profitText
        // The date is shown with whole-second precision
        val dateFormatter = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
        binding.dateText.text = dateFormatter.format(Date(item.date.time / 1000 * 1000L))
        // The more-action listener receives this row's record and binding, not its position.
        binding.ivActionMore.setOnClickListener(ActionClickListener2(this, item, binding))
        // The buyer block is hidden for a null or empty buyer name. The name text is still
        // assigned, so a recycled row never keeps the previous buyer's name.
        binding.buyerLayout.visibility = if (item.buyerName.isNullOrEmpty()){
            View.GONE
        }else View.VISIBLE
        binding.buyerNameText.text = item.buyerName
        // A null shipping cost sets null text, which clears the view. Otherwise the cost is
        // formatted through formatCurrency with the arguments true and 0.
        binding.shippingCostText.text = item.shipingCost?.let {
            it.formatCurrency(
                true, 0
            )
        }

        // The row click captures the position as of this bind, so rows must be rebound after items
        // move for the index to stay current.
        binding.root.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BelanjaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_history_belanja, parent, false)
        // Bind the row views, reporting the first missing one
        var missingId = R.id.iv_action_more
        val moreAction = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_action_more)
        if (moreAction != null) {
            missingId = R.id.ll_buyer_name
            val buyerLayout = ViewFinder.findChildViewById<LinearLayout>(view, R.id.ll_buyer_name)
            if (buyerLayout != null) {
                missingId = R.id.tv_belanja_name
                val nameText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_belanja_name)
                if (nameText != null) {
                    missingId = R.id.tv_belanja_profit
                    val profitText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_belanja_profit)
                    if (profitText != null) {
                        missingId = R.id.tv_buyer_name
                        val buyerNameText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_buyer_name)
                        if (buyerNameText != null) {
                            missingId = R.id.tv_date
                            val dateText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_date)
                            if (dateText != null) {
                                missingId = R.id.tv_shiping_cost
                                val shippingCostText = ViewFinder.findChildViewById<TextView>(view, R.id.tv_shiping_cost)
                                if (shippingCostText != null) {
                                    // The inflated root must be a FrameLayout for this cast to
                                    // succeed.
                                    val binding = RekapItemBinding(
                                        view as FrameLayout, moreAction, buyerLayout, nameText, profitText,
                                        buyerNameText, dateText, shippingCostText
                                    )
                                    return BelanjaViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name identifies the missing view
        // in the crash message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
