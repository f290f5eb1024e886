/*
 * Callbacks for a row click by position and for an image click carrying its HistoryStock.
 */
package app.list

import android.widget.ImageView
import app.db.entity.HistoryStock

interface CategoryItemListener {
    fun onItemClick(position: Int)
    fun onImageClick(item: HistoryStock, image: ImageView)
}
