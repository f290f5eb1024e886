/*
 * Room queries and writes for the budget table mapped to Catatan, including lookup of child rows
 * by parentItemId.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.Catatan

@Dao
interface ItemDao {
    @Query("SELECT * FROM budget")
    suspend fun getAllItems(): List<Catatan>

    @Query("SELECT * FROM budget WHERE parentItemId = :parentId")
    suspend fun getItemsForParent(parentId: Int): List<Catatan>

    /**
     * Returns rows whose isCompleted is 0; any other value leaves the row out.
     */
    @Query("SELECT * FROM budget WHERE isCompleted = 0")
    suspend fun getActiveItems(): List<Catatan>

    @Update
    suspend fun updateItem(item: Catatan)

    @Delete
    suspend fun deleteItem(item: Catatan)

    @Insert
    suspend fun insertItems(items: List<Catatan>)


    @Insert()
    suspend fun insertItem(item: Catatan)

    @Query("DELETE FROM budget")
    suspend fun clearItems()
}
