package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets the table assign the next id.
 */
@Entity
data class WalletItem(
    @PrimaryKey(autoGenerate = true) val id: Int,
    var name: String? = "",
    var balance: Double,
    @ColumnInfo(name = "total_in") var totalIn: Double,
    @ColumnInfo(name = "total_out") var totalOut: Double,
    val isChecked: Boolean? = false,
    val desc: String? = ""
)
