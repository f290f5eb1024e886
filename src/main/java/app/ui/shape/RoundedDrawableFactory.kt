/*
 * Builds a rounded-rectangle GradientDrawable whose fill and stroke are each switched on by a
 * flag, combining in one call what the separate DrawableFactory subclasses each do.
 */
package app.ui.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

object RoundedDrawableFactory {
    fun createRoundedDrawable(
        @ColorInt color: Int,
        withFill: Boolean = true,
        withStroke: Boolean = false,
        radius: Float,
        alpha: Float
    ): Drawable {
        return GradientDrawable().apply {
            val cornerRadius = radius
            // Eight entries, an x and a y radius for each of the four corners, all set to the same
            // radius.
            val radii = FloatArray(8) { cornerRadius }
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii

            // alpha is a 0-to-1 fraction that replaces the color's own alpha, so 0.5 gives 127,
            // while the stroke keeps the full color at 2 dp.
            if (withFill) setColor(ColorUtils.setAlphaComponent(color, (alpha * 255).toInt()))
            if (withStroke) {
                val strokeWidth = 2f.dpToPx().toInt()
                setStroke(strokeWidth, color)
            }
        }
    }
}
