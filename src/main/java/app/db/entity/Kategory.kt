package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table Kategory; an id of 0 lets the table assign the next id. isChecked is false when
 * omitted in Kotlin.
 */
@Entity(tableName = "Kategory")
data class Category(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        val name: String,
        val tipe: String,
        var isChecked: Boolean = false
)
