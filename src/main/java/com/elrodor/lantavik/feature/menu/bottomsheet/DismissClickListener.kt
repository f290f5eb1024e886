package com.elrodor.lantavik.feature.menu.bottomsheet

import android.view.View

/**
 * The popup's download button.
 */
object DismissClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
