/*
 * Room access to the tasks table as Recap rows, together with label lookups that join topCategory
 * to taskLabelCrossRef and summary queries over itemStocks that fold sums into one TotalRecap. The
 * filtered reads share one pattern in their SQL: a null projectId turns its condition into true
 * through the OR, and labelIds is written the same way. Label queries select by
 * taskLabelCrossRef.projectId and order by labelUpdatedAt. Inserting a single task replaces any
 * row with the same key, while the list insert uses Room's default abort.
 */
package app.rencana

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.db.entity.Recap
import app.db.entity.TopCategory
import app.db.entity.TotalRecap
import java.util.Date

@Dao
interface TaskDao {

    // ================= READ =================

    @Query("SELECT * FROM tasks ORDER BY createdAt DESC")
    suspend fun getAllTasks(): List<Recap>

    // ================= FILTER =================

    @Query("""
SELECT *                          
                              
 FROM tasks                          
 WHERE status IN (:fromStatus, :toStatus)                          
 AND (:projectId IS NULL OR projectId = :projectId)                            
 AND (:labelIds IS NULL OR labelId IN (:labelIds))                            
 ORDER BY createdAt DESC                        
                              
 """)
    /**
     * Keeps tasks whose status equals fromStatus or toStatus, newest createdAt first; with
     * projectId 3 and labelIds null, only the project filter narrows the result.
     */
    suspend fun getTasksByStatusFiltered(
        status: Int,
        fromStatus: Int,
        toStatus: Int,
        projectId: Int?,
        labelIds: ArrayList<Int>?
    ): List<Recap>

    @Query("""
SELECT *                            
                              
FROM tasks                            
WHERE status IN (:fromStatus, :toStatus)                            
AND (:projectId IS NULL OR projectId = :projectId)                            
AND (:labelIds IS NULL OR labelId IN (:labelIds))                            
ORDER BY createdAt DESC                          
                              
""")
    /**
     * Same SQL as getTasksByStatusFiltered, taking toStatus as a String.
     */
    suspend fun getTasksFiltered(
        fromStatus: Int,
        toStatus: String,
        projectId: Int?,
        labelIds: ArrayList<Int>?
    ): List<Recap>

    @Query("""
SELECT *                            
                              
FROM tasks                            
WHERE createdAt BETWEEN :start AND :end                            
AND status IN (0,1)                            
AND (:projectId IS NULL OR projectId = :projectId)                            
AND (:labelIds IS NULL OR labelId IN (:labelIds))                            
AND (:projectId IS NULL OR projectId = :projectId)                            
AND (:labelIds IS NULL OR labelId IN (:labelIds))                            
AND (:labelIds IS NULL OR labelId IN (:labelIds))                            
ORDER BY timestamp DESC                          
                              
""")
    /**
     * Keeps tasks created within [start, end] inclusive whose status is 0 or 1, then sorts them by
     * timestamp, newest first.
     */
    suspend fun getTasksInRangeFiltered(
        fromStatus: Int,
        start: Date,
        end: Date,
        projectId: Int?,
        labelIds: ArrayList<Int>?
    ): List<Recap>

    @Query(
        "SELECT * FROM tasks WHERE timestamp BETWEEN :start AND :end ORDER BY timestamp DESC"
    )
    suspend fun getTaskFilteredInRange(
        status: Int,
        start: Date,
        end: Date,
        projectId: Int?,
        labelIds: ArrayList<Int>?
    ): TotalRecap

    @Query("""
SELECT * 
                            
FROM tasks                            
WHERE projectId = :projectId                            
ORDER BY createdAt DESC                          
                              

""")
    /**
     * Exact projectId match with no null shortcut, newest createdAt first; a project with no tasks
     * yields an empty list.
     */
    suspend fun getTasksByProject(projectId: Int): List<Recap>

    @Query("DELETE FROM tasks WHERE status = :status")
    suspend fun deleteTasksByStatus(status: Int)

    @Query("""
SELECT * FROM topCategory                            
                              
JOIN taskLabelCrossRef ON topCategory.id = taskLabelCrossRef.labelId                            
WHERE taskLabelCrossRef.projectId = :projectId                            
AND topCategory.name = :name                          
                              
LIMIT 1                            
""")
    /**
     * Joins each label to its cross-reference rows and returns one label in the given project with
     * this exact name, or null when none matches.
     */
    suspend fun getLabelByName(projectId: Int, name: String): TopCategory?

    @Query("""
SELECT * FROM topCategory                            
JOIN taskLabelCrossRef                             
ON topCategory.id = taskLabelCrossRef.labelId                            
WHERE taskLabelCrossRef.projectId = :projectId                            
AND topCategory.labelUpdatedAt BETWEEN :start AND :end                          
                              
""")
    /**
     * Labels linked to the project whose labelUpdatedAt lies in [start, end] inclusive; a label
     * with two matching cross-reference rows appears twice because of the join.
     */
    suspend fun getLabelsInRange(
        projectId: Int,
        start: Date,
        end: Date
    ): List<TopCategory>

