package com.elrodor.lantavik

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric (its host here) from the manifest's launcher activity and goes on
 * to the main screen, writing a PNG of each screen it reaches under target/screens. Not part of the
 * test run: `mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val shots = File("target/screens")
        val main = AppStart.launchToMain(shots = shots)
        AppStart.screenshot(main.window.decorView, File(shots, "03-main-settled.png"))
    }
}
