/*
 * Callbacks for a row click and an image click, both by position.
 */
package app.list

import android.widget.ImageView

interface StockItemListener {
    fun onItemClick(position: Int)
    fun onImageClick(position: Int, image:ImageView)
}
