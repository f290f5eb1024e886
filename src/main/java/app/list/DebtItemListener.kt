/*
 * Callbacks for quantity increase or decrease (each with position, quantity and StockItem), plus
 * image and row clicks by position.
 */
package app.list

import android.widget.ImageView
import app.db.entity.StockItem

interface DebtItemListener {
    fun onQuantityIncrease(position: Int, quantity: Int, item: StockItem)
    fun onQuantityDecrease(position: Int, quantity: Int, item: StockItem)
    fun onImageClick(position: Int, image: ImageView)
    fun onItemClick(position: Int)
}
