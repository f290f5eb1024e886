/*
 * Fills the built-in title layout from the showcase settings: text appearance, typeface, size,
 * gravity, an optional status-bar margin and the title text. When autoPosText is on, it also sizes
 * the title and places it in the taller free band, above or below the focus. The focus geometry is
 * read from showCase.g.
 */
package app.showcase

import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.listener.TitleListener
import app.showcase.core.getStatusBarHeight
import com.elrodor.lantavik.R
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape

class TitleBinder(val showCase: FancyShowCaseView) : TitleListener {
    @Suppress("DEPRECATION")
    override fun bindTitle(view: View) {
        val txtTitle = view.findViewById<TextView>(R.id.fscv_title)
        val relParent = view.findViewById<RelativeLayout>(R.id.fcsv_title_container)

        // The setTextAppearance overload that takes only a style exists from API 23; older
        // versions need the overload that also takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            txtTitle.setTextAppearance(showCase.i.titleStyle)
        } else {
            txtTitle.setTextAppearance(FancyShowCaseView.a(showCase), showCase.i.titleStyle)
        }

        showCase.j.typeface?.let { txtTitle.typeface = it }

        // A titleSize of -1 keeps the size set by the text appearance.
        if (showCase.i.titleSize != -1) {
            txtTitle.setTextSize(showCase.i.titleSizeUnit, showCase.i.titleSize.toFloat())
        }

        relParent.gravity = showCase.i.titleGravity

        // This pushes the title below the status bar, but when autoPosText is on its topMargin is
        // replaced further down.
        if (showCase.i.fitSystemWindows) {
            val marginLayoutParams = txtTitle.layoutParams as RelativeLayout.LayoutParams
            marginLayoutParams.setMargins(0, getStatusBarHeight(showCase.context), 0, 0)
        }

        // A spanned title takes precedence over the plain title string.
        if (showCase.j.spannedTitle != null) {
            txtTitle.text = showCase.j.spannedTitle
        } else {
            txtTitle.text = showCase.i.title
        }

        // Place the title in the larger free area above or below the focus
        if (showCase.i.autoPosText) {
            val focusTop = showCase.g.focusTop(0, 0.0)
            val focusBottom = showCase.g.focusBottom(0, 0.0)
            val distanceFromTop = focusTop.toInt()
            val distanceFromBottom = showCase.g.viewHeight - focusBottom.toInt()
            // For a rounded rectangle this is half the height, using integer division (81 gives
            // 40); otherwise it is the circle radius. centerY plus or minus this value gives the
            // focus edge used for the margins.
            val radius = if (showCase.g.focusShape == FocusShape.ROUNDED_RECTANGLE) showCase.g.focusHeight / 2 else showCase.g.circleRadius

            val height: Int
            val marginTop: Int
            val marginBottom: Int

            // Ties go below the focus. Example: viewHeight 1000, centerY 700, radius 100, focusTop
            // 600, focusBottom 800. Since 600 > 200, the title is 600 tall with a bottom margin of
            // 1000 - 800 = 200.
            if (distanceFromTop > distanceFromBottom) {
                height = distanceFromTop
                marginTop = 0
                marginBottom = showCase.g.viewHeight - (showCase.g.centerY + radius)
            } else {
                // Below the focus: height runs from focusBottom to the bottom, and the top margin
                // starts at the focus's lower edge.
                height = distanceFromBottom
                marginTop = showCase.g.centerY + radius
                marginBottom = 0
            }

            val params = txtTitle.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = marginTop
            params.bottomMargin = marginBottom
            params.height = height
            txtTitle.layoutParams = params
        }
    }
}
