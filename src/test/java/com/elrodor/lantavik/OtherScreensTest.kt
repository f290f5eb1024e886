/*
 * Drives the app under Robolectric from its first launch to screens off the main flow: the
 * tutorial video player, the in-app browser and its exit prompt, the guided tours shown on first
 * use, and banner ads under a saved ban time. Each test starts with AppStart.launchToMain and
 * reaches a screen by tapping tabs or buttons. It then builds the next activity from the intent
 * the previous one recorded, because Robolectric only records started intents. The helpers share
 * that path: tab clicks a bottom-bar item and returns the fragment it shows, tours collects tour
 * overlays from a view tree, and touch sends one tap. The database singleton is closed after each
 * test, so every test starts from a new one.
 */
package com.elrodor.lantavik

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.elrodor.lantavik.feature.menu.FragmentLantavikToko
import com.elrodor.lantavik.feature.menu.FragmentRekap
import com.elrodor.lantavik.feature.menu.FragmentRencana
import com.elrodor.lantavik.feature.menu.FragmentSetting
import com.elrodor.lantavik.feature.menu.rencana.ActivityListRencanaPengeluaran
import com.elrodor.lantavik.feature.menu.toko.AddBulkStockActivity
import com.elrodor.lantavik.feature.menu.toko.KalkulatorBelanjaActivity
import com.elrodor.lantavik.utils.ActivityShowVideo
import com.elrodor.lantavik.utils.WebViewActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import me.toptas.fancyshowcase.FancyShowCaseView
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

