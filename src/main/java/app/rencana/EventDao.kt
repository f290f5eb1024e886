/*
 * Room access to the history table as HistoryStock rows, with a time-range read, single or bulk
 * inserts, and deletes.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.db.entity.HistoryStock
import java.util.Date

@Dao
interface EventDao {

  /**
   * BETWEEN is inclusive at both ends, so events stamped exactly at start or end are returned,
   * oldest first.
   */
  @Query("SELECT * FROM history WHERE timestamp BETWEEN :start AND :end ORDER BY timestamp ASC")
    suspend fun getEventsBetween(start: Date, end: Date): List<HistoryStock>

    @Insert
    suspend fun insertEvents(events: List<HistoryStock>)

   @Insert
    suspend fun insertEvent(event: HistoryStock)

    @Query("DELETE FROM history")
    suspend fun deleteAllEvents()

    @Query("SELECT * FROM history ORDER BY timestamp DESC")
    suspend fun getAllEvents(): List<HistoryStock>

    @Delete
    suspend fun deleteEvent(event: HistoryStock)
}
