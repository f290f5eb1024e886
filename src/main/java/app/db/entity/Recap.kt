package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Callers must supply a unique id, since the primary key has no autoGenerate. Room needs a
 * TypeConverter to store Date.
 */
@Entity
data class Recap(
    @PrimaryKey
    var id: Int,
    var id_wallet: Int,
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
        return "Lantavik(id=$id, id_wallet=$id_wallet, name=$name, type=$type, category=$category, jumlah=$jumlah, tanggal=$tanggal, date=$date, isChecked=$isChecked)"
    }
}
