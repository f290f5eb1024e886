/*
 * Exercises the app database's DAOs on the shared LantavikDb instance. Each test inserts its own
 * rows, then checks ordering, paging, wallet and category filters, sums and deletes. The expected
 * values assume the tables start empty, and @After closes the database and drops the held instance
 * between tests.
 */
package app.rencana

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.db.entity.Catatan
import app.db.entity.CatatanItem
import app.db.entity.Category
import app.db.entity.HistoryStock
import app.db.entity.HistoryStockItem
import app.db.entity.HutangItem
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.db.entity.Recap
import app.db.entity.StockItem
import app.db.entity.TopCategory
import app.db.entity.WalletItem
import com.elrodor.lantavik.feature.data.LantavikDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

@RunWith(AndroidJUnit4::class)
class LantavikDbTest {
    private lateinit var db: LantavikDb

    @Before
    fun open() {
        db = LantavikDb.getInstance(ApplicationProvider.getApplicationContext())
    }

    @After
    fun close() {
        db.close()
        // Without this, the next test's getInstance could hand back the closed database.
        LantavikDb.instance = null
    }

    /**
     * Day d is d - 1 whole days of 86_400_000 ms after a fixed base instant, so day(1) is the base
     * itself.
     */
    private fun day(d: Int) = Date(1_704_067_200_000L + (d - 1) * 86_400_000L)
    /**
     * The text date puts a 0 before d, so it keeps two digits only for d from 1 to 9; the name is
     * r followed by d.
     */
    private fun recap(wallet: Int, type: String, category: Int, amount: Double, d: Int) =
        Recap(0, wallet, "r$d", type, category, amount, "2024-01-0$d", day(d))

    @Test
    fun recapsPagedFilteredSummedAndDeletedPerWallet() = runBlocking {
        val dao = db.salesDao()
        // wallet 1: spending on days 1..5 in categories 2,1,2,1,2 (10..50), income 500 on day 6
        dao.insertTasks((1..5).map { recap(1, "o", it % 2 + 1, 10.0 * it, it) } + recap(1, "i", 9, 500.0, 6))
        dao.insertTask(recap(2, "o", 1, 77.0, 1))

        assertEquals(7, dao.getAllTasks().map { it.id }.toSet().size)
        // Rows come in descending order (r6, r5, r4, ...); page size 2 at offset 2 skips r6 and
        // r5. A category count of 0 turns the category filter off.
        assertEquals(listOf("r4", "r3"), dao.getTasksByStatusFiltered(1, 2, 2, 0, arrayListOf()).map { it.name })
        // With category 1 selected, only r4 (40) and r2 (20) remain.
        assertEquals(listOf("r4", "r2"), dao.getTasksByStatusFiltered(1, 15, 0, 1, arrayListOf(1)).map { it.name })

        val total = dao.getTaskSummaryById(1, 0, arrayListOf())
        assertEquals(500.0, total.totalIn, 0.0)
        assertEquals(150.0, total.totalOut, 0.0)
        assertEquals(77.0, dao.getTaskSummaryById(2, 0, arrayListOf()).totalOut, 0.0)

        // Per-category sums, largest first: category 2 has 10 + 30 + 50 = 90, category 1 has 20 +
        // 40 = 60.
        assertEquals(listOf(TopCategory(9, 500), TopCategory(2, 90), TopCategory(1, 60)), dao.getLabelsByTask(1))
        // The range takes days 1 to 3 with the end day included: category 2 has 10 + 30 = 40,
        // category 1 has 20.
        assertEquals(listOf(TopCategory(2, 40), TopCategory(1, 20)), dao.getLabelsInRange(1, day(1), day(3)))
        assertEquals(listOf(TopCategory(1, 20)), dao.getLabelsByName(1, "2024-01-02"))

        val first = dao.getTasksByProject(1).last()
        // last() is r1, as the totals below show; raising it from 10 to 11 adds 1 to the spending,
        // 150 + 1 = 151.
        dao.updateTask(first.copy(jumlah = 11.0))
        // first() is r6, the 500 income, so income drops to 0 while spending stays at 151.
        dao.deleteTask(dao.getTasksByProject(1).first().id)
        assertEquals(0.0, dao.getTaskSummaryById(1, 0, arrayListOf()).totalIn, 0.0)
        assertEquals(151.0, dao.getTaskSummaryById(1, 0, arrayListOf()).totalOut, 0.0)

        dao.deleteTasksByStatus(2)
        assertEquals(0, dao.getTasksByProject(2).size)
        assertEquals(5, dao.getTasksByProject(1).size)
    }

    @Test
    fun categoriesByTypeAndWalletInsertUpdateDelete() = runBlocking {
        db.productDao().insertNotes(listOf(Category(0, "Makan", "o"), Category(0, "Gaji", "i"), Category(0, "Bensin", "o")))
        // Only type "o" rows come back, Gaji being "i"; Bensin, inserted last, is expected first.
        assertEquals(listOf("Bensin", "Makan"), db.productDao().getNotesByTitle("o").map { it.name })

        val wallets = db.incomeDao()
        wallets.insertSetting(WalletItem(0, "Utama", 0.0, 0.0, 0.0))
        wallets.insertSetting(WalletItem(0, "Kedua", 0.0, 0.0, 0.0))
        val second = wallets.getAllSettings()[1]
        wallets.updateSetting(second.apply { name = "Tabungan"; totalIn = 10.0; balance = 10.0 })
        assertEquals(listOf("Utama", "Tabungan"), wallets.getAllSettings().map { it.name })
        assertEquals(10.0, wallets.getAllSettings()[1].totalIn, 0.0)
        wallets.deleteSetting(wallets.getAllSettings()[0])
        // After deleting the first wallet only the renamed one is left, with its id unchanged by
        // the update.
        assertEquals(listOf(second.id), wallets.getAllSettings().map { it.id })
    }

