/*
 * Keeps one total per category in the TopKategory Room table.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Since category is the primary key, no two rows share a category.
 */
@Entity(tableName = "TopKategory")
data class TopCategory(
    @PrimaryKey val category: Int,
    val total:Int,
    var isChecked:Boolean?=null,
){
    override fun toString(): String {
        return "TopKategory(category=$category, total=$total, isChecked=$isChecked)"
    }
}
