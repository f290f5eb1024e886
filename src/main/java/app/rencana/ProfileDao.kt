/*
 * Room access to the itemStocks table as StockItem rows, with paging, counting and lookup by
 * categoryId besides plain reads and writes.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.StockItem

@Dao
interface ProfileDao {

    @Query("SELECT * FROM itemStocks")
    suspend fun getAllProfiles() : List<StockItem>

    @Query("SELECT * FROM itemStocks WHERE name = :name")
    suspend fun getProfilesByName(name: String): List<StockItem>

    @Insert()
    suspend fun insertProfile(profile: StockItem)

    @Insert()
    suspend fun insertProfiles(profiles: List<StockItem>)

    @Update
    suspend fun updateProfile(profile: StockItem)

    @Query("DELETE FROM itemStocks WHERE id = :id")
    suspend fun deleteProfile(id: Int)

    /**
     * Pages from the newest id first; limit 10 with offset 20 returns the 21st to 30th rows.
     */
    @Query("SELECT * FROM itemStocks ORDER BY id DESC LIMIT :limit OFFSET :offset")
    suspend fun getProfilesPage(limit: Int, offset: Int): List<StockItem>

    /**
     * SQLite reads LIMIT x, y as offset x then count y, so start rows are skipped and end rows are
     * returned; (20, 10) gives the same rows as getProfilesPage(10, 20).
     */
    @Query("SELECT * FROM itemStocks ORDER BY id DESC LIMIT :start, :end")
    suspend fun getProfilesRange(start: Int, end: Int): List<StockItem>

    @Query("SELECT COUNT(*) FROM itemStocks")
    suspend fun countProfiles(): Int

    @Query("DELETE FROM itemStocks")
    suspend fun clearProfiles()

    @Query("SELECT * FROM itemStocks WHERE categoryId = :group")
    suspend fun getProfilesByGroup(group: Int): List<StockItem>
}
