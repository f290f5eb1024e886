/*
 * Holds one plan as a row of the Rencana Room table, with its income and spending totals, date,
 * nullable checked flag, update timestamp and income detail text.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 lets the table assign the next id.
 */
@Entity(tableName = "Rencana")
data class Plan(
    @PrimaryKey(autoGenerate = true) val id: Int,
    var title: String,
    var totalIn: Double,
    var totalOut: Double,
    var date: Date,
    @get:JvmName("getIsChecked") @set:JvmName("setIsChecked")
    var isChecked: Boolean? = false,
    var timestampUpdate:Long?=0,
    var detailIncome:String?=""
){
    /**
     * Prints under the label Rencana, the table name, rather than Plan, listing every field.
     */
    override fun toString(): String {
        return "Rencana(id=$id, title=$title, totalIn=$totalIn, totalOut=$totalOut, date=$date, isChecked=$isChecked, timestampUpdate=$timestampUpdate, detailIncome=$detailIncome)"
    }
}
