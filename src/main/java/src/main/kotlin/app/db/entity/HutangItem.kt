package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * is_lunas is stored on its own and is never computed here from total and total_paid.
 */
@Entity
data class HutangItem(
        @PrimaryKey
        val id: Int,
        val tipe_hutang: String,
        var person_name: String?,
        var total: Double,
        var total_paid: Double,
        var is_lunas: Boolean,
        var isChecked: Boolean?,
        var detail: String?,
        var due_date: Date?,
        var phone_number: String?
)
