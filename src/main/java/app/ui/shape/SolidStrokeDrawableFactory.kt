/*
 * Makes a rounded rectangle filled with the color at the given opacity and outlined in the same
 * color at full opacity.
 */
package app.ui.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Factory for creating a background GradientDrawable with both solid fill and stroke.
 */
class SolidStrokeDrawableFactory : DrawableFactory() {
    override fun createDrawable(@ColorInt color: Int, radius: Float, alpha: Float): Drawable {
        return GradientDrawable().apply {
            val cornerRadius = radius
            val radii = FloatArray(8) { cornerRadius }
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            setColor(ColorUtils.setAlphaComponent(color, (alpha * 255).toInt()))

            // The width is 2 dp converted with the system density and truncated to whole pixels:
            // at density 2.75 that is 5.5, so 5 px.
            val strokeWidth = 2f.dpToPx().toInt()
            setStroke(strokeWidth, color)
        }
    }
}
