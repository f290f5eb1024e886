/*
 * Drives the settings tab of the main screen under Robolectric and checks what each card does:
 * language choice, hiding tabs, in-app browser pages, sharing, rating, Google sign-in and
 * sign-out, and the rewarded ad that pauses ads. Every test starts from AppStart.launchToMain and
 * reaches the FragmentSetting through openSettings. It then checks the activities the shadow
 * records as started, the app's shared preferences file, or the fragment's views. Sign-in results
 * and loaded ads are handed in by the tests themselves, through shadowOf(...).receiveResult and
 * the ad load callback. tearDown signs out of FirebaseAuth and closes the database after every
 * test, so no session reaches the next one.
 */
package com.elrodor.lantavik.feature.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.listeners.RewardedAdLoadCallback2
import app.model.MenuItem2
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.IntroActivity
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.setting.ActivityShowHideFitur
import com.elrodor.lantavik.utils.WebViewActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import github.com.st235.lib_expandablebottombar.ExpandableBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * This is the preferences file the app writes, opened afresh on each access. The language
     * code, the saved tab list and the ad pause end are all read from it.
     */
    private val prefs get() = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)
    // The cloud stand-in keeps documents for the whole run: each test signs in as a new account.
    private val accountId = java.util.UUID.randomUUID().toString()

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        AppStart.closeDb()
    }

    /** Taps the settings tab of the bottom bar; returns the settings screen it opens. */
    private fun openSettings(main: MainActivity): FragmentSetting {
        main.findViewById<View>(R.id.menu_akun).performClick()
        // The fragment lookup comes after AppStart.idle(). single() fails the test if the
        // navigation host holds no FragmentSetting or more than one.
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.filterIsInstance<FragmentSetting>().single()
    }

    /** Taps connect and answers the Google sign-in screen with an account whose ID token names Ana. */
    private fun signIn(main: MainActivity, settings: FragmentSetting) {
        settings.bind.btnConnectAccount.performClick()
        // The connect tap must have started an activity for result. Its intent is what routes the
        // answer back to the requester.
        val request = shadowOf(main).nextStartedActivityForResult
        val claims = """{"email":"ana@example.com","name":"Ana"}""".toByteArray()
        // Builds a three-part, dot-separated token whose middle part is the claims JSON in
        // unpadded URL-safe base64, the layout of a JWT payload.
        val token = "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims) + ".s"
        // play-services-auth's own factory (id, idToken, email, name, given, family, photo, expiry, obfuscated id, scopes)
        val account = GoogleSignInAccount.zaa(accountId, token, "ana@example.com", "Ana", null, null, null, System.currentTimeMillis() / 1000 + 3600, "ana", emptySet())
        // RESULT_OK with the account under the googleSignInAccount extra reaches the app as if the
        // sign-in screen had finished.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        AppStart.idle()
    }

    private fun confirmSheet() {
        // Presses the positive action of the newest dialog. Callers use it straight after a tap
        // that asks for confirmation, so that dialog is the confirm sheet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_positive).performClick()
        AppStart.idle()
    }

    /** Follows a started in-app browser; returns its page title and the address it loaded. */
    private fun browse(intent: Intent): Pair<CharSequence, String?> {
        // Fails early if the tap started anything but WebViewActivity, before the activity is
        // built from the same intent.
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The title comes from the included toolbar binding, and the address from the shadow
        // WebView's last loaded URL.
        return page.binding.included.titleText.text to shadowOf(page.findViewById<WebView>(R.id.wv_show)).lastLoadedUrl
    }

    @Test
    fun chooseLanguageRestartsTheAppInIt() {
        val main = AppStart.launchToMain(english = true)
        openSettings(main).bind.settingLayout.cvSetupLanguage.performClick()
        AppStart.idle()
        // The language list is a popup window, so it is found through the application's shadow and
        // not the activity's.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        val list = popup.contentView.findViewById<ListView>(R.id.power_menu_listView)
        // Position 1 is the entry expected to store the code in. The stored preference and a
        // restart of MainActivity with FLAG_ACTIVITY_CLEAR_TASK are then checked.
        list.performItemClick(list, 1, 1)
        AppStart.idle()
        assertEquals("in", prefs.getString("lantavik.language", null))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        AppStart.idle()
        // The rebuilt activity resolving menu_setting to the label for that language shows the
        // stored choice took effect.
        assertEquals("Akun", restarted.getString(R.string.menu_setting))
    }

    @Test
    fun hidingATabSavesAndRestartsWithJustTheShownTabs() {
        val main = AppStart.launchToMain()
        openSettings(main).bind.settingLayout.cvSetupFeature.performClick()
        val setup = Robolectric.buildActivity(ActivityShowHideFitur::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStart.idle()
        val rows = setup.findViewById<RecyclerView>(R.id.rv_list_menu)
        // A fixed 1080x1920 layout makes the RecyclerView bind its rows. Without it
        // findViewHolderForAdapterPosition returns null and the !! fails.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // The last row, the settings tab itself, cannot be switched off.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.switcher).visibility)
        // The first row is the finance recap tab: switch it off, then save.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.switcher).performClick()
        AppStart.assertLabelled(setup.window.decorView)
        setup.findViewById<View>(R.id.btn_simpan_perubahan).performClick()
        // The tab list is saved as a Gson JSON array of MenuItem2 in row order. Switching off row
        // 0 gives false followed by four trues.
        val saved = Gson().fromJson(prefs.getString("KeyFiturLantavik", ""), Array<MenuItem2>::class.java)
        assertEquals(listOf(false, true, true, true, true), saved.map { it.isShowMenu })
        // Saving restarts through IntroActivity, which then starts MainActivity. Both hops are
        // replayed from their recorded intents.
        val restart = shadowOf(setup).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, restart.component?.className)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, restart).setup().get()
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        AppStart.idle()
        val tabs = again.findViewById<ExpandableBottomBar>(R.id.bottom_bar).menu.map { it.id }
        // With the first tab off, the bar keeps the other four in order, ending with the settings
        // tab menu_akun.
        assertEquals(listOf(R.id.menu_rencana, R.id.menu_hutang, R.id.menu_toko, R.id.menu_akun), tabs)
    }

    @Test
    fun privacyPolicyOpensInTheInAppBrowser() {
        val main = AppStart.launchToMain()
        openSettings(main).bind.settingLayout.cvPrivacyPolicy.performClick()
        val (title, url) = browse(shadowOf(main).nextStartedActivity)
        assertEquals(context.getString(R.string.privacy_policy), title.toString())
        assertEquals("https://blog.example/privacy-policy/", url)
    }

    @Test
    fun feedbackOpensInTheInAppBrowser() {
        val main = AppStart.launchToMain()
        openSettings(main).bind.settingLayout.cvSettingSendFeedback.performClick()
        val (title, url) = browse(shadowOf(main).nextStartedActivity)
        assertEquals(context.getString(R.string.send_feedback), title.toString())
        assertEquals("https://feedback.example/to/form", url)
    }

    @Test
    fun shareTextLinksThisApp() {
        val main = AppStart.launchToMain()
        openSettings(main).bind.settingLayout.cvShare.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT. Its text must end with
        // the store details query for this package id.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.elrodor.lantavik"))
    }

    @Test
    fun rateOpensTheStorePage() {
        val main = AppStart.launchToMain()
        openSettings(main).bind.settingLayout.cvSettingRating.performClick()
        val market = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.elrodor.lantavik", market.dataString)
    }

    @Test
    fun connectGoogleAccountShowsTheUser() {
        val main = AppStart.launchToMain()
        val settings = openSettings(main)
        signIn(main, settings)
        assertEquals(View.VISIBLE, settings.bind.llViewLogin.visibility)
        assertEquals(View.GONE, settings.bind.cvViewOnSignout.visibility)
        assertEquals("ana@example.com", settings.bind.tvUserEmail.text.toString())
        // The fragment keeps the signed-in account, and its id is the random accountId given to
        // the factory.
        assertEquals(accountId, settings.accountGoogle?.id)
    }

    @Test
    fun signOutReleasesTheAccount() {
        val main = AppStart.launchToMain()
        signIn(main, openSettings(main))
        openSettings(main).bind.ivSignOut.performClick()
        confirmSheet()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Without Play services here Google's own sign-out fails; the Firebase session is gone, so the
        // screen offers to connect again once it is shown anew.
        main.findViewById<View>(R.id.menu_rekap).performClick()
        // The settings screen is fetched again after the visit to the recap tab, and its sign-in
        // views are checked afresh.
        val settings = openSettings(main)
        assertEquals(View.GONE, settings.bind.llViewLogin.visibility)
        assertEquals(View.VISIBLE, settings.bind.cvViewOnSignout.visibility)
    }

    @Test
    fun watchingTheRewardedAdRemovesAdsForADay() {
        val main = AppStart.launchToMain()
        val settings = openSettings(main)
        val card = settings.bind.settingLayout.cvBlockAds
        // At first the ad card is hidden, because no ad has loaded.
        assertEquals(View.GONE, card.visibility) // the stand-in serves no ad
        val ad = RewardedAd.newTestAd()
        RewardedAdLoadCallback2(settings).onAdLoaded(ad) // as if the SDK had served one
        assertEquals(View.VISIBLE, card.visibility)
        card.performClick()
        confirmSheet()
        // The reward is granted before the ad closes, which is the order in which the pause is
        // stored.
        ad.grantReward(1, "reward")
        ad.close()
        AppStart.idle()
        val bannedUntil = prefs.getLong("lantavik.adsBanned", 0)
        // The pause end is in epoch seconds. Requiring more than now plus 23 hours accepts a
        // one-day pause without depending on the seconds the test takes.
        assertTrue(bannedUntil > System.currentTimeMillis() / 1000 + 23 * 3600)
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // the reward popup
        AppStart.assertLabelled(ShadowDialog.getLatestDialog().window!!.decorView)
        // loadAdIfAllowed answers false while the pause lasts; the next test shows it answers true
        // when no pause is stored.
        assertFalse(settings.loadAdIfAllowed(settings.bind.adView))
    }

    @Test
    fun closingTheRewardedAdEarlyKeepsTheAds() {
        val main = AppStart.launchToMain()
        val settings = openSettings(main)
        val ad = RewardedAd.newTestAd()
        RewardedAdLoadCallback2(settings).onAdLoaded(ad)
        settings.bind.settingLayout.cvBlockAds.performClick()
        confirmSheet()
        ad.close()
        AppStart.idle()
        // Closing without grantReward leaves the preference at its default of 0, so ads may load
        // again.
        assertEquals(0L, prefs.getLong("lantavik.adsBanned", 0))
        assertTrue(settings.loadAdIfAllowed(settings.bind.adView))
    }
}
