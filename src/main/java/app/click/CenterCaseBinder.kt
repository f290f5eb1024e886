/*
 * Fills an inflated showcase layout from a TitleViewState: the view with id tv_title gets
 * titleSpan and tv_desc gets title, each cast to TextView.
 */
package app.click

import android.view.View
import android.widget.TextView
import app.model.TitleViewState
import com.elrodor.lantavik.R
import listener.TitleListener

class CenterCaseBinder(val viewModel: TitleViewState) : TitleListener {
    override fun bind(view: View) {
        val title = view.findViewById<View>(R.id.tv_title) as TextView
        val desc = view.findViewById<View>(R.id.tv_desc) as TextView
        title.text = viewModel.titleSpan
        desc.text = viewModel.title
    }
}
