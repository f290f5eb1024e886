/*
 * Tests the business profile and bank-account screens under Robolectric, reached from the shop tab
 * as a user would reach them. The profile is edited in its own screen, stored as Gson JSON under
 * "profileData" in the "LantavikPreference" shared preferences, and read back when the profile
 * screen resumes or the edit screen reopens. Screens started by a tap are taken from Robolectric's
 * started-intent queue and built by hand, with results handed back through `receiveResult`. Bank
 * accounts are added through a sheet and edited or deleted through a row popup picked by
 * `menuClick`. Fresh screens built from the same intent then check that changes were stored.
 */
package com.elrodor.lantavik.feature.menu.toko

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.model.BusinessInfo
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileBankTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences file and key the screens use, so tests can seed the profile and read
     * back what was saved.
     */
    private val prefs get() = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)

    @After fun tearDown() = AppStart.closeDb()

    /** Launcher → main screen → shop tab → the business-profile card. */
    private fun openProfile(): ActivityController<ActivityProfileBusiness> {
        // Returns the controller rather than the activity, so a test can pause and resume the
        // profile screen to make it reload.
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The shop tab is taken as the nav host's primary navigation fragment once the tap and
        // idle have run.
        val toko = host.childFragmentManager.primaryNavigationFragment as FragmentLantavikToko
        toko.bind.cvMenuProfilBisnis.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ActivityProfileBusiness::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ActivityProfileBusiness::class.java, intent).setup()
    }

    /**
     * Seeds a complete profile directly; `commit` writes synchronously, so the screen opened next
     * can read it.
     */
    private fun saveProfile() = prefs.edit().putString("profileData", Gson().toJson(BusinessInfo().apply {
        ownerName = "Sari"; bisnisName = "Toko Sari"; bisnisAddr = "Jl. Mawar 1"; bisnisEmail = "sari@toko.id"
        bisnisPhone = "0812"; bisnisWeb = "toko.id"
    })).commit()

    /** Taps the entry with [itemId] in the popup menu shown last (found among the windows shown). */
    private fun menuClick(itemId: Int) {
        AppStart.idle()
        // Reads the private `mViews` list of `WindowManagerGlobal` through reflection to get every
        // attached window root, popups included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Searches from the newest window backwards, so the most recently shown popup's ListView
        // is used; the error lists the window classes when none holds one.
        val list = views.reversed().firstNotNullOfOrNull { find(it) } ?: error("no popup among ${views.map { it.javaClass.name }}")
        // The entry is located by its MenuItem id rather than its position; `first` throws if no
        // entry has that id.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? android.view.MenuItem)?.itemId == itemId }
        // Falls back to the list itself as the clicked view when the row at `pos` has not been
        // laid out.
        list.performItemClick(list.getChildAt(pos) ?: list, pos, list.adapter.getItemId(pos))
        AppStart.idle()
    }


    /** An 8×8 PNG, made by the JVM (the picker's ImageDecoder path needs file descriptors Robolectric can't close on JDK 17). */
    private fun png8x8(): ByteArray = java.io.ByteArrayOutputStream().also {
        // An all-black RGB image. Its width of 8 is what the later checks read to prove the stored
        // logo decodes.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    @Test fun setUpAndEditBusinessProfileWithLogo() {
        val controller = openProfile()
        val profile = controller.get()
        // Before any profile is stored, the profile data card stays hidden.
        assertEquals(View.GONE, profile.binding.cvDataProfile.visibility)
        profile.binding.cvEditProfile.performClick()
        val editIntent = shadowOf(profile).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(ActivityProfileBusinessEdit::class.java, editIntent).setup().get()
        AppStart.assertLabelled(edit.window.decorView)
        // The title opens the document picker. The test then sets `imageBase64` directly instead
        // of returning a picker result.
        edit.binding.titleText.performClick()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(edit).nextStartedActivityForResult.intent.action)
        // the logo as the picker stores it: a PNG in Base64.DEFAULT, whose lines end in "\n"
        edit.imageBase64 = android.util.Base64.encodeToString(png8x8(), android.util.Base64.DEFAULT)
        assertTrue(edit.imageBase64.contains("\n"))
        with(edit.binding) {
            // The values follow the order of the stored fields. `categoryInput` carries the
            // business name read back from preferences, and `dateInput` the address checked on
            // reopening.
            walletInput.setText("Sari"); categoryInput.setText("Toko Sari"); dateInput.setText("Jl. Mawar 1")
            amountInput.setText("sari@toko.id"); noteInput.setText("0812")
            AppStart.assertReachable(saveButton)
            saveButton.performClick()
        }
        assertTrue(edit.isFinishing)
        assertEquals("Toko Sari", Gson().fromJson(prefs.getString("profileData", ""), BusinessInfo::class.java).bisnisName)
        // The edit result is delivered, then pause and resume make the profile screen read the
        // stored profile again.
        shadowOf(profile).receiveResult(editIntent, Activity.RESULT_OK, Intent())
        controller.pause().resume()
        assertEquals(View.VISIBLE, profile.binding.cvDataProfile.visibility)
        assertEquals("Toko Sari", profile.binding.tvNamaBisnis.text.toString())
        assertEquals("the stored logo decodes", 8, (profile.binding.ivLogoBisnis.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width)
        // editing again starts from the stored profile, logo included
        profile.binding.cvEditProfile.performClick()
        val again = Robolectric.buildActivity(ActivityProfileBusinessEdit::class.java,
            shadowOf(profile).nextStartedActivityForResult.intent).setup().get()
        // The reopened edit screen is filled from preferences, including the logo.
        assertEquals("Jl. Mawar 1", again.binding.dateInput.text.toString())
        assertEquals(8, (again.binding.iconImage.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width)
    }

    @Test fun businessCardSharedAsImage() {
        saveProfile()
        val profile = openProfile().get()
        profile.binding.cvShowKartuBisnis.performClick()
        val card = Robolectric.buildActivity(ActivityProfileBusinessCard::class.java,
            shadowOf(profile).nextStartedActivity).setup().get()
        // The card screen reads the seeded profile and shows the business name on its first card.
        assertEquals("Toko Sari", card.binding.incomeCard.name.text.toString())
        card.binding.incomeCard.root.performClick()
        val chooser = shadowOf(card).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Tapping a card shares it as a JPEG through a chooser; the stream extra must carry a URI.
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", share.type)
        @Suppress("DEPRECATION") assertNotNull(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // the last card lies below the screen's edge: scrolled to, it shows whole and is shared too
        AppStart.assertReachable(card.binding.balanceCard.root)
        card.binding.balanceCard.root.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(card).nextStartedActivity?.action)
    }

    @Test fun bankAccountsAddEditCopyShareDelete() {
        val profile = openProfile().get()
        profile.binding.cvBankAccount.performClick()
        val bankIntent = shadowOf(profile).nextStartedActivity
        val bank = Robolectric.buildActivity(AkunBankActivity::class.java, bankIntent).setup().get()
        // Fills and saves whichever sheet was shown last; it is used for both adding and editing.
        fun fill(name: String, holder: String, number: String) {
            val sheet = ShadowDialog.getLatestDialog()
            AppStart.assertLabelled(sheet.window!!.decorView)
            sheet.findViewById<EditText>(R.id.et_nama_bank).setText(name)
            sheet.findViewById<EditText>(R.id.et_account_name_bank).setText(holder)
            sheet.findViewById<EditText>(R.id.et_nomor_rek).setText(number)
            sheet.findViewById<View>(R.id.btn_simpan).performClick()
        }
        AppStart.assertLabelled(bank.window.decorView)
        bank.bind.button.performClick()
        fill("BCA", "Sari", "123")
        // stored: a new screen reads it back
        val reopened = Robolectric.buildActivity(AkunBankActivity::class.java, bankIntent).setup().get()
        assertEquals(listOf("BCA/Sari/123"), reopened.listBank.map { "${it.bankName}/${it.bankAccountName}/${it.bankNumber}" })
        val rv = reopened.bind.recyclerView
        // Rows exist only after measure and layout; the height is capped at 2000 px.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 2000)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.tv_copy_number).performClick()
        // Copying puts the account number alone on the clipboard.
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123", clip.getItemAt(0).text.toString())
        row.findViewById<View>(R.id.tv_share_number).performClick()
        @Suppress("DEPRECATION") val text = shadowOf(reopened).nextStartedActivity
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        assertTrue(text, text.contains("BCA") && text.contains("123"))
        // edit
        row.findViewById<View>(R.id.iv_action).performClick()
        menuClick(R.id.menu_item_ubah)
        // The edit sheet opens prefilled. Saving it replaces the number in place, leaving a single
        // account.
        assertEquals("BCA", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.et_nama_bank).text.toString())
        fill("BCA", "Sari", "456")
        assertEquals("456", reopened.listBank.single().bankNumber)
        // delete
        row.findViewById<View>(R.id.iv_action).performClick()
        menuClick(R.id.menu_item_ubah_hapus)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        assertTrue(reopened.listBank.isEmpty())
        assertTrue(Robolectric.buildActivity(AkunBankActivity::class.java, bankIntent).setup().get().listBank.isEmpty())
    }
    @Test fun profileAndBankFormsRefuseEmptyFields() {
        val profile = openProfile().get()
        profile.binding.cvEditProfile.performClick()
        val edit = Robolectric.buildActivity(ActivityProfileBusinessEdit::class.java,
            shadowOf(profile).nextStartedActivityForResult.intent).setup().get()
        // Only `walletInput` is filled, so the save is refused with a toast and "profileData"
        // stays unset.
        edit.binding.walletInput.setText("Sari")
        edit.binding.saveButton.performClick()
        AppStart.idle()
        assertEquals("Nama Toko/Bisnis tidak boleh kosong", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getString("profileData", "").isNullOrEmpty())
        profile.binding.cvBankAccount.performClick()
        val bank = Robolectric.buildActivity(AkunBankActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        bank.bind.button.performClick()
        // Only the bank name is filled, so the sheet's save shows the empty-account-name toast and
        // adds nothing to the list.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_nama_bank).setText("BCA")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_simpan).performClick()
        AppStart.idle()
        assertEquals(context.getString(R.string.bank_account_name_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(bank.listBank.isEmpty())
    }
}
