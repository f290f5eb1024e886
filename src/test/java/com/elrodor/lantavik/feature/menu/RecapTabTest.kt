/*
 * Drives the finance recap tab (FragmentRekap), its filters, its row menu and its add sheet under
 * Robolectric, always starting from AppStart.launchToMain. seed writes three categories, two
 * wallets and chosen Recap rows before launch, and rec builds a row dated with both a "yyyy-MM-dd"
 * string and a Date. After each action the tests run the main looper and compare the fragment's
 * rekapList, its labels or the DAO rows. Popups are found by walking every window root held by
 * WindowManagerGlobal, and clickText taps a label by its text through its nearest clickable
 * ancestor.
 */
package com.elrodor.lantavik.feature.menu

import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.db.entity.Category
import app.db.entity.Recap
import app.db.entity.WalletItem
import app.format.formatCurrency
import chart.LantavikCartSheet
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date

/** The finance recap tab (FragmentRekap and its add sheet), each job from the app's start. */
@RunWith(RobolectricTestRunner::class)
class RecapTabTest {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db get() = LantavikDb.getInstance(context)
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, used to place rows a number of days
     * in the past.
     */
    private val day = 24 * 3600 * 1000L

    @After
    fun tearDown() = AppStart.closeDb()

    /** Seeds categories Salary (i), Food (o), Fuel (o) as ids 1-3, wallets 1 and 2, and the given records. */
    private fun seed(vararg records: Recap) = runBlocking {
        // All three are inserted with id 0, and the tests rely on them getting ids 1, 2 and 3 in
        // this order; wallet ids 1 and 2 are given explicitly.
        db.productDao().insertNotes(listOf(Category(0, "Salary", "i"), Category(0, "Food", "o"), Category(0, "Fuel", "o")))
        db.incomeDao().insertSetting(WalletItem(1, "Lantavik Utama", 0.0, 0.0, 0.0))
        db.incomeDao().insertSetting(WalletItem(2, "Second", 0.0, 0.0, 0.0))
        db.salesDao().insertTasks(records.toList())
    }

    private fun rec(name: String, type: String, category: Int, amount: Double, date: Date = Date(), wallet: Int = 1) =
        Recap(0, wallet, name, type, category, amount, java.text.SimpleDateFormat("yyyy-MM-dd").format(date), date)

    /**
     * Reads straight from the DAO for one wallet; wallet 1 is the one the tab shows in these
     * tests.
     */
    private fun records(wallet: Int = 1) = runBlocking { db.salesDao().getTasksByProject(wallet) }

    /** Launcher → main screen; the recap tab is the first tab the bar opens. */
    private fun openRecap(): Pair<MainActivity, FragmentRekap> {
        val main = AppStart.launchToMain()
        val bar = main.findViewById<ViewGroup>(R.id.bottom_bar)
        bar.findViewById<View>(R.id.menu_rekap).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // single() fails if the tab did not create exactly one FragmentRekap.
        return main to host.childFragmentManager.fragments.filterIsInstance<FragmentRekap>().single()
    }

    private fun idleFor(seconds: Long) {
        // Moves the main looper clock forward so work posted with a delay runs, then drains
        // whatever is queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        AppStart.idle()
    }

