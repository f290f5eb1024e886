/*
 * Makes an outline-only rounded rectangle: no fill color is set, so the inside stays transparent,
 * and alpha is ignored.
 */
package app.ui.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * Factory for creating a stroke-only background GradientDrawable.
 */
class StrokeDrawableFactory : DrawableFactory() {
    override fun createDrawable(@ColorInt color: Int, radius: Float, alpha: Float): Drawable {
        return GradientDrawable().apply {
            val cornerRadius = radius
            val radii = FloatArray(8) { cornerRadius }
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii

            // The outline is 2 dp truncated to whole pixels and drawn in the full given color.
            val strokeWidth = 2f.dpToPx().toInt()
            setStroke(strokeWidth, color)
        }
    }
}
