package com.elrodor.lantavik

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elrodor.lantavik.feature.data.LantavikDb
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the app the way Android does: the manifest's launcher activity, then on as a user would
 * (pick a language, continue) to MainActivity. Shared by the launcher and the job tests.
 */
object AppStart {

    /** The activity the manifest names as MAIN / LAUNCHER. */
    fun launcherIntent(): Intent {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.queryIntentActivities(query, 0).single().activityInfo
        return Intent(query).setClassName(info.packageName, info.name)
    }

    /** First run: the intro, Indonesian or English picked, continue; returns the MainActivity it starts. */
    fun launchToMain(english: Boolean = true, shots: File? = null): MainActivity {
        // The update check of a run here asks this machine (nothing listens on the discard port: no
        // update is offered); a test that serves a version file has already pointed it at its server.
        if (!MainActivity.versionUrl.startsWith("http://127.0.0.1")) MainActivity.versionUrl = "http://127.0.0.1:9/"
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launcherIntent()).setup().get()
        idle()
        shots?.let { screenshot(intro.window.decorView, File(it, "01-intro.png")) }
        (if (english) intro.view.rbEnglish else intro.view.rbIndonesia).performClick()
        intro.view.btnLanjutkan.performClick()
        idle()
        val next = shadowOf(intro).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        shots?.let { screenshot(main.window.decorView, File(it, "02-main.png")) }
        return main
    }

    fun idle() {
        // Room and the app's coroutines work off the main thread; wait for them, then run what they post.
        repeat(3) {
            Thread.sleep(150)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun screenshot(view: View, file: File) {
        val width = if (view.width > 0) view.width else 1080
        val height = if (view.height > 0) view.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Closes the app's database singleton so the next test starts from a new one. */
    fun closeDb() {
        LantavikDb.instance?.close()
        LantavikDb.instance = null
    }
}
