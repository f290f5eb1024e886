/*
 * Lists top badge entries, each as a colour-tinted icon beside a currency-formatted total, and
 * reports a tap on a row to an optional listener by its position. onCreateViewHolder builds the
 * two-view binding by hand and fails if either view is missing. onBindViewHolder tints the icon
 * from the shared palette, formats the total and sets the row's click handler.
 */
package app.list

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ImageTextRowBinding
import app.db.entity.TopBadge
import app.lantavik.util.ColorPalette
import com.elrodor.lantavik.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class BestBadgeAdapter(private val myDataset: ArrayList<TopBadge>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Overwritten on every bind with the context of the row being bound. Only onBindViewHolder
     * reads it, and only after setting it.
     */
    private lateinit var context: Context
    @JvmField var listener: PositionListener? = null

    class BestBadgeViewHolder(val binding: ImageTextRowBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int {
        return myDataset.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BestBadgeViewHolder
        context = viewHolder.binding.rootView.context

        val item = myDataset[position]

        val binding = viewHolder.binding
        with(binding) {
            // item.bedge indexes the palette list directly, so a value outside its range throws
            // IndexOutOfBoundsException. SRC_IN paints the palette colour over the icon's own
            // colour and keeps the icon's shape.
            icon.setColorFilter(ContextCompat.getColor(context, ColorPalette.getColors()[item.bedge]), PorterDuff.Mode.SRC_IN)
            // Rupiah format: "Rp " symbol, '.' grouping and ',' decimals
            val amount = item.total
            // A new formatter is built on every bind. It starts from the default locale's currency
            // pattern, which keeps that pattern's digit settings, while the new symbols replace
            // the sign and the separators.
            val kursIndonesia = DecimalFormat.getCurrencyInstance() as DecimalFormat
            val symbols = DecimalFormatSymbols()
            symbols.currencySymbol = "Rp "
            symbols.monetaryDecimalSeparator = ','
            symbols.groupingSeparator = '.'
            symbols.monetaryGroupingSeparator = '.'
            kursIndonesia.decimalFormatSymbols = symbols
            label.text =
                kursIndonesia.format(amount).replace(",00", "")
            rootView.setOnClickListener {
                listener?.onPositionSelected(position)
            }
        }
    }

    /**
     * missingId tracks the view being looked up, so the exception names the first of the two that
     * is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_best_bedge, parent, false)
        // Id of the first view that could not be found
        var missingId = R.id.iv_bedge
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_bedge)
        if (icon != null) {
            missingId = R.id.tv_total
            val label = ViewBindings.findChildViewById<TextView>(view, R.id.tv_total)
            if (label != null) {
                return BestBadgeViewHolder(
                    ImageTextRowBinding(view as LinearLayout, icon, label)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
