/*
 * Room access to the categories table mapped to Category, matching by exact title or listing the
 * newest createdAt first.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.db.entity.Category

@Dao
interface NoteDao {

    /**
     * Uses = so the match is exact; a title with no rows gives an empty list.
     */
    @Query("SELECT * FROM categories WHERE title = :title")
    suspend fun getNotesByTitle(title: String): List<Category>

    @Query("SELECT * FROM categories ORDER BY createdAt DESC")
    suspend fun getAllNotes(): List<Category>

    @Insert
    suspend fun insertNote(note: Category)

    @Insert
    suspend fun insertNotes(notes: List<Category>)

    @Delete
    suspend fun deleteNote(note: Category)

    @Query("DELETE FROM categories")
    suspend fun deleteAllNotes()
}
