/*
 * Tests the app's start and main screen: the first-run language choice and seeded data, the bottom
 * bar and its saved tab list, the update check against a local HTTP server, back-twice-to-exit,
 * the picked language, and the dark theme. Several of these live in static or stored state:
 * MainActivity.versionUrl, AppCompat's list of live delegates and its default night mode,
 * preferences, and the database singleton. @Before and @After reset the statics and the database,
 * so one test's screens or server do not leak into the next. relaunch models a later start, where
 * the intro forwards straight to MainActivity.
 */
package com.elrodor.lantavik

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.elrodor.lantavik.feature.data.LantavikDb
import com.elrodor.lantavik.feature.menu.FragmentRencana
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

/** The start: intro, first-run data, the bottom bar, update check, back, language, theme. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
    /**
     * Set only by serveVersion and stopped in tearDown; it stays null in tests that serve nothing.
     */
    private var server: HttpServer? = null
    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put the
     * URL back.
     */
    private val defaultUrl = MainActivity.versionUrl

    /**
     * A night-mode change recreates every live AppCompat screen, and screens of earlier tests are still
     * registered with AppCompat (a static list); forget them, so only this test's screens follow.
     */
    @Before
    fun forgetEarlierScreens() {
        // sActivityDelegates is private and static, so it is reached through reflection. Clearing
        // it drops the delegates of activities from earlier tests.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
    }

    @After
    fun tearDown() {
        // stop(0) closes the server without waiting for open exchanges.
        server?.stop(0)
        MainActivity.versionUrl = defaultUrl
        forgetEarlierScreens()
        // The default night mode is static, and the dark-theme tests set it to YES. Putting it
        // back to NO keeps later tests in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppStart.closeDb()
    }

    /** A later launch: the launcher activity forwards straight to MainActivity. */
    private fun relaunch(): MainActivity {
        // A launcher start after the first run: the intro must start MainActivity and finish
        // itself.
        val intro = Robolectric.buildActivity(IntroActivity::class.java, AppStart.launcherIntent()).setup().get()
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(intro.isFinishing)
        // Idles after setup, so the work the screen starts off the main thread has run before the
        // caller checks anything.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { AppStart.idle() }
    }

    private fun tab(main: MainActivity, menuId: Int) {
        main.findViewById<View>(menuId).performClick()
        AppStart.idle()
    }

    /**
     * The last child fragment of the nav host is the screen now shown.
     */
    private fun currentFragment(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    @Test
    fun firstRunAsksLanguageOnceThenGoesStraightOn() {
        // english = false picks Indonesian in the intro.
        AppStart.launchToMain(english = false)
        // The intro stores "in"; every screen after it keeps Indonesian as "id" (BaseActivity.attachBaseContext).
        assertEquals("id", prefs.getString("lantavik.language", null))
        // The intro-done flag is stored. relaunch below then checks that the intro forwards
        // straight to MainActivity.
        assertTrue(prefs.getBoolean("isHaveIntro2", false))
        relaunch()
    }

    @Test
    fun firstRunSeedsCategoriesAndMainWalletOnce() {
        AppStart.launchToMain()
        // Starts a second time, so any seeding that ran twice would show up as duplicates below.
        relaunch()
        val db = LantavikDb.getInstance(context)
        val categories = runBlocking { db.productDao().getAllNotes() }
        // Ten categories with ten distinct ids: seven of type "o" and three of type "i".
        assertEquals(10, categories.size)
        assertEquals(10, categories.map { it.id }.toSet().size)
        assertEquals(listOf(7, 3), listOf("o", "i").map { t -> categories.count { it.tipe == t } })
        val wallets = runBlocking { db.incomeDao().getAllSettings() }
        // Exactly one wallet, with id 1, and its name also saved in preferences.
        assertEquals(listOf(1 to "Lantavik Utama"), wallets.map { it.id to it.name })
        assertEquals("Lantavik Utama", prefs.getString("rekapanapps.walletname.saved", null))
    }

    @Test
    fun bottomBarHasEveryTabFirstOpensAtStartAndTapShowsItsScreen() {
        val main = AppStart.launchToMain()
        assertEquals(5, main.findViewById<android.view.ViewGroup>(R.id.bottom_bar).childCount)
        assertEquals(R.id.navigation_rekap, main.navController.currentDestination?.id)
        tab(main, R.id.menu_rencana)
        assertEquals(R.id.navigation_rencana, main.navController.currentDestination?.id)
        assertTrue(currentFragment(main) is FragmentRencana)
    }

    @Test
    fun bottomBarFollowsSavedTabListAndOpensFirstShownTab() {
        AppStart.launchToMain()
        // Each entry pairs a tab id with isShowMenu. Two entries are shown, ids 3 and 0, so the
        // bar has two items and the recap item is absent. The screen opened at start must be
        // navigation_hutang, which is id 3, the first shown entry in list order.
        prefs.edit().putString("KeyFiturLantavik",
            """[{"id":1,"isShowMenu":false},{"id":3,"isShowMenu":true},{"id":0,"isShowMenu":true}]""").commit()
        val main = relaunch()
        assertEquals(2, main.findViewById<android.view.ViewGroup>(R.id.bottom_bar).childCount)
        assertNull(main.findViewById(R.id.menu_rekap))
        assertEquals(R.id.navigation_hutang, main.navController.currentDestination?.id)
    }

    @Test
    fun updateCheckOffersUpdateAndSkipIsRemembered() {
        // The installed version meets the minimum (min = code), and a newer one (code + 5) is
        // offered. The update can therefore be put off.
        serveVersion(min = code, up = code + 5)
        AppStart.launchToMain()
        val sheet = awaitDialog()
        assertTrue(sheet.isShowing)
        assertEquals("New things", sheet.findViewById<android.widget.TextView>(R.id.tv_update_message).text.toString())
        AppStart.assertLabelled(sheet.window!!.decorView)
        // Skip stores the offered version as valSkip and the minimum as valMin. At the next start,
        // the same reply from the server must show no sheet.
        sheet.findViewById<View>(R.id.tv_perbarui_lewati).performClick()
        assertFalse(sheet.isShowing)
        assertEquals(code + 5, prefs.getInt("valSkip", 0))
        assertEquals(code, prefs.getInt("valMin", -1))
        // Clears the recorded dialogs, so getLatestDialog only sees a sheet the relaunch might
        // open.
        ShadowDialog.reset()
        relaunch()
        // Gives the background check of the relaunch time to answer before the check that no sheet
        // was shown.
        Thread.sleep(1000)
        AppStart.idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun updateBelowMinimumVersionCannotBePutOff() {
        // The minimum is one above the installed version, so the sheet must not close on back. Its
        // skip and later actions must be hidden.
        serveVersion(min = code + 1, up = code + 5)
        AppStart.launchToMain()
        val sheet = awaitDialog()
        sheet.onBackPressed()
        assertTrue(sheet.isShowing)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tv_perbarui_lewati).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tv_perbarui_nanti).visibility)
    }

    @Test
    fun aVersionReplyThatIsNotJsonOffersNoUpdate() {
        // The server answers 200 with an HTML body. The check must offer nothing and must not
        // close the app.
        serveVersion(min = code, up = code + 5, reply = "<html>Service unavailable</html>")
        val main = AppStart.launchToMain()
        repeat(3) { Thread.sleep(500); AppStart.idle() }
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(main.isFinishing)
    }

    /**
     * The installed version code, read from the package manager, so each test can serve versions
     * relative to it.
     */
    private val code get() = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()

    /** The version file the update check reads, served on this machine. */
    private fun serveVersion(min: Int, up: Int, reply: String = """{"v_min":$min,"v_name":"9.9","v_up":$up,"v_up_note":"New things"}""") {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below. The handler answers every request to this path with status 200 and the exact body
        // length.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/comelrodorlantavik") { ex ->
                val body = reply.toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        MainActivity.versionUrl = "http://127.0.0.1:${server!!.address.port}/"
    }

    /**
     * Waits up to 40 rounds. Each idle sleeps 3 × 150 ms, so the wait lasts about 40 × 450 = 18000
     * ms before the test fails.
     */
    private fun awaitDialog(): android.app.Dialog {
        repeat(40) {
            ShadowDialog.getLatestDialog()?.let { return it }
            AppStart.idle()
        }
        throw AssertionError("no update sheet")
    }

    @Test
    fun backOnceWarnsBackTwiceExits() {
        val main = AppStart.launchToMain()
        // The first back press must only warn, with a toast.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.tap_twice_to_out), ShadowToast.getTextOfLatestToast())
        // Advances the main looper 2100 ms, past the warning window. The next press therefore
        // warns again instead of exiting.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // This press comes right after a warning, inside its window, so the activity must finish.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pickedLanguageAppliesToTheScreensAfterIt() {
        val main = AppStart.launchToMain(english = false)
        // With Indonesian picked, both the activity's resources and the bottom-bar label resolve
        // to the Indonesian string.
        assertEquals("Keuangan", main.getString(R.string.menu_keuangan))
        assertEquals("Keuangan", (main.findViewById<android.widget.TextView>(R.id.menu_rekap)).text.toString())
        tab(main, R.id.menu_akun)
        val setting = currentFragment(main) as FragmentSetting
        // A fragment's resources follow the same picked language.
        assertEquals("Kebijakan privasi", setting.getString(R.string.privacy_policy))
    }

    @Test
    fun darkThemeSwitchRestartsFromIntroInNightMode() {
        val main = AppStart.launchToMain()
        tab(main, R.id.menu_akun)
        val setting = currentFragment(main) as FragmentSetting
        // Turning the switch on stores isDarkTheme and finishes the main screen. It restarts from
        // IntroActivity with FLAG_ACTIVITY_CLEAR_TASK.
        setting.bind.settingLayout.switchTheme.isChecked = true
        AppStart.idle()
        assertTrue(prefs.getBoolean("isDarkTheme", false))
        assertTrue(main.isFinishing)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, restart).setup().get()
        // Setting up the intro applies night mode as the default. The MainActivity it starts then
        // has a night configuration.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun savedDarkThemeAppliesAtStart() {
        // The flag is stored before the first launch, so the start itself must apply night mode.
        prefs.edit().putBoolean("isDarkTheme", true).commit()
        val main = AppStart.launchToMain()
        assertNotNull(main)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
