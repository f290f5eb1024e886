/*
 * Loads sold stock rows from the database on an IO coroutine and copies them into rawSales on the
 * UI thread. buildSummaries then folds those rows into one ProfitSummary per product name in
 * recapItems, sorts them, refreshes the list and redraws the bar chart. fetchAllData loads every
 * row; fetchDataBetween first sets startDate from a filter code, then loads only rows between that
 * date and now. recapItems is shared with the adapter, and bind and adapterSales must exist before
 * either load finishes, which onCreate ensures by starting the load last.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ReportBinding
import app.db.entity.HistoryStockItem
import app.listener.ClickActionListener
import app.list.SalesRecapAdapter
import app.listeners.ActivityClickListener
import app.model.ProfitSummary
import app.sales.ui.AmountDescComparator
import app.sales.ui.SalesRecapTabListener
import app.tasks.CurrencyFormats
import app.tasks.LocaleUtils
import app.format.show
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.base.BaseActivity
import com.elrodor.lantavik.feature.data.LantavikDb
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

class ActivitySalesRecap : BaseActivity() {

    private val db by lazy { LantavikDb.getInstance(this) }

    lateinit var bind: ReportBinding

    lateinit var adapterSales: SalesRecapAdapter

    /**
     * The adapter keeps this exact list, so it is only cleared and refilled in place, never
     * reassigned, or the list would stop showing updates.
     */
    @JvmField
    var recapItems = ArrayList<ProfitSummary>()
    private var rawSales = ArrayList<HistoryStockItem>()
    private val colors = ArrayList<Int>()
    /**
     * Starts at creation time; a filter code that matches no branch in fetchDataBetween keeps
     * whatever value was set last.
     */
    private var startDate: Date? = Date()

    fun fetchAllData() {
        // The query runs on an IO thread; rawSales is touched only inside runOnUiThread, so list
        // and view updates stay on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            val items = db.stockDao().getAllReminders()
            runOnUiThread {
                rawSales.clear()
                rawSales.addAll(items)
                buildSummaries(this@ActivitySalesRecap)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ReportBinding.inflate(layoutInflater)
        setContentView(bind.rootView)

        bind.header.titleText.text = getString(R.string.sales_recap)
        bind.header.backIcon.setOnClickListener(ActivityClickListener(this))

        // Created before fetchAllData so that buildSummaries can notify it when the first results
        // arrive.
        adapterSales = SalesRecapAdapter(recapItems)

        bind.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = adapterSales
        }

        bind.tabLayout.addOnTabSelectedListener(SalesRecapTabListener(this))

        // Runs last because buildSummaries reads bind and adapterSales, which are assigned above.
        fetchAllData()
    }

    fun showBarChart(filter: Int) {
        val dataSets = ArrayList<IBarDataSet>()
        // One colour is appended per summary on every call, so colors always holds at least
        // recapItems.size entries and colors[index] below stays in range.
        for (item in recapItems) {
            val rnd = Random()
            colors.add(Color.argb(150, rnd.nextInt(200), rnd.nextInt(256), rnd.nextInt(256)))
        }

        // Only the first ten entries are drawn
        recapItems.forEachIndexed { index, set ->
            if (index < 10) {
                val values = ArrayList<BarEntry>()
                // Filter 0 plots each product's total stock and any other value plots its profit,
                // with null counting as 0. The ProfitSummary is attached as entry data for
                // SalesBarSelectionListener.
                if (filter == 0) values.add(BarEntry(index.toFloat(), set.totalStock?.toFloat() ?: 0f, set))
                else values.add(BarEntry(index.toFloat(), set.totalProfit?.toFloat() ?: 0f, set))
                // Each product gets its own one-bar data set so it can carry its own colour and
                // label.
                val barDataSet = BarDataSet(values, set.name)
                barDataSet.color = colors[index]
                dataSets.add(barDataSet)
            }
        }

        val chartData = BarData(dataSets.toList())
        // Bars sit at x = 0, 1, 2…, so a width of 0.98 nearly fills each unit slot.
        chartData.barWidth = 0.98f

        // The stored dark-theme flag picks white or dark axis and grid lines.
        val isDarkTheme = getSharedPreferences("LantavikPreference", MODE_PRIVATE)?.getBoolean("isDarkTheme", false) == true
        val textColor = ContextCompat.getColor(this, if (isDarkTheme) R.color.white else R.color.black_500)

        bind.apply {
            subtitleText.setOnClickListener(ClickActionListener(this@ActivitySalesRecap))
            chart.apply {
                data = chartData
                setOnChartValueSelectedListener(SalesBarSelectionListener(bind))
                setNoDataText(this.context.getString(R.string.data_not_available))
                setScaleXEnabled(false)
                setDoubleTapToZoomEnabled(false)
                setDrawBarShadow(false)
                setDrawValueAboveBar(true)
                description.isEnabled = false
                setMaxVisibleValueCount(60)
                setPinchZoom(false)
                setDrawGridBackground(false)
                axisRight.isEnabled = false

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
                    // Lets negative profits show: with yMin = -500 the axis starts at -500;
                    // otherwise it starts at 0.
                    axisMinimum = minOf(0f, chartData.yMin)
                    zeroLineColor = textColor
                    axisLineColor = textColor
                    gridColor = textColor
                }
                legend.isEnabled = false
                invalidate()
                // Animates the bars growing upward over 1000 ms.
                animateY(1000)
            }
        }
    }

    class SalesBarSelectionListener(private val binding: ReportBinding) : OnChartValueSelectedListener {
        /**
         * Shows the card with the tapped bar's name, stock total and profit.
         */
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // The cast relies on every BarEntry carrying its ProfitSummary as data, which
            // showBarChart always sets.
            val set: ProfitSummary = (e as BarEntry).data as ProfitSummary
            binding.cardView.show()

            // Profit is formatted as Indonesian currency with the ",00" suffix removed; when the
            // device language is English, "Rp" is also replaced with "IDR ".
            binding.titleText.text = set.name+"  ✤  "+set.totalStock+"  ✤  "+(if(LocaleUtils.isLanguage("en", Locale.getDefault())) CurrencyFormats.format("in", "ID", set.totalProfit ?: 0.0).replace(",00", "").replace("Rp", "IDR ")
            else CurrencyFormats.format("in", "ID", set.totalProfit ?: 0.0).replace(",00", ""))
        }

        /**
         * Tapping empty chart space clears the text and hides the card.
         */
        override fun onNothingSelected() {
            binding.titleText.text = ""
            binding.cardView.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Compared with the adapter's item count to detect an empty recap.
         */
        const val ZERO_VALUE = 0

        @JvmStatic
        fun fetchDataBetween(activitySalesRecap: ActivitySalesRecap, filter: String) {
            CoroutineScope(Dispatchers.IO).launch {
                when (filter) {
                    "7D" -> {
                        val c = Calendar.getInstance().apply {
                            add(Calendar.DAY_OF_YEAR, -7)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                        }
                        activitySalesRecap.startDate = c.time
                    }
                    "30D" -> {
                        val c = Calendar.getInstance().apply {
                            add(Calendar.DAY_OF_YEAR, -30)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                        }
                        activitySalesRecap.startDate = c.time
                    }
                    "TM" -> {
                        // "TM" starts at midnight on the 1st of this month.
                        val c = Calendar.getInstance().apply {
                            set(Calendar.DATE, 1)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                        }
                        activitySalesRecap.startDate = c.time
                    }
                }
                val end = Date()
                val start = activitySalesRecap.startDate
                // The rows between start and end replace rawSales on the UI thread, followed by a
                // full summary rebuild.
                val newItems = activitySalesRecap.db.stockDao().getRemindersBetween(start, end)
                activitySalesRecap.runOnUiThread {
                    activitySalesRecap.rawSales.clear()
                    activitySalesRecap.rawSales.addAll(newItems)
                    buildSummaries(activitySalesRecap)
                }
            }
        }

        // Groups the raw sales by name into one summary per product
        @JvmStatic
        fun buildSummaries(activitySalesRecap: ActivitySalesRecap) {
            // Cleared in place because the adapter holds this same list.
            activitySalesRecap.recapItems.clear()
            for (sale in activitySalesRecap.rawSales) {
                // Gathers every row sharing this sale's name; the check below skips names already
                // summarised. Rows A, B, A therefore yield summaries A and B, in first-seen order
                // before sorting.
                val rawSale = activitySalesRecap.rawSales.filter { it.name == sale.name }
                if (activitySalesRecap.recapItems.filter { it.name == sale.name }.isEmpty()) {
                    // Total quantity sold for the product, summed over all its rows.
                    val buy = rawSale.map { it.stockCount }.sum()
                    val basePrice = rawSale.map { it.priceOrigin * it.stockCount }.sum()
                    val sellingPrice = rawSale.map { it.priceSell * it.stockCount }.sum()

                    // Profit is the summed sales minus the summed base costs, each price times its
                    // quantity: 2 sold at 15 against a base of 12 give 30 - 24 = 6.
                    val modal = sellingPrice - basePrice
                    val summary = ProfitSummary().apply {
                        name = sale.name
                        totalStock = buy
                        totalProfit = modal.toDouble()
                    }
                    activitySalesRecap.recapItems.add(summary)
                }
            }

            // Fewer than two summaries need no ordering; otherwise AmountDescComparator decides
            // the order.
            if (activitySalesRecap.recapItems.size > 1)
                activitySalesRecap.recapItems.sortWith(AmountDescComparator())

            // The coroutines launched above call this on the UI thread, so adapter and view
            // changes also run on the UI thread.
            activitySalesRecap.runOnUiThread {
                activitySalesRecap.adapterSales.notifyDataSetChanged()
                val shouldShowEmpty = activitySalesRecap.adapterSales.itemCount == ZERO_VALUE
                // contentLayout is shown only when there are no summaries, and hidden whenever the
                // list has items.
                activitySalesRecap.bind.contentLayout.isVisible = shouldShowEmpty
                // Each rebuild redraws the chart in stock mode (filter 0).
                activitySalesRecap.showBarChart(0)
            }
        }
    }
}
