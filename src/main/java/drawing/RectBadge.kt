/*
 * Draws a rounded-rectangle badge near the view's top-right corner. The box is sized from the text
 * plus padding, and the text is drawn in the badge's color, after which the caller's paint color
 * is restored.
 */
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import app.ui.shape.dpToPx
import app.ui.shape.larger

internal class RectBadge(@ColorInt val color: Int, text: String) : BaseBadge(text) {

    /**
     * Reused and overwritten on each draw.
     */
    val bounds = RectF()

    override fun draw(paint: Paint, viewBounds: RectF, canvas: Canvas) = with(paint) {
        val textWidth = measureText(text, 0, text.length)
        val textHeight = measureTextHeight(paint)

        val left = viewBounds.right
        val top = viewBounds.top

        val maxSide = larger(textWidth, textHeight)
        val borderWithText = maxSide / 2
        val paddingWithSpacing = larger(padding(), horizontalPadding())

        // Half of the text half-size plus padding. This sets how far in from the corner the box
        // centre sits.
        val radius = (borderWithText + paddingWithSpacing) / 2

        val cx = left - radius
        val cy = top + radius

        // The box is the text size plus 3 dp on each side horizontally and padding() vertically.
        // For example, at density 1 with 20×12 text, it is 26×16.
        this@RectBadge.bounds.set(
            cx - textWidth / 2 - horizontalPadding(),
            cy - textHeight / 2 - padding(),
            cx + textWidth / 2 + horizontalPadding(),
            cy + textHeight / 2 + padding()
        )
        canvas.drawRoundRect(
            this@RectBadge.bounds, 8f.dpToPx(), 8f.dpToPx(), paint
        )

        // The paint is shared with the caller, so its color is put back after the text is drawn.
        val originColor = paint.color
        paint.color = this@RectBadge.color

        canvas.drawText(
            text, cx, cy + (measureTextHeight(paint) / 2 - descent()), paint
        )

        paint.color = originColor
    }

    /**
     * Horizontal inset, 3 dp, which is wider than the vertical padding() of 2 dp.
     */
    fun horizontalPadding(): Float = 3F.dpToPx()
}
