/*
 * Room data-access interface for the reminders table mapped to Plan; list reads come back ordered
 * by repeatInterval, and writes go through Room's generated insert, update and delete code.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.Plan

@Dao
interface AlarmDao {

    @Insert
    suspend fun insertAlarm(alarm: Plan)

    @Insert
    suspend fun insertAlarms(alarms: List<Plan>)

    /**
     * Same rows as getAlarmsByStatus(0), ascending by repeatInterval.
     */
    @Query("SELECT * FROM reminders WHERE status = 0 ORDER BY repeatInterval")
    suspend fun getActiveAlarms(): List<Plan>

    @Query("SELECT * FROM reminders WHERE status = :status ORDER BY repeatInterval")
    suspend fun getAlarmsByStatus(status: Int): List<Plan>

    @Update
    suspend fun updateAlarm(alarm: Plan)

    @Delete
    suspend fun deleteAlarm(alarm: Plan)

    /**
     * Unlike the other list queries here, this one sorts by repeatInterval descending.
     */
    @Query("SELECT * FROM reminders ORDER BY repeatInterval DESC")
    suspend fun getAllAlarms(): List<Plan>

    @Query("SELECT * FROM reminders WHERE taskId = :taskId")
    suspend fun getAlarmsByTask(taskId: Int): List<Plan>

    @Query("DELETE FROM reminders")
    suspend fun deleteAllAlarms()
}
