/*
 * Drives the debts tab and its add/edit sheet under Robolectric. Each test starts at
 * AppStart.launchToMain, writes rows straight into the customer DAO, then checks both the database
 * and the rendered RecyclerView rows. Helpers force a layout pass so view holders exist. Popup and
 * power menus live outside the activity's view tree, so helpers find them by scanning every window
 * root that WindowManagerGlobal holds. The Contacts provider is registered under the contacts
 * authority so the picker test reads one fixed contact with one number.
 */
package com.elrodor.lantavik.feature.menu

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.db.entity.HutangItem
import app.model.UserProfile
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.bottomsheet.AddDebtBottomDialog
import com.elrodor.lantavik.utils.GetListContactActivity
import com.elrodor.lantavik.utils.Loader
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DebtsTest {
    /**
     * A getter, not a stored value, so each access asks ApplicationProvider and
     * LantavikDb.getInstance afresh instead of keeping a reference from an earlier test.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val dao get() = LantavikDb.getInstance(context).customerDao()

    /**
     * Runs after every test, so no test starts with the previous one's database still open through
     * AppStart.
     */
    @After fun tearDown() = AppStart.closeDb()

    /**
     * Only type, name, amounts and phone vary; the remaining fields are fixed, and the id is
     * always 0.
     */
    private fun debt(type: String, name: String, total: Double, paid: Double = 0.0, phone: String? = null) =
        HutangItem(0, type, name, total, paid, false, false, "catatan", null, phone)

    /** Launcher → main screen → the debts tab. */
    private fun openDebts(vararg items: HutangItem): Pair<MainActivity, FragmentListHutang> {
        val main = AppStart.launchToMain()
        // Rows are inserted after launch but before the tab is tapped, so the list reads them when
        // it first shows.
        if (items.isNotEmpty()) runBlocking { dao.insertSessions(items.toList()) }
        main.findViewById<View>(R.id.menu_hutang).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The nav host's primary navigation fragment is the destination now on screen; the cast
        // throws if the tap did not open the debts list.
        return main to host.childFragmentManager.primaryNavigationFragment as FragmentListHutang
    }

    private fun row(debts: FragmentListHutang, position: Int): View {
        val rv = debts.bind.rvListHutang
        // Nothing draws frames here, so the list is measured at 1080 px wide and up to 20000 px
        // tall, then laid out. This makes the RecyclerView bind holders for the positions that
        // fit; findViewHolderForAdapterPosition returns null for unbound positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the name label of every adapter position in order, so the asserts compare what is on
     * screen rather than what is stored.
     */
    private fun shownNames(debts: FragmentListHutang) =
        (0 until debts.bind.rvListHutang.adapter!!.itemCount).map {
            row(debts, it).findViewById<TextView>(R.id.tv_nama_hutang).text.toString()
        }

    /** Taps entry [index] of the open PowerMenu (found among the windows shown). */
    private fun pickPowerMenu(index: Int) {
        AppStart.idle()
        // WindowManagerGlobal is a hidden framework class, so its singleton and its list of window
        // root views are reached by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The list is searched from its end, so the most recently added window with a ListView is
        // found first, which is the menu just opened.
        val list = views.reversed().firstNotNullOfOrNull { find(it) } ?: error("no menu among ${views.map { it.javaClass.name }}")
        // The ListView itself is passed as the clicked view, and the index doubles as the item id.
        list.performItemClick(list, index, index.toLong())
        AppStart.idle()
    }

    private fun rowMenu(debts: FragmentListHutang, position: Int, itemId: Int) {
        // Tapping a row opens its popup menu, which menuClick then searches for.
        row(debts, position).performClick()
        menuClick(itemId)
    }

    /** Taps the entry with [itemId] in the popup menu shown last (found among the windows shown). */
    private fun menuClick(itemId: Int) {
        AppStart.idle()
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = views.reversed().firstNotNullOfOrNull { find(it) } ?: error("no popup among ${views.map { it.javaClass.name }}")
        // Matches on MenuItem.itemId rather than position, so the menu's order does not matter;
        // first() throws if no entry has that id.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? android.view.MenuItem)?.itemId == itemId }
        // getChildAt can be null when the row was never laid out, so the list itself is passed as
        // the clicked view in that case.
        list.performItemClick(list.getChildAt(pos) ?: list, pos, list.adapter.getItemId(pos))
        AppStart.idle()
    }

    private fun sheet(debts: FragmentListHutang) =
        debts.childFragmentManager.fragments.filterIsInstance<AddDebtBottomDialog>().last()

    @Test fun listFilterAndSortDebts() {
        val (_, debts) = openDebts(debt("p", "Budi", 1000.0), debt("m", "Ani", 2000.0), debt("m", "Cici", 3000.0))
        // With no filter, rows keep insertion order.
        assertEquals(listOf("Budi", "Ani", "Cici"), shownNames(debts))
        debts.bind.ivFilter.performClick()
        // Entry 2 keeps only the type "m" debts; entry 1 below keeps only type "p".
        pickPowerMenu(2)
        assertEquals(listOf("Ani", "Cici"), shownNames(debts))
        debts.bind.ivFilter.performClick()
        pickPowerMenu(1)
        assertEquals(listOf("Budi"), shownNames(debts))
        debts.bind.ivFilter.performClick()
        pickPowerMenu(4)
        // Entry 4 shows all three again in reverse name order: Cici, Budi, Ani. This is not total
        // order, which would put Ani's 2000 before Budi's 1000.
        assertEquals(listOf("Cici", "Budi", "Ani"), shownNames(debts))
    }

    @Test fun recordADebtWithDueDate() {
        val (_, debts) = openDebts()
        debts.bind.btnAddDebt.performClick()
        AppStart.idle()
        // Advances the main looper clock by one second so tasks posted with a short delay run
        // before the sheet is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val add = sheet(debts)
        AppStart.assertLabelled(add.dialog!!.window!!.decorView)
        with(add.bind) {
            valueText.performClick()
            nameInput.setText("Ani")
            // "50.000" is stored as 50000.0, so the dot here is read as a thousands separator.
            quantityInput.setText("50.000")
            noteInput.setText("10000")
            // As the assert below shows, noteInput's value ends up in totalPaid and priceInput's
            // in detail, and tapping valueText sets type "m".
            priceInput.setText("beras")
            cardView.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // DatePicker months are zero-based, so (2027, 0, 31) is 31 January 2027, which
                // formats as "31 01 2027" below.
                updateDate(2027, 0, 31)
                getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
            }
            AppStart.assertReachable(saveButton)
            saveButton.performClick()
        }
        AppStart.idle()
        val saved = runBlocking { dao.getAllSessions() }.single()
        assertEquals(listOf<Any?>("m", "Ani", 50000.0, 10000.0, "beras"),
            listOf(saved.tipeHutang, saved.personName, saved.total, saved.totalPaid, saved.detail))
        assertEquals("31 01 2027", java.text.SimpleDateFormat("dd MM yyyy").format(saved.dueDate!!))
        assertEquals(listOf("Ani"), shownNames(debts))
    }

    @Test fun editSettleCollectAndDeleteADebt() {
        val (main, debts) = openDebts(debt("m", "Ani", 50000.0, 10000.0, phone = "0812"), debt("p", "Budi", 1000.0))
        // edit: the amount changes, the phone stays
        rowMenu(debts, 0, R.id.menu_item_ubah)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        sheet(debts).bind.quantityInput.setText("60000")
        sheet(debts).bind.saveButton.performClick()
        AppStart.idle()
        var ani = runBlocking { dao.getAllSessions() }.first()
        assertEquals(listOf<Any?>(60000.0, "0812"), listOf(ani.total, ani.phoneNumber))
        // collect: a chat with the debtor's number
        rowMenu(debts, 0, R.id.menu_item_tagih)
        // Collecting starts an activity whose data is the wa.me link built from the stored phone
        // number.
        assertEquals("https://wa.me/0812", shadowOf(main).nextStartedActivity.dataString)
        // settle
        rowMenu(debts, 0, R.id.menu_item_lunaskan)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        ani = runBlocking { dao.getAllSessions() }.first()
        // Settling sets totalPaid to the edited total of 60000, not the original 50000.
        assertEquals(60000.0, ani.totalPaid, 0.0)
        // delete
        rowMenu(debts, 1, R.id.menu_item_hapus)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        assertEquals(listOf("Ani"), runBlocking { dao.getAllSessions() }.map { it.personName })
        assertEquals(listOf("Ani"), shownNames(debts))
    }

    @Test fun editingADebtPastTwoBillionKeepsItsAmount() {
        // 3,000,000,000 is above Int.MAX_VALUE (2,147,483,647). Saving the edit sheet without
        // touching any field must keep the amount exactly.
        val (_, debts) = openDebts(debt("m", "Ani", 3_000_000_000.0))
        rowMenu(debts, 0, R.id.menu_item_ubah)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        sheet(debts).bind.saveButton.performClick()
        AppStart.idle()
        assertEquals(3_000_000_000.0, runBlocking { dao.getAllSessions() }.single().total, 0.0)
    }

    @Test fun aCachedContactNameEndingInASpaceShowsItsInitial() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val contact = UserProfile().apply { name = "Budi " }
        // Writes a contact list cached the way the picker reads it: Gson JSON, compressed by
        // Loader.compressString, under "listContactRekap" in the "LantavikPreference" file.
        context.getSharedPreferences("LantavikPreference", 0).edit()
            .putString("listContactRekap", Loader.compressString(Gson().toJson(listOf(contact)))).commit()
        val pick = Robolectric.buildActivity(GetListContactActivity::class.java).setup().get()
        AppStart.idle()
        val rv = pick.bind.recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 2000)
        // The trailing space in "Budi " must not stop the first letter "B" from showing as the
        // avatar text.
        assertEquals("B", rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_image_name).text.toString())
    }

    /** The phone book: one contact with one number. */
    class Contacts : ContentProvider() {
        /**
         * Answers every query from fixed rows; nothing is stored, so insert, update and delete
         * change nothing.
         */
        override fun onCreate() = true
        /**
         * Paths starting with "/contacts" get one contact (id 7, "Dewi", has a number). Any other
         * path gets the single number "0899" in column data1.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            if (uri.path!!.startsWith("/contacts"))
                MatrixCursor(arrayOf("_id", "display_name", "has_phone_number")).apply { addRow(arrayOf("7", "Dewi", "1")) }
            else MatrixCursor(arrayOf("data1")).apply { addRow(arrayOf("0899")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test fun pickAPhoneContactForADebt() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        val (main, debts) = openDebts()
        debts.bind.btnAddDebt.performClick()
        AppStart.idle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        sheet(debts).bind.iconImage.performClick()
        // The sheet starts the picker for a result; the intent is replayed into a real
        // GetListContactActivity so its result can be fed back.
        val pickIntent = shadowOf(main).nextStartedActivityForResult.intent
        val pick = Robolectric.buildActivity(GetListContactActivity::class.java, pickIntent).setup().get()
        AppStart.idle()
        val rv = pick.bind.recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 2000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        // Feeding the picker's result intent back to MainActivity is what fills the still-open
        // sheet with the contact.
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).resultIntent)
        with(sheet(debts).bind) {
            assertEquals("Dewi", nameInput.text.toString())
            // Tapping hintText selects type "p", which the saved row shows below.
            hintText.performClick()
            quantityInput.setText("5000")
            saveButton.performClick()
        }
        AppStart.idle()
        val saved = runBlocking { dao.getAllSessions() }.single()
        assertEquals(listOf("p", "Dewi", "0899"), listOf(saved.tipeHutang, saved.personName, saved.phoneNumber))
        // Picking from the phone book also leaves the contact cache written in preferences.
        assertNotNull(context.getSharedPreferences("LantavikPreference", 0).getString("listContactRekap", null))
    }
    @Test fun aDebtNeedsTypeNameAndAmount() {
        val (_, debts) = openDebts()
        debts.bind.btnAddDebt.performClick()
        AppStart.idle()
        val add = sheet(debts)
        // Each call taps save, lets queued work run, and returns the latest toast text, so the
        // checks below see the first missing field in order: type, then name, then amount.
        val toastAfterSave = { add.bind.saveButton.performClick(); AppStart.idle(); ShadowToast.getTextOfLatestToast() }
        assertEquals(context.getString(R.string.select_debt_type_first), toastAfterSave())
        add.bind.hintText.performClick()
        assertEquals(context.getString(R.string.fill_in_name_first), toastAfterSave())
        add.bind.nameInput.setText("Ani")
        assertEquals(context.getString(R.string.fill_in_amount_first), toastAfterSave())
        // None of the refused saves may write a row.
        assertEquals(0, runBlocking { dao.getAllSessions() }.size)
    }

    /**
     * READ_CONTACTS is never granted in this test, so the header action in the picker must answer
     * with the denial toast; reading it after idle confirms it was shown through the main looper.
     */
    @Test fun contactListWithoutPermissionSaysSoOnTheMainThread() {
        val (main, debts) = openDebts()
        debts.bind.btnAddDebt.performClick()
        AppStart.idle()
        sheet(debts).bind.iconImage.performClick()
        val pick = Robolectric.buildActivity(GetListContactActivity::class.java,
            shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        pick.bind.header.actionIcon.performClick()
        AppStart.idle()
        assertEquals(context.getString(R.string.contact_permission_deny), ShadowToast.getTextOfLatestToast())
    }
}
