// Stand-in for me.toptas.fancyshowcase.internal.FocusedView (FancyShowCaseView, not served): the
// view a showcase points at.
package me.toptas.fancyshowcase.internal

import android.view.View

class FocusedView(val view: View)
