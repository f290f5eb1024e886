/*
 * Makes a view visible by setting its visibility to VISIBLE.
 */
@file:JvmName("ViewExtensions")

package app.format

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}
