package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table with caller-assigned id; isChecked is false when omitted in Kotlin.
 */
@Entity
data class Kategory(
        @PrimaryKey
        val id: Int,
        val name: String,
        val tipe: String,
        var isChecked: Boolean = false
)
