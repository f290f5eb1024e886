/*
 * Room entity recording a person's total, total paid, is_lunas flag, optional due date and phone
 * number.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 lets Room assign one; isChecked has no JvmName here, so its Java accessors follow
 * Kotlin's is-prefix default.
 */
@Entity
data class HutangItem(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        @ColumnInfo(name = "tipe_hutang") val tipeHutang: String,
        @ColumnInfo(name = "person_name") var personName: String?,
        var total: Double,
        @ColumnInfo(name = "total_paid") var totalPaid: Double,
        @ColumnInfo(name = "is_lunas") var isLunas: Boolean,
        var isChecked: Boolean?,
        var detail: String?,
        @ColumnInfo(name = "due_date") var dueDate: Date?,
        @ColumnInfo(name = "phone_number") var phoneNumber: String?
)
