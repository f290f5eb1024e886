package com.elrodor.lantavik

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import me.toptas.fancyshowcase.FancyShowCaseView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric (its host here) from the manifest's launcher activity and goes on
 * to the main screen, writing a PNG of each screen it reaches under target/screens: the first-use tour
 * over the main screen, the main screen once the tour is touched through, then each bottom-bar tab
 * (its own first-use tour touched through).
 * Not part of the test run: `mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val shots = File("target/screens")
        val main = AppStart.launchToMain(shots = shots)
        val decor = main.window.decorView
        touchThroughTour(decor)
        AppStart.screenshot(decor, File(shots, "03-main-settled.png"))
        val bar = main.findViewById<ViewGroup>(R.id.bottom_bar)
        for (i in 0 until bar.childCount) {
            bar.getChildAt(i).performClick()
            AppStart.idle()
            touchThroughTour(decor)
            AppStart.screenshot(decor, File(shots, "04-tab-${i + 1}.png"))
        }
    }

    /** A screen's first use shows its guided tour; a user touches through it step by step. */
    private fun touchThroughTour(decor: View) {
        repeat(20) {
            val tour = findTour(decor) ?: return
            val now = SystemClock.uptimeMillis()
            tour.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        }
    }

    private fun findTour(view: View): FancyShowCaseView? = when (view) {
        is FancyShowCaseView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTour(view.getChildAt(it)) }
        else -> null
    }
}
