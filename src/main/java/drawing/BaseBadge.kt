/*
 * Base for text badges, giving text height from font metrics and a 2 dp padding.
 */
package drawing

import android.graphics.Paint
import androidx.annotation.Px
import app.ui.shape.dpToPx

internal abstract class BaseBadge(val text: String) : Decoration {

    @Px
    open fun measureTextHeight(paint: Paint): Float = with(paint.fontMetrics) {
        descent - ascent
    }

    @Px
    open fun padding(): Float = 2F.dpToPx()
}
