/*
 * Checks that the QR codes the app draws decode back to the data they carry. One test puts a plan
 * with eight items in the database and opens that plan. It sends the plan through the first entry
 * of the transfer menu, decodes the dialog's QR image, and decompresses it with Loader into a JSON
 * array of PlanItem. The other test saves a business profile in preferences, opens the business
 * card screen, and reads a vCard from each of its three QR images. Both reach screens by clicking
 * and building the next activity from the started intent, and both close the database singleton
 * afterwards.
 */
package com.elrodor.lantavik

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.model.BusinessInfo
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko
import com.elrodor.lantavik.feature.menu.FragmentRencana
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusiness
import com.elrodor.lantavik.feature.menu.toko.ActivityProfileBusinessCard
import com.elrodor.lantavik.utils.Loader
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * The QR codes the app shows, drawn as on a phone (xxhdpi, native graphics), read back with zxing.
 * Native graphics needs its own Robolectric sandbox, and the app's native library loads in one class
 * loader of a JVM only, so the pom runs this class in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodesTest {
    /**
     * A getter, so it always returns the application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun tearDown() = AppStart.closeDb()

    @Test
    fun aPlanSentByQrCodeReadsBackAsItsItems() {
        val main = AppStart.launchToMain()
        // The same singleton the app uses, so the rows inserted here are the ones the plan screen
        // lists.
        val db = LantavikDb.getInstance(app)
        // The DAO calls run inside runBlocking, so the plan and all eight items are stored before
        // the plan tab is opened.
        runBlocking {
            db.reportDao().insertAlarm(Plan(0, "Groceries", 0.0, 0.0, Date()))
            // The plan was inserted with id 0. Its stored id is read back as the first active
            // plan, and each item is linked to it through that id.
            val id = db.reportDao().getActiveAlarms()[0].id
            // Enough items that the code is dense: a box too small for it can't be read back.
            for (name in listOf("Rice", "Eggs", "Cooking oil", "Sugar", "Coffee", "Tea", "Flour", "Salt")) {
                db.debtDao().insertShift(PlanItem(0, name, "o", 1, 50000.0, id, 0, "", false))
            }
        }
        main.findViewById<View>(R.id.menu_rencana).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val plans = host.childFragmentManager.fragments.filterIsInstance<FragmentRencana>().single().bind.rvListRencanaKeuangan
        // Measures at a width of exactly 1080 with a zero (unspecified) height spec, then lays out
        // 4000 pixels tall, so the first row exists to click.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        plans.layout(0, 0, 1080, 4000)
        plans.getChildAt(0).performClick()
        val plan = Robolectric.buildActivity(ActivityListRencanaPengeluaran::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.idle()
        // The transfer menu's first entry: send.
        plan.bind.ivTransfer.performClick()
        AppStart.idle()
        // The transfer menu opens as a popup window. listIn finds the ListView inside the popup's
        // content.
        val menu = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        // Position headerViewsCount is the first entry after any header rows. getView builds the
        // row view that the click listener receives.
        menu.performItemClick(menu.adapter.getView(menu.headerViewsCount, null, menu), menu.headerViewsCount, 0)
        AppStart.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The send dialog must also label every control a user can tap or fill.
        AppStart.assertLabelled(dialog.window!!.decorView)
        // The QR text is compressed. Once decompressed, it is a JSON array whose size must match
        // the eight items inserted.
        val sent = Loader.decompressString(AppStart.decodeQr(dialog.findViewById(R.id.iv_qr)))
        assertEquals(8, Gson().fromJson(sent, Array<PlanItem>::class.java).size)
    }

    /**
     * Returns the first ListView found depth-first, or null if the tree has none.
     */
    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun eachBusinessCardsQrCodeReadsBackAsTheBusinessCard() {
        // The profile is written as JSON under profileData before launch, so the business screens
        // read it when they open.
        app.getSharedPreferences("LantavikPreference", 0).edit().putString("profileData", Gson().toJson(BusinessInfo().apply {
            ownerName = "Sari"; bisnisName = "Toko Sari"; bisnisAddr = "Jl. Mawar 1"; bisnisEmail = "sari@toko.id"
            bisnisPhone = "0812"; bisnisWeb = "toko.id"
        })).commit()
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (host.childFragmentManager.primaryNavigationFragment as FragmentLantavikToko).bind.cvMenuProfilBisnis.performClick()
        val profile = Robolectric.buildActivity(ActivityProfileBusiness::class.java, shadowOf(main).nextStartedActivity).setup().get()
        profile.binding.cvShowKartuBisnis.performClick()
        val card = Robolectric.buildActivity(ActivityProfileBusinessCard::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        AppStart.idle()
        // Each of the three card layouts carries its own QR image. Every one must hold the vCard's
        // organisation and phone lines.
        for (qr in listOf(card.binding.incomeCard.qrImage, card.binding.expenseCard.qrImage, card.binding.balanceCard.qrImage)) {
            val vcard = AppStart.decodeQr(qr)
            assertTrue(vcard, vcard.contains("ORG:Toko Sari") && vcard.contains("TEL:0812"))
        }
    }
}