    @Test
    fun planItemsOfOnePlanAndTheirBadgeTotals() = runBlocking {
        db.reportDao().insertAlarm(Plan(0, "Januari", 1000.0, 0.0, Date()))
        db.reportDao().insertAlarm(Plan(0, "Februari", 500.0, 0.0, Date()))
        val plans = db.reportDao().getAlarmsByTask(10)
        // The plan inserted later is listed first, so plans[1] is Januari.
        assertEquals(listOf("Februari", "Januari"), plans.map { it.title })
        val plan = plans[1].id
        db.debtDao().insertShifts(listOf(
            PlanItem(0, "Beras", "o", 1, 100.0, plan, 1, null, false),
            PlanItem(0, "Listrik", "o", 2, 300.0, plan, 2, null, false),
            PlanItem(0, "Gula", "o", 1, 50.0, plan, 1, null, false),
            PlanItem(0, "Lain", "o", 1, 99.0, plans[0].id, 1, null, false)))
        assertEquals(listOf("Beras", "Listrik", "Gula"), db.debtDao().getShiftsByEmployee(plan).map { it.name })
        // Badge totals of this plan only: badge 2 is 300, badge 1 is 100 + 50 = 150. Lain's 99
        // belongs to the other plan.
        assertEquals(listOf(2 to 300, 1 to 150), db.debtDao().getBreaksByShift(plan).map { it.bedge to it.total })
    }

    @Test
    fun stockPagedSortedAndSearched() = runBlocking {
        val dao = db.installmentDao()
        dao.insertProfiles((1..25).map { StockItem(0, "Item $it", 1000, 1500, it, 0, null, null, Date()) })
        assertEquals(25, dao.countProfiles())
        // Pages of 20 rows: offset 0 gives 20, and offset 20 gives the last 5, Item 5 down to Item
        // 1.
        assertEquals(20, dao.getProfilesByGroup(0).size)
        assertEquals(listOf("Item 5", "Item 4", "Item 3", "Item 2", "Item 1"), dao.getProfilesByGroup(20).map { it.name })
        // A first argument of 1 puts the highest stock first, 25, and 0 the lowest, 1.
        assertEquals(25, dao.getProfilesPage(1, 0).first().stock)
        assertEquals(1, dao.getProfilesPage(0, 0).first().stock)
        // Names compare as text, so Item 9 sorts above Item 25.
        assertEquals("Item 9", dao.getProfilesRange(1, 0).first().name)
        // The LIKE pattern matches Item 1 and Item 10 to 19, 11 rows.
        assertEquals(11, dao.getProfilesByName("%item 1%").size)

        dao.updateProfile(dao.getProfilesByName("%item 25%")[0].apply { stock = 3 })
        assertEquals(24, dao.getProfilesPage(1, 0).first().stock)
        dao.deleteProfile(dao.getAllProfiles()[0].id)
        assertEquals(24, dao.countProfiles())
    }

    @Test
    fun historyStockWithItemsDebtsAndNotesWithItems() = runBlocking {
        db.expenseDao().insertEvent(HistoryStock(123L, "Penjualan", 1000.0, 1500.0, 2000.0, Date(), null, "Budi", 0.0))
        db.stockDao().insertReminderBatch(listOf(
            HistoryStockItem(0, 123L, "Teh", 1000, 1500, 1, 10, null, null, Date(), null),
            HistoryStockItem(0, 999L, "Kopi", 2000, 2500, 2, 10, null, null, Date(), null)))
        assertEquals("Budi", db.expenseDao().getAllEvents().single().buyerName)
        assertEquals(listOf("Teh"), db.stockDao().getRemindersAfter(123L).map { it.name })

        db.customerDao().insertSessions(listOf(
            HutangItem(0, "p", "Ani", 100.0, 0.0, false, null, null, null, null),
            HutangItem(0, "m", "Budi", 30.0, 0.0, false, null, null, Date(), "0812"),
            HutangItem(0, "p", "Cici", 50.0, 10.0, false, null, null, null, null)))
        assertEquals(listOf("Ani", "Cici"), db.customerDao().getSessionsByName("p").map { it.personName })
        val debts = db.customerDao().getLatestSession()!!
        // Sums by type: the p debts give 100 + 50 = 150 and the m debt gives 30. Cici's second
        // amount, 10, does not change the total.
        assertEquals(150.0, debts.totalIn, 0.0)
        assertEquals(30.0, debts.totalOut, 0.0)

        db.hutangDao().insertItem(Catatan(0, "Belanja", null, null))
        db.hutangDao().insertItem(Catatan(0, "Kerja", null, null))
        val note = db.hutangDao().getActiveItems().first()
        db.historyStockDao().insertTags(listOf(CatatanItem(0, "Telur", note.id), CatatanItem(0, "Susu", note.id),
            CatatanItem(0, "Rapat", note.id + 1)))
        // Rapat is stored under id note.id + 1, so only this note's two items come back, in insert
        // order.
        assertEquals(listOf("Telur", "Susu"), db.historyStockDao().getTagsById(note.id).map { it.name })
    }
}
