/*
 * Draws a circular badge at the view's top-right corner, with its text in the badge's own color.
 * The paint's original color is restored after the text is drawn.
 */
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import app.ui.shape.dpToPx
import app.ui.shape.larger

internal class CircleBadge(@ColorInt val color: Int, text: String) : BaseBadge(text) {

    override fun draw(paint: Paint, viewBounds: RectF, canvas: Canvas) = with(paint) {
        val textWidth = measureText(text, 0, text.length)
        val textHeight = measureTextHeight(paint)

        val left = viewBounds.right
        val top = viewBounds.top

        val maxSide = larger(textWidth, textHeight)

        // The radius covers half the larger of the text's width and height, plus the larger of
        // padding() and 2 dp.
        val radius = larger(padding(), 2F.dpToPx()) + (maxSide / 2)

        // The centre sits half a radius in from the corner, so the circle spills past the bounds.
        val cx = left - radius / 2
        val cy = top + radius / 2

        canvas.drawCircle(cx, cy, radius, paint)

        // The paint belongs to the caller, so its color is saved here and restored after the text.
        val originColor = paint.color
        paint.color = this@CircleBadge.color

        canvas.drawText(
            text, cx, cy + (measureTextHeight(paint) / 2 - descent()), paint
        )

        paint.color = originColor
    }
}
