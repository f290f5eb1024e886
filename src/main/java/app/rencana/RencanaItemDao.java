/*
 * Stores and loads PlanItem rows in one SQLite table through Room and reports results through
 * Kotlin continuations. The constructor builds three entity adapters for insert, update and
 * delete, and two shared DELETE statements, and keeps them in final fields that every write call
 * reuses. Each read acquires its own RoomSQLiteQuery, binds its arguments, walks the cursor once
 * to build a list, then closes the cursor and releases the query. Each write opens a transaction,
 * runs one adapter or statement, and marks success only if nothing threw, so a failure rolls the
 * whole call back.
 */
package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.db.entity.PlanItem;
import app.db.entity.TopBadge;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the RencanaItem table behind ShiftDao. Reads and writes run through
 * CoroutinesRoom.execute, and each method returns what that call returns for the given
 * continuation. The SQL names the table as `RencanaItem` and as rencanaitem; SQLite
 * matches table names without regard to case, so both reach the same table.
 */
public final class RencanaItemDao implements ShiftDao {
    /**
     * The single database that every adapter, shared statement, query and transaction call in this
     * class works against; all of them are created from it in the constructor.
     */
    public final RoomDatabase database;
    /**
     * Runs the nine-column INSERT for both insertShift and insertShifts; the same bind logic fills
     * it for one item or for each item of a list.
     */
    public final EntityInsertionAdapter<PlanItem> insertAdapter;
    /**
     * Matches rows by id alone, so any other field values on the PlanItem passed in have no effect
     * on which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<PlanItem> deleteAdapter;
    /**
     * Rewrites every column of the row whose id equals the item's id; used by updateShift and
     * updateShifts.
     */
    public final EntityDeletionOrUpdateAdapter<PlanItem> updateAdapter;
    /**
     * Removes rows by their rencanaId column rather than by id; acquire() and release() bracket
     * each use so the compiled statement can be reused by later calls.
     */
    public final SharedSQLiteStatement deleteByRencanaStatement;
    /**
     * Its DELETE has no WHERE clause, so one execution empties the table for every rencanaId.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * The constructor runs no SQL; it only builds the adapters and statements that the DAO methods
     * below use.
     */
    public RencanaItemDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<PlanItem>(database) {
            @Override
            public String createQuery() {
                // Placeholders follow the column list, so bind() must fill positions 1 to 9 in
                // exactly this order. nullif(?, 0) turns an id of 0 into NULL, so an item built
                // with id 0 is written with a NULL id while an item with id 7 is written with 7.
                // Under OR ABORT a constraint conflict, such as an id that already exists, stops
                // this statement and surfaces as an exception.
                return "INSERT OR ABORT INTO `RencanaItem` (`id`,`name`,`type`,`category`,`jumlah`,`rencanaId`,`bedge`,`desc`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlanItem item) {
                // The id is a primitive int, so it is bound without a null check; a 0 here is what
                // the nullif in the SQL replaces.
                statement.bindLong(1, (long)item.getId());
                // Nullable text fields go through bindNull when absent, because the Android
                // bindString rejects a null value with an IllegalArgumentException.
                if (item.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getName());
                }

                if (item.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getType());
                }

