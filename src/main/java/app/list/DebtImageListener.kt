/*
 * Receives the position and image view when a row's image is clicked.
 */
package app.list

import android.widget.ImageView

interface DebtImageListener {
    fun onImageClick(position: Int, image:ImageView)
}
