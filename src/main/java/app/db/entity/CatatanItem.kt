/*
 * Room entity whose id of 0 lets Room assign one; JvmName keeps isChecked's Java accessors as
 * getIsChecked/setIsChecked.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CatatanItem(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        var name: String?,
        val catatanId: Int?,
        var bedge: Int? = 0,
        @get:JvmName("getIsChecked") @set:JvmName("setIsChecked")
        var isChecked: Boolean? = false,
        val desc: String? = ""
)
