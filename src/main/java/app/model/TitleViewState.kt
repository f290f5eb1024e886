/*
 * Holds title text, span text and an optional View, and isAnimating starts true.
 */
package app.model

import android.view.View

class TitleViewState {
    var title: String? = ""
    var titleSpan: String? = ""
    var viewOn: View? = null
    private var radius: Double? = 0.0
    val isAnimating: Boolean? = true
}
