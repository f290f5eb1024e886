package com.elrodor.lantavik.feature.menu

import android.view.View
import androidx.fragment.app.Fragment
import com.elrodor.lantavik.AppStart
import com.elrodor.lantavik.MainActivity
import com.elrodor.lantavik.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StockTest {
    @After fun tearDown() = AppStart.closeDb()

    private fun openShop(): Pair<MainActivity, FragmentLantavikToko> {
        val main = AppStart.launchToMain()
        main.findViewById<View>(R.id.menu_toko).performClick()
        AppStart.idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return main to host.childFragmentManager.primaryNavigationFragment as FragmentLantavikToko
    }

    @Test fun browseStock() {
        val (_, toko) = openShop()
        assertNotNull(toko.view)
    }
}
