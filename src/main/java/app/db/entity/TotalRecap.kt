/*
 * Keeps a pair of income and spending totals as a Room entity.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Since totalIn is the primary key, no two rows share a totalIn value.
 */
@Entity
data class TotalRecap(
    @PrimaryKey val totalIn: Double,
    val totalOut: Double,
    var isChecked: Boolean? = null,
){
    override fun toString(): String {
        return "TotalRecap(totalIn=$totalIn, totalOut=$totalOut, isChecked=$isChecked)"
    }
}
