package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Prices and stock are Int, unlike the Double amounts elsewhere. An id of 0 lets the table
 * assign the next id.
 */
@Entity
data class StockItem(
    @PrimaryKey(autoGenerate = true) val id:Int,
    var name: String?,
    @ColumnInfo(name = "price_origin") var priceOrigin: Int,
    @ColumnInfo(name = "price_sell") var priceSell: Int,
    var stock: Int,
    var stockSelected: Int,
    var note: String?,
    var tipeStock: Int?,
    var dateUpdate: Date,
    var isChecked: Boolean? = false
){
    override fun toString(): String {
        return "StockItem(id=$id, name=$name, price_origin=$priceOrigin, price_sell=$priceSell, stock=$stock, stockSelected=$stockSelected, note=$note, tipeStock=$tipeStock, dateUpdate=$dateUpdate, isChecked=$isChecked)"
    }
}
