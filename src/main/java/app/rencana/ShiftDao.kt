/*
 * Room access to shift rows in the splitters table as PlanItem, plus their breaks in
 * splitters_breaks as TopBadge, with range queries ordered by shiftStart.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.PlanItem
import app.db.entity.TopBadge

@Dao
interface ShiftDao {

    @Insert
    suspend fun insertShift(shift: PlanItem)

    @Insert()
    suspend fun insertShifts(shifts: List<PlanItem>)

    @Update
    suspend fun updateShift(shift: PlanItem)

    @Update
    suspend fun updateShifts(shifts: List<PlanItem>)

    @Delete
    suspend fun deleteShift(shift: PlanItem)

    /**
     * Deletes by id without needing a loaded PlanItem; an unknown id changes nothing.
     */
    @Query("DELETE FROM splitters WHERE id = :id")
    suspend fun deleteShiftById(id: Int)

    @Delete
    suspend fun deleteShifts(shifts: List<PlanItem>)

    @Query("SELECT * FROM splitters WHERE employeeId = :employeeId ORDER BY shiftStart")
    suspend fun getShiftsByEmployee(employeeId: Int): List<PlanItem>

    @Query("SELECT * FROM splitters ORDER BY shiftStart")
    suspend fun getAllShifts(): List<PlanItem>


    @Query("""
    SELECT * FROM splitters
    WHERE 
        shiftStart BETWEEN :start AND :end
        OR shiftEnd BETWEEN :start AND :end
        OR (:start BETWEEN shiftStart AND shiftEnd)
        ORDER BY shiftStart
""")
    /**
     * Matches any shift overlapping [start, end]; for start 10 and end 20, a shift from 5 to 25
     * has neither bound inside the range but is caught by the third test.
     */
    suspend fun getShiftsInRange(start: Int, end: Int): List<PlanItem>

    @Query("SELECT * FROM splitters_breaks WHERE shiftId = :shiftId")
    suspend fun getBreaksByShift(shiftId: Int): List<TopBadge>

    @Query("""
        SELECT * FROM splitters
        WHERE endTime > :start AND 
        shiftStart < :end
        ORDER BY startTime ASC
    """)
    suspend fun getShiftsForWeek(start: Int, end: Int): List<PlanItem>

    /**
     * Unlike getShiftsInRange, this tests only the start time, so a shift that begins before start
     * is left out even if it runs into the range.
     */
    @Query("SELECT * FROM splitters WHERE shiftStart BETWEEN :start AND :end ORDER BY shiftStart")
    suspend fun getShiftsBetween(start: Int, end: Int): List<PlanItem>

    @Query("DELETE FROM splitters")
    suspend fun clearShifts()
}
