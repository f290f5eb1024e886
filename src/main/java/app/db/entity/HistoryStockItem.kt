/*
 * Room entity for one line of a stock history, tied to its parent record through history_id.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * history_id matches HistoryStock's Long id, but no foreign key is declared, so Room enforces no
 * link.
 */
@Entity
data class HistoryStockItem(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        @ColumnInfo(name = "history_id") val historyId: Long,
        var name: String?,
        @ColumnInfo(name = "price_origin") var priceOrigin: Int,
        @ColumnInfo(name = "price_sell") var priceSell: Int,
        var stockCount: Int,
        var stockOrigin: Int,
        var note: String?,
        var tipeStock: Int?,
        var dateUpdate: Date,
        @get:JvmName("getIsChecked") @set:JvmName("setIsChecked")
        var isChecked: Boolean?
)
