/*
 * Room access to the agenda_tag table as CatatanItem rows, keyed by id for lookup, update and
 * deletion.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.CatatanItem

@Dao
interface TagDao {

    /**
     * Returns an empty list when no row has this id.
     */
    @Query("SELECT * FROM agenda_tag WHERE id = :id")
    suspend fun getTagsById(id: Int): List<CatatanItem>

    @Update
    suspend fun updateTag(tag: CatatanItem)

    @Insert
    suspend fun insertTag(tag: CatatanItem)

    @Insert
    suspend fun insertTags(tags: List<CatatanItem>)

    @Query("DELETE FROM agenda_tag WHERE id = :id")
    suspend fun deleteTag(id: Int)

    @Query("SELECT * FROM agenda_tag")
    suspend fun getAllTags(): List<CatatanItem>

    @Query("DELETE FROM agenda_tag")
    suspend fun deleteAllTags()
}
