/*
 * Shows a bottom sheet that charts per-category totals as a pie chart and a bar chart under a
 * shared summary header. The caller fills totals, categories, title and subtitle before the view
 * is created. onViewCreated then gives each total a random color, sums the grand total, builds
 * both charts from the same list and attaches selection listeners that read this fragment's fields
 * to update the header. Every chart entry carries its TopCategory as data so the listeners can
 * recover it, and each color's index matches its total's index in both charts.
 */
package chart

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.elrodor.lantavik.R
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.CartBinding
import app.db.entity.Category
import app.db.entity.TopCategory
import app.listeners.ClickActions
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import java.util.Locale
import java.util.Random

class LantavikCartSheet : BottomSheetDialogFragment() {
    lateinit var bind: CartBinding
    /**
     * Grand total of all entries, computed in onViewCreated; the selection listeners divide by it
     * to get percentages.
     */
    var total = 0.00.toDouble()
    /**
     * Per-category sums to chart. This must be set before the view is created, because
     * onViewCreated reads it only once.
     */
    var totals: ArrayList<TopCategory> = arrayListOf()
    @JvmField
    var categories: ArrayList<Category> = arrayListOf()
    var title = ""
    var subtitle = ""
    /**
     * Filled in onViewCreated with one color per total, in the same order, and shared by the pie
     * data set and every bar data set.
     */
    val colors = ArrayList<Int>()

    companion object {
        const val initialIndex = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent and wrapped in CartBinding. bind is assigned only here, so every
        // later use needs this to have run first.
        val bNav = layoutInflater.inflate(R.layout.activity_rekap_cart, null)

        bind = CartBinding.bind(bNav as View)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One random color per category, shared by both charts
        for (item in totals) {
            val rnd = Random()
            // Alpha 150 makes the colors translucent; red stays below 200, while green and blue
            // use the full 0-255 range.
            this.colors.add(Color.argb(150, rnd.nextInt(200), rnd.nextInt(256), rnd.nextInt(256)))
        }
        // Text
        bind.title.text = title
        bind.subtitle.text = subtitle
        bind.categoryName.text = "Total"
        // Must be set before the listeners are attached below, because their percentage math reads
        // it.
        total = totals.map { it.total }.sum().toDouble()
        bind.categoryTotal.text =
            CurrencyFormats.format("in", "ID", total)
                .replace(",00", "", false).let {
                    if (LocaleUtils.isLanguage("en", Locale.getDefault())) {
                        it.replace("Rp", "IDR ", false)
                    } else {
                        it
                    }
                }
        // Reads the saved wallet name, falling back to an empty string when the key is absent.
        bind.walletName.text =
            requireContext().getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
                ?.getString("rekapanapps.walletname.saved", "") ?: ""
        // Action
        bind.backButton.setOnClickListener(
            ClickActions(
                this
            )
        )
        // Pie Chart
        val entries = ArrayList<PieEntry>()
        totals.forEach {
            // The TopCategory passed as entry data is what PieSelectionListener casts back to find
            // the category.
            entries.add(PieEntry(it.total.toFloat(), "", it))
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.colors = this.colors
        // Transparent value text hides the numbers on the slices; the amounts appear in the header
        // instead.
        dataSet.setValueTextColor(Color.TRANSPARENT)
        val pieData = PieData(
            dataSet
        )
        bind.pieChart.apply {
            setHoleColor(Color.TRANSPARENT)
            setOnChartValueSelectedListener(
                PieSelectionListener(
                    bind,
                    this@LantavikCartSheet
                )
            )
            centerText = "LANTAVIK"
            setCenterTextTypeface(
                ResourcesCompat.getFont(
                    context,
                    R.font.medium
                )
            )
            description = Description().apply {
                text = ""
            }
            legend.isEnabled = false
            data = pieData
            invalidate()
            animateY(1000)
        }
        // Bar Chart
        val barSets = arrayListOf<BarDataSet>()
        // Each total becomes its own data set holding one entry at x = index, so the legend lists
        // one item per category. For example, three totals give bars at 0, 1 and 2.
        totals.forEachIndexed { index, topCategory ->
            val data: MutableList<BarEntry> = java.util.ArrayList()
            data.add(
                BarEntry(
                    index.toFloat(), topCategory.total.toFloat(),
                    topCategory
                )
            )
            val category = categories.find {
                it.id == topCategory.category
            }
            val chartSet = BarDataSet(data, category?.name)
            // Uses the same index as the pie slice, so a category keeps one color across both
            // charts.
            chartSet.color = colors[index]
            barSets.add(chartSet)
        }
        val barData = BarData(barSets.toList()).apply {
            // Width in x units; with entries one unit apart, this leaves a small gap between bars.
            barWidth = 0.98f
        }
        val isNightMode =
        requireContext()?.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
            ?.getBoolean("isDarkTheme", false)
        // The dark-theme flag is nullable because of the safe-call chain, so only an explicit true
        // picks white; otherwise the axis and legend use black_500.
        val resourceColor = if (isNightMode == true) R.color.white
        else R.color.black_500

        bind.barCart.apply {
            this.data = barData
            setOnChartValueSelectedListener(
                BarSelectionListener(
                    bind,
                    this@LantavikCartSheet
                )
            )
            setScaleXEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            // disable the description text
            description.isEnabled = false
            // Values are drawn on the bars only while the chart has fewer entries than this.
            setMaxVisibleValueCount(60)
            setPinchZoom(false)
            setDrawGridBackground(false)
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                typeface = ResourcesCompat.getFont(context, R.font.medium)
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            axisLeft.apply {
                typeface = ResourcesCompat.getFont(context, R.font.medium)
                setLabelCount(8, false)
                spaceTop = 15f
                // Bars start at zero, and spaceTop adds 15 percent headroom above the tallest bar.
                axisMinimum = 0f
                zeroLineColor = ContextCompat.getColor(context, resourceColor)
                axisLineColor = ContextCompat.getColor(context, resourceColor)
                gridColor = ContextCompat.getColor(context, resourceColor)
            }
            axisRight.isEnabled = false

            // Legends to show on bottom of the graph.
            legend.apply {
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
                form = Legend.LegendForm.CIRCLE
                setFormSize(13f)
                typeface = ResourcesCompat.getFont(context, R.font.medium)
                // Font size
                textSize = 11f
                setXEntrySpace(3f)
                setFormToTextSpace(10f)
                textColor = ContextCompat.getColor(context, resourceColor)
                setWordWrapEnabled(true)
            }

            invalidate()
            animateX(1000)
        }
        // Stretch the sheet to full height and open it expanded
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        // The sheet is resized only when the material sheet container is found; otherwise the
        // dialog keeps its default height.
        if (bottomSheet != null) {
            val sheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            val lp = bottomSheet.layoutParams
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = lp
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
