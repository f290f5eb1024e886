package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 lets the table assign the next id. Room needs a TypeConverter to store Date.
 */
@Entity(tableName = "Lantavik")
data class Recap(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @ColumnInfo(name = "id_wallet") var idWallet: Int,
    var name: String,
    var type: String,
    var category: Int,
    var jumlah: Double,
    var tanggal: String,
    var date: Date,
    var isChecked: Boolean? = false,
) {
    /**
     * Prints under the label Lantavik, not the class name.
     */
    override fun toString(): String {
        return "Lantavik(id=$id, id_wallet=$idWallet, name=$name, type=$type, category=$category, jumlah=$jumlah, tanggal=$tanggal, date=$date, isChecked=$isChecked)"
    }
}
