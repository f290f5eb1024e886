/*
 * Updates the cart sheet's summary header when a bar in its bar chart is tapped or cleared. A
 * selected bar's entry carries the TopCategory that the sheet attached. That TopCategory is
 * matched to a Category by id for its name, then shown as a formatted amount and as a share of the
 * sheet's total. Clearing the selection restores "Total" with the overall sum and hides the
 * percentage.
 */
package chart

import android.view.View
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.binding.CartBinding
import app.db.entity.TopCategory
import app.format.show
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class BarSelectionListener(
    val binding: CartBinding,
    val fragment: LantavikCartSheet) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // This cast works only because the sheet gives each BarEntry a TopCategory as its data; a
        // null entry or other data makes it throw.
        val topKategory = (e as BarEntry).data as TopCategory
        val category = fragment.categories.find {
            it.id == topKategory.category
        }
        // The name is null, leaving the field blank, when no category has a matching id.
        binding.categoryName.text = category?.name
        binding.categoryTotal.text = CurrencyFormats.format(
            "in", "ID", topKategory.total.toDouble()
        ).replace(",00", "", false).let {
            if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
                it.replace("Rp", "IDR ", false)
            } else {
                it
            }
        }

        binding.tvPresentase.apply {
            // Divides by the total summed in onViewCreated. For example, 250 of 1000 gives 25.0,
            // shown as "25.00%".
            val divider = topKategory.total / fragment.total * 100
            val symbols = DecimalFormatSymbols.getInstance()
            // Setting '.' here fixes the separator whatever the device locale, and the "0.00"
            // pattern always prints two decimals.
            symbols.decimalSeparator = '.'
            val decimalFormat = DecimalFormat("0.00", symbols)
            text = decimalFormat.format(divider).plus("%")
            show()
        }
    }

    override fun onNothingSelected() {
        binding.categoryName.text = "Total"
        binding.categoryTotal.text = CurrencyFormats.format(
            "in", "ID", fragment.totals.map {
                it.total
            }.sum().toDouble()
        ).replace(",00", "", false).let {
            if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
                it.replace("Rp", "IDR ", false)
            } else {
                it
            }
        }
        binding.tvPresentase.visibility = View.GONE
    }

}
