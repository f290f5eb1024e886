/*
 * Robolectric tests that walk from app launch through the shop tab into the sales-history screen
 * and check what it does with stored past sales. The @Before step seeds two sales with one item
 * each: sale 200 dated today (Tea) and sale 100 dated ten days back (Soap). Some tests add more
 * rows before the screen opens. openHistory gives each test the screen, row gives it a laid-out
 * list row, and tapRowMenu replaces the row's popup menu. Results are read back from the screen's
 * fields and from the DAOs, and tearDown closes the database after each test.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.content.ContentUris
import android.content.DialogInterface
import android.provider.MediaStore
import android.view.View
import android.widget.NumberPicker
import android.app.AlertDialog
import com.skydoves.powermenu.PowerMenuItem
import java.io.ByteArrayOutputStream
import android.view.ViewGroup
import android.widget.Spinner
import app.db.entity.Category
import app.db.entity.WalletItem
import android.widget.DatePicker
import androidx.appcompat.widget.PopupMenu
import app.listeners.MenuActionListener
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.entity.HistoryStock
import app.db.entity.HistoryStockItem
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SalesHistoryTest {
    /**
     * A getter, so each use calls LantavikDb.getInstance again instead of keeping one reference
     * for the whole test.
     */
    private val db get() = LantavikDb.getInstance(ApplicationProvider.getApplicationContext())
    private val today = Date()
    /**
     * The day arithmetic runs in Long milliseconds: 10 × 24 × 3600 × 1000 = 864,000,000 ms before
     * now.
     */
    private val tenDaysAgo = Date(today.time - 10L * 24 * 3600 * 1000)

    /**
     * runBlocking makes the suspend DAO inserts finish before each test starts; the sale ids 200
     * and 100 are the ids the tests later match on.
     */
    @Before fun sales() = runBlocking {
        // Two past sales: today's (2 × 5000, cost 2 × 3000) and one from ten days ago.
        db.expenseDao().insertEvent(HistoryStock(200, "BELANJA today", 6000.0, 10000.0, 0.0, today, false, null, null))
        db.expenseDao().insertEvent(HistoryStock(100, "BELANJA old", 1000.0, 1500.0, 0.0, tenDaysAgo, false, null, null))
        // Each item's second argument ties it to its sale id. Tea sells 2 at 5000 against a cost
        // of 3000, so sale 200 earns 2 × (5000 − 3000) = 4000, the profit the wallet and recap
        // tests expect; Soap earns 1 × (1500 − 1000) = 500.
        db.stockDao().insertReminders(arrayListOf(
            HistoryStockItem(0, 200, "Tea", 3000, 5000, 2, 9, null, 0, today, false),
            HistoryStockItem(0, 100, "Soap", 1000, 1500, 1, 5, null, 0, tenDaysAgo, false)))
    }

    @After fun tearDown() = AppStart.closeDb()

    /** App start → shop tab → sales history card. */
    private fun openHistory(): ActivitySalesHistoryStock {
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        main.findViewById<View>(R.id.cv_menu_riwayat).performClick()
        // Robolectric only records the intent that the card's click starts; building the activity
        // from nextStartedActivity and calling setup runs it through create, start and resume.
        val history = Robolectric.buildActivity(ActivitySalesHistoryStock::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.idle()
        return history
    }

    /**
     * Under Robolectric the RecyclerView has no size until it is measured and laid out, and
     * findViewHolderForAdapterPosition only finds holders for laid-out rows, so the list is forced
     * to 1000 × 2000 px first; the !! fails the test if the position still has no holder.
     */
    private fun row(history: ActivitySalesHistoryStock, position: Int): View {
        val list = history.findViewById<RecyclerView>(R.id.rv_list_history)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun dateFilterShowsOnlyTheSalesOfThePickedDays() {
        // A sale from yesterday lies outside a range of today to today.
        runBlocking { db.expenseDao().insertEvent(HistoryStock(150, "BELANJA yesterday", 1.0, 2.0, 0.0, Date(today.time - 24L * 3600 * 1000), false, null, null)) }
        val history = openHistory()
        // Three sales are listed before filtering: today's, yesterday's and the ten-day-old one.
        assertEquals(3, history.listHistory.size)
        history.binding.header.actionIcon.performClick()
        val picker = ShadowDialog.getLatestDialog()
        val cal = Calendar.getInstance().apply { time = today }
        for (id in listOf(R.id.datePickerFrom, R.id.datePickerTo)) {
            // Calendar.MONTH and DatePicker both count months from 0, so the field passes straight
            // through; both pickers get today, which makes a one-day range.
            picker.findViewById<DatePicker>(id).updateDate(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE])
        }
        picker.findViewById<View>(R.id.btn_terapkan).performClick()
        AppStart.idle()
        // Only sale 200 is dated today, so it alone survives the filter.
        assertEquals(listOf(200L), history.listHistory.map { it.id })
    }

    @Test
    fun pastSaleReopensReadOnly() {
        val history = openHistory()
        // Row 0 holds sale 200, as the Tea assertion below shows.
        row(history, 0).performClick()
        val kalk = Robolectric.buildActivity(KalkulatorBelanjaActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        AppStart.idle()
        assertEquals(listOf("Tea"), kalk.selectedItems.map { it.name })
        // 10000 is Tea's 2 × 5000 selling price.
        assertEquals(10000.0, kalk.totalBelanja, 0.0)
        // The add-item button is hidden on the reopened sale.
        assertEquals(View.GONE, kalk.bind.btnAddBarang.visibility)
    }

    private fun tapRowMenu(history: ActivitySalesHistoryStock, itemId: Int) {
        row(history, 0).findViewById<View>(R.id.iv_action_more).performClick()
        // The row's menu is androidx's PopupMenu, which Robolectric does not track: tap its item
        // through the listener the screen gives it.
        val menu = PopupMenu(history, history.binding.imageView).menu
        // The menu is inflated from the resource the row uses, so findItem resolves the item ids
        // the tests pass in.
        history.menuInflater.inflate(R.menu.menu_history_stock_item, menu)
        // listHistory[0] is the sale of the row whose more-icon was clicked, which is sale 200 in
        // these tests.
        MenuActionListener(history, history.listHistory[0]).onMenuItemClick(menu.findItem(itemId))
        AppStart.idle()
    }

    @Test
    fun pastSaleProfitGoesToTheChosenWallet() {
        runBlocking {
            // Two wallets, so choosing the second can be told apart from taking the first.
            db.incomeDao().insertSetting(WalletItem(0, "Cash", 0.0, 0.0, 0.0))
            db.incomeDao().insertSetting(WalletItem(0, "Bank", 0.0, 0.0, 0.0))
            db.productDao().insertNote(Category(0, "Sales", "i"))
        }
        val history = openHistory()
        tapRowMenu(history, R.id.menu_item_tambah_ke_rekap)
        val sheet = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(sheet.window!!.decorView)
        sheet.findViewById<Spinner>(R.id.spinner_kategori).setSelection(1)
        // Child 1 of the wallet list is the Bank wallet, the one the recap is expected to book to.
        sheet.findViewById<ViewGroup>(R.id.ll_list_wallet).getChildAt(1).performClick()
        // Tapping the wallet brings up a newer dialog, and its positive action stores the recap.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        val bank = runBlocking { db.incomeDao().getAllSettings() }.single { it.name == "Bank" }
        val recap = runBlocking { db.salesDao().getAllTasks() }.single()
        assertEquals(bank.id, recap.idWallet)
        // 4000 is sale 200's sales of 10000 minus its cost of 6000; the type "i" comes from the
        // seeded category.
        assertEquals(4000.0, recap.jumlah, 0.0)
        assertEquals("i", recap.type)
    }

    @Test
    fun pastSaleIsDeleted() {
        val history = openHistory()
        tapRowMenu(history, R.id.menu_item_hapus)
        // Confirms the delete in the dialog that the menu item opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        runBlocking {
            // The sale row is gone, and so are its items under id 200; the screen's own list drops
            // it too.
            assertEquals(listOf(100L), db.expenseDao().getAllEvents().map { it.id })
            assertTrue(db.stockDao().getRemindersAfter(200).isEmpty())
        }
        assertEquals(listOf(100L), history.listHistory.map { it.id })
    }

    @Test
    fun yearReportIsDownloadedAsCsv() {
        // A sale dated one year back, which the current year's report must leave out.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        runBlocking { db.expenseDao().insertEvent(HistoryStock(50, "BELANJA last year", 1.0, 2.0, 0.0, lastYear.time, false, null, null)) }
        val history = openHistory()
        val resolver = shadowOf(history.contentResolver)
        // Both registered Downloads uris write into this one stream, so the CSV is captured
        // whichever id the insert gets.
        val out = ByteArrayOutputStream()
        // The first insert of a run gets id 1.
        for (id in 1L..2L) resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id), out)
        AppStart.assertLabelled(history.window.decorView)
        history.binding.titleText.performClick()
        AppStart.idle()
        val popup = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(popup.window!!.decorView)
        popup.findViewById<View>(R.id.tv_btn_select_year).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val year = Calendar.getInstance()[Calendar.YEAR]
        // The year dialog may hold more than one NumberPicker; single takes the only visible one
        // and fails if the count is not exactly one.
        numberPickers(picker.window!!.decorView).single { it.isShown }.value = year
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        popup.findViewById<View>(R.id.btn_download).performClick()
        AppStart.idle()
        // The file is named after the picked year, read from the _display_name of the last
        // MediaStore insert.
        assertEquals("Penjualan_$year.csv", resolver.insertStatements.last().contentValues.getAsString("_display_name"))
        val rows = out.toString().trim().lines()
        // Three lines: a header and the two seeded sales.
        assertEquals(3, rows.size)
        // The header is skipped before checking that no data row is the last-year sale.
        assertTrue(rows.drop(1).none { it.contains("last year") })
    }

    /**
     * Walks the view tree depth-first and collects every NumberPicker; views that are neither
     * pickers nor groups add nothing.
     */
    private fun numberPickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { numberPickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun salesRecapListsProductsByQuantityOrProfit() {
        // Gold joins sale 200 with a profit of 1 × (100000 − 10000) = 90000, the largest, while
        // Tea keeps the largest quantity, 2.
        runBlocking { db.stockDao().insertReminders(arrayListOf(HistoryStockItem(0, 200, "Gold", 10000, 100000, 1, 3, null, 0, today, false))) }
        val history = openHistory()
        history.binding.cardView.performClick()
        val recap = Robolectric.buildActivity(ActivitySalesRecap::class.java, shadowOf(history).nextStartedActivity).setup().get()
        AppStart.idle()
        // The default order puts Tea first, which matches it having the largest quantity sold (2,
        // against 1 each for Gold and Soap).
        assertEquals("Tea", recap.recapItems.first().name)
        assertEquals(4000.0, recap.recapItems.first().totalProfit!!, 0.0)
        assertEquals(3, recap.bind.chart.data.dataSets.size)
        // Sort by profit: the menu's second entry.
        val menu = recap.createPowerMenu(arrayListOf(PowerMenuItem("q"), PowerMenuItem("p"))).build()
        MenuActionListener(menu, recap).onItemClick(1, menu.itemList[1])
        // Profit order: Gold 90000, Tea 4000, Soap 500.
        assertEquals(listOf("Gold", "Tea", "Soap"), recap.recapItems.map { it.name })
    }
}