    @Query("""
SELECT * FROM topCategory                            
JOIN taskLabelCrossRef                             
ON topCategory.id = taskLabelCrossRef.labelId                            
WHERE taskLabelCrossRef.projectId = :projectId                            
AND topCategory.labelUpdatedAt BETWEEN :start AND :end                        
 ORDER BY topCategory.labelUpdatedAt DESC LIMIT 1                            
""")
    /**
     * Same range as getLabelsInRange, but only the most recently updated label is returned.
     */
    suspend fun getLabelInRange(
        projectId: Int,
        start: Date,
        end: Date
    ): TopCategory

    @Query("""
SELECT * FROM topCategory                            
                              
JOIN taskLabelCrossRef ON topCategory.id = taskLabelCrossRef.labelId                            
WHERE taskLabelCrossRef.projectId = :taskId                            
 ORDER BY topCategory.labelUpdatedAt DESC LIMIT 1                            
 """)
    /**
     * Binds taskId against taskLabelCrossRef.projectId and returns the most recently updated
     * label, or null when none is linked.
     */
    suspend fun getLabelById(taskId: Int): TopCategory?

    @Query("""
SELECT * FROM topCategory                            
                              
JOIN taskLabelCrossRef ON topCategory.id = taskLabelCrossRef.labelId                            
WHERE taskLabelCrossRef.projectId = :taskId                            
 ORDER BY topCategory.labelUpdatedAt ASC                            
 """)
    /**
     * Same join as getLabelById, listing every linked label from the oldest labelUpdatedAt to the
     * newest.
     */
    suspend fun getLabelsByTask(taskId: Int): List<TopCategory>

    /**
     * REPLACE overwrites an existing task with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTask(task: Recap)

    @Query("""
SELECT * FROM topCategory                            
                              
JOIN taskLabelCrossRef ON topCategory.id = taskLabelCrossRef.labelId                            
WHERE taskLabelCrossRef.projectId = :taskId                            
 AND topCategory.name = :name                            
""")
    /**
     * Like getLabelByName but without LIMIT, so every linked label with this exact name is
     * returned.
     */
    suspend fun getLabelsByName(taskId: Int, name: String): List<TopCategory>

    @Insert
    suspend fun insertTasks(tasks: List<Recap>)

    @Query("""
SELECT id, 0 as status, true ownerName,SUM(totalStock) totalStock,SUM(totalRevenue) totalRevenue,SUM(totalCapital) AS totalCapital,true categoryId,SUM(profit) AS profit
FROM itemStocks
WHERE timestamp > subscribedUtilFormatted --categoryId BETWEEN :start AND :end
AND isCompleted = 0
AND (:projectId IS NULL OR projectId = :projectId)
AND (:labelIds IS NULL OR labelId IN (:labelIds))
LIMIT 1
""")
    /**
     * Sums stock, revenue, capital and profit over itemStocks rows with isCompleted 0; an
     * aggregate with no GROUP BY gives one row.
     */
    suspend fun getTaskSummary(
        fromCategory: Int,
        toCategory: String,
        projectId: Int?,
        labelIds: ArrayList<Int>?
    ): TotalRecap

    @Query("""
SELECT id, 0 as status, true ownerName,SUM(totalStock) totalStock,SUM(totalRevenue) totalRevenue,SUM(totalCapital) AS totalCapital,true categoryId,revenuePercent,capitalPercent FROM itemStocks
WHERE parentItemId = :taskId
AND (:projectId IS NULL OR projectId = :projectId)
AND (:labelIds IS NULL OR labelId IN (:labelIds))
LIMIT 1
""")
    /**
     * Sums the same totals over itemStocks rows whose parentItemId equals taskId and also carries
     * revenuePercent and capitalPercent into the single result row.
     */
    suspend fun getTaskSummaryById(
        taskId : Int,
        projectId: Int?,
        labelIds: ArrayList<Int>?
    ): TotalRecap

    /**
     * Room finds the row by primary key, so a task whose key is not in the table updates nothing.
     */
    @Update
    suspend fun updateTask(task: Recap)

    /**
     * Each listed task is removed by primary key, and keys not in the table are passed over.
     */
    @Delete
    suspend fun deleteTasks(tasks: List<Recap>)

    // ================= DELETE =================

    @Query("DELETE FROM tasks WHERE id = :id")
    suspend fun deleteTask(id: Int)

    /**
     * Same effect as deleteTasksByStatus(1), with the status fixed in the SQL.
     */
    @Query("DELETE FROM tasks WHERE status = 1")
    suspend fun deleteCompletedTasks()

}
