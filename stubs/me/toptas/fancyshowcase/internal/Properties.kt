// Stand-in for me.toptas.fancyshowcase.internal.Properties (FancyShowCaseView, not served): the
// settings of one showcase, only those the app sets. A focus position and radius of 0 mean "none"
// (the focused view decides); a customViewRes of 0 means the plain title is shown. A fancyId makes
// the showcase show once (FancyShowCaseView records it when shown).
package me.toptas.fancyshowcase.internal

import android.graphics.Color
import android.view.Gravity
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.OnViewInflateListener

class Properties {
    var title: String? = null
    var backgroundColor: Int = Color.parseColor("#dd335075")
    var focusBorderColor: Int = Color.TRANSPARENT
    var customViewRes: Int = 0
    var focusBorderSize: Int = 0
    var focusShape: FocusShape = FocusShape.CIRCLE
    var focusPositionX: Int = 0
    var focusPositionY: Int = 0
    var focusCircleRadius: Int = 0
    var focusAnimationEnabled: Boolean = true
    var viewInflateListener: OnViewInflateListener? = null
    var focusedView: FocusedView? = null
    var titleGravity: Int = Gravity.CENTER
    var fancyId: String? = null
}
