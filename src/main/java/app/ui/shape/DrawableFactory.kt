/*
 * Common contract for factories that build a background drawable from color, corner radius and
 * alpha.
 */
package app.ui.shape

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

abstract class DrawableFactory {
    abstract fun createDrawable(@ColorInt color: Int, radius: Float, alpha: Float): Drawable
}
