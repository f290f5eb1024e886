/*
 * Builds and opens the app's SQLite database through Room at schema version 4, with thirteen
 * tables and eleven data-access objects that are created lazily. createOpenHelper wraps a delegate
 * whose callbacks create, drop, open and validate the schema, and hands that delegate to the
 * configured helper factory. Room calls the delegate when the file is new, when stored and
 * declared versions differ, and on every open. The identity hash written into room_master_table
 * during creation is checked against the hash given to RoomOpenHelper, so the two must change
 * together. createInvalidationTracker and clearAllTables repeat the same thirteen table names, and
 * every DAO getter passes this instance to its DAO as the database handle.
 */
package com.elrodor.lantavik.feature.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.rencana.AlarmDao;
import app.rencana.RencanaDaoImpl;
import app.rencana.EventDao;
import app.rencana.HistoryStockDaoImpl;
import app.rencana.ItemDao;
import app.rencana.CatatanDao;
import app.rencana.NoteDao;
import app.rencana.KategoryDaoImpl;
import app.rencana.ProfileDao;
import app.rencana.ProfileDaoImpl;
import app.rencana.ReminderDao;
import app.rencana.HistoryStockItemDaoImpl;
import app.rencana.SessionDao;
import app.rencana.HutangItemDaoImpl;
import app.rencana.SettingDao;
import app.rencana.SettingDaoImpl;
import app.rencana.ShiftDao;
import app.rencana.RencanaItemDao;
import app.rencana.TagDao;
import app.rencana.CatatanItemDao;
import app.rencana.TaskDao;
import app.rencana.TaskDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete LantavikDb. The schema SQL in createAllTables, the expectations in onValidateSchema and
 * the table lists in createInvalidationTracker and clearAllTables must all describe the same
 * thirteen tables. If a column changes in one place but not the others, onValidateSchema rejects
 * the file on the next open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LantavikDb_Impl extends LantavikDb {
  // Each DAO field stays null until its getter first runs. volatile lets the unlocked null check
  // in that getter see an instance that another thread has fully published.
  public volatile TaskDao _taskDao;

  public volatile AlarmDao _alarmDao;

  public volatile ShiftDao _shiftDao;

  public volatile NoteDao _noteDao;

  public volatile ItemDao _itemDao;

  public volatile TagDao _tagDao;

  public volatile ProfileDao _profileDao;

  public volatile SessionDao _sessionDao;

  public volatile EventDao _eventDao;

  public volatile ReminderDao _reminderDao;

  // This is the last of the eleven cached DAO fields. None of them is ever reset by this class, so
  // after the first call each getter returns the same object for the life of this database.
  public volatile SettingDao _settingDao;

  // Room calls this while building the database and keeps the returned helper for getOpenHelper.
  // The file itself is opened when a readable or writable database is first requested from that
  // helper.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The delegate's version, 4, is compared with the version stored in the file. On a mismatch
    // Room runs the configured migrations or, where destructive fallback is allowed, calls
    // dropAllTables and then createAllTables. The first string passed after the delegate is the
    // identity hash that must equal the value stored in room_master_table. The second is a legacy
    // form of that hash, which Room accepts as an alternative.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs for a brand-new file and again after a destructive drop. Every statement uses IF NOT
      // EXISTS, so a table that is already present is left untouched rather than raising an error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // isChecked is the only nullable column here; all the others are NOT NULL. The notNull
        // flags for this table in onValidateSchema must agree with this.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Lantavik` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_wallet` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `category` INTEGER NOT NULL, `jumlah` REAL NOT NULL, `tanggal` TEXT NOT NULL, `date` INTEGER NOT NULL, `isChecked` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Rencana` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `totalIn` REAL NOT NULL, `totalOut` REAL NOT NULL, `date` INTEGER NOT NULL, `isChecked` INTEGER, `timestampUpdate` INTEGER, `detailIncome` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RencanaItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT, `category` INTEGER NOT NULL, `jumlah` REAL NOT NULL, `rencanaId` INTEGER, `bedge` INTEGER, `desc` TEXT, `isChecked` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Kategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `tipe` TEXT NOT NULL, `isChecked` INTEGER NOT NULL)");
        // TopKategory has no id column. category itself is the primary key, so at most one row can
        // exist for each category value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TopKategory` (`category` INTEGER NOT NULL, `total` INTEGER NOT NULL, `isChecked` INTEGER, PRIMARY KEY(`category`))");
        // TotalRecap is keyed on the REAL column totalIn. A second row with an equal totalIn value
        // conflicts with the first instead of being added beside it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TotalRecap` (`totalIn` REAL NOT NULL, `totalOut` REAL NOT NULL, `isChecked` INTEGER, PRIMARY KEY(`totalIn`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Catatan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `timestampUpdate` INTEGER, `title_catatan` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CatatanItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `catatanId` INTEGER, `bedge` INTEGER, `isChecked` INTEGER, `desc` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StockItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `price_origin` INTEGER NOT NULL, `price_sell` INTEGER NOT NULL, `stock` INTEGER NOT NULL, `stockSelected` INTEGER NOT NULL, `note` TEXT, `tipeStock` INTEGER, `dateUpdate` INTEGER NOT NULL, `isChecked` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HutangItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tipe_hutang` TEXT NOT NULL, `person_name` TEXT, `total` REAL NOT NULL, `total_paid` REAL NOT NULL, `is_lunas` INTEGER NOT NULL, `isChecked` INTEGER, `detail` TEXT, `due_date` INTEGER, `phone_number` TEXT)");
        // HistoryStock declares id as a primary key without AUTOINCREMENT, unlike the other tables
        // with an id column. SQLite therefore does not promise that ids of deleted rows are never
        // handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryStock` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `total_origin` REAL NOT NULL, `total_penjualan` REAL NOT NULL, `total_user_paid` REAL NOT NULL, `date` INTEGER NOT NULL, `isChecked` INTEGER, `buyerName` TEXT, `shipingCost` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryStockItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `history_id` INTEGER NOT NULL, `name` TEXT, `price_origin` INTEGER NOT NULL, `price_sell` INTEGER NOT NULL, `stockCount` INTEGER NOT NULL, `stockOrigin` INTEGER NOT NULL, `note` TEXT, `tipeStock` INTEGER, `dateUpdate` INTEGER NOT NULL, `isChecked` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WalletItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `balance` REAL NOT NULL, `total_in` REAL NOT NULL, `total_out` REAL NOT NULL, `isChecked` INTEGER, `desc` TEXT)");
        // Room's bookkeeping table is absent from dropAllTables, the invalidation tracker and
        // clearAllTables. It survives those operations and is overwritten only by the INSERT
        // below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash, and INSERT OR REPLACE overwrites it whenever
        // tables are re-created. This string must equal the identity hash passed to
        // RoomOpenHelper, or opening the file fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6472a64740a9493472e9e878bca2aee6')");
      }

      // Used for destructive migration. It drops the thirteen entity tables, notifies the
      // callbacks, and Room then calls createAllTables to rebuild an empty schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Lantavik`");
        db.execSQL("DROP TABLE IF EXISTS `Rencana`");
        db.execSQL("DROP TABLE IF EXISTS `RencanaItem`");
        db.execSQL("DROP TABLE IF EXISTS `Kategory`");
        db.execSQL("DROP TABLE IF EXISTS `TopKategory`");
        db.execSQL("DROP TABLE IF EXISTS `TotalRecap`");
        db.execSQL("DROP TABLE IF EXISTS `Catatan`");
        db.execSQL("DROP TABLE IF EXISTS `CatatanItem`");
        db.execSQL("DROP TABLE IF EXISTS `StockItem`");
        db.execSQL("DROP TABLE IF EXISTS `HutangItem`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryStock`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryStockItem`");
        db.execSQL("DROP TABLE IF EXISTS `WalletItem`");
        // mCallbacks is null when no callback was registered on the builder, so the null check
        // skips notification in that case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback receives the database after every entity table is gone and before the
            // tables are rebuilt, so any data it needs is already lost.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Only forwards to the registered callbacks. The tables are made in createAllTables, which
      // Room runs before this, so callbacks can already insert rows here.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration and after Room has checked the
      // identity hash.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before internalInitInvalidationTracker and before the callbacks. Both can reach
        // the database through this instance during onOpen, so moving this line lower would leave
        // it unset for them.
        mDatabase = db;
        // Hands the open database to the invalidation tracker before the callbacks run, so
        // tracking is ready by the time any callback's onOpen executes.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migration steps. DBUtil removes FTS content-sync triggers from the file so
      // that migrations can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs restoring after migration. Both the shadow-table map and the view map in
      // createInvalidationTracker are empty.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each expected table against what TableInfo.read finds in the file, in the same
      // order as createAllTables. It returns at the first mismatch, with both descriptions in the
      // message, and reports the schema valid only when all thirteen match. Room raises an error
      // on an invalid result, so one differing column type, nullability or key position is enough
      // to make the open fail.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The Column arguments are name, declared type, notNull, primary-key position (0 for none,
        // 1 for the first key column) and default value; the last argument marks the column as
        // coming from the entity. For example, id is INTEGER, not null and at key position 1,
        // matching `id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL` in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsLantavik = new HashMap<String, TableInfo.Column>(9);
        _columnsLantavik.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLantavik.put("id_wallet", new TableInfo.Column("id_wallet", "INTEGER", true, 0, null, 1));
        _columnsLantavik.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsLantavik.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsLantavik.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsLantavik.put("jumlah", new TableInfo.Column("jumlah", "REAL", true, 0, null, 1));
        _columnsLantavik.put("tanggal", new TableInfo.Column("tanggal", "TEXT", true, 0, null, 1));
        _columnsLantavik.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsLantavik.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        // Both sets are empty, so the comparison expects this table to carry no foreign keys and
        // no indices. Any index or foreign key that the comparison reads from the file makes
        // equals return false.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLantavik = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLantavik = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLantavik = new TableInfo("Lantavik", _columnsLantavik, _foreignKeysLantavik, _indicesLantavik);
        // If the table is missing, read finds no columns, and the result fails equals like any
        // other mismatch.
        final TableInfo _existingLantavik = TableInfo.read(db, "Lantavik");
        if (!_infoLantavik.equals(_existingLantavik)) {
          // The message names the table and its entity class, then prints the expected and found
          // schemas. This is what shows up when a migration leaves the file in the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "Lantavik(com.elrodor.lantavik.feature.data.entity.Lantavik).\n"
                  + " Expected:\n" + _infoLantavik + "\n"
                  + " Found:\n" + _existingLantavik);
        }
        // Rencana's isChecked, timestampUpdate and detailIncome are nullable, which matches the
        // three columns without NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsRencana = new HashMap<String, TableInfo.Column>(8);
        _columnsRencana.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRencana.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsRencana.put("totalIn", new TableInfo.Column("totalIn", "REAL", true, 0, null, 1));
        _columnsRencana.put("totalOut", new TableInfo.Column("totalOut", "REAL", true, 0, null, 1));
        _columnsRencana.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsRencana.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        _columnsRencana.put("timestampUpdate", new TableInfo.Column("timestampUpdate", "INTEGER", false, 0, null, 1));
        _columnsRencana.put("detailIncome", new TableInfo.Column("detailIncome", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRencana = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRencana = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRencana = new TableInfo("Rencana", _columnsRencana, _foreignKeysRencana, _indicesRencana);
        final TableInfo _existingRencana = TableInfo.read(db, "Rencana");
        if (!_infoRencana.equals(_existingRencana)) {
          return new RoomOpenHelper.ValidationResult(false, "Rencana(com.elrodor.lantavik.feature.data.entity.Rencana).\n"
                  + " Expected:\n" + _infoRencana + "\n"
                  + " Found:\n" + _existingRencana);
        }
        // In RencanaItem, only id, category and jumlah are not null. rencanaId is a nullable
        // INTEGER with no foreign key, so the file does not enforce that it refers to a Rencana
        // row.
        final HashMap<String, TableInfo.Column> _columnsRencanaItem = new HashMap<String, TableInfo.Column>(9);
        _columnsRencanaItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRencanaItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRencanaItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsRencanaItem.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsRencanaItem.put("jumlah", new TableInfo.Column("jumlah", "REAL", true, 0, null, 1));
        _columnsRencanaItem.put("rencanaId", new TableInfo.Column("rencanaId", "INTEGER", false, 0, null, 1));
        _columnsRencanaItem.put("bedge", new TableInfo.Column("bedge", "INTEGER", false, 0, null, 1));
        _columnsRencanaItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsRencanaItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRencanaItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRencanaItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRencanaItem = new TableInfo("RencanaItem", _columnsRencanaItem, _foreignKeysRencanaItem, _indicesRencanaItem);
        final TableInfo _existingRencanaItem = TableInfo.read(db, "RencanaItem");
        if (!_infoRencanaItem.equals(_existingRencanaItem)) {
          return new RoomOpenHelper.ValidationResult(false, "RencanaItem(com.elrodor.lantavik.feature.data.entity.RencanaItem).\n"
                  + " Expected:\n" + _infoRencanaItem + "\n"
                  + " Found:\n" + _existingRencanaItem);
        }
        // Unlike every other table, Kategory's isChecked is NOT NULL, both here and in
        // createAllTables, and the two must stay in step.
        final HashMap<String, TableInfo.Column> _columnsKategory = new HashMap<String, TableInfo.Column>(4);
        _columnsKategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsKategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsKategory.put("tipe", new TableInfo.Column("tipe", "TEXT", true, 0, null, 1));
        _columnsKategory.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKategory = new TableInfo("Kategory", _columnsKategory, _foreignKeysKategory, _indicesKategory);
        final TableInfo _existingKategory = TableInfo.read(db, "Kategory");
        if (!_infoKategory.equals(_existingKategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Kategory(com.elrodor.lantavik.feature.data.entity.Kategory).\n"
                  + " Expected:\n" + _infoKategory + "\n"
                  + " Found:\n" + _existingKategory);
        }
        // category takes key position 1 because PRIMARY KEY(`category`) names it in a table
        // constraint rather than on an id column.
        final HashMap<String, TableInfo.Column> _columnsTopKategory = new HashMap<String, TableInfo.Column>(3);
        _columnsTopKategory.put("category", new TableInfo.Column("category", "INTEGER", true, 1, null, 1));
        _columnsTopKategory.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
        _columnsTopKategory.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopKategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopKategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopKategory = new TableInfo("TopKategory", _columnsTopKategory, _foreignKeysTopKategory, _indicesTopKategory);
        final TableInfo _existingTopKategory = TableInfo.read(db, "TopKategory");
        if (!_infoTopKategory.equals(_existingTopKategory)) {
          return new RoomOpenHelper.ValidationResult(false, "TopKategory(com.elrodor.lantavik.feature.data.entity.TopKategory).\n"
                  + " Expected:\n" + _infoTopKategory + "\n"
                  + " Found:\n" + _existingTopKategory);
        }
        // totalIn is both REAL and key position 1, which mirrors PRIMARY KEY(`totalIn`).
        // TotalRecap has no other key column.
        final HashMap<String, TableInfo.Column> _columnsTotalRecap = new HashMap<String, TableInfo.Column>(3);
        _columnsTotalRecap.put("totalIn", new TableInfo.Column("totalIn", "REAL", true, 1, null, 1));
        _columnsTotalRecap.put("totalOut", new TableInfo.Column("totalOut", "REAL", true, 0, null, 1));
        _columnsTotalRecap.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTotalRecap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTotalRecap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTotalRecap = new TableInfo("TotalRecap", _columnsTotalRecap, _foreignKeysTotalRecap, _indicesTotalRecap);
        final TableInfo _existingTotalRecap = TableInfo.read(db, "TotalRecap");
        if (!_infoTotalRecap.equals(_existingTotalRecap)) {
          return new RoomOpenHelper.ValidationResult(false, "TotalRecap(com.elrodor.lantavik.feature.data.entity.TotalRecap).\n"
                  + " Expected:\n" + _infoTotalRecap + "\n"
                  + " Found:\n" + _existingTotalRecap);
        }
        // Besides id, title is Catatan's only NOT NULL column. timestampUpdate and title_catatan
        // may hold null.
        final HashMap<String, TableInfo.Column> _columnsCatatan = new HashMap<String, TableInfo.Column>(4);
        _columnsCatatan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCatatan.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCatatan.put("timestampUpdate", new TableInfo.Column("timestampUpdate", "INTEGER", false, 0, null, 1));
        _columnsCatatan.put("title_catatan", new TableInfo.Column("title_catatan", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatatan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatatan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatatan = new TableInfo("Catatan", _columnsCatatan, _foreignKeysCatatan, _indicesCatatan);
        final TableInfo _existingCatatan = TableInfo.read(db, "Catatan");
        if (!_infoCatatan.equals(_existingCatatan)) {
          return new RoomOpenHelper.ValidationResult(false, "Catatan(com.elrodor.lantavik.feature.data.entity.Catatan).\n"
                  + " Expected:\n" + _infoCatatan + "\n"
                  + " Found:\n" + _existingCatatan);
        }
        // CatatanItem's catatanId is a nullable INTEGER without a foreign key. Rows can exist
        // whose catatanId matches no Catatan id.
        final HashMap<String, TableInfo.Column> _columnsCatatanItem = new HashMap<String, TableInfo.Column>(6);
        _columnsCatatanItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCatatanItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCatatanItem.put("catatanId", new TableInfo.Column("catatanId", "INTEGER", false, 0, null, 1));
        _columnsCatatanItem.put("bedge", new TableInfo.Column("bedge", "INTEGER", false, 0, null, 1));
        _columnsCatatanItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        _columnsCatatanItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatatanItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatatanItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatatanItem = new TableInfo("CatatanItem", _columnsCatatanItem, _foreignKeysCatatanItem, _indicesCatatanItem);
        final TableInfo _existingCatatanItem = TableInfo.read(db, "CatatanItem");
        if (!_infoCatatanItem.equals(_existingCatatanItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CatatanItem(com.elrodor.lantavik.feature.data.entity.CatatanItem).\n"
                  + " Expected:\n" + _infoCatatanItem + "\n"
                  + " Found:\n" + _existingCatatanItem);
        }
        // StockItem's two price columns are INTEGER, while HutangItem and HistoryStock store
        // amounts as REAL. Validation compares the declared type exactly, so changing a price
        // column's type requires a migration that rewrites the table.
        final HashMap<String, TableInfo.Column> _columnsStockItem = new HashMap<String, TableInfo.Column>(10);
        _columnsStockItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStockItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsStockItem.put("price_origin", new TableInfo.Column("price_origin", "INTEGER", true, 0, null, 1));
        _columnsStockItem.put("price_sell", new TableInfo.Column("price_sell", "INTEGER", true, 0, null, 1));
        _columnsStockItem.put("stock", new TableInfo.Column("stock", "INTEGER", true, 0, null, 1));
        _columnsStockItem.put("stockSelected", new TableInfo.Column("stockSelected", "INTEGER", true, 0, null, 1));
        _columnsStockItem.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsStockItem.put("tipeStock", new TableInfo.Column("tipeStock", "INTEGER", false, 0, null, 1));
        _columnsStockItem.put("dateUpdate", new TableInfo.Column("dateUpdate", "INTEGER", true, 0, null, 1));
        _columnsStockItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockItem = new TableInfo("StockItem", _columnsStockItem, _foreignKeysStockItem, _indicesStockItem);
        final TableInfo _existingStockItem = TableInfo.read(db, "StockItem");
        if (!_infoStockItem.equals(_existingStockItem)) {
          return new RoomOpenHelper.ValidationResult(false, "StockItem(com.elrodor.lantavik.feature.data.entity.StockItem).\n"
                  + " Expected:\n" + _infoStockItem + "\n"
                  + " Found:\n" + _existingStockItem);
        }
        // In HutangItem, tipe_hutang, total, total_paid and is_lunas are NOT NULL. person_name,
        // detail, due_date and phone_number may be null.
        final HashMap<String, TableInfo.Column> _columnsHutangItem = new HashMap<String, TableInfo.Column>(10);
        _columnsHutangItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHutangItem.put("tipe_hutang", new TableInfo.Column("tipe_hutang", "TEXT", true, 0, null, 1));
        _columnsHutangItem.put("person_name", new TableInfo.Column("person_name", "TEXT", false, 0, null, 1));
        _columnsHutangItem.put("total", new TableInfo.Column("total", "REAL", true, 0, null, 1));
        _columnsHutangItem.put("total_paid", new TableInfo.Column("total_paid", "REAL", true, 0, null, 1));
        _columnsHutangItem.put("is_lunas", new TableInfo.Column("is_lunas", "INTEGER", true, 0, null, 1));
        _columnsHutangItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        _columnsHutangItem.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, 1));
        _columnsHutangItem.put("due_date", new TableInfo.Column("due_date", "INTEGER", false, 0, null, 1));
        _columnsHutangItem.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHutangItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHutangItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHutangItem = new TableInfo("HutangItem", _columnsHutangItem, _foreignKeysHutangItem, _indicesHutangItem);
        final TableInfo _existingHutangItem = TableInfo.read(db, "HutangItem");
        if (!_infoHutangItem.equals(_existingHutangItem)) {
          return new RoomOpenHelper.ValidationResult(false, "HutangItem(com.elrodor.lantavik.feature.data.entity.HutangItem).\n"
                  + " Expected:\n" + _infoHutangItem + "\n"
                  + " Found:\n" + _existingHutangItem);
        }
        // id keeps key position 1 and notNull true even though its SQL lacks AUTOINCREMENT.
        // TableInfo.Column carries no autoincrement flag, so that difference is never compared.
        final HashMap<String, TableInfo.Column> _columnsHistoryStock = new HashMap<String, TableInfo.Column>(9);
        _columnsHistoryStock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryStock.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsHistoryStock.put("total_origin", new TableInfo.Column("total_origin", "REAL", true, 0, null, 1));
        _columnsHistoryStock.put("total_penjualan", new TableInfo.Column("total_penjualan", "REAL", true, 0, null, 1));
        _columnsHistoryStock.put("total_user_paid", new TableInfo.Column("total_user_paid", "REAL", true, 0, null, 1));
        _columnsHistoryStock.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsHistoryStock.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        _columnsHistoryStock.put("buyerName", new TableInfo.Column("buyerName", "TEXT", false, 0, null, 1));
        _columnsHistoryStock.put("shipingCost", new TableInfo.Column("shipingCost", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryStock = new TableInfo("HistoryStock", _columnsHistoryStock, _foreignKeysHistoryStock, _indicesHistoryStock);
        final TableInfo _existingHistoryStock = TableInfo.read(db, "HistoryStock");
        if (!_infoHistoryStock.equals(_existingHistoryStock)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryStock(com.elrodor.lantavik.feature.data.entity.HistoryStock).\n"
                  + " Expected:\n" + _infoHistoryStock + "\n"
                  + " Found:\n" + _existingHistoryStock);
        }
        // history_id is a NOT NULL INTEGER with no foreign key to HistoryStock. The file therefore
        // does not check that it points at an existing row, and deleting a HistoryStock row leaves
        // its items in place.
        final HashMap<String, TableInfo.Column> _columnsHistoryStockItem = new HashMap<String, TableInfo.Column>(11);
        _columnsHistoryStockItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryStockItem.put("history_id", new TableInfo.Column("history_id", "INTEGER", true, 0, null, 1));
        _columnsHistoryStockItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHistoryStockItem.put("price_origin", new TableInfo.Column("price_origin", "INTEGER", true, 0, null, 1));
        _columnsHistoryStockItem.put("price_sell", new TableInfo.Column("price_sell", "INTEGER", true, 0, null, 1));
        _columnsHistoryStockItem.put("stockCount", new TableInfo.Column("stockCount", "INTEGER", true, 0, null, 1));
        _columnsHistoryStockItem.put("stockOrigin", new TableInfo.Column("stockOrigin", "INTEGER", true, 0, null, 1));
        _columnsHistoryStockItem.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsHistoryStockItem.put("tipeStock", new TableInfo.Column("tipeStock", "INTEGER", false, 0, null, 1));
        _columnsHistoryStockItem.put("dateUpdate", new TableInfo.Column("dateUpdate", "INTEGER", true, 0, null, 1));
        _columnsHistoryStockItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryStockItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryStockItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryStockItem = new TableInfo("HistoryStockItem", _columnsHistoryStockItem, _foreignKeysHistoryStockItem, _indicesHistoryStockItem);
        final TableInfo _existingHistoryStockItem = TableInfo.read(db, "HistoryStockItem");
        if (!_infoHistoryStockItem.equals(_existingHistoryStockItem)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryStockItem(com.elrodor.lantavik.feature.data.entity.HistoryStockItem).\n"
                  + " Expected:\n" + _infoHistoryStockItem + "\n"
                  + " Found:\n" + _existingHistoryStockItem);
        }
        // WalletItem is checked last. Its balance, total_in and total_out are NOT NULL REAL
        // columns, while name, desc and isChecked may be null.
        final HashMap<String, TableInfo.Column> _columnsWalletItem = new HashMap<String, TableInfo.Column>(7);
        _columnsWalletItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWalletItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsWalletItem.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsWalletItem.put("total_in", new TableInfo.Column("total_in", "REAL", true, 0, null, 1));
        _columnsWalletItem.put("total_out", new TableInfo.Column("total_out", "REAL", true, 0, null, 1));
        _columnsWalletItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        _columnsWalletItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletItem = new TableInfo("WalletItem", _columnsWalletItem, _foreignKeysWalletItem, _indicesWalletItem);
        final TableInfo _existingWalletItem = TableInfo.read(db, "WalletItem");
        if (!_infoWalletItem.equals(_existingWalletItem)) {
          return new RoomOpenHelper.ValidationResult(false, "WalletItem(com.elrodor.lantavik.feature.data.entity.WalletItem).\n"
                  + " Expected:\n" + _infoWalletItem + "\n"
                  + " Found:\n" + _existingWalletItem);
        }
        // Reached only after all thirteen tables matched. The valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6472a64740a9493472e9e878bca2aee6", "8c43b303482c21f61e07c1ebcf198132");
    // When configuration.name is null, the result is an in-memory database. The RoomOpenHelper is
    // installed as the callback, so its create, upgrade and open hooks run when the factory's
    // helper first opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory set on the builder decides which SQLite implementation backs the helper. This
    // class only configures it and returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Both maps are empty because this schema declares no FTS shadow tables and no views. The table
  // names listed must match those in createAllTables exactly, because observing a table that is
  // not in this list cannot be tracked.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Lantavik","Rencana","RencanaItem","Kategory","TopKategory","TotalRecap","Catatan","CatatanItem","StockItem","HutangItem","HistoryStock","HistoryStockItem","WalletItem");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All thirteen DELETE statements share one transaction. If any of them throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every table.
      super.beginTransaction();
      for (String _table : new String[] {"Lantavik", "Rencana", "RencanaItem", "Kategory", "TopKategory", "TotalRecap", "Catatan", "CatatanItem", "StockItem", "HutangItem", "HistoryStock", "HistoryStockItem", "WalletItem"}) {
        // DELETE removes rows but keeps each table, and leaves the AUTOINCREMENT counters in
        // sqlite_sequence untouched. New ids continue after the old maximum: if the last Rencana
        // id was 57, the next insert gets 58.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete. A full WAL checkpoint copies committed pages back into
      // the main file, and the cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the vacuum is skipped while a caller's
      // outer transaction is still open. In that case the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Every DAO maps to an empty list because none declares a required TypeConverter. Room therefore
  // has nothing to match against converters supplied on the builder.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, Collections.emptyList());
    _typeConvertersMap.put(AlarmDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShiftDao.class, Collections.emptyList());
    _typeConvertersMap.put(NoteDao.class, Collections.emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
    _typeConvertersMap.put(TagDao.class, Collections.emptyList());
    _typeConvertersMap.put(ProfileDao.class, Collections.emptyList());
    _typeConvertersMap.put(SessionDao.class, Collections.emptyList());
    _typeConvertersMap.put(EventDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReminderDao.class, Collections.emptyList());
    _typeConvertersMap.put(SettingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // The getters return each DAO under a method name that differs from its type, as declared in
  // LantavikDb. Callers must use the name from the parent class, not one derived from the type.
  @Override
  public ItemDao hutangDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check inside the lock stops two threads from building two instances. Every getter locks on
    // this same database object.
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          // The instance behind the ItemDao interface is a CatatanDao built on this database.
          // Callers see only the ItemDao type.
          _itemDao = new CatatanDao(this);
        }
        return _itemDao;
      }
    }
  }

  // historyStockDao follows the same lazy pattern. It caches a CatatanItemDao in _tagDao and
  // returns it as a TagDao.
  @Override
  public TagDao historyStockDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new CatatanItemDao(this);
        }
        return _tagDao;
      }
    }
  }

  // expenseDao returns the EventDao, which is backed by a HistoryStockDaoImpl created once on this
  // database.
  @Override
  public EventDao expenseDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new HistoryStockDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }

  // stockDao returns the ReminderDao, backed by a HistoryStockItemDaoImpl. Because it shares the
  // lock with the other getters, first calls to different DAOs from separate threads wait for one
  // another.
  @Override
  public ReminderDao stockDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new HistoryStockItemDaoImpl(this);
        }
        return _reminderDao;
      }
    }
  }

  // customerDao returns the SessionDao, backed by a HutangItemDaoImpl that is created on first use
  // and cached in _sessionDao.
  @Override
  public SessionDao customerDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new HutangItemDaoImpl(this);
        }
        return _sessionDao;
      }
    }
  }

  // productDao returns the NoteDao, backed by a KategoryDaoImpl that is constructed with this
  // database on the first call.
  @Override
  public NoteDao productDao() {
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new KategoryDaoImpl(this);
        }
        return _noteDao;
      }
    }
  }

  // salesDao returns the TaskDao, backed by a TaskDaoImpl that is cached in _taskDao after the
  // first call.
  @Override
  public TaskDao salesDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }

  // reportDao returns the AlarmDao, backed by a RencanaDaoImpl that is built lazily under the
  // shared lock.
  @Override
  public AlarmDao reportDao() {
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new RencanaDaoImpl(this);
        }
        return _alarmDao;
      }
    }
  }

  // debtDao returns the ShiftDao, backed by a RencanaItemDao that is created once and then reused.
  @Override
  public ShiftDao debtDao() {
    if (_shiftDao != null) {
      return _shiftDao;
    } else {
      synchronized(this) {
        if(_shiftDao == null) {
          _shiftDao = new RencanaItemDao(this);
        }
        return _shiftDao;
      }
    }
  }

  // installmentDao returns the ProfileDao, backed by a ProfileDaoImpl that is cached in
  // _profileDao.
  @Override
  public ProfileDao installmentDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  // incomeDao returns the SettingDao, backed by a SettingDaoImpl. As with the other getters, a
  // null field is the only signal that the instance has not been built yet.
  @Override
  public SettingDao incomeDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDaoImpl(this);
        }
        return _settingDao;
      }
    }
  }
}
