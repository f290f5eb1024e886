/*
 * Single callback for an action on a MenuItem2 at a list position.
 */
package app.list

import app.model.MenuItem2

interface StockActionListener {
    fun onStockItemAction(position: Int, item: MenuItem2)
}
