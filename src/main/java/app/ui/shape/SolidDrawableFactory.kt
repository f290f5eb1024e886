/*
 * Makes a rounded rectangle filled with the given color at the given opacity and with no outline,
 * using the same radius on all four corners.
 */
package app.ui.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Factory for creating a solid background GradientDrawable.
 */
class SolidDrawableFactory : DrawableFactory() {
    override fun createDrawable(@ColorInt color: Int, radius: Float, alpha: Float): Drawable {
        return GradientDrawable().apply {
            val cornerRadius = radius
            val radii = FloatArray(8) { cornerRadius }
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            // alpha is scaled to 0–255 and truncated, so 0.5 gives 127, and it overrides whatever
            // alpha the color already had.
            setColor(ColorUtils.setAlphaComponent(color, (alpha * 255).toInt()))
        }
    }
}
