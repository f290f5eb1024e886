/*
 * Room entity for a Catatan row, stored in a table named after the class.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 on insert lets Room assign the next id.
 */
@Entity
data class Catatan(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        var title: String,
        var timestampUpdate: Long?,
        @ColumnInfo(name = "title_catatan") var titleCatatan: String?
)
