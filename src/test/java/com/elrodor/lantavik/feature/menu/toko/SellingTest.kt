/*
 * Robolectric tests of the checkout calculator, reached from app launch through the shop tab. They
 * cover the cart, change and shortfall, discounts, finishing a sale, Bluetooth receipt printing
 * and invoice sharing. Each test seeds StockItem rows through installmentDao, and some also store
 * the business profile and bank list in shared preferences before the screen opens. The helpers
 * chain: openCalculator builds the activity from the started intent, quantitySheet opens the
 * add-item sheet and taps a stock row, addToCart types the quantity and saves, and discountPercent
 * applies a percentage discount. Assertions read the activity's fields and views, the started
 * intents and the DAOs, and tearDown closes the database.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.os.Looper
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.view.View
import app.model.BankAccount
import com.elrodor.lantavik.utils.Loader
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.listeners.MenuItemListener
import com.elrodor.lantavik.utils.bluetooth.PrintDialogFragment
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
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
    /**
     * A getter, so every use asks LantavikDb.getInstance afresh.
     */
    private val db get() = LantavikDb.getInstance(ApplicationProvider.getApplicationContext())

    @After fun tearDown() = AppStart.closeDb()

    /** App start → shop tab → calculator card: the calculator screen. */
    private fun openCalculator(): KalkulatorBelanjaActivity {
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        main.findViewById<View>(R.id.cv_menu_calculator).performClick()
        // Robolectric only records this click's intent; the calculator activity is built and set
        // up from it.
        val started = shadowOf(main).nextStartedActivity
        val kalk = Robolectric.buildActivity(KalkulatorBelanjaActivity::class.java, started).setup().get()
        AppStart.idle()
        return kalk
    }

    /** Add item → pick the stock row: the quantity sheet. */
    private fun quantitySheet(kalk: KalkulatorBelanjaActivity, row: Int = 0): android.app.Dialog {
        kalk.bind.btnAddBarang.performClick()
        AppStart.idle()
        // The main looper is paused under Robolectric, so idleFor moves its clock 1.1 s forward
        // and runs anything posted for that window before the stock list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_stock)
        // Without this forced measure and layout the list has no laid-out rows, and the holder
        // lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 2000)
        // row is the stock list's adapter position, 0 for the first seeded item; tapping it opens
        // the quantity sheet, which is then the latest dialog.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        AppStart.idle()
        return ShadowDialog.getLatestDialog()
    }

    /** The quantity sheet → type a quantity → save. */
    private fun addToCart(kalk: KalkulatorBelanjaActivity, quantity: String, row: Int = 0) {
        val qty = quantitySheet(kalk, row)
        qty.findViewById<EditText>(R.id.input).setText(quantity)
        qty.findViewById<View>(R.id.save_button).performClick()
        AppStart.idle()
    }

    private fun discountPercent(kalk: KalkulatorBelanjaActivity, percent: String) {
        kalk.bind.llAturDiskon.performClick()
        AppStart.idle()
        val sheet = ShadowDialog.getLatestDialog()
        // Switches the sheet to percent mode before the value is typed, so "10" means 10 percent.
        sheet.findViewById<View>(R.id.tv_discount_percent).performClick()
        sheet.findViewById<EditText>(R.id.et_discount_value).setText(percent)
        sheet.findViewById<View>(R.id.btn_apply_discount).performClick()
        AppStart.idle()
    }

    @Test
    fun sellLowersStockAndRecordsHistory() {
        // Soap sells at 20000 with 10 in stock; the cart takes 3, so the row shows 3 × 20000 =
        // 60000 and the stock should fall to 7.
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 20000, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        addToCart(kalk, "3")
        val row = kalk.bind.rvListStockTerpilih.findViewHolderForAdapterPosition(0)!!.itemView
        // The expected text uses a dot as the thousands separator.
        assertEquals("Rp 60.000", row.findViewById<TextView>(R.id.tv_harga_stock).text.toString())
        kalk.bind.btnSelesai.performClick()
        val exit = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(exit.window!!.decorView)
        // The reduce-stock card is selected before confirming, and the check below expects the
        // stock to drop from 10 to 7.
        exit.findViewById<View>(R.id.cv_reduce_stock).performClick()
        exit.findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        runBlocking {
            assertEquals(7, db.installmentDao().getAllProfiles().single().stock)
            // The one stored sale totals 60000, and its single item row, found by the sale's id,
            // has a count of 3.
            val sale = db.expenseDao().getAllEvents().single()
            assertEquals(60000.0, sale.totalPenjualan, 0.0)
            assertEquals(3, db.stockDao().getRemindersAfter(sale.id).single().stockCount)
        }
    }

    @Test
    fun cashPaidShowsTheChange() {
        // 2 × 2500 = 5000 to pay; paying 10000 leaves 5000 in change.
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        addToCart(kalk, "2")
        AppStart.assertLabelled(kalk.window.decorView)
        kalk.bind.tvHitungKembalian.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_value).setText("10000")
        sheet.findViewById<View>(R.id.btn_atur).performClick()
        // The expected text comes from the same formatCurrency call, so the test compares only the
        // amount and not its formatting.
        assertEquals(5000.0.formatCurrency(false, 1), kalk.bind.tvTotalUangKembali.text.toString())
    }

    @Test
    fun removingACartRowLowersTheTotalThatTheChangeUses() {
        // Soap at 2 × 2500 = 5000 and Tea at 1 × 4000 = 4000 make a 9000 total before removal.
        runBlocking { db.installmentDao().insertProfiles(listOf(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date()), StockItem(0, "Tea", 1000, 4000, 10, 0, null, 0, Date()))) }
        val kalk = openCalculator()
        addToCart(kalk, "2")
        addToCart(kalk, "1", row = 1)
        // The cart row's menu (androidx PopupMenu, not tracked by Robolectric): remove Tea through the listener the row gives it.
        kalk.onImageClick(1, kalk.bind.ivDashTotalBelanja)
        val menu = PopupMenu(kalk, kalk.bind.ivDashTotalBelanja).menu
        kalk.menuInflater.inflate(R.menu.menu_ubah_hapus, menu)
        // Index 1 is Tea, the second row added to the cart; this menu item removes it.
        MenuItemListener(kalk, 1).onMenuItemClick(menu.findItem(R.id.menu_item_ubah_hapus))
        assertEquals(listOf("Soap"), kalk.selectedItems.map { it.name })
        kalk.bind.tvHitungKembalian.performClick()
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<EditText>(R.id.et_value).setText("6000")
        pay.findViewById<View>(R.id.btn_atur).performClick()
        // After the removal the total is 5000, so paying 6000 leaves 1000, and the label must not
        // be the shortfall one.
        assertEquals(1000.0.formatCurrency(false, 1), kalk.bind.tvTotalUangKembali.text.toString())
        assertTrue(kalk.bind.tvUangKembaliLbl.text.toString() != kalk.getString(R.string.total_deficiency))
    }

    @Test
    fun discountLowersTheTotalToPay() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        // 4 × 2500 = 10000; 10 percent of it is the 1000 discount.
        addToCart(kalk, "4")
        discountPercent(kalk, "10")
        assertEquals(1000.0, kalk.discount, 0.0)
        assertEquals(1000.0.formatCurrency(false, 1), kalk.bind.tvTotalDiscount.text.toString())
    }

    @Test
    fun discountAppliedOrClosedWithinASecondOfOpening() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val kalk = openCalculator()
        addToCart(kalk, "4")
        discountPercent(kalk, "10")
        kalk.bind.llAturDiskon.performClick()
        AppStart.idle()
        // The second opening is dismissed without applying, and the clock then runs 1.1 s past it;
        // the 1000 discount from the first apply must still stand.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(1000.0, kalk.discount, 0.0)
    }

    @Test
    fun receiptIsPrintedOnThePairedBluetoothPrinter() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // commit writes synchronously, so the business name and address are stored before the
        // print sheet opens; the last test shows what printing does without them.
        app.getSharedPreferences("LantavikPreference", 0).edit()
            .putString("profileData", """{"bisnis_name":"Toko A","bisnis_addr":"Jl. 1","bisnis_logo":""}""").commit()
        // Grants the location and Bluetooth permissions in the shadow application before the
        // screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(printer).setName("Printer")
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // The enabled adapter reports this bonded printer, which the device list is expected to
        // show at position 0.
        shadowOf(adapter).setBondedDevices(setOf(printer))
        val kalk = openCalculator()
        addToCart(kalk, "2")
        discountPercent(kalk, "10")
        kalk.bind.llPrintInvoice.performClick()
        AppStart.idle()
        val sheet = ShadowDialog.getLatestDialog()
        // The subtotal is 2 × 2500 = 5000, and the 10 percent discount leaves 4500.
        assertEquals(5000.0, parseRupiah(sheet.findViewById<TextView>(R.id.tv_price_sub_total).text), 0.0)
        assertEquals(4500.0, parseRupiah(sheet.findViewById<TextView>(R.id.tv_price_total).text), 0.0)
        // The printer: Robolectric's socket pipes what the app writes; read it as the app writes.
        val fragment = kalk.supportFragmentManager.fragments.filterIsInstance<PrintDialogFragment>().single()
        val printed = ByteArrayOutputStream()
        // The reader thread polls the fragment's private socket field every 5 ms until the app has
        // opened one. It then copies everything from the shadow socket's output sink into printed
        // until the sink ends or the read throws. Writes lock printed because the test thread
        // reads it at the same time.
        val reader = Thread {
            val field = PrintDialogFragment::class.java.getDeclaredField("socket").apply { isAccessible = true }
            var socket: BluetoothSocket? = null
            while (socket == null) { socket = field.get(fragment) as BluetoothSocket?; Thread.sleep(5) }
            val sink = shadowOf(socket).outputStreamSink
            val buf = ByteArray(4096)
            try {
                while (true) { val n = sink.read(buf); if (n < 0) break; synchronized(printed) { printed.write(buf, 0, n) } }
            } catch (e: Exception) { }
        }.apply { isDaemon = true; start() }
        val devices = sheet.findViewById<RecyclerView>(R.id.rv_list_bluetooth)
        val receipt = fragment.binding.contentInclude.rootView
        // The receipt's laid-out height must equal the height its content wants, so no part of it
        // is cut off.
        assertEquals("the receipt is laid out whole", AppStart.wantedHeight(receipt), receipt.height)
        AppStart.assertReachable(devices)
        // Tapping the printer row starts the connect and print that the reader thread is waiting
        // on.
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The pipe's reader wakes at most once a second; wait for the receipt's end.
        var bytes = ByteArray(0)
        // Polls for up to 40 × 100 ms = 4 s and stops once bytes have arrived and the last one is
        // the line feed 0x0A.
        for (i in 1..40) {
            bytes = synchronized(printed) { printed.toByteArray() }
            if (bytes.isNotEmpty() && bytes.last() == 0x0A.toByte()) break
            Thread.sleep(100)
        }
        reader.interrupt()
        // ESC/POS raster image (GS v 0), 384 dots = 48 bytes a row, then three line feeds.
        assertEquals(listOf<Byte>(0x1D, 0x76, 0x30, 0x00, 48, 0), bytes.take(6))
        assertEquals(0x0A.toByte(), bytes.last())
    }

    /**
     * Keeps only the digits, so "Rp 4.500" becomes 4500.0; text with no digits throws
     * NumberFormatException.
     */
    private fun parseRupiah(text: CharSequence) = text.filter { it.isDigit() }.toString().toDouble()

    /** Business profile and one bank account stored, a cart of 2 × 2500; the invoice sheet, generated. */
    private fun generatedInvoice(): Pair<KalkulatorBelanjaActivity, android.app.Dialog> {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 10, 0, null, 0, Date())) }
        // The bank list is stored under bankDataRekapKey as a Gson JSON array passed through
        // Loader.compressString; the invoice test expects it back in bankList.
        val bank = BankAccount().apply { bankName = "BANK X"; bankAccountName = "Ani"; bankNumber = "123456" }
        ApplicationProvider.getApplicationContext<android.app.Application>().getSharedPreferences("LantavikPreference", 0).edit()
            .putString("profileData", """{"bisnis_name":"Toko A","bisnis_addr":"Jl. 1","bisnis_logo":""}""")
            .putString("bankDataRekapKey", Loader.compressString(Gson().toJson(arrayOf(bank)))).commit()
        val kalk = openCalculator()
        addToCart(kalk, "2")
        kalk.bind.tvSendInvoice.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        AppStart.assertLabelled(sheet.window!!.decorView)
        sheet.findViewById<EditText>(R.id.et_invoice_receiver).setText("Budi")
        sheet.findViewById<View>(R.id.tv_generate_invoice).performClick()
        // Advances the paused looper 1.6 s so the generation started by the click can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        return kalk to sheet
    }

    @Test
    fun invoiceWithBankDetailsIsShared() {
        val (kalk, sheet) = generatedInvoice()
        assertEquals("Budi", kalk.bind.invoice.receiverText.text.toString())
        assertEquals(listOf("BANK X"), kalk.bankList.map { it.bankName })
        for (id in listOf(R.id.btn_print, R.id.btn_send_invoice, R.id.btn_send_new_wa_number))
            AppStart.assertReachable(sheet.findViewById(id))
        sheet.findViewById<View>(R.id.btn_send_invoice).performClick()
        val chooser = shadowOf(kalk).nextStartedActivity
        // The started intent is a chooser; the ACTION_SEND it wraps carries an image type.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.type!!.startsWith("image/"))
    }

    @Test
    fun invoiceImageGoesToTheTypedWhatsappNumber() {
        val (kalk, sheet) = generatedInvoice()
        sheet.findViewById<View>(R.id.btn_send_new_wa_number).performClick()
        val wa = ShadowDialog.getLatestDialog()
        wa.findViewById<EditText>(R.id.input_edit_text).setText("8123456789")
        wa.findViewById<View>(R.id.btn_send).performClick()
        val send = shadowOf(kalk).nextStartedActivity
        // A typed number skips the chooser: the intent names the WhatsApp package directly.
        assertEquals("com.whatsapp", send.`package`)
        assertEquals("image/jpeg", send.type)
        assertTrue(send.dataString, send.dataString!!.contains("8123456789"))
    }

    @Test
    fun aLeadingZeroOfTheWhatsappNumberGivesWayToTheCountryCode() {
        val (kalk, sheet) = generatedInvoice()
        sheet.findViewById<View>(R.id.btn_send_new_wa_number).performClick()
        val wa = ShadowDialog.getLatestDialog()
        wa.findViewById<EditText>(R.id.input_edit_text).setText("08123456789")
        wa.findViewById<View>(R.id.btn_send).performClick()
        // "08123456789" loses its leading 0 to +62, which gives +628123456789 in the wa.me link.
        assertEquals("https://wa.me/+628123456789&text=", shadowOf(kalk).nextStartedActivity.dataString)
    }

    @Test
    fun aClearedDeliveryFeeLeavesTheInvoiceTotal() {
        val (kalk, sheet) = generatedInvoice()
        val fee = sheet.findViewById<EditText>(R.id.et_ongkir)
        fee.setText("10000")
        sheet.findViewById<View>(R.id.tv_generate_invoice).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        // The 10000 fee plus the 5000 cart makes 15000.
        assertEquals(15000.0, parseRupiah(kalk.bind.invoice.grandTotalText.text), 0.0)
        fee.setText("")
        sheet.findViewById<View>(R.id.tv_generate_invoice).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        // With the field empty, the shipping line shows "-" and the total falls back to the 5000
        // cart.
        assertEquals("-", kalk.bind.invoice.shippingText.text.toString())
        assertEquals(5000.0, parseRupiah(kalk.bind.invoice.grandTotalText.text), 0.0)
    }

    @Test
    fun aQuantityOfZerosOrPastAnIntCannotBeSaved() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 3, 0, null, 0, Date())) }
        val qty = quantitySheet(openCalculator())
        // "00" is zero, and 99999999999 is past Int.MAX_VALUE (2147483647); the typed text is the
        // assertion message, so a failure names the input.
        for (typed in listOf("00", "99999999999")) {
            qty.findViewById<EditText>(R.id.input).setText(typed)
            assertEquals(typed, false, qty.findViewById<View>(R.id.save_button).isEnabled)
        }
    }

    @Test
    fun calculatorRefusesTooManyShowsShortfallAndAsksForAProfile() {
        runBlocking { db.installmentDao().insertProfile(StockItem(0, "Soap", 1000, 2500, 3, 0, null, 0, Date())) }
        val kalk = openCalculator()
        // More than the stock: save stays disabled.
        val qty = quantitySheet(kalk)
        qty.findViewById<EditText>(R.id.input).setText("4")
        assertEquals(false, qty.findViewById<View>(R.id.save_button).isEnabled)
        qty.findViewById<EditText>(R.id.input).setText("2")
        qty.findViewById<View>(R.id.save_button).performClick()
        AppStart.idle()
        // Paid less than the 5000 total: the shortfall.
        kalk.bind.tvHitungKembalian.performClick()
        val pay = ShadowDialog.getLatestDialog()
        // The cart is 2 × 2500 = 5000; paying 4000 leaves 1000 short.
        pay.findViewById<EditText>(R.id.et_value).setText("4000")
        pay.findViewById<View>(R.id.btn_atur).performClick()
        assertEquals(kalk.getString(R.string.total_deficiency), kalk.bind.tvUangKembaliLbl.text.toString())
        assertEquals(1000.0.formatCurrency(false, 1), kalk.bind.tvTotalUangKembali.text.toString())
        // No business profile: printing shows the profile warning instead of the printer sheet.
        kalk.bind.llPrintInvoice.performClick()
        AppStart.idle()
        assertTrue(kalk.supportFragmentManager.fragments.none { it is PrintDialogFragment })
        // The latest dialog, the profile warning, has its cv_reduce_stock view hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.cv_reduce_stock).visibility)
    }
}
