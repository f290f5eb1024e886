package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Callers must supply id, which has no autoGenerate and never changes after construction.
 */
@Entity
data class Plan(
    @PrimaryKey val id: Int,
    var title: String,
    var totalIn: Double,
    var totalOut: Double,
    var date: Date,
    var isChecked: Boolean? = false,
    var timestampUpdate:Long?=0,
    var detailIncome:String?=""
){
    /**
     * Prints under the label Rencana and lists all eight fields.
     */
    override fun toString(): String {
        return "Rencana(id=$id, title=$title, totalIn=$totalIn, totalOut=$totalOut, date=$date, isChecked=$isChecked, timestampUpdate=$timestampUpdate, detailIncome=$detailIncome)"
    }
}
