// Stand-in for me.toptas.fancyshowcase.listener.OnViewInflateListener (FancyShowCaseView, not
// served): told of the custom view once it is inflated, to fill it.
package me.toptas.fancyshowcase.listener

import android.view.View

interface OnViewInflateListener {
    fun onViewInflated(view: View)
}
