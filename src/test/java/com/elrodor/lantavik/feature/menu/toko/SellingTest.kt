package com.elrodor.lantavik.feature.menu.toko

import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.entity.StockItem
import app.format.formatCurrency
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SellingTest {
    private val db get() = LantavikDb.getInstance(ApplicationProvider.getApplicationContext())

    @After fun tearDown() = AppStart.closeDb()

    /** App start → shop tab → calculator card: the calculator screen. */
    private fun openCalculator(): KalkulatorBelanjaActivity {
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        main.findViewById<View>(R.id.cv_menu_calculator).performClick()
        val started = shadowOf(main).nextStartedActivity
        val kalk = Robolectric.buildActivity(KalkulatorBelanjaActivity::class.java, started).setup().get()
        AppStart.idle()
        return kalk
    }

    /** Add item → pick the stock row → type a quantity → save. */
    private fun addToCart(kalk: KalkulatorBelanjaActivity, quantity: String) {
        kalk.bind.btnAddBarang.performClick()
        AppStart.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_stock)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.idle()
        val qty = ShadowDialog.getLatestDialog()
        qty.findViewById<EditText>(R.id.input).setText(quantity)
        qty.findViewById<View>(R.id.save_button).performClick()
        AppStart.idle()
    }

    @Test
    fun sellLowersStockAndRecordsHistory() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        addToCart(kalk, "3")
        kalk.bind.btnSelesai.performClick()
        val exit = ShadowDialog.getLatestDialog()
        exit.findViewById<View>(R.id.cv_reduce_stock).performClick()
        exit.findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        runBlocking {
            assertEquals(7, db.installmentDao().getAllProfiles().single().stock)
            val sale = db.expenseDao().getAllEvents().single()
            assertEquals(7500.0, sale.totalPenjualan, 0.0)
            assertEquals(3, db.stockDao().getRemindersAfter(sale.id).single().stockCount)
        }
    }

    @Test
    fun cashPaidShowsTheChange() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        addToCart(kalk, "2")
        kalk.bind.tvHitungKembalian.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_value).setText("10000")
        sheet.findViewById<View>(R.id.btn_atur).performClick()
        assertEquals(5000.0.formatCurrency(false, 1), kalk.bind.tvTotalUangKembali.text.toString())
    }

    @Test
    fun discountLowersTheTotalToPay() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        addToCart(kalk, "4")
        kalk.bind.llAturDiskon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.tv_discount_percent).performClick()
        sheet.findViewById<EditText>(R.id.et_discount_value).setText("10")
        sheet.findViewById<View>(R.id.btn_apply_discount).performClick()
        AppStart.idle()
        assertEquals(1000.0, kalk.discount, 0.0)
        assertEquals(1000.0.formatCurrency(false, 1), kalk.bind.tvTotalDiscount.text.toString())
    }
}
