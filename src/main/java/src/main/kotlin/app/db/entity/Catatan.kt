package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Catatan(
        @PrimaryKey
        val id: Int,
        var title: String,
        var timestampUpdate: Long?,
        var title_catatan: String?
)
