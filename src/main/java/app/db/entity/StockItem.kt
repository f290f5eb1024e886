package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Prices and stock are Int, unlike the Double amounts elsewhere. Callers must supply id, which has
 * no autoGenerate.
 */
@Entity
data class StockItem(
    @PrimaryKey val id:Int,
    var name: String?,
    var price_origin: Int,
    var price_sell: Int,
    var stock: Int,
    var stockSelected: Int,
    var note: String?,
    var tipeStock: Int?,
    var dateUpdate: Date,
    var isChecked: Boolean? = false
){
    override fun toString(): String {
        return "StockItem(id=$id, name=$name, price_origin=$price_origin, price_sell=$price_sell, stock=$stock, stockSelected=$stockSelected, note=$note, tipeStock=$tipeStock, dateUpdate=$dateUpdate, isChecked=$isChecked)"
    }
}