/** Other screens: tutorial video, in-app browser, guided tours, banner ads. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    /**
     * A getter, so each read goes through the application context of the running test. The ad-ban
     * test writes its ban time here.
     */
    private val prefs
        get() = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)

    /**
     * Without this, the LantavikDb singleton would carry one test's rows into the next.
     */
    @After
    fun tearDown() = AppStart.closeDb()

    /**
     * Clicks the bottom-bar item and idles so the navigation transaction runs. It then returns the
     * last fragment of the nav host's child fragment manager, which is the screen just opened. The
     * !! fails the test if the nav host is not found.
     */
    private fun tab(main: MainActivity, menuId: Int): Fragment {
        main.findViewById<View>(menuId).performClick()
        AppStart.idle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
    }

    /**
     * Depth-first search for FancyShowCaseView overlays. An empty list means no tour is showing;
     * callers use size or singleOrNull to tell one tour step from none or several.
     */
    private fun tours(root: View): List<FancyShowCaseView> = when (root) {
        is FancyShowCaseView -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { tours(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Sends a single ACTION_DOWN at (10, 10) with no ACTION_UP after it. The tests count on that
     * one event being enough to move a tour on by one step.
     */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    @Test
    fun tutorialVideoFromBulkStockPlaysTheVideoAndClosesAtTheEnd() {
        // The path is the shop tab, then its bulk-stock button, then that screen's tutorial entry.
        // The video activity is built from the intent the bulk-stock screen started.
        val main = AppStart.launchToMain()
        (tab(main, R.id.menu_toko) as FragmentLantavikToko).bind.btnAddStockBulk.performClick()
        val bulk = Robolectric.buildActivity(AddBulkStockActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        bulk.bind.contentScrollIv1.performClick()
        val video = Robolectric.buildActivity(ActivityShowVideo::class.java, shadowOf(bulk).nextStartedActivity).setup().get()
        // The player starts once the device reports a network (a sticky broadcast on a device).
        video.sendBroadcast(android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        // Lets the player react to the connectivity broadcast and set itself up before its view
        // tree is searched.
        AppStart.idle()
        // Walks the player's views one level at a time. generateSequence stops at the first level
        // with no children. The first WebView found is the one holding the player page.
        val webView = generateSequence(listOf<View>(video.bind.videoPlayer)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<WebView>().first()
        // The player page reports through the library's JavaScript bridge.
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // Calls the bridge the way the page would once the player is ready. After the idle, the
        // WebView's last loaded URL must be the loadVideo call with the expected video id.
        bridge.sendReady()
        AppStart.idle()
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("loadVideo('FzVbq0FFagc'"))
        assertFalse(video.isFinishing)
        // An ENDED state reported through the bridge must make the video activity finish by
        // itself.
        bridge.sendStateChange("ENDED")
        AppStart.idle()
        assertTrue(video.isFinishing)
    }

    @Test
    fun privacyPolicyOpensInTheInAppBrowserAndBackAsksFirst() {
        // Path: the account tab, then the privacy-policy card in the settings layout, then
        // WebViewActivity built from the intent it started.
        val main = AppStart.launchToMain()
        (tab(main, R.id.menu_akun) as FragmentSetting).bind.settingLayout.cvPrivacyPolicy.performClick()
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Privacy policy", browser.binding.included.titleText.text.toString())
        assertEquals("https://blog.example/privacy-policy/", shadowOf(browser.binding.webView).lastLoadedUrl)
        // Back does not close the browser at once. It opens a confirm sheet, and only that sheet's
        // positive action finishes the activity.
        browser.binding.included.backIcon.performClick()
        assertFalse(browser.isFinishing)
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(browser.getString(R.string.exit_from_this_page), sheet.findViewById<TextView>(R.id.tv_message).text.toString())
        sheet.findViewById<View>(R.id.action_positive).performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun guidedTourShowsOnFirstUseOnly() {
        // On first use the main screen's tour runs six steps. The loop taps the one showing tour
        // until none is left. The steps <= 6 check stops a tour that never ends from looping
        // forever.
        val main = AppStart.launchToMain()
        var steps = 0
        while (true) {
            // singleOrNull also ends the loop if two tours show at once; the step count below then
            // fails.
            val tour = tours(main.window.decorView).singleOrNull() ?: break
            touch(tour)
            steps++
            assertTrue(steps <= 6)
        }
        assertEquals(6, steps)
        // The next start of the same screen shows no tour; a screen used for the first time does.
        val intro = Robolectric.buildActivity(IntroActivity::class.java, AppStart.launcherIntent()).setup().get()
        // The intro has already been passed, so it forwards straight to MainActivity. That screen
        // must now show no tour.
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        AppStart.idle()
        assertTrue(tours(again.window.decorView).isEmpty())
        tab(again, R.id.menu_rencana)
        // The plan tab is used here for the first time, so exactly one tour must appear for it.
        assertEquals(1, tours(again.window.decorView).size)
    }

    @Test
    fun planScreenTourShowsWhenItsBannerFailsOnFirstUseOnly() {
        val main = AppStart.launchToMain()
        val plans = tab(main, R.id.menu_rencana) as FragmentRencana
        // Touches each tour the plan tab showed, so it does not cover the add button.
        tours(main.window.decorView).forEach { touch(it) }
        // Creates a plan named Groceries through the add sheet, so the list has a row to open.
        plans.bind.btnAddRencana.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.widget.EditText>(R.id.et_nama_catatan).setText("Groceries")
        sheet.findViewById<View>(R.id.btn_create_planing).performClick()
        // Idles twice, giving the saved plan time to reach the list before its rows are looked up.
        AppStart.idle()
        AppStart.idle()
        // The RecyclerView has no child views until it is measured and laid out. It is given a
        // width of exactly 1080 and a height of at most 1920, so row 0 exists to click. The plan
        // activity is built from the intent that click started. openPlan is called twice: the
        // second opening must show no tour.
        fun openPlan(): ActivityListRencanaPengeluaran {
            val list = plans.bind.rvListRencanaKeuangan
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            list.getChildAt(0).performClick()
            return Robolectric.buildActivity(ActivityListRencanaPengeluaran::class.java, shadowOf(main).nextStartedActivity)
                .setup().get().also { AppStart.idle() }
        }
        val plan = openPlan()
        var steps = 0
        // Taps the plan screen's single tour up to ten times. The test expects exactly six steps.
        while (steps < 10) { touch(tours(plan.window.decorView).singleOrNull() ?: break); steps++ }
        assertEquals(6, steps)
        assertTrue(tours(openPlan().window.decorView).isEmpty())
    }

    @Test
    fun bannerShowsOnlyWhenNoAdBanIsRunning() {
        val main = AppStart.launchToMain()
        // No tab has been tapped yet, so the fragment shown is the start screen, the recap.
        val recap = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last() as FragmentRekap
        assertEquals(View.VISIBLE, recap.bind.adView.visibility)
        // The ban time is stored in seconds since the epoch. For example, now = 1000 gives a ban
        // that ends at 4600, one hour ahead.
        val now = System.currentTimeMillis() / 1000
        prefs.edit().putLong("lantavik.adsBanned", now + 3600).commit()
        // The plan tab is opened after the ban is written, so it must hide its banner.
        assertEquals(View.GONE, (tab(main, R.id.menu_rencana) as FragmentRencana).bind.adView.visibility)
        // Activity screens check the same ban (BaseActivity.loadBannerAd): the shop's calculator.
        (tab(main, R.id.menu_toko) as FragmentLantavikToko).bind.cvMenuCalculator.performClick()
        // An activity screen, the shop's calculator, must hide its banner under the same ban.
        val calculator = Robolectric.buildActivity(KalkulatorBelanjaActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(View.GONE, calculator.bind.adView.visibility)
        // The ban now ended ten seconds ago, so the recap screen must show its banner again when
        // opened.
        prefs.edit().putLong("lantavik.adsBanned", now - 10).commit()
        assertEquals(View.VISIBLE, (tab(main, R.id.menu_rekap) as FragmentRekap).bind.adView.visibility)
    }
}
