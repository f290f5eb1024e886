/*
 * Room access to the stock_session table as HutangItem rows, plus one aggregate query that folds
 * every session into a single TotalRecap.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.db.entity.HutangItem
import app.db.entity.TotalRecap

@Dao
interface SessionDao {

    @Query("SELECT * FROM stock_session WHERE ownerName = :name")
    suspend fun getSessionsByName(name: String): List<HutangItem>

    @Query("""
SELECT 
0 as id,
"global" as ownerName,
SUM(totalStock) as totalStock,
SUM(totalRevenue) as totalRevenue,
SUM(totalCapital) as totalCapital  
    FROM stock_session
  """)
    /**
     * An aggregate with no GROUP BY always yields one row with id 0 and owner global; on an empty
     * table each SUM comes back NULL rather than 0.
     */
    suspend fun getLatestSession(): TotalRecap?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: HutangItem)

    /**
     * REPLACE means a session with an existing id is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSessions(sessions: List<HutangItem>)

    @Update
    suspend fun updateSession(session: HutangItem)

    @Query("DELETE FROM stock_session WHERE id = :id")
    suspend fun deleteSession(id: Int)

    @Query("DELETE FROM stock_session")
    suspend fun clearSessions()

    @Query("SELECT * FROM stock_session WHERE categoryId = :group")
    suspend fun getSessionsByGroup(group: Int): List<HutangItem>

    @Query("SELECT * FROM stock_session ORDER BY timestamp DESC")
    suspend fun getAllSessions(): List<HutangItem>
}
