/*
 * Shows StockItem rows with name, quantity, price, an optional row number and an action icon,
 * striped by position. Three constructor flags shape every bind. useAltQuantity picks which stock
 * count appears. showQuantityMode multiplies the price by the selected count and shows the row
 * number. showCheckBoxes toggles the action icon. Rows are built through ItemStockBinding.bind
 * rather than a step-by-step view lookup.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemStockBinding
import app.db.entity.StockItem
import androidx.core.content.ContextCompat
import com.elrodor.lantavik.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class StockListAdapter(private val myDataset: ArrayList<StockItem>, @JvmField var useAltQuantity: Boolean = false, private var showCheckBoxes: Boolean = true, var showQuantityMode: Boolean = false) :
    RecyclerView.Adapter<StockListAdapter.StockViewHolder>() {


    class StockViewHolder(
        val binding: ItemStockBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @JvmField var listener: StockItemListener? = null
    lateinit var context: Context

    override fun getItemCount(): Int {
        return myDataset.size
    }

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        context = holder.itemView.context
        val item = myDataset[position]
        val binding = holder.binding
        binding.nameText.text = item.name
        // With useAltQuantity set, item.stock is shown; otherwise stockSelected is shown.
        binding.quantityText.text =
            if (useAltQuantity) "${item.stock}" else "${item.stockSelected}"

        // In quantity mode the price is the line total: a priceSell of 2500 with a stockSelected
        // of 3 gives 7500.
        val price = if (showQuantityMode){
            item.priceSell * item.stockSelected
        }else{
            item.priceSell
        }
        // Rupiah currency format: "Rp " symbol, ',' decimal and '.' grouping separators
        val kursIndonesia = DecimalFormat.getCurrencyInstance() as DecimalFormat
        val formatRp = DecimalFormatSymbols()
        formatRp.currencySymbol = "Rp "
        formatRp.monetaryDecimalSeparator = ','
        formatRp.groupingSeparator = '.'
        formatRp.monetaryGroupingSeparator = '.'
        kursIndonesia.decimalFormatSymbols = formatRp
        // Every ',00' is removed so that whole amounts drop their decimals. For example, a
        // formatted 'Rp 7.500,00' displays as 'Rp 7.500'. The formatter is rebuilt on every bind.
        binding.priceText.text = kursIndonesia.format(price)
            .replace(",00", "")

        binding.numberText.visibility = if (showQuantityMode) View.VISIBLE else View.GONE

        // Row numbers are one-based, so position 0 shows '1.'.
        binding.numberText.text = "${(position+1)}."

        // INVISIBLE keeps the icon's space, so rows line up whether or not the checkboxes are
        // shown.
        binding.actionIcon.visibility = if (showCheckBoxes) View.VISIBLE else View.INVISIBLE

        if (position % 2 == 0) {
            val pref =
                context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            // A missing flag defaults to false, which gives the light stripe.
            val isDarkTheme = pref?.getBoolean("isDarkTheme", false) ?: false

            if (isDarkTheme) {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black_700))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_50))
            }

        } else {
            // Odd rows are reset to transparent so that a recycled holder drops an earlier stripe.
            binding.root.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }

        binding.actionIcon.setOnClickListener(
            ActionClickListener(
                this,
                position,
                binding
            )
        )

        // Like the icon listener above, this captures the position as of this bind.
        binding.root.setOnClickListener(PositionClickListener(this, position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_list_stock, parent, false)
        val binding = ItemStockBinding.bind(view)
        return StockViewHolder(binding)
    }

}
