/*
 * Walks the wallet bottom sheet opened from the recap tab. openRecap seeds a second wallet and
 * three records: 500 in and 200 out in wallet 1, and 1000 in in wallet 2. With those, the sheet's
 * totals can be checked against fixed sums. openWallets taps the wallet label, moves the main
 * looper's clock past the recap tab's delay and returns the sheet. rowMenu drives a row's popup by
 * finding the ListView inside the latest popup window. The tests check totals and the balance pie,
 * and switching, adding, renaming and deleting wallets. They also check showing all records and
 * refusing empty names. The results are read back from the database, the saved wallet id and name
 * in preferences, and the recap tab's fields.
 */
package com.elrodor.lantavik.feature.menu.bottomsheet

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.db.entity.Recap
import app.db.entity.WalletItem
import app.lantavik.util.TextFormatter.formatRupiah
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.github.mikephil.charting.data.PieData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

/** Jobs D1-D6: the wallets sheet, opened from the recap tab's wallet label. */
@RunWith(RobolectricTestRunner::class)
class WalletsTest {
    /**
     * Read once per test instance; JUnit makes a new instance for each test method.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each access calls LantavikDb.getInstance, including after closeDb in tearDown.
     */
    private val db get() = LantavikDb.getInstance(context)
    /**
     * Holds the selected wallet's id and name under the rekapanapps keys the tests check.
     */
    private val prefs get() = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)

    @After
    fun tearDown() = AppStart.closeDb()

    /** Launcher → recap tab, with a second wallet and one income/spending record in each. */
    private fun openRecap(): FragmentRekap {
        // The rows are seeded after launch but before the recap tab is opened below.
        val main = AppStart.launchToMain()
        runBlocking {
            // Id 0 leaves the id to the database; the tests expect this wallet to become 2, after
            // the main wallet's 1.
            db.incomeDao().insertSetting(WalletItem(0, "Tabungan", 0.0, 0.0, 0.0))
            // The second argument is the wallet id and "i"/"o" mark income and spending, so wallet
            // 1 nets 500 − 200 = 300 and wallet 2 holds 1000.
            db.salesDao().insertTask(Recap(0, 1, "Gaji", "i", 1, 500.0, "2026-01-02", Date()))
            db.salesDao().insertTask(Recap(0, 1, "Makan", "o", 1, 200.0, "2026-01-02", Date()))
            db.salesDao().insertTask(Recap(0, 2, "Bonus", "i", 1, 1000.0, "2026-01-02", Date()))
        }
        main.findViewById<View>(R.id.menu_rekap).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // After the tab tap, the nav host's primary navigation fragment is the recap tab.
        return host.childFragmentManager.primaryNavigationFragment as FragmentRekap
    }

    private fun later(ms: Long) {
        // idleFor moves the paused main looper's clock forward and runs posts that come due within
        // ms; AppStart.idle then drains anything they queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppStart.idle()
    }

    /** Taps the wallet label and waits the second the recap tab gives the sheet before it listens to it. */
    private fun openWallets(rekap: FragmentRekap): BottomSheetListWallet {
        rekap.bind.llWallet.performClick()
        // 1100 ms is past the one-second wait before the sheet is listened to.
        later(1100)
        // The sheet is a child fragment of the recap tab; single() fails if it is missing or
        // present twice.
        return rekap.childFragmentManager.fragments.filterIsInstance<BottomSheetListWallet>().single()
    }

    /**
     * Rows follow wallet order: index 0 is the main wallet, index 1 is Tabungan.
     */
    private fun row(sheet: BottomSheetListWallet, index: Int) = sheet.bind.llListWallet.getChildAt(index)
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Opens a wallet row's ⋮ menu and picks the entry at position. */
    private fun rowMenu(sheet: BottomSheetListWallet, index: Int, position: Int) {
        row(sheet, index).findViewById<View>(R.id.iv_action_more).performClick()
        AppStart.idle()
        // The popup is not in the activity's view tree, so the last shown PopupWindow is taken
        // from the application shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = findList(popup.contentView)!!
        // The position doubles as the item id.
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        AppStart.idle()
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun d1_listsWalletsWithTotalsAndBalancePie() {
        val rekap = openRecap()
        openWallets(rekap).let { sheet ->
            assertEquals(2, sheet.bind.llListWallet.childCount)
            val main = row(sheet, 0)
            assertEquals(context.getString(R.string.main_wallet), text(main, R.id.tv_wallet_name))
            // Main wallet: 500 in, 200 out, 300 left.
            assertEquals(formatRupiah(500.0), text(main, R.id.tv_wallet_total_in))
            assertEquals(formatRupiah(200.0), text(main, R.id.tv_wallet_total_out))
            assertEquals(formatRupiah(300.0), text(main, R.id.tv_wallet_sisa))
            assertEquals(formatRupiah(1000.0), text(row(sheet, 1), R.id.tv_wallet_sisa))
            // Sheet totals add up all wallets: in 500 + 1000 = 1500, out 200 only from wallet 1.
            assertEquals(formatRupiah(1500.0), sheet.bind.tvTotalIn.text.toString())
            assertEquals(formatRupiah(200.0), sheet.bind.tvTotalOut.text.toString())
            // Closing the sheet here lets the second opening draw the pie from the stored
            // balances.
            sheet.bind.ivBackHeader.performClick()
            AppStart.idle()
        }
        // The pie is drawn from the balances the rows stored, so it shows them from the next opening on.
        openWallets(rekap).let { sheet ->
            assertEquals(View.VISIBLE, sheet.bind.chart.visibility)
            // Slices are in row order: 300 for the main wallet and 1000 for Tabungan, together
            // 1300.
            val slices = (sheet.bind.chart.data as PieData).dataSet
            assertEquals(listOf(300f, 1000f), (0 until slices.entryCount).map { slices.getEntryForIndex(it).y })
            assertTrue(sheet.bind.tvTotalSaldo.text.toString().contains(formatRupiah(1300.0)))
            // A tapped slice shows that wallet's own totals.
            sheet.bind.chart.highlightValue(1f, 0, true)
            assertEquals(formatRupiah(1000.0), sheet.bind.tvTotalIn.text.toString())
            assertTrue(sheet.bind.tvTotalSaldo.text.toString().contains(formatRupiah(1000.0)))
        }
    }

    @Test
    fun d2_switchWalletReloadsRecap() {
        val rekap = openRecap()
        val sheet = openWallets(rekap)
        // Tapping a row selects that wallet; later(600) runs the delayed dismissal and the recap
        // reload.
        row(sheet, 1).performClick()
        later(600)
        assertFalse(sheet.isAdded)
        assertEquals(2, prefs.getInt("rekapanapps.walletid.saved", 0))
        assertEquals("Tabungan", prefs.getString("rekapanapps.walletname.saved", ""))
        assertEquals("Tabungan", rekap.bind.tvWalletName.text.toString())
        // Only Bonus belongs to wallet 2.
        assertEquals(listOf("Bonus"), rekap.rekapList.map { it.name })
    }

    @Test
    fun d3_addWallet() {
        val sheet = openWallets(openRecap())
        sheet.bind.tvBtnAddDompet.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_value).setText("Liburan")
        // btn_atur submits the name typed in et_value.
        dialog.findViewById<View>(R.id.btn_atur).performClick()
        AppStart.idle()
        assertFalse(dialog.isShowing)
        // The new wallet comes third in the stored order and gets its own row at index 2.
        assertEquals(listOf("Lantavik Utama", "Tabungan", "Liburan"), runBlocking { db.incomeDao().getAllSettings() }.map { it.name })
        assertEquals("Liburan", text(row(sheet, 2), R.id.tv_wallet_name))
    }

    @Test
    fun d4_renameWallet() {
        val sheet = openWallets(openRecap())
        // On a non-main row, menu entry 0 renames the wallet.
        rowMenu(sheet, 1, 0)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_value).setText("Dana Darurat")
        dialog.findViewById<View>(R.id.btn_atur).performClick()
        AppStart.idle()
        assertFalse(dialog.isShowing)
        assertEquals("Dana Darurat", runBlocking { db.incomeDao().getAllSettings() }[1].name)
        assertEquals("Dana Darurat", text(row(sheet, 1), R.id.tv_wallet_name))
    }

    @Test
    fun d5_deleteWalletWithRecordsFallsBackToMain() {
        val rekap = openRecap()
        var sheet = openWallets(rekap)
        row(sheet, 1).performClick()
        later(600)
        // The sheet is reopened with Tabungan active, so the delete below hits the active wallet.
        sheet = openWallets(rekap)
        // Menu entry 1 deletes the wallet; action_positive confirms it.
        rowMenu(sheet, 1, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        // Only the main wallet's id 1 is left.
        assertEquals(listOf(1), runBlocking { db.incomeDao().getAllSettings() }.map { it.id })
        // Bonus was in wallet 2 and goes with it, while wallet 1's records stay.
        assertEquals(listOf("Gaji", "Makan"), runBlocking { db.salesDao().getAllTasks() }.map { it.name })
        assertEquals(1, prefs.getInt("rekapanapps.walletid.saved", 0))
        assertEquals(context.getString(R.string.main_wallet), rekap.bind.tvWalletName.text.toString())
        // The recap tab falls back to the main wallet and reloads its two records.
        assertEquals(listOf("Gaji", "Makan"), rekap.rekapList.map { it.name }.sorted())
    }

    @Test
    fun d6_showAllThenClose() {
        val rekap = openRecap()
        var sheet = openWallets(rekap)
        // Show-all leaves walletId at 0 and lists the records of every wallet.
        sheet.bind.llTampilkanSemua.performClick()
        later(600)
        assertFalse(sheet.isAdded)
        assertEquals(0, rekap.walletId)
        assertEquals(listOf("Bonus", "Gaji", "Makan"), rekap.rekapList.map { it.name }.sorted())

        sheet = openWallets(rekap)
        // Closing through the back icon keeps the all-wallets list unchanged.
        sheet.bind.ivBackHeader.performClick()
        AppStart.idle()
        assertFalse(sheet.isAdded)
        assertEquals(listOf("Bonus", "Gaji", "Makan"), rekap.rekapList.map { it.name }.sorted())
    }

    @Test
    fun emptyWalletNamesAreRefused() {
        val sheet = openWallets(openRecap())
        sheet.bind.tvBtnAddDompet.performClick()
        // Submitting with nothing typed must show the empty-name toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_atur).performClick()
        AppStart.idle()
        assertEquals(context.getString(R.string.dompet_name_empty), ShadowToast.getTextOfLatestToast())
        // The reset keeps the second check from passing on the first toast.
        ShadowToast.reset()
        rowMenu(sheet, 1, 0)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_value).setText("")
        dialog.findViewById<View>(R.id.btn_atur).performClick()
        AppStart.idle()
        assertEquals(context.getString(R.string.dompet_name_empty), ShadowToast.getTextOfLatestToast())
        // Neither the empty add nor the empty rename changed the wallet table.
        assertEquals(listOf("Lantavik Utama", "Tabungan"), runBlocking { db.incomeDao().getAllSettings() }.map { it.name })
    }

    @Test
    fun deletingAnotherWalletKeepsTheActiveOneAndTheMainWalletHasNoMenu() {
        val rekap = openRecap()
        // A third wallet, which the tests expect to get id 3.
        runBlocking { db.incomeDao().insertSetting(WalletItem(0, "Liburan", 0.0, 0.0, 0.0)) }
        var sheet = openWallets(rekap)
        // The main wallet's row hides its menu button, so it cannot be renamed or deleted from
        // here.
        assertEquals(View.GONE, row(sheet, 0).findViewById<View>(R.id.iv_action_more).visibility)
        // Makes wallet 3 active before another wallet is deleted.
        row(sheet, 2).performClick()
        later(600)
        sheet = openWallets(rekap)
        // Deletes Tabungan (row 1) through menu entry 1.
        rowMenu(sheet, 1, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        assertEquals(listOf(1, 3), runBlocking { db.incomeDao().getAllSettings() }.map { it.id })
        // The active wallet is still 3, because only a different wallet was removed.
        assertEquals(3, prefs.getInt("rekapanapps.walletid.saved", 0))
        assertEquals("Liburan", rekap.bind.tvWalletName.text.toString())
    }
}
