/*
 * Stores and reads Plan rows in the Rencana table of a Room database, exposing each operation as a
 * suspending call that completes through a Kotlin Continuation. The constructor builds three
 * entity adapters (insert, delete, update) and one shared delete-all statement, all bound to the
 * same database. The insert and update adapters use the converter field to turn the Plan date into
 * a nullable long. Each write method wraps a single adapter or statement call in begin,
 * set-successful and end transaction calls, so an exception rolls the change back. Each read
 * method acquires a pooled query, runs it through CoroutinesRoom, maps every cursor row into a new
 * Plan with the same column-by-column null handling, then closes the cursor and releases the
 * query. Placeholder order in each bind method must match its SQL string, and Plan's constructor
 * order must match the values read from the cursor.
 */
package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.Plan;
import app.lantavik.util.DateConverters;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AlarmDao over the Rencana table. Every method returns Object because
 * CoroutinesRoom.execute either returns the result directly or suspends and later resumes the
 * given Continuation with it.
 */
public final class RencanaDaoImpl implements AlarmDao {
    /**
     * Every adapter, statement and query in this class runs against this database, and each write
     * begins and ends its transaction on this same object.
     */
    public final RoomDatabase database;

    /**
     * Turns a Date into the long stored in the date column and back. It is set by the field
     * initializer, which runs before the constructor body, so it already exists when the adapters'
     * bind methods call it.
     */
    public final DateConverters converter = new DateConverters();

    /**
     * Writes one Plan or a list of Plans. Its placeholder order follows the column list in its
     * SQL, and the update adapter repeats that same order for positions 1 to 8.
     */
    public final EntityInsertionAdapter<Plan> insertionAdapter;

    /**
     * Matches rows by id only, so every other Plan field is ignored when a row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<Plan> deletionAdapter;

    /**
     * Rewrites all eight columns of the row whose id equals the Plan's id.
     */
    public final EntityDeletionOrUpdateAdapter<Plan> updateAdapter;

    /**
     * Reusable statement that clears the table. A caller must acquire it before use and release it
     * afterwards, as deleteAllAlarms does.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and the statement; the SQL text is supplied through createQuery
     * when each one is used, not run here.
     */
    public RencanaDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Plan>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL rather than 0, so id 0 binds NULL and id 5
                // binds 5. OR ABORT makes a constraint conflict throw, which skips
                // setTransactionSuccessful in the calling method and rolls the insert back.
                return "INSERT OR ABORT INTO `Rencana` (`id`,`title`,`totalIn`,`totalOut`,`date`,`isChecked`,`timestampUpdate`,`detailIncome`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Plan entity) {
                // Bound as given; the nullif in the SQL decides whether 0 reaches the table as
                // NULL.
                statement.bindLong(1, entity.getId());
                // Nullable fields get bindNull instead of a value call, because bindString is not
                // given null here and bindLong takes a primitive.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // The totals are bound without a null check, as plain doubles.
                statement.bindDouble(3, entity.getTotalIn());
                statement.bindDouble(4, entity.getTotalOut());
                Long _tmp;
                // The converter decides the stored number, and a null return becomes NULL in
                // column 5.
                _tmp = converter.toTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                final Integer _tmp_1;
                // Three states are kept: true binds 1, false binds 0, and null binds NULL, so an
                // unset flag stays distinct from false.
                if (entity.getIsChecked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getIsChecked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                // getTimestampUpdate returns a Long, and passing null to bindLong would throw
                // NullPointerException on unboxing, hence the check.
                if (entity.getTimestampUpdate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getTimestampUpdate());
                }
                if (entity.getDetailIncome() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDetailIncome());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Plan>(database) {
            @Override
            public String createQuery() {
                // One placeholder, filled by the Plan's id in bind below.
                return "DELETE FROM `Rencana` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Plan entity) {
                // Only the key is bound, so a Plan whose other fields differ from the stored row
                // still deletes that row.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Plan>(database) {
            @Override
            public String createQuery() {
                // The SET id and the WHERE id both come from getId, so this never changes a row's
                // key. A Plan whose id matches no row updates nothing and raises no error.
                return "UPDATE OR ABORT `Rencana` SET `id` = ?,`title` = ?,`totalIn` = ?,`totalOut` = ?,`date` = ?,`isChecked` = ?,`timestampUpdate` = ?,`detailIncome` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Plan entity) {
                // Positions 1 to 8 mirror the insert adapter exactly, including the 1/0/NULL
                // mapping for isChecked.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindDouble(3, entity.getTotalIn());
                statement.bindDouble(4, entity.getTotalOut());
                Long _tmp;
                _tmp = converter.toTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                final Integer _tmp_1;
                if (entity.getIsChecked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getIsChecked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                if (entity.getTimestampUpdate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getTimestampUpdate());
                }
                if (entity.getDetailIncome() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDetailIncome());
                }
                // Position 9 is the WHERE placeholder. Left unbound it would compare id with NULL,
                // which is never true, and no row would change.
                statement.bindLong(9, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final StringBuilder sb = new StringBuilder();
                // Lowercase rencana names the same table as `Rencana` in the adapters, because
                // SQLite table names are case-insensitive. With no WHERE clause every row is
                // removed.
                sb.append("DELETE FROM rencana");
                return sb.toString();
            }
        };
    }

