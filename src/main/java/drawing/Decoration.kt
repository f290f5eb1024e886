package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * The paint passed to draw is shared, so implementations should restore any state they change.
 */
interface Decoration {

    /**
     * Draws this decoration on the [canvas] in the specified [viewBounds] using [paint].
     */
    fun draw(paint: Paint, viewBounds: RectF, canvas: Canvas)

    companion object {
        const val DEFAULT_ORDER = 0
    }
}
