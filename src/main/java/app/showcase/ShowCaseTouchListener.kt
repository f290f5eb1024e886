package app.showcase

import android.view.MotionEvent
import android.view.View
import me.toptas.fancyshowcase.FancyShowCaseView

class ShowCaseTouchListener(val showCase: FancyShowCaseView) : View.OnTouchListener {
    /**
     * Returning true consumes the touch; false lets it reach the view underneath.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // If touch on the focused view is enabled
            if (showCase.i.enableTouchOnFocusedView) {
                // Touches inside the focus pass through, unless a clickable area is set and the touch is outside it
                if (showCase.g.isWithinZone(event.x, event.y,
                        showCase.i.focusedView!!
                    )) {
                    showCase.i.clickableView?.let {
                        // Inside clickableView gives false, passing through; outside it gives
                        // true, consuming.
                        return!showCase.g.isWithinZone(event.x, event.y, it)
                    }
                    return false
                }
            }

            // If dismiss on touch is enabled, dismiss
            if (showCase.i.closeOnTouch) {
                showCase.b()
            }
        }

        return true
    }
}
