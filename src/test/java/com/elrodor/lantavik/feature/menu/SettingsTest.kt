package com.elrodor.lantavik.feature.menu

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.IntroActivity
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import com.elrodor.lantavik.feature.menu.setting.ActivityShowHideFitur
import com.elrodor.lantavik.utils.WebViewActivity
import github.com.st235.lib_expandablebottombar.ExpandableBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences("LantavikPreference", Context.MODE_PRIVATE)

    @After
    fun tearDown() = AppStart.closeDb()

    /** Taps the settings tab of the bottom bar; returns the settings screen it opens. */
    private fun openSettings(main: MainActivity): FragmentSetting {
        main.findViewById<View>(R.id.menu_akun).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.filterIsInstance<FragmentSetting>().single()
    }

    private fun tabIds(main: MainActivity) =
        main.findViewById<ExpandableBottomBar>(R.id.bottom_bar).menu.map { it.id }

    @Test
    fun chooseLanguageRestartsTheAppInIt() {
        val main = AppStart.launchToMain(english = true)
        val settings = openSettings(main)
        settings.bind.settingLayout.cvSetupLanguage.performClick()
        AppStart.idle()
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        val list = popup.contentView.findViewById<ListView>(R.id.power_menu_listView)
        list.performItemClick(list, 1, 1)
        AppStart.idle()
        assertEquals("in", prefs.getString("lantavik.language", null))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        AppStart.idle()
        assertEquals("Akun", restarted.getString(R.string.menu_setting))
    }
}
