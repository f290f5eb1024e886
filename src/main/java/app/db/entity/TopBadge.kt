package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by bedge, so each bedge value holds at most one row.
 */
@Entity
data class TopBadge(
    @PrimaryKey val bedge: Int,
    val total: Int,
    var isChecked: Boolean? = null,
) {
    override fun toString(): String {
        return "TopBedge(bedge=$bedge, total=$total, isChecked=$isChecked)"
    }
}
