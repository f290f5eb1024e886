package com.elrodor.lantavik

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elrodor.lantavik.feature.data.LantavikDb
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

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

    /** Asserts that every control shown under [root] that a user taps or fills carries a word: text, or a hint for a field. */
    fun assertLabelled(root: View) {
        val bare = ArrayList<String>()
        fun hasWord(v: View): Boolean = v.isShown && (v is ImageView || (v is TextView && !v.text.isNullOrBlank()) ||
            (v is ViewGroup && (0 until v.childCount).any { hasWord(v.getChildAt(it)) }))
        fun walk(v: View) {
            if (!v.isShown) return
            val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
            when {
                v is EditText -> if (v.text.isNullOrEmpty() && v.hint.isNullOrEmpty()) bare += name
                // A check box or switch shows its box; a caption beside it in its row may carry its word.
                v is android.widget.CompoundButton -> if (v.text.isNullOrBlank() && (v.parent as ViewGroup).let { row ->
                        (0 until row.childCount).none { val c = row.getChildAt(it); c !== v && c is TextView && c.isShown && !c.text.isNullOrBlank() } }) bare += name
                v is TextView -> if ((v.isClickable || v.hasOnClickListeners()) && v.text.isNullOrBlank()) bare += name
                v is ViewGroup && v.hasOnClickListeners() && !hasWord(v) -> bare += name
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        assertEquals("controls with no word", emptyList<String>(), bare)
    }

    /** Drags its sheet open and scrolls [view] into sight as a user would; asserts that it then shows whole, at the height it asks for. */
    fun assertReachable(view: View) {
        var parent = view.parent
        while (parent is View) {
            val sheet = (parent.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            (sheet as? BottomSheetBehavior<*>)?.state = BottomSheetBehavior.STATE_EXPANDED
            parent = parent.parent
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        assertEquals("$name: height", wantedHeight(view), view.height)
        val shown = Rect()
        assertEquals("$name: on screen", true, view.height > 0 && view.getGlobalVisibleRect(shown))
        assertEquals("$name: shown height", view.height, shown.height())
    }

    /** The height [view] asks for at its present width: its fixed height, or all of its content. */
    fun wantedHeight(view: View): Int {
        val unlimited = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(unlimited, 0, view.layoutParams.height))
        return view.measuredHeight
    }

    /** Reads the QR code that [view] shows as drawn on screen (run under GraphicsMode NATIVE). */
    fun decodeQr(view: View): String {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
    }

    /** Closes the app's database singleton so the next test starts from a new one. */
    fun closeDb() {
        LantavikDb.instance?.close()
        LantavikDb.instance = null
    }
}
