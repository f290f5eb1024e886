/*
 * Room entity for one stock history record, holding its origin, sale and user-paid totals.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class HistoryStock(
        @PrimaryKey
        val id: Long,
        var title: String,
        @ColumnInfo(name = "total_origin") var totalOrigin: Double,
        @ColumnInfo(name = "total_penjualan") var totalPenjualan: Double,
        @ColumnInfo(name = "total_user_paid") var totalUserPaid: Double,
        var date: Date,
        @get:JvmName("getIsChecked") @set:JvmName("setIsChecked")
        var isChecked: Boolean?,
        var buyerName: String?,
        var shipingCost: Double?
)
