/*
 * Holds one amount, jumlah, as a row of the RencanaItem Room table, with name, type, category,
 * bedge, description and checked flag.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing id 0 on insert lets the table assign the next id.
 */
@Entity(tableName = "RencanaItem")
data class PlanItem(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var name: String?,
    var type: String?,
    var category: Int,
    var jumlah: Double,
    var rencanaId: Int?,
    var bedge: Int?,
    var desc: String?,
    @get:JvmName("getIsChecked") @set:JvmName("setIsChecked")
    var isChecked: Boolean?,
){
    /**
     * Prints under the label RencanaItem, the table name, not the class name.
     */
    override fun toString(): String {
        return "RencanaItem(id=$id, name=$name, type=$type, category=$category, jumlah=$jumlah, rencanaId=$rencanaId, bedge=$bedge, desc=$desc, isChecked=$isChecked)"
    }
}
