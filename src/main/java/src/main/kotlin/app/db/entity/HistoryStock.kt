package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Room cannot store Date by itself, so a registered TypeConverter is required for date.
 */
@Entity
data class HistoryStock(
        @PrimaryKey
        val id: Long,
        var title: String,
        var total_origin: Double,
        var total_penjualan: Double,
        var total_user_paid: Double,
        var date: Date,
        var isChecked: Boolean?,
        var buyerName: String?,
        var shipingCost: Double?
)
