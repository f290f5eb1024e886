/*
 * A Decoration whose draw leaves the canvas untouched for any paint and bounds.
 */
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

internal class NoOpDecoration : Decoration {

    override fun draw(paint: Paint, viewBounds: RectF, canvas: Canvas) { /* no-op */
    }
}
