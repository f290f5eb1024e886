/*
 * Room access to the history table as HistoryStockItem rows; batch inserts replace rows with
 * clashing keys instead of failing.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.HistoryStockItem
import java.util.Date

@Dao
interface ReminderDao {

    @Query(
        "SELECT * FROM history " +
                "WHERE timestamp BETWEEN :start AND :end " +
                "ORDER BY timestamp ASC"
    )
    /**
     * If start or end is null, the BETWEEN test is unknown in SQL, so no rows are returned.
     */
    suspend fun getRemindersBetween(start: Date?, end: Date?): List<HistoryStockItem>

    @Query(
        "SELECT * FROM history " +
                "WHERE timestamp > :time " +
                "AND historyStatus = 0 " +
                "ORDER BY timestamp ASC"
    )
    /**
     * Strictly after time, so a row stamped exactly at time is excluded, and only rows with
     * historyStatus 0 qualify.
     */
    suspend fun getRemindersAfter(time: Long): List<HistoryStockItem>

    /**
     * REPLACE deletes the clashing row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminderBatch(reminders: List<HistoryStockItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminders(reminders: ArrayList<HistoryStockItem>)

    @Query("DELETE FROM history WHERE id = :id")
    suspend fun deleteReminder(id: Long)

    @Query("DELETE FROM history")
    suspend fun clearReminders()

    @Query("SELECT * FROM history ORDER BY timestamp DESC")
    suspend fun getAllReminders(): List<HistoryStockItem>
}
