/*
 * Room access to the userWallets table as WalletItem rows; inserts overwrite rows with the same
 * key, and updates and deletes match by primary key.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.db.entity.WalletItem

@Dao
interface SettingDao {

    @Query("SELECT * FROM userWallets")
    suspend fun getAllSettings(): List<WalletItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSetting(setting: WalletItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSettings(settings: List<WalletItem>)

    @Update
    suspend fun updateSetting(setting: WalletItem)

    /**
     * Room finds the row by the entity's primary key; other field values are not compared.
     */
    @Delete
    suspend fun deleteSetting(setting: WalletItem)

    @Query("DELETE FROM userWallets")
    suspend fun clearSettings()

}
