/*
 * Defines the app's Room database over thirteen entities at schema version 4, with DateConverters
 * registered for every DAO. getInstance returns one shared instance per process. It builds the
 * database lazily under a lock, using the application context. On upgrade, Room runs the three
 * migrations in chain, 1→2→3→4, to move an older file to the current schema before any DAO is
 * used.
 */
package com.elrodor.lantavik.feature.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.rencana.EventDao
import app.rencana.ItemDao
import app.rencana.NoteDao
import app.rencana.ProfileDao
import app.rencana.ReminderDao
import app.rencana.SessionDao
import app.rencana.SettingDao
import app.rencana.ShiftDao
import app.rencana.TagDao
import app.rencana.TaskDao
import app.rencana.AlarmDao
import app.db.entity.Catatan
import app.db.entity.CatatanItem
import app.db.entity.Category
import app.db.entity.HistoryStock
import app.db.entity.HistoryStockItem
import app.db.entity.HutangItem
import app.db.entity.Plan
import app.db.entity.PlanItem
import app.db.entity.Recap
import app.db.entity.StockItem
import app.db.entity.TopCategory
import app.db.entity.TotalRecap
import app.db.entity.WalletItem
import app.lantavik.util.DateConverters

/**
 * Raising the version needs a matching Migration added to buildDatabase. Without one, Room fails
 * when it opens an older file, because no destructive fallback is configured.
 */
@Database(
    entities = [Recap::class, Plan::class, PlanItem::class, Category::class, TopCategory::class, TotalRecap::class,
        Catatan::class, CatatanItem::class, StockItem::class, HutangItem::class, HistoryStock::class,
        HistoryStockItem::class, WalletItem::class],
    version = 4,
)
@TypeConverters(DateConverters::class)
abstract class LantavikDb : RoomDatabase() {

    abstract fun hutangDao(): ItemDao
    abstract fun historyStockDao(): TagDao
    abstract fun expenseDao(): EventDao

    abstract fun stockDao(): ReminderDao
    abstract fun customerDao(): SessionDao
    abstract fun productDao(): NoteDao
    abstract fun salesDao(): TaskDao
    abstract fun reportDao(): AlarmDao
    abstract fun debtDao(): ShiftDao
    abstract fun installmentDao(): ProfileDao
    abstract fun incomeDao(): SettingDao

    companion object{
        @Volatile var instance: LantavikDb? = null
        val lock = Any()

        /**
         * The second null check inside the lock stops two threads, both of which saw null outside
         * it, from building two databases.
         */
        fun getInstance(context: Context) = instance ?: synchronized(lock) {
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        /**
         * Passing applicationContext keeps the singleton from holding on to the activity or
         * service that asked for it.
         */
        fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                LantavikDb::class.java,
                DATABASE_NAME
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .build()

        /**
         * At version 1 the table is still named hutangtem. The added columns have no NOT NULL, so
         * existing rows get null in each of them.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE hutangtem ADD COLUMN detail TEXT")
                database.execSQL("ALTER TABLE hutangtem ADD COLUMN due_date INTEGER")
                database.execSQL("ALTER TABLE hutangtem ADD COLUMN phone_number TEXT")
            }
        }

        /**
         * The columns are added to hutangtem in 1→2 before this step renames it. From version 3
         * on, only the name hutangitem exists.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE historystock ADD COLUMN buyerName TEXT")
                database.execSQL("ALTER TABLE historystock ADD COLUMN shipingCost REAL")
                database.execSQL("ALTER TABLE hutangtem RENAME TO hutangitem")

            }
        }

        /**
         * Adds one nullable text column to the rencana table; existing rows hold null.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE rencana ADD COLUMN detailIncome TEXT")
            }
        }

        /**
         * This is the on-disk file name, so changing it opens a new, empty database.
         */
        private const val DATABASE_NAME = "lantavik.db"
    }
}
