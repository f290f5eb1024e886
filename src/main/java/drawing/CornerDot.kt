/*
 * Draws a 4 dp circle with the caller's paint, centred half a radius in from the view's top-right
 * corner.
 */
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.ui.shape.dpToPx

class CornerDot : Decoration {

    override fun draw(paint: Paint, viewBounds: RectF, canvas: Canvas) {
        val radius = 4F.dpToPx()
        canvas.drawCircle(viewBounds.right - radius / 2, viewBounds.top + radius / 2, radius, paint)
    }
}
