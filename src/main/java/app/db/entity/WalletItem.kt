package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no autoGenerate, so callers must supply unique ids.
 */
@Entity
data class WalletItem(
    @PrimaryKey val id: Int,
    var name: String? = "",
    var balance: Double,
    var total_in: Double,
    var total_out: Double,
    val isChecked: Boolean? = false,
    val desc: String? = ""
)