                // category and jumlah are primitives, so these two positions are never bound as
                // NULL.
                statement.bindLong(4, (long)item.getCategory());
                statement.bindDouble(5, item.getJumlah());
                // rencanaId and bedge are nullable Integers; intValue() is reached only after the
                // null check, so a missing value never gets unboxed.
                if (item.getRencanaId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long)item.getRencanaId().intValue());
                }

                if (item.getBedge() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long)item.getBedge().intValue());
                }

                if (item.getDesc() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getDesc());
                }

                // Booleans are stored as 0/1, null stays null
                Boolean checked = item.getIsChecked();
                Integer checkedValue = null;
                if (checked != null) {
                    // getIsChecked() is called a second time and unboxed here; the branch is
                    // entered only when the first call returned non-null. TRUE binds 1, FALSE
                    // binds 0, and null skips this branch so position 9 is bound as NULL.
                    int flag = item.getIsChecked() ? 1 : 0;
                    checkedValue = flag;
                }

                if (checkedValue == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long)checkedValue);
                }

            }
        };
        // Deletion needs only the key, so this adapter binds a single parameter.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlanItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RencanaItem` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlanItem item) {
                // If no row has this id, the DELETE changes zero rows and raises no error.
                statement.bindLong(1, (long)item.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlanItem>(database) {
            @Override
            public String createQuery() {
                // Ten placeholders: the first nine set the columns in insert order and the tenth
                // selects the row by its current id. OR ABORT makes a constraint conflict throw
                // instead of being skipped.
                return "UPDATE OR ABORT `RencanaItem` SET `id` = ?,`name` = ?,`type` = ?,`category` = ?,`jumlah` = ?,`rencanaId` = ?,`bedge` = ?,`desc` = ?,`isChecked` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlanItem item) {
                // Position 1 and position 10 receive the same id, so the row keeps its key; an
                // item with id 5 rewrites the row with id 5, and if no such row exists zero rows
                // change with no error.
                statement.bindLong(1, (long)item.getId());
                if (item.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getName());
                }

                if (item.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getType());
                }

                statement.bindLong(4, (long)item.getCategory());
                statement.bindDouble(5, item.getJumlah());
                if (item.getRencanaId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long)item.getRencanaId().intValue());
                }

                if (item.getBedge() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long)item.getBedge().intValue());
                }

                if (item.getDesc() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getDesc());
                }

                // Booleans are stored as 0/1, null stays null
                Boolean checked = item.getIsChecked();
                Integer checkedValue = null;
                if (checked != null) {
                    int flag = item.getIsChecked() ? 1 : 0;
                    checkedValue = flag;
                }

                if (checkedValue == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long)checkedValue);
                }

                // This is the WHERE value and must equal the id in position 1; binding a different
                // key here would target another row.
                statement.bindLong(10, (long)item.getId());
            }
        };
        // The single ? is the rencanaId to match; every row carrying that value is removed, not
        // one row.
        this.deleteByRencanaStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM rencanaitem WHERE rencanaId=?";
            }
        };
        // No parameters are bound for this statement, so it can be executed straight after
        // acquire().
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM rencanaitem";
            }
        };
    }

    @Override
    public Object getShiftsBetween(int rencanaId, int bedge, Continuation<? super List<PlanItem>> $completion) {
        // Two positional arguments: rencanaId, then bedge. ORDER BY id returns matches by
        // ascending id, e.g. rencanaId 4 and bedge 2 matching ids 11, 3 and 8 come back as 3, 8,
        // 11. A row whose bedge is NULL never matches, because NULL = 2 is not true in SQL.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rencanaitem WHERE rencanaId=? AND bedge = ? ORDER BY id", 2);
        // bindLong takes a long, so the int arguments are widened without any change in value.
        statement.bindLong(1, rencanaId);
        statement.bindLong(2, bedge);
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The false argument runs the read outside a transaction; the returned Object is either
        // the finished list or Kotlin's suspended marker, following the continuation-passing
        // convention.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                // The cursor starts before the first row, so the while loop's first moveToNext()
                // lands on row one.
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so each row is
                    // read by index; the SELECT * result must contain all nine of these names.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
                    final int _cursorIndexOfJumlah = CursorUtil.getColumnIndex(_cursor, "jumlah");
                    final int _cursorIndexOfRencanaId = CursorUtil.getColumnIndex(_cursor, "rencanaId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndex(_cursor, "bedge");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndex(_cursor, "desc");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(_cursor, "isChecked");
                    // getCount() only pre-sizes the list; a query with no matches returns an empty
                    // list, never null.
                    final List<PlanItem> _result = new ArrayList<PlanItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlanItem _item;
                        final int _tmpId;
                        // id, category and jumlah are read without an isNull check because
                        // PlanItem takes them as primitives.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        final double _tmpJumlah;
                        _tmpJumlah = _cursor.getDouble(_cursorIndexOfJumlah);
                        final Integer _tmpRencanaId;
                        // isNull is checked before getInt so that a NULL column becomes a Java
                        // null instead of being read as 0.
                        if (_cursor.isNull(_cursorIndexOfRencanaId)) {
                            _tmpRencanaId = null;
                        } else {
                            _tmpRencanaId = _cursor.getInt(_cursorIndexOfRencanaId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        // 0 maps to false, any other stored integer maps to true (2 gives true as
                        // well), and NULL stays null, which reverses the binding done on insert
                        // and update.
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        // Arguments go in column order: id, name, type, category, jumlah,
                        // rencanaId, bedge, desc, isChecked.
                        _item = new PlanItem(_tmpId,_tmpName,_tmpType,_tmpCategory,_tmpJumlah,_tmpRencanaId,_tmpBedge,_tmpDesc,_tmpIsChecked);
                        _result.add(_item);
                    }
                    // The list is returned before the finally block runs, so the caller still gets
                    // it after the cursor is closed.
                    return _result;
                } finally {
                    // The cursor is closed and the query statement released on both normal return
                    // and exception. Each acquired RoomSQLiteQuery is used for exactly one call.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getShiftsForWeek(int rencanaId, int ascending, Continuation<? super List<PlanItem>> $completion) {
        // The sort direction is chosen inside SQL. With 0, the first CASE yields name and the
        // second yields NULL for every row, so rows sort by name A to Z; with 1, the first CASE is
        // NULL for all rows and the second sorts by name Z to A. Any other value leaves both keys
        // NULL, so the order is not fixed by the query. SQLite treats NULL names as smaller than
        // any text, so they lead in ascending order and trail in descending order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rencanaitem WHERE rencanaId=? ORDER BY CASE WHEN ? = 0 THEN name END ASC, CASE WHEN ? = 1 THEN name END DESC", 3);
        statement.bindLong(1, rencanaId);
        // Positional placeholders cannot be shared, so the same direction value is bound twice,
        // once for each CASE.
        statement.bindLong(2, ascending);
        statement.bindLong(3, ascending);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
                    final int _cursorIndexOfJumlah = CursorUtil.getColumnIndex(_cursor, "jumlah");
                    final int _cursorIndexOfRencanaId = CursorUtil.getColumnIndex(_cursor, "rencanaId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndex(_cursor, "bedge");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndex(_cursor, "desc");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(_cursor, "isChecked");
                    final List<PlanItem> _result = new ArrayList<PlanItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlanItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        final double _tmpJumlah;
                        _tmpJumlah = _cursor.getDouble(_cursorIndexOfJumlah);
                        final Integer _tmpRencanaId;
                        if (_cursor.isNull(_cursorIndexOfRencanaId)) {
                            _tmpRencanaId = null;
                        } else {
                            _tmpRencanaId = _cursor.getInt(_cursorIndexOfRencanaId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        _item = new PlanItem(_tmpId,_tmpName,_tmpType,_tmpCategory,_tmpJumlah,_tmpRencanaId,_tmpBedge,_tmpDesc,_tmpIsChecked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Same cleanup as the first read: close the cursor and release the acquired
                    // query whether the mapping loop succeeded or threw.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateShift(PlanItem shift, Continuation<? super Unit> $completion) {
        // The true argument asks Room to run this callable as a transaction; the explicit begin
        // and end calls below bracket the single update inside it.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Checks that the current thread is not inside a suspending transaction before a
                // blocking beginTransaction() is opened on it.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // handle() reports how many rows changed, but the count is discarded; an item
                    // whose id matches no row completes normally and still commits.
                    updateAdapter.handle(shift);
                    // setTransactionSuccessful() is reached only when the adapter call returns normally. An exception
                    // skips it and goes straight to endTransaction() in finally.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction() always runs, after either setTransactionSuccessful() or a thrown exception, so every assertNotSuspendingTransaction()/beginTransaction()
                    // pair is closed.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertShift(PlanItem shift, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // A single item with id 0 is inserted with a NULL id through the nullif in the
                    // INSERT; an id that already exists throws under OR ABORT, and the transaction
                    // then ends without success.
                    insertAdapter.insert(shift);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteShift(PlanItem shift, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The row is found by the item's id only; deleting an id that is already gone
                    // changes nothing and still commits.
                    deleteAdapter.handle(shift);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getBreaksByShift(int rencanaId, Continuation<? super List<TopBadge>> $completion) {
        // Groups this rencanaId's rows by bedge, adds up jumlah in each group, and lists the
        // largest total first. For example, bedge 1 rows with jumlah 4 and 6 and a bedge 2 row
        // with jumlah 7 yield (1, 10) and then (2, 7).
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT  bedge, SUM(jumlah) as total  FROM rencanaitem WHERE rencanaId=? GROUP BY bedge ORDER BY total DESC", 1);
        statement.bindLong(1, rencanaId);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndex(_cursor, "bedge");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndex(_cursor, "total");
                    final List<TopBadge> _result = new ArrayList<TopBadge>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TopBadge _item;
                        final int _tmpBedge;
                        // Both values are read with getInt and no isNull check, so each group
                        // comes back as a pair of primitive ints.
                        _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        final int _tmpTotal;
                        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                        // Only bedge and total come from the row; the third TopBadge argument is
                        // left null.
                        _item = new TopBadge(_tmpBedge,_tmpTotal,null);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllShifts(Continuation<? super List<PlanItem>> $completion) {
        // Zero arguments, no filter and no ORDER BY: every row of the table is returned, in
        // whatever order SQLite produces them.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rencanaitem", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
                    final int _cursorIndexOfJumlah = CursorUtil.getColumnIndex(_cursor, "jumlah");
                    final int _cursorIndexOfRencanaId = CursorUtil.getColumnIndex(_cursor, "rencanaId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndex(_cursor, "bedge");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndex(_cursor, "desc");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(_cursor, "isChecked");
                    final List<PlanItem> _result = new ArrayList<PlanItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlanItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        final double _tmpJumlah;
                        _tmpJumlah = _cursor.getDouble(_cursorIndexOfJumlah);
                        final Integer _tmpRencanaId;
                        if (_cursor.isNull(_cursorIndexOfRencanaId)) {
                            _tmpRencanaId = null;
                        } else {
                            _tmpRencanaId = _cursor.getInt(_cursorIndexOfRencanaId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        _item = new PlanItem(_tmpId,_tmpName,_tmpType,_tmpCategory,_tmpJumlah,_tmpRencanaId,_tmpBedge,_tmpDesc,_tmpIsChecked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor and query are released here on both success and failure, and this
                    // query object is not used again afterwards.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearShifts(Continuation<? super Unit> $completion) {
        // Room runs this as a transaction; inside, the shared delete-all statement is acquired
        // before the explicit transaction is opened.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before assertNotSuspendingTransaction() and beginTransaction(), so it is already held if either of
                // them throws. That happens before the try, and neither return path below runs.
                SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                Unit _result;
                try {
                    // Removes every row with no filter; the count of deleted rows is discarded,
                    // and an empty table is not an error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable error) {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                    throw error;
                }
                // The success path does not go through the catch, so endTransaction() has to be called here as
                // well. Each path reaches it exactly once.
                database.endTransaction();
                // hand the shared statement back
                deleteAllStatement.release(_stmt);
                return _result;
            }
        }, $completion);
    }

    /**
     * This runs all the updates between a single assertNotSuspendingTransaction()/beginTransaction() and endTransaction(). An exception from any item skips
     * setTransactionSuccessful().
     */
    @Override
    public Object updateShifts(List<PlanItem> shifts, Continuation<? super Unit> $completion) {
        // Room runs the callable as a transaction, so the list is applied as one unit: either
        // every update commits or none does.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The items are handled in list order. An empty list reaches setTransactionSuccessful() with no rows
                    // changed.
                    updateAdapter.handleMultiple(shifts);
                    database.setTransactionSuccessful();
                    // Unit is returned only after setTransactionSuccessful(), so the caller gets a
                    // result only when the whole batch went through.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * This inserts the list between a single assertNotSuspendingTransaction()/beginTransaction() and endTransaction(). A failing item, such as a duplicate
     * id under OR ABORT, throws before setTransactionSuccessful().
     */
    @Override
    public Object insertShifts(List<PlanItem> shifts, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Every item is bound into the same INSERT in turn, with ids of 0 sent as
                    // NULL. If any one throws, the rows already inserted in this call are undone
                    // with it when the transaction ends without success.
                    insertAdapter.insert(shifts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteShifts(List<PlanItem> shifts, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Each item is deleted by its id in list order. A duplicate id in the list
                    // finds nothing the second time, and an id with no row changes nothing;
                    // neither case throws.
                    deleteAdapter.handleMultiple(shifts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Despite the method name, the argument is matched against the rencanaId column, so all rows
     * sharing it are removed; with three rows holding rencanaId 9, passing 9 deletes all three.
     */
    @Override
    public Object deleteShiftById(int rencanaId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement _stmt = deleteByRencanaStatement.acquire();
                // Binding happens before the transaction opens; it only sets the parameter and
                // touches no rows.
                _stmt.bindLong(1, rencanaId);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Runs the bound DELETE; how many rows it removed is not reported to the
                    // caller.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction is ended before the statement is released, on success and on
                    // failure alike, because both calls sit in the finally block.
                    database.endTransaction();
                    // hand the shared statement back
                    deleteByRencanaStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getShiftsInRange(int rencanaId, int ascending, Continuation<? super List<PlanItem>> $completion) {
        // Same CASE technique as the name sort, applied to jumlah. With 0, jumlah values 5.0, 1.5
        // and 3.0 come back as 1.5, 3.0, 5.0; with 1 they come back as 5.0, 3.0, 1.5. Any other
        // value leaves the order unfixed by the query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rencanaitem WHERE rencanaId=? ORDER BY CASE WHEN ? = 0 THEN jumlah END ASC, CASE WHEN ? = 1 THEN jumlah END DESC", 3);
        statement.bindLong(1, rencanaId);
        // The direction value is bound twice, once for each CASE placeholder, because the
        // placeholders are positional.
        statement.bindLong(2, ascending);
        statement.bindLong(3, ascending);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
                    final int _cursorIndexOfJumlah = CursorUtil.getColumnIndex(_cursor, "jumlah");
                    final int _cursorIndexOfRencanaId = CursorUtil.getColumnIndex(_cursor, "rencanaId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndex(_cursor, "bedge");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndex(_cursor, "desc");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(_cursor, "isChecked");
                    final List<PlanItem> _result = new ArrayList<PlanItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlanItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        final double _tmpJumlah;
                        _tmpJumlah = _cursor.getDouble(_cursorIndexOfJumlah);
                        final Integer _tmpRencanaId;
                        if (_cursor.isNull(_cursorIndexOfRencanaId)) {
                            _tmpRencanaId = null;
                        } else {
                            _tmpRencanaId = _cursor.getInt(_cursorIndexOfRencanaId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        _item = new PlanItem(_tmpId,_tmpName,_tmpType,_tmpCategory,_tmpJumlah,_tmpRencanaId,_tmpBedge,_tmpDesc,_tmpIsChecked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getShiftsByEmployee(int rencanaId, Continuation<? super List<PlanItem>> $completion) {
        // Filters on rencanaId with no ORDER BY, so the rows that match are not returned in any
        // order the query guarantees.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rencanaitem WHERE rencanaId=?", 1);
        statement.bindLong(1, rencanaId);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() {
                // Rows are mapped the same way as in the other PlanItem reads, with the same null
                // handling and the same isChecked conversion.
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
                    final int _cursorIndexOfJumlah = CursorUtil.getColumnIndex(_cursor, "jumlah");
                    final int _cursorIndexOfRencanaId = CursorUtil.getColumnIndex(_cursor, "rencanaId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndex(_cursor, "bedge");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndex(_cursor, "desc");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndex(_cursor, "isChecked");
                    final List<PlanItem> _result = new ArrayList<PlanItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlanItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        final double _tmpJumlah;
                        _tmpJumlah = _cursor.getDouble(_cursorIndexOfJumlah);
                        final Integer _tmpRencanaId;
                        if (_cursor.isNull(_cursorIndexOfRencanaId)) {
                            _tmpRencanaId = null;
                        } else {
                            _tmpRencanaId = _cursor.getInt(_cursorIndexOfRencanaId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        _item = new PlanItem(_tmpId,_tmpName,_tmpType,_tmpCategory,_tmpJumlah,_tmpRencanaId,_tmpBedge,_tmpDesc,_tmpIsChecked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query here keeps each acquired
                    // RoomSQLiteQuery tied to this one call.
                    _cursor.close();
                    statement.release();
                }
            }
        }, $completion);

    }


}