    /**
     * Inserts one Plan in its own transaction. The true flag tells CoroutinesRoom the block runs
     * as a transaction.
     */
    @Override
    public Object insertAlarm(final Plan plan, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(plan);
                    // Marks the transaction to commit. If insert throws first, this line is
                    // skipped and endTransaction rolls the insert back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on exception, so the transaction is never left open.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Either every Plan in the list is stored or, if one insert throws, none is, because the
     * rollback covers the whole batch. An empty list commits an empty transaction.
     */
    @Override
    public Object insertAlarms(final List<Plan> plans, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The whole list goes through one insertionAdapter.f call between the same
                    // database.beginTransaction() and database.endTransaction() calls, not one pair of calls per plan.
                    insertionAdapter.insert(plans);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes the row whose id equals the Plan's id. A Plan with no matching row removes nothing
     * and still commits.
     */
    @Override
    public Object deleteAlarm(final Plan plan, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    deletionAdapter.handle(plan);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Clears the table in one transaction through the shared statement, so repeated calls reuse it
     * instead of compiling new SQL each time.
     */
    @Override
    public Object deleteAllAlarms(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before the try block, and deleteAllStatement.d hands it
                // back in the finally block. That happens after database.endTransaction(), whether or not
                // _stmt.executeUpdateDelete() throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The count of removed rows is dropped; an empty table removes 0 and still
                    // commits.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Updates the stored row matching the Plan's id. An exception from the adapter skips the
     * commit and leaves the old row in place.
     */
    @Override
    public Object updateAlarm(final Plan plan, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    updateAdapter.handle(plan);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns a list holding at most one Plan, the one with the highest id: ids 3, 7 and 5 give
     * [7], and an empty table gives an empty list.
     */
    @Override
    public Object getActiveAlarms(final Continuation<? super List<Plan>> $completion) {
        final String _sql = "SELECT * FROM rencana ORDER BY id DESC LIMIT 1";
        // Takes a pooled query with 0 arguments; the finally block below releases it after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false marks this as a read run without a transaction. The signal is handed to
        // CoroutinesRoom, while DBUtil.query below receives null.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                // false uses the cursor as returned rather than copying it.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once by name, so the column order of SELECT *
                    // does not matter. A missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTotalIn = CursorUtil.getColumnIndexOrThrow(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOut");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "detailIncome");
                    // getCount sizes the list up front, and zero rows leave it empty.
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Plan _item;
                        final int _tmpId;
                        // id is read as an int, the type Plan's constructor takes.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final double _tmpTotalIn;
                        // No isNull check here: the totals go straight into Plan's double
                        // parameters.
                        _tmpTotalIn = _cursor.getDouble(_cursorIndexOfTotalIn);
                        final double _tmpTotalOut;
                        _tmpTotalOut = _cursor.getDouble(_cursorIndexOfTotalOut);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Date _tmpDate;
                        // The Long, null when the column is NULL, is handed to the converter to
                        // rebuild the Date.
                        _tmpDate = converter.toDate(_tmp);
                        final Boolean _tmpIsChecked;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        if (_tmp_1 == null) {
                            _tmpIsChecked = null;
                        } else {
                            // Reverses the bind mapping. Any non-zero value reads as true (1 or 2
                            // give true), 0 gives false, and NULL stays null.
                            _tmpIsChecked = _tmp_1 != 0;
                        }
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpDetailIncome;
                        if (_cursor.isNull(_cursorIndexOfDetailIncome)) {
                            _tmpDetailIncome = null;
                        } else {
                            _tmpDetailIncome = _cursor.getString(_cursorIndexOfDetailIncome);
                        }
                        // Arguments follow Plan's constructor order: id, title, totalIn, totalOut,
                        // date, isChecked, timestampUpdate, detailIncome.
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes before the pooled query is released, on success and on
                    // exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Despite the name, this filters on id equality: id 4 returns the rows with id 4, or an empty
     * list when none exists.
     */
    @Override
    public Object getAlarmsByStatus(final int id, final Continuation<? super List<Plan>> $completion) {
        final String _sql = "SELECT * FROM rencana WHERE id=?";
        // One placeholder, bound at index 1 before the callable is built, so the value is fixed
        // before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The row mapping from here on is the same as in getActiveAlarms. A change to
                    // Plan's fields must be repeated in all four read methods.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTotalIn = CursorUtil.getColumnIndexOrThrow(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOut");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "detailIncome");
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
                    // Each matching row adds one Plan; no match leaves the list empty.
                    while (_cursor.moveToNext()) {
                        final Plan _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final double _tmpTotalIn;
                        _tmpTotalIn = _cursor.getDouble(_cursorIndexOfTotalIn);
                        final double _tmpTotalOut;
                        _tmpTotalOut = _cursor.getDouble(_cursorIndexOfTotalOut);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Date _tmpDate;
                        _tmpDate = converter.toDate(_tmp);
                        final Boolean _tmpIsChecked;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        if (_tmp_1 == null) {
                            _tmpIsChecked = null;
                        } else {
                            _tmpIsChecked = _tmp_1 != 0;
                        }
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpDetailIncome;
                        if (_cursor.isNull(_cursorIndexOfDetailIncome)) {
                            _tmpDetailIncome = null;
                        } else {
                            _tmpDetailIncome = _cursor.getString(_cursorIndexOfDetailIncome);
                        }
                        // Same constructor order as in the other read methods.
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Released in the same order as in getActiveAlarms: cursor first, then the
                    // pooled query.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Despite the parameter name, id caps the number of rows returned.
     */
    @Override
    public Object getAlarmsByTask(final int id, final Continuation<? super List<Plan>> $completion) {
        // The argument is bound as the row limit, newest rows first.
        final String _sql = "SELECT * FROM rencana ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Worked values: with ids 1 to 10 stored, id 3 gives ids 10, 9 and 8, and id 0 gives an
        // empty list. In SQLite a negative LIMIT removes the bound, so a negative id returns every
        // row.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                // Same cursor handling as the other reads; the LIMIT is applied by SQLite, so the
                // cursor holds no more rows than the bound value.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTotalIn = CursorUtil.getColumnIndexOrThrow(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOut");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "detailIncome");
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
                    // Rows arrive in descending id order, and the list keeps that order.
                    while (_cursor.moveToNext()) {
                        final Plan _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final double _tmpTotalIn;
                        _tmpTotalIn = _cursor.getDouble(_cursorIndexOfTotalIn);
                        final double _tmpTotalOut;
                        _tmpTotalOut = _cursor.getDouble(_cursorIndexOfTotalOut);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Date _tmpDate;
                        _tmpDate = converter.toDate(_tmp);
                        final Boolean _tmpIsChecked;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        if (_tmp_1 == null) {
                            _tmpIsChecked = null;
                        } else {
                            _tmpIsChecked = _tmp_1 != 0;
                        }
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpDetailIncome;
                        if (_cursor.isNull(_cursorIndexOfDetailIncome)) {
                            _tmpDetailIncome = null;
                        } else {
                            _tmpDetailIncome = _cursor.getString(_cursorIndexOfDetailIncome);
                        }
                        // Same constructor order as in the other read methods.
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query happen even if mapping a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every row. With no ORDER BY in the SQL, the list order is whatever order SQLite
     * returns.
     */
    @Override
    public Object getAllAlarms(final Continuation<? super List<Plan>> $completion) {
        final String _sql = "SELECT * FROM rencana";
        // No arguments, so the pooled query is acquired with a count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTotalIn = CursorUtil.getColumnIndexOrThrow(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOut");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "detailIncome");
                    // The whole table is read into one list before returning, so its size grows
                    // with the row count.
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
                    // Each row becomes a new Plan; an empty table returns an empty list rather
                    // than null.
                    while (_cursor.moveToNext()) {
                        final Plan _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final double _tmpTotalIn;
                        _tmpTotalIn = _cursor.getDouble(_cursorIndexOfTotalIn);
                        final double _tmpTotalOut;
                        _tmpTotalOut = _cursor.getDouble(_cursorIndexOfTotalOut);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Date _tmpDate;
                        _tmpDate = converter.toDate(_tmp);
                        final Boolean _tmpIsChecked;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        if (_tmp_1 == null) {
                            _tmpIsChecked = null;
                        } else {
                            _tmpIsChecked = _tmp_1 != 0;
                        }
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpDetailIncome;
                        if (_cursor.isNull(_cursorIndexOfDetailIncome)) {
                            _tmpDetailIncome = null;
                        } else {
                            _tmpDetailIncome = _cursor.getString(_cursorIndexOfDetailIncome);
                        }
                        // Same constructor order as in the other read methods.
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Same release order as the other reads, so the pooled query returns to the
                    // pool only after the cursor is done.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
