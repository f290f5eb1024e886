/*
 * Drives the shop tab's stock list under Robolectric: paging, sorting, searching, adding, editing
 * and deleting items, showing the cost price, picking quantities and importing a CSV file. Each
 * test opens the tab through openShop, which may insert StockItem rows through the DAO first. The
 * test then acts through the fragment's bindings and checks the DAO rows as well as the fragment's
 * stockList or selectedStock. Three helpers cover what plain clicks cannot reach. menuClick finds
 * the newest popup list among the window manager's views, scrollToBottom fires the scroll
 * callbacks by hand, and CsvProvider answers the display-name query for a picked file. tearDown
 * closes the database after every test.
 */
package com.elrodor.lantavik.feature.menu

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.entity.StockItem
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.bottomsheet.AddStockBottomDialog
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StockTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The database is looked up on each access rather than held in a field.
     */
    private val dao get() = LantavikDb.getInstance(context).installmentDao()

    @After fun tearDown() = AppStart.closeDb()

    private fun stock(name: String, count: Int, cost: Int = 1000, sell: Int = 1500) =
        StockItem(0, name, cost, sell, count, 0, "-", 0, Date())

    /** Launcher → main screen → the shop tab; returns the stock fragment it shows. */
    private fun openShop(vararg items: StockItem): Pair<MainActivity, FragmentLantavikToko> {
        val main = AppStart.launchToMain()
        // Rows are inserted after launch but before the tab is tapped, so the tab's first load
        // already contains them.
        if (items.isNotEmpty()) runBlocking { dao.insertProfiles(items.toList()) }
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The shop fragment is taken as the host's primary navigation fragment. The cast fails if
        // another destination is current.
        return main to host.childFragmentManager.primaryNavigationFragment as FragmentLantavikToko
    }

    private fun row(toko: FragmentLantavikToko, position: Int): View {
        val rv = toko.bind.layoutSearch.rvStock
        // The AT_MOST height of 20000 lets every row be laid out and bound, because
        // findViewHolderForAdapterPosition only finds bound rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun names(toko: FragmentLantavikToko) = toko.stockList.map { it.name.orEmpty() }

    /** Taps the entry with [itemId] in the popup menu shown last (found among the windows shown). */
    private fun menuClick(itemId: Int) {
        AppStart.idle()
        // WindowManagerGlobal is not public API, so it is reached by reflection. Its mViews field
        // lists the root view of each added window, popups included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Searching from the newest window finds the popup just shown before older windows that
        // also hold lists. If no popup is found, the error lists the window classes.
        val list = views.reversed().firstNotNullOfOrNull { find(it) } ?: error("no popup among ${views.map { it.javaClass.name }}")
        // The entry is matched by the MenuItem id its adapter returns, not by position, so the
        // menu's order can change without breaking tests.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? android.view.MenuItem)?.itemId == itemId }
        // getChildAt is null if that row was not laid out. In that case the list itself is passed
        // as the clicked view.
        list.performItemClick(list.getChildAt(pos) ?: list, pos, list.adapter.getItemId(pos))
        AppStart.idle()
    }

    private fun scrollToBottom(toko: FragmentLantavikToko) {
        val scroll = toko.bind.nestedScrollView
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 1080, 1000)
        // Aligns the bottom of the content with the bottom of the 1000-pixel viewport. For
        // example, content ending at 3400 gives a scrollY of 2400.
        scroll.scrollTo(0, scroll.getChildAt(0).bottom - 1000)
        // dispatchOnScrollChanged is not public, so reflection calls it on the list's view-tree
        // observer to run its scroll-change listeners.
        toko.bind.layoutSearch.rvStock.viewTreeObserver.javaClass
            .getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(toko.bind.layoutSearch.rvStock.viewTreeObserver)
        AppStart.idle()
    }

    @Test fun browsePageSortAndSearchStock() {
        // Inserts 25 items named Item 00 to Item 24, with counts 0 to 24. The first page holds 20
        // of them with Item 24 first, and the total text starts with 25.
        val (_, toko) = openShop(*Array(25) { stock("Item %02d".format(it), it) })
        assertEquals(20, toko.stockList.size)
        assertEquals("Item 24", toko.stockList[0].name)
        assertTrue(toko.bind.tvTotalItem.text.startsWith("25 "))
        // scrolled to the bottom: the next page is appended
        scrollToBottom(toko)
        assertEquals(25, toko.stockList.size)
        // sort by name, Z to A
        toko.bind.ivFilter.performClick()
        menuClick(R.id.sort_judul_desc)
        // Sorting Z to A puts Item 24 first. sort_terkecil then puts Item 00, which has both the
        // lowest name and the lowest count, first.
        assertEquals("Item 24", toko.stockList[0].name)
        toko.bind.ivFilter.performClick()
        menuClick(R.id.sort_terkecil)
        assertEquals("Item 00", toko.stockList[0].name)
        // search
        toko.bind.etSearchStock.setText("ITEM 1")
        // The search is checked after advancing the main looper by 600 ms. The query ITEM 1 finds
        // Item 10 to Item 19 but not Item 01, so matching ignores case and looks for the typed
        // text as a whole.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        AppStart.idle()
        assertEquals((10..19).map { "Item $it" }, names(toko).sorted())
    }

    @Test fun addStockItemSavesBoxUnit() {
        val (_, toko) = openShop()
        toko.bind.btnAddStock.performClick()
        AppStart.idle()
        // The sheet is looked up only after two seconds of looper time have passed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val sheet = toko.childFragmentManager.fragments.filterIsInstance<AddStockBottomDialog>().single()
        with(sheet.bind) {
            etNamaStok.setText("Gula")
            etTotalStok.setText("12")
            etPriceOrigin.setText("10000")
            etPriceSell.setText("12500")
            tvBox.performClick()
            btnAddStock.performClick()
        }
        AppStart.idle()
        val saved = runBlocking { dao.getAllProfiles() }.single()
        // Tapping tvBox before saving stores the item with tipeStock 1.
        assertEquals(listOf("Gula", 12, 10000, 12500, 1), listOf(saved.name, saved.stock, saved.priceOrigin, saved.priceSell, saved.tipeStock))
        assertEquals(listOf("Gula"), names(toko))
    }

    @Test fun editStockItem() {
        val (_, toko) = openShop(stock("Gula", 5).copy(tipeStock = 1))
        row(toko, 0).findViewById<View>(R.id.iv_action).performClick()
        menuClick(R.id.menu_item_ubah)
        val sheet = toko.childFragmentManager.fragments.filterIsInstance<AddStockBottomDialog>().single()
        // The edit sheet opens with the item's tipeStock 1 already set. After saving with count 9,
        // a single row remains, so an edit updates the item instead of adding another.
        assertEquals(1, sheet.tipeStock)
        sheet.bind.etTotalStok.setText("9")
        sheet.bind.btnAddStock.performClick()
        AppStart.idle()
        val saved = runBlocking { dao.getAllProfiles() }.single()
        assertEquals(listOf("Gula", 9, 1), listOf(saved.name, saved.stock, saved.tipeStock))
    }

    @Test fun deleteOneStockItem() {
        val (_, toko) = openShop(stock("Gula", 5), stock("Kopi", 3))
        row(toko, 0).findViewById<View>(R.id.iv_action).performClick()
        menuClick(R.id.menu_item_ubah_hapus)
        // Row 0 holds Kopi, the later insert. After the confirmation, Kopi is deleted and Gula is
        // the only item left in the database and the list.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        assertEquals(listOf("Gula"), runBlocking { dao.getAllProfiles() }.map { it.name })
        assertEquals(listOf("Gula"), names(toko))
    }

    @Test fun deleteAllStock() {
        val (_, toko) = openShop(stock("Gula", 5), stock("Kopi", 3))
        toko.bind.ivDeleteAllStock.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        // After confirming, the DAO count must be 0 and the fragment's list must be empty.
        assertEquals(0, runBlocking { dao.countProfiles() })
        assertTrue(toko.stockList.isEmpty())
    }

    /** Answers a picked file's display name, as a document provider does. */
    class CsvProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "text/csv"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test fun importStockFromCsv() {
        val (main, toko) = openShop()
        toko.bind.btnAddStockBulk.performClick()
        val bulkIntent = shadowOf(main).nextStartedActivityForResult.intent
        val bulk = Robolectric.buildActivity(AddBulkStockActivity::class.java, bulkIntent).setup().get()
        AppStart.assertLabelled(bulk.window.decorView)
        bulk.bind.contentScrollIvImage.performClick()
        val pick = shadowOf(bulk).nextStartedActivityForResult.intent
        // The provider is registered under the authority test.csv and supplies only the name. The
        // file's bytes come from the stream registered with the resolver shadow.
        Robolectric.setupContentProvider(CsvProvider::class.java, "test.csv")
        val uri = Uri.parse("content://test.csv/stok.csv")
        // Adds 21 rows with an empty cost. The header is not counted, so Gula, Kopi and these 21
        // make 23.
        val more = (1..21).joinToString("") { "Item $it,1,,1000\n" }
        // Gula's prices are written with dots, and Kopi's count carries unit text. The import is
        // expected to read 12.000 as 12000 and 5 pcs as 5, and to store an empty cost as 0.
        shadowOf(bulk.contentResolver).registerInputStream(uri, "nama,jumlah,modal,jual\nGula,10,12.000,13.500\nKopi,5 pcs,,2000\n$more".byteInputStream())
        shadowOf(bulk).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals("23 Data Stok", bulk.bind.contentScrollTvTitle.text.toString())
        bulk.bind.contentScrollButton.performClick()
        AppStart.idle()
        // Closing the result dialog finishes the import screen with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close).performClick()
        assertTrue(bulk.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bulk).resultCode)
        val saved = runBlocking { dao.getAllProfiles() }.map { listOf(it.name, it.stock, it.priceOrigin, it.priceSell) }
        assertEquals(listOf(listOf("Gula", 10, 12000, 13500), listOf("Kopi", 5, 0, 2000)), saved.take(2))
        assertEquals(23, saved.size)
        // The tab opened on an empty shop; the reload after the import pages on when scrolled.
        shadowOf(main).receiveResult(bulkIntent, Activity.RESULT_OK, null)
        AppStart.idle()
        assertEquals(20, toko.stockList.size)
        scrollToBottom(toko)
        assertEquals(23, toko.stockList.size)
    }

    @Test fun showAndHideCostPrice() {
        val (_, toko) = openShop(stock("Gula", 5, cost = 12000))
        AppStart.assertLabelled(toko.requireActivity().window.decorView)
        val price = { row(toko, 0).findViewById<TextView>(R.id.tv_harga_stock).text.toString() }
        // The cost of 12000 is hidden at first, so the row text contains no 12; the sell price of
        // 1500 has none either. The icon and the label both toggle it, and the choice is stored as
        // isShowOriginPrice.
        assertFalse(price().contains("12"))
        toko.bind.ivShowOriginPrice.performClick()
        assertTrue(price().contains("12"))
        assertTrue(context.getSharedPreferences("LantavikPreference", 0).getBoolean("isShowOriginPrice", false))
        toko.bind.tvShowOriginPrice.performClick()
        assertFalse(price().contains("12"))
    }

    @Test fun pickQuantitiesAndResetThePick() {
        val (main, toko) = openShop(stock("Gula", 3), stock("Kopi", 2))
        val add = { row(toko, 0).findViewById<View>(R.id.iv_btn_add).performClick() }
        // Row 0 is Kopi with 2 in stock. Three adds stop at 2, so a pick never exceeds the stock,
        // and one minus then leaves 1.
        add(); add(); add()
        assertEquals(2, toko.selectedStock.single().stockSelected)
        row(toko, 0).findViewById<View>(R.id.iv_btn_min).performClick()
        assertEquals(1, toko.selectedStock.single().stockSelected)
        assertEquals(View.VISIBLE, toko.bind.tvBtnResetSelectedItem.visibility)
        // the pick survives leaving the tab and coming back
        main.findViewById<View>(R.id.menu_hutang).performClick()
        AppStart.idle()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val again = host.childFragmentManager.primaryNavigationFragment as FragmentLantavikToko
        assertEquals(listOf("Kopi" to 1), again.selectedStock.map { it.name to it.stockSelected })
        again.bind.tvBtnResetSelectedItem.performClick()
        assertTrue(again.selectedStock.isEmpty())
        // Resetting must clear both the pick list and every row's stockSelected, and it hides the
        // reset button.
        assertTrue(again.stockList.all { it.stockSelected == 0 })
        assertEquals(View.GONE, again.bind.tvBtnResetSelectedItem.visibility)
    }
    @Test fun addStockNeedsASellPrice() {
        val (_, toko) = openShop()
        toko.bind.btnAddStock.performClick()
        AppStart.idle()
        val sheet = toko.childFragmentManager.fragments.filterIsInstance<AddStockBottomDialog>().single()
        with(sheet.bind) {
            etNamaStok.setText("Gula"); etTotalStok.setText("12"); etPriceOrigin.setText("10000")
            btnAddStock.performClick()
        }
        AppStart.idle()
        // Leaving the sell price empty shows the required-price toast and saves nothing.
        assertEquals(context.getString(R.string.price_for_sell_required), ShadowToast.getTextOfLatestToast())
        assertEquals(0, runBlocking { dao.countProfiles() })
    }

    /** Shop tab → bulk import → the file pick; returns the import screen and its pick request. */
    private fun openImportPick(): Pair<AddBulkStockActivity, Intent> {
        val (main, toko) = openShop()
        toko.bind.btnAddStockBulk.performClick()
        val bulk = Robolectric.buildActivity(AddBulkStockActivity::class.java,
            shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        bulk.bind.contentScrollIvImage.performClick()
        // The provider is registered before the pick request is returned, so each caller only has
        // to register a stream and answer.
        Robolectric.setupContentProvider(CsvProvider::class.java, "test.csv")
        return bulk to shadowOf(bulk).nextStartedActivityForResult.intent
    }

    @Test fun importSkipsBlankAndShortRows() {
        val (bulk, pick) = openImportPick()
        val uri = Uri.parse("content://test.csv/stok.csv")
        // After the header, the blank line and the two-field row Kopi,5 are skipped. Only Gula
        // remains, giving 1.
        shadowOf(bulk.contentResolver).registerInputStream(uri, "nama,jumlah,modal,jual\nGula,10,1000,1500\n\nKopi,5\n".byteInputStream())
        shadowOf(bulk).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals("1 Data Stok", bulk.bind.contentScrollTvTitle.text.toString())
    }

    @Test fun aPickIsNotDoubledWhenBackReturnsToTheShop() {
        val (main, toko) = openShop(stock("Gula", 3))
        row(toko, 0).findViewById<View>(R.id.iv_btn_add).performClick()
        main.findViewById<View>(R.id.menu_hutang).performClick()
        AppStart.idle()
        main.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Going back from the debt tab must return the same fragment instance. Its pick of 1 must
        // stay 1 instead of being added again.
        assertSame(toko, host.childFragmentManager.primaryNavigationFragment)
        assertEquals(listOf("Gula" to 1), toko.selectedStock.map { it.name to it.stockSelected })
    }

    @Test fun importRefusesAFileThatIsNotCsv() {
        val (bulk, pick) = openImportPick()
        // A display name ending in .txt is refused with a toast, and the import button stays
        // disabled.
        shadowOf(bulk).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.csv/stok.txt")))
        assertEquals("File yang digunakan harus CSV", ShadowToast.getTextOfLatestToast())
        assertFalse(bulk.bind.contentScrollButton.isEnabled)
    }
}
