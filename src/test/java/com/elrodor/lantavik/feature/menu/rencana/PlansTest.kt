/*
 * Drives the plans feature under Robolectric the way a user would, then checks both the stored
 * rows and what the lists show. Most tests go through `open`, which seeds one plan and its items
 * into the app database, launches the main screen, switches to the plans tab and opens the plan
 * from its first row. They then tap views, popup entries and dialog buttons and call `settle` or
 * `later` so queued and delayed work finishes before asserting. Popup entries are chosen by
 * position through `pick`, so the indices named in `headerMenu` and `rowMenu` must follow the
 * menus' order. After each test, `tearDown` closes the database through `AppStart`.
 */
package com.elrodor.lantavik.feature.menu.rencana

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.db.entity.WalletItem
import app.lantavik.util.TextFormatter
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.FragmentRencana
import com.elrodor.lantavik.feature.menu.bottomsheet.ActivityAddLantavikItem
import com.elrodor.lantavik.utils.ActivityScanQr
import com.elrodor.lantavik.utils.Loader
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PlansTest {

    /**
     * These are getters, so the context and the database are looked up on every access instead of
     * being captured once when the test object is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val db get() = LantavikDb.getInstance(app)

    @After
    fun tearDown() = AppStart.closeDb()

    /** Lets the database work and what it posts back finish, twice over for chained steps. */
    private fun settle() {
        AppStart.idle()
        AppStart.idle()
    }

    // ---- helpers: the plans tab, a plan opened from it, popups and sheets as a user meets them ----

    private fun plansTab(main: MainActivity): FragmentRencana {
        // The tab is switched by clicking the `menu_rencana` view, and the code settles before
        // looking up the fragment so the navigation and the tab's first load have finished.
        main.findViewById<View>(R.id.menu_rencana).performClick()
        settle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // `single()` fails the test if the nav host's child fragments hold no `FragmentRencana` or
        // more than one.
        return host.childFragmentManager.fragments.filterIsInstance<FragmentRencana>().single()
    }

    /**
     * A RecyclerView creates no rows until it is measured and laid out. The width is exact and the
     * height spec is 0 (unspecified), and the layout is 4000 px tall, so every row that fits in
     * that height gets bound.
     */
    private fun laidOut(list: RecyclerView, width: Int = 1080): RecyclerView =
        list.apply { measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0); layout(0, 0, width, 4000) }

    /**
     * Reads the text of view `id` from each laid-out child in on-screen order. Rows beyond the
     * 4000 px layout would be missing from the result.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> = laidOut(list).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /**
     * Bundles the main activity, the plans tab and the plan screen, so a test can check the tab
     * again after leaving the plan.
     */
    private class Opened(val main: MainActivity, val tab: FragmentRencana, val plan: ActivityListRencanaPengeluaran)

    /** Seeds a plan "Groceries" with [items] (name to amount, bought), starts the app, opens the plan from the plans tab. */
    private fun open(vararg items: Triple<String, Double, Boolean>, income: Double = 0.0): Opened {
        /**
         * The app is launched before seeding and the tab is opened after, so the tab's load on
         * opening sees the seeded plan and items.
         */
        val main = AppStart.launchToMain()
        runBlocking {
            // Id 0 is passed and the real id is read back on the next line. The income JSON holds
            // one Salary entry only when `income` is positive; otherwise detailIncome is left
            // empty.
            db.reportDao().insertAlarm(Plan(0, "Groceries", 0.0, 0.0, Date(),
                detailIncome = if (income > 0) """[{"incomeName":"Salary","incomeTotal":$income}]""" else ""))
            // The first active plan is the one just inserted, since `open` seeds only one.
            val id = db.reportDao().getActiveAlarms()[0].id
            // The seventh argument is the badge: `i % 2 * 2` gives items 0, 1, 2 the badges 0, 2,
            // 0. With Rice, Eggs and Milk, that puts Eggs alone on badge 2, which the filter test
            // relies on.
            items.forEachIndexed { i, it ->
                db.debtDao().insertShift(PlanItem(0, it.first, "o", 1, it.second, id, i % 2 * 2, "", it.third))
            }
        }
        val tab = plansTab(main)
        /**
         * Clicking the first plan row only records the start intent. The plan activity is then
         * built from that intent by hand, and the code settles so its items load.
         */
        laidOut(tab.bind.rvListRencanaKeuangan).getChildAt(0).performClick()
        val plan = Robolectric.buildActivity(ActivityListRencanaPengeluaran::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        settle()
        return Opened(main, tab, plan)
    }

    private fun item(name: String, amount: Double, bought: Boolean = false) = Triple(name, amount, bought)

    /**
     * Reads each visible item's name in row order; tests sort it when order is not what they
     * check.
     */
    private fun names(plan: ActivityListRencanaPengeluaran) = texts(plan.bind.rvRencanaKeuanganItem, R.id.tv_item_nama_catatan)

    /**
     * Reads the opened plan's items straight from the database by the plan's id, bypassing the
     * screen.
     */
    private fun stored(plan: ActivityListRencanaPengeluaran) = runBlocking { db.debtDao().getShiftsByEmployee(plan.dataMasterRencana.id) }

    private fun later(ms: Long) {
        // Advances the main looper's clock by `ms` so posts delayed up to that long run, then
        // settles for the work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    /** Picks entry [index] of the popup menu (PopupMenu or PowerMenu) shown last. */
    private fun pick(index: Int) {
        settle()
        // The latest popup window's content is searched for its ListView; `!!` fails the test when
        // no popup is showing.
        val list = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        // Positions are offset by `headerViewsCount` so that `index` counts only the menu's own
        // entries. The row view is built fresh from the adapter because the popup list may not
        // have laid out its children.
        list.performItemClick(list.adapter.getView(index + list.headerViewsCount, null, list), index + list.headerViewsCount, 0)
        settle()
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree has none.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** The header's menu: 0 rename, 1 select, 2 duplicate, 3 delete all items, 4 delete the plan. */
    private fun headerMenu(plan: ActivityListRencanaPengeluaran, index: Int) {
        plan.bind.header.actionIcon.performClick()
        pick(index)
    }

    /** A row's own menu: 0 tick, 1 edit, 2 add to recap, 3 colour, 4 delete. */
    private fun rowMenu(plan: ActivityListRencanaPengeluaran, row: Int, index: Int) {
        // The row's `iv_action` icon opens that item's own popup, separate from the header menu.
        laidOut(plan.bind.rvRencanaKeuanganItem).getChildAt(row).findViewById<View>(R.id.iv_action).performClick()
        pick(index)
    }

    private fun confirm() {
        // Presses the positive button of the dialog shown last, then settles so the write and the
        // list refresh complete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        settle()
    }

    // ---- P1 - P3, P25 ----

    @Test
    fun plansTabListsThePlans() {
        // The plans are inserted after launch and before the tab is opened, so its first load
        // lists both.
        val main = AppStart.launchToMain()
        runBlocking {
            db.reportDao().insertAlarm(Plan(0, "Holiday", 0.0, 0.0, Date()))
            db.reportDao().insertAlarm(Plan(0, "Groceries", 0.0, 0.0, Date()))
        }
        val tab = plansTab(main)
        // Groceries is expected first although Holiday was inserted first, so the list does not
        // follow insertion order.
        assertEquals(listOf("Groceries", "Holiday"), texts(tab.bind.rvListRencanaKeuangan, R.id.tv_title))
    }

    @Test
    fun createPlanAddsItToTheList() {
        val tab = plansTab(AppStart.launchToMain())
        tab.bind.btnAddRencana.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(sheet.window!!.decorView)
        // The same name is then checked twice: in the stored plans and in the tab's list after the
        // settle.
        sheet.findViewById<EditText>(R.id.et_nama_catatan).setText("Holiday")
        sheet.findViewById<View>(R.id.btn_create_planing).performClick()
        settle()
        assertEquals(listOf("Holiday"), runBlocking { db.reportDao().getAllAlarms() }.map { it.title })
        assertEquals(listOf("Holiday"), texts(tab.bind.rvListRencanaKeuangan, R.id.tv_title))
    }

    @Test
    fun openPlanShowsItsItems() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        assertEquals("Groceries", plan.bind.etNamaCatatan.text.toString())
        // Sorted, because only which items appear is checked here, not their order.
        assertEquals(listOf("Eggs", "Rice"), names(plan).sorted())
        // below the plan's totals: scrolling brings the list's add button into sight
        AppStart.assertReachable(plan.bind.btnTambahItem)
    }

    @Test
    fun leavingThePlanRefreshesThePlansList() {
        val o = open(item("Rice", 50000.0))
        // The title is changed in the database behind the open screen. Only a reload by the tab
        // after going back can make "Weekly" appear.
        runBlocking { db.reportDao().updateAlarm(o.plan.dataMasterRencana.copy(title = "Weekly")) }
        o.plan.bind.header.backIcon.performClick()
        settle()
        assertTrue(o.plan.isFinishing)
        assertEquals(listOf("Weekly"), texts(o.tab.bind.rvListRencanaKeuangan, R.id.tv_title))
    }

    // ---- P4 - P9: items ----

    @Test
    fun addItemThroughTheItemSheet() {
        // A plan with no items, so the only stored item afterwards is the one added through the
        // sheet.
        val plan = open().plan
        plan.bind.btnTambahItem.performClick()
        // The item sheet is found only after the clock has moved 1000 ms.
        later(1000)
        val sheet = plan.supportFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        assertEquals("RENCANA", sheet.catatanType)
        val view = sheet.requireView()
        view.findViewById<EditText>(R.id.et_nama_catatan).setText("Milk")
        view.findViewById<EditText>(R.id.et_jumlah).setText("12000")
        // Each category is offered once, after the "choose" entry.
        assertEquals(sheet.categoryList.size + 1, view.findViewById<Spinner>(R.id.spinner_kategori).adapter.count)
        // Position 1 is the first real category, since position 0 is the "choose" entry.
        view.findViewById<Spinner>(R.id.spinner_kategori).setSelection(1)
        view.findViewById<View>(R.id.btn_simpan_catatan).performClick()
        settle()
        // The typed text 12000 is stored as the amount 12000.0.
        assertEquals(listOf("Milk" to 12000.0), stored(plan).map { it.name to it.jumlah })
        assertEquals(listOf("Milk"), names(plan))
    }

    @Test
    fun itemMenuRecoloursAndDeletes() {
        val plan = open(item("Rice", 50000.0)).plan
        // Entry 3 opens the colour dialog. Tapping its fifth swatch (child 4) stores badge 4, so
        // here the child index equals the stored badge.
        rowMenu(plan, 0, 3)
        val colours = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.ll_list_color)
        colours.getChildAt(4).performClick()
        settle()
        assertEquals(4, stored(plan).single().bedge)
        // Entry 4 deletes the item at once, with no confirm dialog before the checks.
        rowMenu(plan, 0, 4)
        assertTrue(stored(plan).isEmpty())
        assertTrue(names(plan).isEmpty())
    }

    @Test
    fun itemMenuEditsTheItem() {
        val plan = open(item("Rice", 50000.0)).plan
        // Entry 1 opens the item sheet prefilled with the row's values, found after a 1000 ms
        // delay like the add sheet.
        rowMenu(plan, 0, 1)
        later(1000)
        val sheet = plan.supportFragmentManager.fragments.filterIsInstance<ActivityAddLantavikItem>().single()
        val view = sheet.requireView()
        assertEquals("Rice", view.findViewById<EditText>(R.id.et_nama_catatan).text.toString())
        view.findViewById<EditText>(R.id.et_nama_catatan).setText("Brown rice")
        view.findViewById<Spinner>(R.id.spinner_kategori).setSelection(1)
        view.findViewById<View>(R.id.btn_simpan_catatan).performClick()
        settle()
        assertEquals("Brown rice", stored(plan).single().name)
        assertEquals(listOf("Brown rice"), names(plan))
    }

    @Test
    fun tickItemsBoughtOneOrTheSelection() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0), item("Milk", 12000.0)).plan
        val rows = laidOut(plan.bind.rvRencanaKeuanganItem)
        // The row order is not fixed, so the name is taken from the screen before acting on row 0.
        val first = names(plan)[0]
        // A long click on a row ticks that item alone, as the next assertion checks against the
        // stored flags.
        rows.getChildAt(0).performLongClick()
        settle()
        assertEquals(listOf(first), stored(plan).filter { it.isChecked == true }.map { it.name })
        // the selection bar's "tick" marks every selected item
        headerMenu(plan, 1)
        // Select-all, then "tick", then confirming the dialog marks every item and closes the
        // selection bar.
        plan.bind.layoutActionMultiple.selectAllText.performClick()
        plan.bind.layoutActionMultiple.checkText.performClick()
        confirm()
        assertTrue(stored(plan).all { it.isChecked == true })
        assertEquals(View.GONE, plan.bind.layoutActionMultiple.root.visibility)
    }

    @Test
    fun selectModeSelectAllAndCancel() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        headerMenu(plan, 1)
        val bar = plan.bind.layoutActionMultiple
        assertEquals(View.VISIBLE, bar.root.visibility)
        AppStart.assertLabelled(plan.window.decorView)
        // In select mode each row shows its `cb_select` checkbox.
        assertEquals(View.VISIBLE, laidOut(plan.bind.rvRencanaKeuanganItem).getChildAt(0).findViewById<View>(R.id.cb_select).visibility)
        bar.selectAllText.performClick()
        // Select-all puts both items into `selectedItems`.
        assertEquals(2, plan.selectedItems.size)
        // Cancelling must clear the selection, hide the bar and hide the row checkboxes again.
        bar.cancelIcon.performClick()
        assertEquals(View.GONE, bar.root.visibility)
        assertTrue(plan.selectedItems.isEmpty())
        assertEquals(View.GONE, laidOut(plan.bind.rvRencanaKeuanganItem).getChildAt(0).findViewById<View>(R.id.cb_select).visibility)
    }

    @Test
    fun deleteTheSelectedItems() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        headerMenu(plan, 1)
        val row = laidOut(plan.bind.rvRencanaKeuanganItem).getChildAt(0)
        // The second row's name is captured before deleting, since only the first row's checkbox
        // is ticked.
        val kept = names(plan)[1]
        row.findViewById<View>(R.id.cb_select).performClick()
        plan.bind.layoutActionMultiple.deleteText.performClick()
        confirm()
        assertEquals(listOf(kept), stored(plan).map { it.name })
        assertEquals(listOf(kept), names(plan))
    }

    @Test
    fun addTheSelectedItemsToTheRecapOfAWallet() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        // The wallet is inserted after the plan screen is open; the wallet dialog, shown later,
        // lists it.
        runBlocking { db.incomeDao().insertSetting(WalletItem(0, "Cash", 0.0, 0.0, 0.0)) }
        val wallet = runBlocking { db.incomeDao().getAllSettings() }.first { it.name == "Cash" }
        headerMenu(plan, 1)
        plan.bind.layoutActionMultiple.selectAllText.performClick()
        plan.bind.layoutActionMultiple.addToRekapText.performClick()
        settle()
        val wallets = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.ll_list_wallet)
        (0 until wallets.childCount).map { wallets.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_wallet_name).text == "Cash" }.performClick()
        confirm()
        val recaps = runBlocking { db.salesDao().getAllTasks() }.filter { it.idWallet == wallet.id }
        // Compared as a set, since the order of the recap rows is not checked. The type is "o",
        // the same type the items were seeded with.
        assertEquals(setOf("Rice" to 50000.0, "Eggs" to 25000.0), recaps.map { it.name to it.jumlah }.toSet())
        assertTrue(recaps.all { it.type == "o" })
    }

    // ---- P10 - P12: income and totals ----

    @Test
    fun planIncomeAddEditRemove() {
        val plan = open(item("Rice", 50000.0)).plan
        // Adds an income through the income sheet. `totalIn` on the stored plan and the number of
        // rows in `llListIncome` are then checked after add, edit and remove.
        plan.bind.btnAddIncome.performClick()
        var sheet = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(sheet.window!!.decorView)
        sheet.findViewById<EditText>(R.id.et_income_name).setText("Salary")
        sheet.findViewById<EditText>(R.id.et_total_income).setText("100000")
        sheet.findViewById<View>(R.id.btn_save_income).performClick()
        settle()
        // Re-reads the plan row on each call, so every check sees the latest stored totals.
        fun storedPlan() = runBlocking { db.reportDao().getAlarmsByStatus(plan.dataMasterRencana.id)[0] }
        assertEquals(100000.0, storedPlan().totalIn, 0.0)
        assertEquals(1, plan.bind.llListIncome.childCount)
        // edit through the row's icon
        plan.bind.llListIncome.getChildAt(0).findViewById<View>(R.id.iv_income_action).performClick()
        sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_total_income).setText("80000")
        sheet.findViewById<View>(R.id.btn_save_income).performClick()
        settle()
        assertEquals(80000.0, storedPlan().totalIn, 0.0)
        // remove
        plan.bind.llListIncome.getChildAt(0).findViewById<View>(R.id.iv_income_action).performClick()
        // Removing goes through an icon inside the sheet and then the confirm dialog, after which
        // both the total and the list are empty.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_remove_income).performClick()
        confirm()
        assertEquals(0.0, storedPlan().totalIn, 0.0)
        assertEquals(0, plan.bind.llListIncome.childCount)
    }

    @Test
    fun totalsShowPlannedBoughtLeftAndWhatCanBeSaved() {
        // Worked example: planned is 50000 + 25000 = 75000, the bought item gives the ticked total
        // 50000, and the rest gives the unticked total 25000.
        val plan = open(item("Rice", 50000.0, bought = true), item("Eggs", 25000.0), income = 100000.0).plan
        assertEquals(75000.0, plan.totalPlanned, 0.0)
        // The shown totals use a dot as the thousands separator, so they are matched as
        // substrings.
        assertTrue(plan.bind.tvTotalChecked.text.toString().contains("50.000"))
        assertTrue(plan.bind.tvTotalUnchecked.text.toString().contains("25.000"))
        // income 100000, bought 50000: 50000 can still be saved
        assertEquals(plan.getString(R.string.yay_you_can_save, TextFormatter.formatRupiah(50000.0)),
            plan.bind.tvTotalSisaDana.text.toString())
    }

    @Test
    fun differenceFromATypedAmount() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        // Typing 30000 leads, after a 700 ms wait, to the difference 75000 − 30000 = 45000. Only
        // "45" is matched, so the exact formatting is not checked.
        plan.bind.etJumlahPengurangan.setText("30000")
        later(700)
        assertEquals(View.VISIBLE, plan.bind.llHasilHitungTotalSelisih.visibility)
        assertTrue(plan.bind.tvTotalSelisih.text.toString(), plan.bind.tvTotalSelisih.text.toString().contains("45"))
    }

    // ---- P13 - P15: filter, sort, search ----

    @Test
    fun filterByColourBadgeAndShowAll() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0), item("Milk", 12000.0)).plan
        // The badge totals are 50000 + 12000 = 62000 for badge 0 and 25000 for badge 2, sorted
        // because their order is not fixed.
        assertEquals(listOf("Rp 25.000", "Rp 62.000"), texts(plan.bind.rvTopBedge, R.id.tv_total).sorted())
        val badges = laidOut(plan.bind.rvTopBedge)
        // The badge-2 chip is located by its index in `topBedgeItems`, which assumes the chips are
        // laid out in that list's order.
        val other = (0 until plan.topBedgeItems.size).first { plan.topBedgeItems[it].bedge == 2 }
        badges.getChildAt(other).performClick()
        settle()
        assertEquals(listOf("Eggs"), names(plan))
        // Tapping the all-total card removes the badge filter and brings back all three items.
        plan.bind.cvAllTotal.performClick()
        settle()
        assertEquals(3, names(plan).size)
    }

    @Test
    fun sortItems() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0), item("Milk", 12000.0)).plan
        plan.bind.ivSorting.performClick()
        // Sort entry 0 gives ascending names. Entry 3 gives ascending amounts: 12000, 25000,
        // 50000.
        pick(0)
        assertEquals(listOf("Eggs", "Milk", "Rice"), names(plan))
        plan.bind.ivSorting.performClick()
        pick(3)
        assertEquals(listOf("Milk", "Eggs", "Rice"), names(plan))
    }

    @Test
    fun searchItems() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0), item("Brown rice", 12000.0)).plan
        // "rice" matches both "Rice" and "Brown rice", so the search matches regardless of case
        // and at any position within the name.
        plan.bind.etSearchItem.setText("rice")
        later(700)
        assertEquals(listOf("Brown rice", "Rice"), names(plan).sorted())
        // Clearing the key, after the same 700 ms wait, shows all three items again.
        plan.bind.ivClearKeySearch.performClick()
        later(700)
        assertEquals(3, names(plan).size)
    }

    // ---- P16 - P19: the plan itself ----

    @Test
    fun renameThePlan() {
        val plan = open(item("Rice", 50000.0)).plan
        // Entry 0 shows the `cvUbahJudul` editor. Saving stores the new title and hides the editor
        // again.
        headerMenu(plan, 0)
        assertEquals(View.VISIBLE, plan.bind.cvUbahJudul.visibility)
        plan.bind.etNamaCatatan.setText("Weekly shop")
        plan.bind.ivSaveName.performClick()
        settle()
        assertEquals("Weekly shop", runBlocking { db.reportDao().getAllAlarms() }.single().title)
        assertEquals(View.GONE, plan.bind.cvUbahJudul.visibility)
    }

    @Test
    fun duplicateThePlanOpensTheCopy() {
        val o = open(item("Rice", 50000.0), item("Eggs", 25000.0))
        // Entry 2 opens the duplicate dialog, and its `btn_duplicat` makes the copy.
        headerMenu(o.plan, 2)
        AppStart.assertLabelled(ShadowDialog.getLatestDialog().window!!.decorView)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_duplicat).performClick()
        settle()
        val plans = runBlocking { db.reportDao().getAllAlarms() }
        assertEquals(2, plans.size)
        val copy = plans.first { it.id != o.plan.dataMasterRencana.id }
        // The copy's title keeps the original title as its ending, and its items keep the original
        // names.
        assertTrue(copy.title.endsWith("Groceries"))
        assertEquals(setOf("Rice", "Eggs"), runBlocking { db.debtDao().getShiftsByEmployee(copy.id) }.map { it.name }.toSet())
        // The screen opens the copy by passing the copy's id in the "id_rencana" extra; 0 is only
        // the default when the extra is absent.
        assertEquals(copy.id, shadowOf(o.plan).nextStartedActivity.getIntExtra("id_rencana", 0))
    }

    @Test
    fun deleteAllItemsOfThePlan() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        // Entry 3 removes the items but keeps the plan itself, so one plan is still stored.
        headerMenu(plan, 3)
        confirm()
        assertTrue(stored(plan).isEmpty())
        assertTrue(names(plan).isEmpty())
        assertEquals(1, runBlocking { db.reportDao().getAllAlarms() }.size)
    }

    @Test
    fun deleteThePlanWithItsItems() {
        val o = open(item("Rice", 50000.0), item("Eggs", 25000.0))
        // Entry 4 removes the plan and its items, closes the plan screen and leaves the tab's list
        // empty. The check on every stored item holds only because a single plan was seeded.
        headerMenu(o.plan, 4)
        confirm()
        assertTrue(runBlocking { db.reportDao().getAllAlarms() }.isEmpty())
        assertTrue(runBlocking { db.debtDao().getAllShifts() }.isEmpty())
        assertTrue(o.plan.isFinishing)
        assertEquals(0, laidOut(o.tab.bind.rvListRencanaKeuangan).childCount)
    }

    // ---- P20 - P23: share, CSV, QR ----

    @Test
    fun shareThePlanAsText() {
        val plan = open(item("Rice", 50000.0, bought = true), item("Eggs", 25000.0)).plan
        plan.bind.ivShare.performClick()
        val chooser = shadowOf(plan).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a text intent whose `EXTRA_TEXT` must name the plan and both items.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Groceries") && text.contains("Rice") && text.contains("Eggs"))
    }

    @Test
    fun exportItemsToCsv() {
        val plan = open(item("Rice", 50000.0), item("Eggs", 25000.0)).plan
        val resolver = shadowOf(plan.contentResolver)
        // the Downloads entry the export creates, and the stream that stands for its file
        val entry = Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/7")
        // A stub provider takes the place of the media store. Its insert answers with the fixed
        // Downloads URI `entry`, and `registerOutputStream` maps that same URI to `csv`, so
        // whatever the export writes lands in the byte stream.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun insert(uri: Uri, values: ContentValues?) = entry
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
            override fun getType(uri: Uri): String? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val csv = ByteArrayOutputStream()
        resolver.registerOutputStream(entry, csv)
        plan.bind.ivDownload.performClick()
        settle()
        val lines = csv.toString().trim().lines()
        // Three lines: a header plus one line per item. The amount is written as the plain 50000.
        assertEquals(3, lines.size)
        assertTrue(lines.toString(), lines.drop(1).any { it.contains("Rice") && it.contains("50000") })
    }

    @Test
    fun receiveAPlanByScanningItsQrCode() {
        val plan = open().plan
        // With camera permission already granted, picking entry 1 of the transfer menu goes
        // straight to starting the scanner for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        plan.bind.ivTransfer.performClick()
        pick(1)
        val scanIntent = shadowOf(plan).nextStartedActivityForResult
        assertEquals(ActivityScanQr::class.java.name, scanIntent.intent.component!!.className)
        val scanner = Robolectric.buildActivity(ActivityScanQr::class.java, scanIntent.intent).setup().get()
        // The item is sent with plan id 99, yet the assertions find it under the opened plan after
        // import.
        val sent = listOf(PlanItem(5, "Sugar", "o", 1, 14000.0, 99, 0, "", false))
        // The payload is built the way the tested code reads it: the item list as Gson JSON,
        // passed through `Loader.compressString`.
        val code = Loader.compressString(Gson().toJson(sent))
        // The decode result is fed directly to the scanner on its UI thread, with no camera
        // frames; the scanner must then finish.
        scanner.runOnUiThread { scanner.codeScanner.decode(Result(code, null, null, BarcodeFormat.QR_CODE)) }
        settle()
        assertTrue(scanner.isFinishing)
        // The plan gets `RESULT_OK` with an empty Intent. The import dialog then needs `btn_input`
        // and a 2000 ms wait before the item is stored.
        shadowOf(plan).receiveResult(scanIntent.intent, Activity.RESULT_OK, Intent())
        settle()
        AppStart.assertLabelled(ShadowDialog.getLatestDialog().window!!.decorView)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_input).performClick()
        settle()
        later(2000)
        assertEquals(listOf("Sugar" to 14000.0), stored(plan).map { it.name to it.jumlah })
        assertEquals(listOf("Sugar"), names(plan))
    }

    // ---- rules the jobs rest on ----

    @Test
    fun aPlanNeedsANameAndThePlanScreenOpenedWithoutOneStartsANewPlan() {
        val main = AppStart.launchToMain()
        plansTab(main).bind.btnAddRencana.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // Saving with no name must keep the sheet open and store no plan.
        sheet.findViewById<View>(R.id.btn_create_planing).performClick()
        settle()
        assertTrue(sheet.isShowing)
        assertTrue(runBlocking { db.reportDao().getAllAlarms() }.isEmpty())
        // Opening the plan screen with an intent that carries no plan id creates a new plan titled
        // "Planning Expense" and shows that title.
        val plan = Robolectric.buildActivity(ActivityListRencanaPengeluaran::class.java,
            Intent(main, ActivityListRencanaPengeluaran::class.java)).setup().get()
        settle()
        assertEquals(listOf("Planning Expense"), runBlocking { db.reportDao().getAllAlarms() }.map { it.title })
        assertEquals("Planning Expense", plan.bind.etNamaCatatan.text.toString())
    }
}
