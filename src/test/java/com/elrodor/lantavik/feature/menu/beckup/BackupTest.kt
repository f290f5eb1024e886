/*
 * Drives the app under Robolectric from launch to the settings tab, signs in with a Google account
 * built in the test, and checks cloud backup and restore against Firestore. backedUp seeds the
 * Room database and shared preferences, signs in and taps backup, so each test starts from one
 * stored cloud document keyed by accountId. cloud reads that document back, and idleUntil keeps
 * draining the app's queued work until a condition holds. The tests then check the document's keys
 * and compressed contents, the last-backup time, a restore that undoes later local edits, and the
 * confirm dialog shown before an overwrite.
 */
package com.elrodor.lantavik.feature.menu.beckup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.db.entity.Recap
import app.db.entity.WalletItem
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.elrodor.lantavik.utils.Loader
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    /**
     * A getter, so each access asks ApplicationProvider again instead of holding one context in a
     * field.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences file the app uses; the tests write profileData and bankDataRekapKey
     * here and read lantavik.datebeckup back.
     */
    private val prefs get() = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
    // The cloud stand-in keeps documents for the whole run: each test signs in as a new account.
    private val accountId = java.util.UUID.randomUUID().toString()
    /**
     * A getter, so each access calls LantavikDb.getInstance rather than keeping one reference for
     * the whole test.
     */
    private val db get() = LantavikDb.getInstance(context)

    /**
     * Wallet id 2, next to the main wallet; the restore test deletes it and expects the backup to
     * bring it back.
     */
    private val wallet2 = WalletItem(2, "Tabungan", 10.0, 10.0, 0.0)
    /**
     * Income record (type "i") in wallet 1 with a fixed Date, so the restore test can compare it
     * with equals after the round trip.
     */
    private val salary = Recap(1, 1, "Gaji Desember", "i", 8, 5000.0, "16/12/2026", Date(1_700_000_000_000))

    @After
    fun tearDown() {
        // Signing out and closing the database means the next test starts from launch with no
        // signed-in user and no open database.
        FirebaseAuth.getInstance().signOut()
        AppStart.closeDb()
    }

    private fun openSettings(main: MainActivity): FragmentSetting {
        // Bottom-navigation tap; the idle lets navigation finish before the fragment is looked up.
        main.findViewById<View>(R.id.menu_akun).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // single() fails the test if the settings fragment is missing or present more than once.
        return host.childFragmentManager.fragments.filterIsInstance<FragmentSetting>().single()
    }

    /** Taps connect and answers the Google sign-in screen with a new account. */
    private fun signIn(main: MainActivity, settings: FragmentSetting) {
        // Connect starts the sign-in screen for a result; the activity shadow records that request
        // so its intent can be answered below.
        settings.bind.btnConnectAccount.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val claims = """{"email":"ana@example.com","name":"Ana"}""".toByteArray()
        // Builds a three-part, dot-separated token in the JSON Web Token layout: the middle part
        // is the URL-safe, unpadded Base64 of the claims JSON, and the outer parts are single
        // letters.
        val token = "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims) + ".s"
        // play-services-auth's own factory (id, idToken, email, name, given, family, photo, expiry, obfuscated id, scopes)
        val account = GoogleSignInAccount.zaa(accountId, token, "ana@example.com", "Ana", null, null, null, System.currentTimeMillis() / 1000 + 3600, "ana", emptySet())
        // Answers the recorded request with RESULT_OK and the account under the
        // googleSignInAccount extra, as if the sign-in screen had returned.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        AppStart.idle()
    }

    private fun openBackupPage(main: MainActivity, settings: FragmentSetting): BeckupPageActivity {
        settings.bind.llPencadangan.performClick()
        // Robolectric only records the started intent, so the backup page is built from it and
        // taken through setup here.
        val page = Robolectric.buildActivity(BeckupPageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.idle()
        return page
    }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 30 rounds of idling that return as soon as done holds, so the final assert fails
        // only if the condition never became true.
        repeat(30) { if (done()) return; AppStart.idle() }
        assertTrue(done())
    }

    /**
     * Reads the account's document in the lantavik collection. Task.getResult throws if the task
     * has not completed, and getData is null while no document exists, which the callers treat as
     * "not backed up yet".
     */
    private fun cloud(): Map<String, Any>? = FirebaseFirestore.getInstance().collection("lantavik").document(accountId)
        .get().result.getData(DocumentSnapshot.ServerTimestampBehavior.NONE)

    /** Signed in, with a second wallet, one record and the profile/bank prefs; backed up from the backup page. */
    private fun backedUp(): Pair<MainActivity, FragmentSetting> {
        val main = AppStart.launchToMain()
        runBlocking {
            db.incomeDao().insertSetting(wallet2)
            db.salesDao().insertTask(salary)
        }
        // apply() writes to disk later but updates the in-memory values at once, so the backup
        // sees both entries.
        prefs.edit().putString("profileData", "{\"name\":\"Toko Ana\"}").putString("bankDataRekapKey", "[\"BCA 123\"]").apply()
        val settings = openSettings(main)
        signIn(main, settings)
        val page = openBackupPage(main, settings)
        // The backup runs in the background; waiting for both the document and the hidden progress
        // bar means the upload has finished and the page has settled.
        page.bind.actionButton.performClick()
        idleUntil { cloud() != null && page.bind.progressBar.visibility == View.GONE }
        return main to settings
    }

    @Test
    fun backupStoresEveryTableAndThePrefsInTheCloud() {
        backedUp()
        val doc = cloud()!!
        assertEquals(
            setOf("date", "lantavik", "wallet", "catatan", "catatan_item", "rencana", "rencana_item", "hutang", "stock",
                "stock_history", "stock_history_item", "kategori", "profil_bisnis", "data_no_rek"),
            doc.keys
        )
        // Table fields hold compressed strings; Loader.toJsonArrayString turns them back into JSON
        // text before the seeded names are searched for.
        assertTrue(Loader.toJsonArrayString(doc["lantavik"] as String).contains("Gaji Desember"))
        assertTrue(Loader.toJsonArrayString(doc["wallet"] as String).contains("Tabungan"))
        // The test adds no categories, so all 10 come from the app's own data; CategoriesTest
        // lists 3 income and 7 spending names.
        assertEquals(10, org.json.JSONArray(Loader.toJsonArrayString(doc["kategori"] as String)).length())
        // Preference values are stored compressed, and decompressString must give back exactly the
        // JSON written in backedUp.
        assertEquals("{\"name\":\"Toko Ana\"}", Loader.decompressString(doc["profil_bisnis"] as String))
        assertEquals("[\"BCA 123\"]", Loader.decompressString(doc["data_no_rek"] as String))
        // The success toast can come after the document lands, so one more idle runs before it is
        // read.
        AppStart.idle()
        assertEquals(context.getString(R.string.beckup_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backupPageShowsTheLastBackupTime() {
        val (main, settings) = backedUp()
        // The date field holds seconds and is multiplied by 1000 for Date. SimpleDateFormat prints
        // the full year for "yyy", so a 2026 date gives "2026".
        val stamp = SimpleDateFormat("dd/MM/yyy HH:mm", Locale.ENGLISH).format(Date((cloud()!!["date"] as Long) * 1000))
        val expected = context.getString(R.string.last_beckup_at, stamp)
        // On another phone nothing is stored locally: the page reads the time from the cloud.
        prefs.edit().remove("lantavik.datebeckup").apply()
        val page = openBackupPage(main, settings)
        // The message becomes visible only after the cloud read returns, so the test waits on its
        // visibility.
        idleUntil { page.bind.messageText.visibility == View.VISIBLE }
        assertEquals(expected, page.bind.messageText.text.toString())
        AppStart.assertLabelled(page.window.decorView)
        // After reading the time from the cloud, the page writes the formatted stamp back under
        // the local key.
        assertEquals(stamp, prefs.getString("lantavik.datebeckup", null))
    }

    @Test
    fun restoreClearsAndRefillsAllTablesAndPrefsFromTheBackup() {
        val (main, settings) = backedUp()
        // The wallet rows as they were backed up, the main wallet and wallet2, for the equality
        // check after the restore.
        val saved = runBlocking { db.incomeDao().getAllSettings() }
        // Later local changes that the restore must undo.
        runBlocking {
            db.salesDao().deleteTask(salary.id)
            db.salesDao().insertTask(salary.copy(id = 2, name = "Kopi"))
            db.incomeDao().deleteSetting(wallet2)
            // The first wallet is renamed, so the restore must overwrite an edited row and not
            // only refill deleted ones.
            db.incomeDao().updateSetting(saved[0].copy(name = "Dompet"))
            // Empties the categories table (the productDao notes), which the restore must fill
            // back to 10 rows.
            db.productDao().deleteAllNotes()
        }
        prefs.edit().putString("profileData", "{}").putString("bankDataRekapKey", "[]").apply()
        // Signing in again offers to recover the backup; continue.
        settings.bind.ivSignOut.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
        signIn(main, settings)
        // This dialog is the recovery offer that appears once the new sign-in finds the backup.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        // The restore ends by putting data_recovery_success into the progress label, so that text
        // shows the restore has finished.
        idleUntil { settings.bind.tvBeckupProgress.text == context.getString(R.string.data_recovery_success) }
        runBlocking {
            assertEquals(saved, db.incomeDao().getAllSettings())
            // Only the backed-up salary is left, and the later Kopi record is gone, so the restore
            // clears the table before refilling it.
            assertEquals(listOf(salary), db.salesDao().getAllTasks())
            assertEquals(10, db.productDao().getAllNotes().size)
        }
        assertEquals("{\"name\":\"Toko Ana\"}", prefs.getString("profileData", null))
        assertEquals("[\"BCA 123\"]", prefs.getString("bankDataRekapKey", null))
    }

    @Test
    fun backingUpAgainAsksBeforeOverwritingTheCloudCopy() {
        val (main, settings) = backedUp()
        // A record the cloud does not have yet; its name shows whether a later backup went
        // through.
        runBlocking { db.salesDao().insertTask(salary.copy(id = 2, name = "Kopi")) }
        val page = openBackupPage(main, settings)
        // A lambda, so each call reads the document afresh.
        val cloudRecords = { Loader.toJsonArrayString(cloud()!!["lantavik"] as String) }
        page.bind.actionButton.performClick()
        // A cloud copy already exists, so backup asks first; declining must leave the document as
        // it was.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_negative).performClick()
        AppStart.idle()
        assertFalse(cloudRecords().contains("Kopi"))
        page.bind.actionButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        // Confirming uploads again, and the Kopi name appearing in the cloud's records proves it.
        idleUntil { cloudRecords().contains("Kopi") }
    }
}