    private fun rowView(f: FragmentRekap, position: Int): View {
        // The height is UNSPECIFIED, so every row is laid out and any position has a view holder.
        f.bind.rvLantavik.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        f.bind.rvLantavik.layout(0, 0, 1080, f.bind.rvLantavik.measuredHeight)
        return f.bind.rvLantavik.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row and then the power-menu entry at [entry] (0 duplicate, 1 edit, 2 delete). */
    private fun rowMenu(f: FragmentRekap, position: Int, entry: Int) {
        rowView(f, position).performClick()
        AppStart.idle()
        // The newest window holding a ListView is taken to be the power menu the row tap just
        // opened.
        val list = windowRoots().reversed().firstNotNullOf { find(it) { v -> v is ListView } } as ListView
        // The adapter builds a fresh row view for the click, since the menu's ListView may have no
        // laid-out children.
        list.performItemClick(list.adapter.getView(entry, null, list), entry, entry.toLong())
        AppStart.idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // The framework's list is copied, so windows opening or closing later do not change the
        // list the caller walks.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList()
    }

    private fun find(root: View, test: (View) -> Boolean): View? {
        // Depth-first in tree order, returning the first match. A predicate that always returns
        // false walks the whole tree, which the date-range test uses to collect pickers.
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun clickText(root: View, text: String) {
        var v: View? = find(root) { it is TextView && it.text.toString() == text }!!
        // A label is often not clickable itself, so the walk climbs parents until one has a click
        // listener; it fails if none has one.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        AppStart.idle()
    }

    private fun positive(dialog: android.app.Dialog) {
        dialog.findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
    }

    /**
     * Keeps only digits, so currency formatting drops out: for example "100.000" becomes "100000".
     */
    private fun digits(view: TextView) = view.text.toString().filter { it.isDigit() }

    @Test
    fun periodTabsShowTheWalletsRecordsWithTotalsAndTopCategory() {
        // The 10-day-old row and the wallet-2 row test what the tabs and the wallet filter leave
        // out.
        seed(rec("pay", "i", 1, 100000.0), rec("lunch", "o", 2, 30000.0),
            rec("old", "o", 3, 5000.0, Date(System.currentTimeMillis() - 10 * day)),
            rec("other wallet", "i", 1, 999.0, wallet = 2))
        val (_, f) = openRecap()
        // The first tab lists all three wallet-1 rows, including the 10-day-old one, and never the
        // wallet-2 row.
        assertEquals(listOf("lunch", "pay", "old").sorted(), f.rekapList.map { it.name }.sorted())
        f.bind.tabLayout.getTabAt(1)!!.select() // today
        AppStart.idle()
        // Tab 1 keeps only today's two rows.
        assertEquals(listOf("lunch", "pay"), f.rekapList.map { it.name }.sorted())
        assertEquals("100000", digits(f.bind.tvTotalIn))
        assertEquals("30000", digits(f.bind.tvTotalOut))
        // Salary wins top category because its 100000 is larger than Food's 30000.
        assertEquals("Salary", f.bind.tvTopKategori.text.toString())
        assertEquals(View.VISIBLE, f.bind.cvTopKategori.visibility)
    }

    @Test
    fun scrollingToTheBottomLoadsTheNextPage() {
        // Twenty rows spaced a minute apart, so r0 is newest and r19 oldest.
        seed(*Array(20) { rec("r$it", "o", 2, 1000.0 + it, Date(System.currentTimeMillis() - it * 60000L)) })
        val (_, f) = openRecap()
        // Only the first page of 15 is loaded at the start.
        assertEquals(15, f.rekapList.size)
        val scroll: NestedScrollView = f.bind.nestedScrollView
        rowView(f, 0)
        // Scrolls to the bottom of the scroll view's single child.
        scroll.scrollTo(0, scroll.getChildAt(0).bottom)
        // No frame is drawn here, so the scroll is reported to the tree's listeners as the next frame would.
        scroll.viewTreeObserver.javaClass.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }
            .invoke(scroll.viewTreeObserver)
        AppStart.idle()
        assertEquals(20, f.rekapList.size)
        // After loading the next page, all 20 rows are listed newest first, r0 through r19.
        assertEquals((0 until 20).map { "r$it" }, f.rekapList.map { it.name })
    }

    @Test
    fun categoryFilterShowsOnlyThePickedCategories() {
        seed(rec("pay", "i", 1, 100000.0), rec("lunch", "o", 2, 30000.0), rec("petrol", "o", 3, 20000.0))
        val (_, f) = openRecap()
        f.bind.ivFilterCategory.performClick()
        AppStart.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Only Fuel is checked, so only "petrol" (category 3) stays after applying.
        clickText(dialog.window!!.decorView, "Fuel")
        dialog.findViewById<View>(R.id.btn_terapkan).performClick()
        AppStart.idle()
        assertEquals(listOf("petrol"), f.rekapList.map { it.name })
        assertEquals("Fuel", f.bind.tvCategorySelected.text.toString())
    }

    @Test
    fun categoryFilterWithNothingCheckedAsksForOneAndKeepsTheList_allCategoriesRestoresIt() {
        seed(rec("pay", "i", 1, 100000.0), rec("lunch", "o", 2, 30000.0))
        val (main, f) = openRecap()
        f.bind.ivFilterCategory.performClick()
        AppStart.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Applying with nothing checked must toast and keep the dialog open rather than close it.
        dialog.findViewById<View>(R.id.btn_terapkan).performClick()
        AppStart.idle()
        assertEquals(main.getString(R.string.choose_category_first), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        clickText(dialog.window!!.decorView, "Food")
        dialog.findViewById<View>(R.id.btn_terapkan).performClick()
        AppStart.idle()
        assertEquals(listOf("lunch"), f.rekapList.map { it.name })
        f.bind.ivFilterCategory.performClick()
        AppStart.idle()
        // btn_terapkan_semua clears the category filter, so both rows return and the label shows
        // the all-categories text.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_terapkan_semua).performClick()
        AppStart.idle()
        assertEquals(listOf("lunch", "pay"), f.rekapList.map { it.name }.sorted())
        assertEquals(main.getString(R.string.all_categories), f.bind.tvCategorySelected.text.toString())
    }

    @Test
    fun customDateRangeShowsOnlyRecordsInsideIt() {
        val now = System.currentTimeMillis()
        seed(rec("today", "o", 2, 1.0), rec("five days ago", "o", 2, 2.0, Date(now - 5 * day)),
            rec("twenty days ago", "o", 2, 3.0, Date(now - 20 * day)))
        val (_, f) = openRecap()
        f.bind.cvFilterCustom.performClick()
        AppStart.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The range runs from seven days ago to one day ago, so today's row and the 20-day-old row
        // fall outside.
        val from = java.util.Calendar.getInstance().apply { timeInMillis = now - 7 * day }
        val to = java.util.Calendar.getInstance().apply { timeInMillis = now - 1 * day }
        val pickers = ArrayList<android.widget.DatePicker>()
        // Collects every DatePicker in tree order; the first is taken as the start and the second
        // as the end.
        find(dialog.window!!.decorView) { if (it is android.widget.DatePicker) pickers.add(it); false }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, as
        // updateDate expects.
        pickers[0].updateDate(from[1], from[2], from[5])
        pickers[1].updateDate(to[1], to[2], to[5])
        AppStart.assertLabelled(dialog.window!!.decorView)
        dialog.findViewById<View>(R.id.btn_terapkan).performClick()
        AppStart.idle()
        assertEquals(listOf("five days ago"), f.rekapList.map { it.name })
    }

    @Test
    fun addSheetSavesAnIncomeRecordFormattedAndListsIt() {
        seed()
        val (_, f) = openRecap()
        f.bind.btnAddCatatan.performClick()
        // Lets delayed posts run so the sheet is attached before it is looked up.
        idleFor(1)
        val sheet = f.childFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        val b = sheet.getBinding()
        b.llTypePemasukkan.performClick()
        AppStart.idle()
        assertEquals("i", sheet.transactionType)
        b.etNamaCatatan.setText("bonus")
        // Index 0 is not a category. With type "i" chosen, index 1 is Salary, so the row is saved
        // with category 1.
        b.spinnerKategori.setSelection(1)
        b.etJumlah.setText("250000")
        AppStart.idle()
        assertEquals("250000", b.etJumlah.text.toString().filter { it.isDigit() })
        // The amount field reformats typed digits as currency in place, while its digits still
        // read 250000.
        assertEquals(250000.0.formatCurrency(false, 1), b.etJumlah.text.toString())
        b.btnSimpanCatatan.performClick()
        idleFor(2)
        val saved = records().single()
        assertEquals(listOf("bonus", "i", "1"), listOf(saved.name, saved.type, saved.category.toString()))
        assertEquals(250000.0, saved.jumlah, 0.0)
        assertEquals(listOf("bonus"), f.rekapList.map { it.name })
    }

    @Test
    fun addSheetRemembersRecentCategoriesAndPicksADate() {
        seed()
        val (_, f) = openRecap()
        f.bind.btnAddCatatan.performClick()
        AppStart.idle()
        val sheet = f.childFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        val b = sheet.getBinding()
        b.llTypePengluaran.performClick()
        AppStart.idle()
        assertEquals("o", sheet.transactionType)
        // With type "o", index 2 is Fuel (category 3) and index 1 is Food.
        b.spinnerKategori.setSelection(2) // Fuel
        AppStart.idle()
        // Once a category has been used, the recent-categories strip appears.
        assertEquals(View.VISIBLE, b.llCategoryUsed.visibility)
        b.spinnerKategori.setSelection(0)
        AppStart.idle()
        // Tapping the remembered "Fuel" chip selects spinner index 2 again.
        clickText(b.llListLastCategory, "Fuel")
        assertEquals(2, b.spinnerKategori.selectedItemPosition)
        b.tvDatePicker.performClick()
        AppStart.idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Zero-based month, so (2026, 0, 5) is stored as "2026-01-05".
        picker.updateDate(2026, 0, 5)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("2026-01-05", sheet.dateString)
    }

    @Test
    fun addSheetRefusesAnIncompleteRecordWithAMessage() {
        seed()
        val (main, f) = openRecap()
        f.bind.btnAddCatatan.performClick()
        idleFor(1)
        val sheet = f.childFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        val b = sheet.getBinding()
        // Taps save and checks the toast, so each call checks the first field still missing: name,
        // then category, then amount.
        fun save(expected: Int) {
            b.btnSimpanCatatan.performClick()
            AppStart.idle()
            assertEquals(main.getString(expected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
        save(R.string.note_name_cant_empty)
        b.etNamaCatatan.setText("bonus")
        save(R.string.choose_category_first)
        b.llTypePengluaran.performClick()
        AppStart.idle()
        b.spinnerKategori.setSelection(1)
        AppStart.idle()
        save(R.string.amount_cant_be_empty)
        assertTrue(records().isEmpty())
        // A refused save leaves the sheet attached instead of closing it.
        assertTrue(sheet.isAdded)
    }

    @Test
    fun editFromTheRowMenuUpdatesTheRecord() {
        seed(rec("lunch", "o", 2, 30000.0))
        val (_, f) = openRecap()
        // Entry 1 of the row's power menu is edit.
        rowMenu(f, 0, 1)
        idleFor(1)
        val sheet = f.childFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        assertEquals("lunch", sheet.getBinding().etNamaCatatan.text.toString())
        sheet.getBinding().etNamaCatatan.setText("dinner")
        // Index 2 under type "o" is Fuel, so the saved category becomes 3.
        sheet.getBinding().spinnerKategori.setSelection(2)
        AppStart.idle()
        sheet.getBinding().btnSimpanCatatan.performClick()
        idleFor(2)
        val r = records().single()
        assertEquals(listOf("dinner", "3"), listOf(r.name, r.category.toString()))
        assertEquals(listOf("dinner"), f.rekapList.map { it.name })
    }

    @Test
    fun deleteFromTheRowMenuRemovesTheRecord() {
        seed(rec("lunch", "o", 2, 30000.0), rec("pay", "i", 1, 5.0, Date(System.currentTimeMillis() - day)))
        val (_, f) = openRecap()
        // Whichever row the list shows first is deleted; the other must remain.
        val target = f.rekapList[0].name
        rowMenu(f, 0, 2)
        positive(ShadowDialog.getLatestDialog())
        assertEquals(1, records().size)
        assertTrue(records().none { it.name == target })
        assertEquals(1, f.rekapList.size)
    }

    @Test
    fun duplicateFromTheRowMenuCopiesIntoAnotherWallet() {
        seed(rec("lunch", "o", 2, 30000.0))
        val (_, f) = openRecap()
        // Entry 0 is duplicate, which asks for a target wallet by name.
        rowMenu(f, 0, 0)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Second")
        positive(ShadowDialog.getLatestDialog())
        val copy = records(2).single()
        // Only the ":: lunch" ending is checked, not what the copy's name starts with.
        assertTrue(copy.name, copy.name.endsWith(":: lunch"))
        assertEquals(30000.0, copy.jumlah, 0.0)
        // The listed record is left as it is: its own id and wallet, and it can still be deleted.
        val shown = f.rekapList.single()
        // The shown item must keep wallet 1 and the id stored in the database, so deleting it
        // through the row menu still finds it.
        assertEquals(listOf(records(1).single().id, 1, "lunch"), listOf(shown.id, shown.idWallet, shown.name))
        rowMenu(f, 0, 2)
        positive(ShadowDialog.getLatestDialog())
        assertTrue(records(1).isEmpty())
    }

    @Test
    fun selectAllThenDeleteSelectedEmptiesTheList_andCancelLeavesSelection() {
        seed(rec("a", "o", 2, 1.0), rec("b", "o", 2, 2.0), rec("c", "i", 1, 3.0))
        val (_, f) = openRecap()
        // The header action switches the list into multi-select mode with its action bar; cancel
        // hides the bar again.
        f.bind.headerListRekap.ivAction.performClick()
        AppStart.idle()
        assertEquals(View.VISIBLE, f.bind.layoutActionMultiple.root.visibility)
        f.bind.layoutActionMultiple.cancelIcon.performClick()
        AppStart.idle()
        assertEquals(View.GONE, f.bind.layoutActionMultiple.root.visibility)
        f.bind.headerListRekap.ivAction.performClick()
        AppStart.assertLabelled(f.requireActivity().window.decorView)
        f.bind.layoutActionMultiple.selectAllText.performClick()
        AppStart.idle()
        // Select all covers all three wallet-1 rows, across both types.
        assertEquals(3, f.selectedItems.size)
        f.bind.layoutActionMultiple.deleteText.performClick()
        AppStart.idle()
        positive(ShadowDialog.getLatestDialog())
        assertEquals(0, records().size)
        assertEquals(0, f.rekapList.size)
    }

    @Test
    fun chartShowsTheCategoryTotalsOfThePeriod() {
        seed(rec("lunch", "o", 2, 30000.0), rec("snack", "o", 2, 5000.0), rec("petrol", "o", 3, 20000.0),
            rec("old", "o", 3, 1.0, Date(System.currentTimeMillis() - 3 * day)))
        val (_, f) = openRecap()
        f.bind.tabLayout.getTabAt(1)!!.select() // today
        AppStart.idle()
        f.bind.llDiagram.performClick()
        AppStart.idle()
        val sheet = f.childFragmentManager.fragments.filterIsInstance<LantavikCartSheet>().single()
        // Today's totals per category: Food 30000 + 5000 = 35000 and Fuel 20000. The 3-day-old
        // Fuel row is outside the today tab and is left out.
        assertEquals(listOf(2 to 35000, 3 to 20000), sheet.totals.map { it.category to it.total })
        AppStart.assertReachable(sheet.bind.barCart)
    }

    @Test
    fun exportWritesTheWalletsRecordsAsCsvIntoTheDownloadFolderAndOffersIt() {
        seed(rec("lunch", "o", 2, 30000.0), rec("pay", "i", 1, 100000.0), rec("elsewhere", "o", 2, 1.0, wallet = 2))
        val (main, f) = openRecap()
        f.bind.ivActionMore.performClick()
        AppStart.idle()
        val dialog = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(dialog.window!!.decorView)
        dialog.findViewById<View>(R.id.tv_btn_excel).performClick()
        // tv_btn_excel picks the format before save, and the written file is expected to be CSV.
        dialog.findViewById<View>(R.id.btn_simpan).performClick()
        AppStart.idle()
        // The last MediaStore insert shows where the file went and its name: "Rekap_", fourteen
        // digits, ".csv".
        val values = shadowOf(main.contentResolver).insertStatements.last().contentValues
        assertEquals("Download/LANTAVIK", values.getAsString("relative_path"))
        assertTrue(values.getAsString("_display_name").matches(Regex("Rekap_\\d{14}\\.csv")))
        // The download notification opens the file it names.
        val nm = main.getSystemService(android.app.NotificationManager::class.java)
        // The notification's content intent is a chooser; the intent it wraps opens the file by
        // its content URI.
        val chooser = shadowOf(shadowOf(nm).allNotifications.last().contentIntent).savedIntent
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", view.type)
        val csv = main.contentResolver.openInputStream(view.data!!)!!.bufferedReader().readLines()
        // The file holds three lines and includes the two wallet-1 records.
        assertEquals(3, csv.size)
        assertTrue(csv.toString(), csv.any { it.contains("lunch") } && csv.any { it.contains("pay") })
    }
}
