/*
 * Receives the HutangItem, its position and the clicked image view.
 */
package app.list

import android.widget.ImageView
import app.db.entity.HutangItem

interface ItemImageListener {
    fun onItemImageClick(item: HutangItem, position: Int, image:ImageView)
}
