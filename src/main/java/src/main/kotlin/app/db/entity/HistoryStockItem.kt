package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Prices are whole Ints while HistoryStock totals are Double; dateUpdate needs a Date
 * TypeConverter.
 */
@Entity
data class HistoryStockItem(
        @PrimaryKey
        val id: Int,
        val history_id: Long,
        var name: String?,
        var price_origin: Int,
        var price_sell: Int,
        var stockCount: Int,
        var stockOrigin: Int,
        var note: String?,
        var tipeStock: Int?,
        var dateUpdate: Date,
        var isChecked: Boolean?
)
