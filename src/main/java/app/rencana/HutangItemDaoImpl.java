/*
 * Persists and reads HutangItem rows in a Room database through SessionDao's suspend methods. The
 * constructor builds one insertion adapter, one update adapter and two reusable delete statements
 * over the same database. Each write hands its step to CoroutinesRoom.execute and wraps it in an
 * explicit transaction that commits only when the step returns without throwing. Reads bind their
 * arguments into a pooled RoomSQLiteQuery and map each cursor row, field by field, into a
 * HutangItem, turning integers into booleans and Long values into Date through the shared
 * DateConverters. getLatestSession instead folds the table into two sums held in a TotalRecap, and
 * every pooled statement and cursor is released in a finally block.
 */
package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.HutangItem;
import app.db.entity.TotalRecap;
import app.lantavik.util.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HutangItemDaoImpl implements SessionDao {
    /**
     * One converter instance, reached through HutangItemDaoImpl.this, maps due dates to Long when
     * binding and back to Date when reading, so both directions use the same mapping.
     */
    public final DateConverters converter = new DateConverters();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HutangItem> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<HutangItem> updateAdapter;
    /**
     * Compiled once and reused; each use must acquire it and release it afterwards, which
     * deleteSession does in its finally block.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Shared the same way by clearSessions, which acquires it before its transaction and releases
     * it after.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * All four helpers are bound to the database passed here, so they must only be used with that
     * database instance.
     */
    public HutangItemDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter =
                       new EntityInsertionAdapter<HutangItem>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL in place of an id of 0, so id 0 binds NULL while id 7
                // binds 7; a NULL key lets SQLite pick the rowid if id is the integer primary key.
                // OR ABORT makes a constraint conflict fail the statement with an exception
                // instead of replacing the row.
                return "INSERT OR ABORT INTO `HutangItem` (`id`,`tipe_hutang`,`person_name`,`total`,`total_paid`,`is_lunas`,`isChecked`,`detail`,`due_date`,`phone_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HutangItem entity) {
                // Positions 1 to 10 follow the column list in createQuery; reordering either side
                // shifts every value into the wrong column.
                statement.bindLong(1, entity.getId());
                if (entity.getTipeHutang() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTipeHutang());
                }
                if (entity.getPersonName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPersonName());
                }
                statement.bindDouble(4, entity.getTotal());
                statement.bindDouble(5, entity.getTotalPaid());
                // is_lunas is stored as an integer, true as 1 and false as 0; the read methods
                // treat any nonzero value as true.
                final int _tmp = entity.isLunas() ? 1 : 0;
                statement.bindLong(6, _tmp);
                // isChecked is a nullable Boolean, so three states survive the round trip: null
                // binds NULL, true binds 1 and false binds 0.
                final Integer _tmp_1 = entity.isChecked() == null ? null : (entity.isChecked() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
                if (entity.getDetail() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDetail());
                }
                // The due date goes through the shared converter; when it yields null the column
                // gets NULL rather than a number.
                final Long _tmp_2 = HutangItemDaoImpl.this.converter.toTimestamp(entity.getDueDate());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getPhoneNumber());
                }
            }
        }
        ;
        final AtomicBoolean _tmp_3 = new AtomicBoolean(false);
        this.updateAdapter =
                           new EntityDeletionOrUpdateAdapter<HutangItem>(database) {
            @Override
            public String createQuery() {
                // The id appears twice: position 1 rewrites the id column and position 11 selects
                // the row by the entity's id, so both carry the same value and the key stays
                // unchanged. If no row has that id, nothing changes and nothing is inserted.
                return "UPDATE OR ABORT `HutangItem` SET `id` = ?,`tipe_hutang` = ?,`person_name` = ?,`total` = ?,`total_paid` = ?,`is_lunas` = ?,`isChecked` = ?,`detail` = ?,`due_date` = ?,`phone_number` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HutangItem entity) {
                // Positions 1 to 10 bind exactly as in the insert adapter; the two bind methods
                // must change together when a column is added or reordered.
                statement.bindLong(1, entity.getId());
                if (entity.getTipeHutang() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTipeHutang());
                }
                if (entity.getPersonName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPersonName());
                }
                statement.bindDouble(4, entity.getTotal());
                statement.bindDouble(5, entity.getTotalPaid());
                final int _tmp = entity.isLunas() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final Integer _tmp_1 = entity.isChecked() == null ? null : (entity.isChecked() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_1);
                }
                if (entity.getDetail() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDetail());
                }
                final Long _tmp_2 = HutangItemDaoImpl.this.converter.toTimestamp(entity.getDueDate());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_2);
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getPhoneNumber());
                }
                // Position 11 fills the WHERE id = ? argument.
                statement.bindLong(11, entity.getId());
            }
        }
        ;
        this.deleteByIdStatement =
                                 new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite ignores case in table names, so lowercase hutangitem names the same table
                // as the backtick-quoted HutangItem used by the adapters.
                return "DELETE FROM hutangitem WHERE id=?";
            }
        }
        ;
        this.deleteAllStatement =
                                new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row of the table is removed.
                return "DELETE FROM hutangitem";
            }
        }
        ;
    }

    @Nullable
    @Override
    public Object insertSession(@NonNull final HutangItem session,
            @NonNull final Continuation<? super Unit> $completion) {
        // The true flag tells Room that this callable writes; the method suspends until the
        // callable finishes and resumes with Unit, or with the exception it threw.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // setTransactionSuccessful runs only after insert returns; if insert throws, for
                // example on a conflict under OR ABORT, it is skipped and endTransaction rolls
                // back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(session);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object updateSession(@NonNull final HutangItem session,
            @NonNull final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle binds the entity and runs the UPDATE keyed by its id; the count of
                    // changed rows it reports is dropped here.
                    updateAdapter.handle(session);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object insertSessions(@NonNull final List<HutangItem> sessions,
            @NonNull final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // The whole list is inserted inside one transaction: if the third of five
                    // items fails, the first two are rolled back as well. An empty list commits
                    // with no rows written.
                    insertAdapter.insert(sessions);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object deleteSession(final int id, @NonNull final Continuation<? super Unit> $completion) {
        // Unlike the adapter-based writes, this one binds a raw id into the shared DELETE
        // statement rather than taking an entity.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // The shared statement is acquired and bound before the transaction starts and
                // released in finally after endTransaction, so it goes back for reuse on success
                // or failure.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    // Deleting an id that has no row is not an error; the affected-row count is
                    // ignored.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object getSessionsByName(@NonNull final String tipe,
            @NonNull final Continuation<? super List<HutangItem>> $completion) {
        // Only rows whose tipe_hutang equals tipe exactly are returned, in ascending id order;
        // rows with a NULL tipe_hutang never match.
        final String _sql = "SELECT * FROM hutangitem WHERE tipe_hutang = ? ORDER BY id ASC";
        // The pooled query is sized for one argument and is released in the callable's finally
        // block once the cursor is closed, so it is used for exactly one execution.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, tipe);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag marks a read; Room receives the CancellationSignal together with the
        // callable.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<HutangItem>>() {
            @Override
            @NonNull
            public List<HutangItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once before the loop; getColumnIndexOrThrow
                    // throws if SELECT * lacks a column, so a renamed column fails here instead of
                    // reading the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTipeHutang = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe_hutang");
                    final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
                    final int _cursorIndexOfTotalPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_paid");
                    final int _cursorIndexOfIsLunas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunas");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
                    // Sized from the row count; no matching rows yields an empty list, never null.
                    final List<HutangItem> _result = new ArrayList<HutangItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HutangItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTipeHutang;
                        // Each nullable text column is checked with isNull first, so a NULL
                        // becomes a Java null instead of being read as text.
                        if (_cursor.isNull(_cursorIndexOfTipeHutang)) {
                            _tmpTipeHutang = null;
                        } else {
                            _tmpTipeHutang = _cursor.getString(_cursorIndexOfTipeHutang);
                        }
                        final String _tmpPersonName;
                        if (_cursor.isNull(_cursorIndexOfPersonName)) {
                            _tmpPersonName = null;
                        } else {
                            _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                        }
                        final double _tmpTotal;
                        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                        final double _tmpTotalPaid;
                        _tmpTotalPaid = _cursor.getDouble(_cursorIndexOfTotalPaid);
                        final boolean _tmpIsLunas;
                        final int _tmp;
                        // Any nonzero integer reads as true, so 1 or 2 give true and only 0 gives
                        // false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsLunas);
                        _tmpIsLunas = _tmp != 0;
                        final Boolean _tmpIsChecked;
                        final Integer _tmp_1;
                        // NULL in isChecked stays null instead of collapsing to false, matching
                        // how the adapters bind it.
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
                        final String _tmpDetail;
                        if (_cursor.isNull(_cursorIndexOfDetail)) {
                            _tmpDetail = null;
                        } else {
                            _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                        }
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        final Date _tmpDueDate;
                        // The possibly null Long is handed to the shared converter, the reverse of
                        // the toTimestamp call used when binding.
                        _tmpDueDate = HutangItemDaoImpl.this.converter.toDate(_tmp_2);
                        final String _tmpPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                            _tmpPhoneNumber = null;
                        } else {
                            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        }
                        // The constructor arguments follow the same ten-column order as the insert
                        // statement.
                        _item = new HutangItem(_tmpId,_tmpTipeHutang,_tmpPersonName,_tmpTotal,_tmpTotalPaid,_tmpIsLunas,_tmpIsChecked,_tmpDetail,_tmpDueDate,_tmpPhoneNumber);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when mapping a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // group 0 sorts by person name ascending, group 1 descending
    @Nullable
    @Override
    public Object getSessionsByGroup(final int group,
            @NonNull final Continuation<? super List<HutangItem>> $completion) {
        // With group 0 the first CASE yields person_name and the second is NULL on every row, so
        // only the ascending key orders; group 1 is the mirror case. Any other value makes both
        // keys NULL, leaving the row order undefined, and rows with equal names have no
        // tie-breaker.
        final String _sql = "SELECT * FROM hutangitem ORDER BY CASE WHEN ? = 0 THEN person_name END ASC, CASE WHEN ? = 1 THEN person_name END DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The same group value fills both slots because each CASE has its own placeholder.
        _statement.bindLong(_argIndex, group);
        _argIndex = 2;
        _statement.bindLong(_argIndex, group);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<HutangItem>>() {
            @Override
            @NonNull
            public List<HutangItem> call() {
                // Row mapping below is the same as in getSessionsByName; only the SQL and its
                // bindings differ.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTipeHutang = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe_hutang");
                    final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
                    final int _cursorIndexOfTotalPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_paid");
                    final int _cursorIndexOfIsLunas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunas");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
                    final List<HutangItem> _result = new ArrayList<HutangItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HutangItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTipeHutang;
                        if (_cursor.isNull(_cursorIndexOfTipeHutang)) {
                            _tmpTipeHutang = null;
                        } else {
                            _tmpTipeHutang = _cursor.getString(_cursorIndexOfTipeHutang);
                        }
                        final String _tmpPersonName;
                        if (_cursor.isNull(_cursorIndexOfPersonName)) {
                            _tmpPersonName = null;
                        } else {
                            _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                        }
                        final double _tmpTotal;
                        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                        final double _tmpTotalPaid;
                        _tmpTotalPaid = _cursor.getDouble(_cursorIndexOfTotalPaid);
                        final boolean _tmpIsLunas;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsLunas);
                        _tmpIsLunas = _tmp != 0;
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
                        final String _tmpDetail;
                        if (_cursor.isNull(_cursorIndexOfDetail)) {
                            _tmpDetail = null;
                        } else {
                            _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                        }
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        final Date _tmpDueDate;
                        _tmpDueDate = HutangItemDaoImpl.this.converter.toDate(_tmp_2);
                        final String _tmpPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                            _tmpPhoneNumber = null;
                        } else {
                            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        }
                        _item = new HutangItem(_tmpId,_tmpTipeHutang,_tmpPersonName,_tmpTotal,_tmpTotalPaid,_tmpIsLunas,_tmpIsChecked,_tmpDetail,_tmpDueDate,_tmpPhoneNumber);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object getAllSessions(
            @NonNull final Continuation<? super List<HutangItem>> $completion) {
        // No WHERE clause and no placeholders: every row in ascending id order, so the query is
        // acquired with zero argument slots.
        final String _sql = "SELECT * FROM hutangitem ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<HutangItem>>() {
            @Override
            @NonNull
            public List<HutangItem> call() {
                // Same mapping and cleanup as the other list reads; the result lists the whole
                // table.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTipeHutang = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe_hutang");
                    final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "person_name");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
                    final int _cursorIndexOfTotalPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_paid");
                    final int _cursorIndexOfIsLunas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lunas");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
                    final List<HutangItem> _result = new ArrayList<HutangItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HutangItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTipeHutang;
                        if (_cursor.isNull(_cursorIndexOfTipeHutang)) {
                            _tmpTipeHutang = null;
                        } else {
                            _tmpTipeHutang = _cursor.getString(_cursorIndexOfTipeHutang);
                        }
                        final String _tmpPersonName;
                        if (_cursor.isNull(_cursorIndexOfPersonName)) {
                            _tmpPersonName = null;
                        } else {
                            _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                        }
                        final double _tmpTotal;
                        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                        final double _tmpTotalPaid;
                        _tmpTotalPaid = _cursor.getDouble(_cursorIndexOfTotalPaid);
                        final boolean _tmpIsLunas;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsLunas);
                        _tmpIsLunas = _tmp != 0;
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
                        final String _tmpDetail;
                        if (_cursor.isNull(_cursorIndexOfDetail)) {
                            _tmpDetail = null;
                        } else {
                            _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
                        }
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        final Date _tmpDueDate;
                        _tmpDueDate = HutangItemDaoImpl.this.converter.toDate(_tmp_2);
                        final String _tmpPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                            _tmpPhoneNumber = null;
                        } else {
                            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        }
                        _item = new HutangItem(_tmpId,_tmpTipeHutang,_tmpPersonName,_tmpTotal,_tmpTotalPaid,_tmpIsLunas,_tmpIsChecked,_tmpDetail,_tmpDueDate,_tmpPhoneNumber);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object clearSessions(@NonNull final Continuation<? super Unit> $completion) {
        // Runs under the write flag like the other writes, so the table wipe commits or rolls back
        // as one step.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // Acquired before and released after the transaction, as in deleteSession; nothing
                // is bound because the statement has no placeholder.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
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

    @Nullable
    @Override
    public Object getLatestSession(@NonNull final Continuation<? super TotalRecap> $completion) {
        // An aggregate without GROUP BY returns exactly one row even when nothing matches, and
        // both sums are then NULL. Rows with tipe_hutang 'p' add their total to totalIn and rows
        // with 'm' to totalOut; other rows are filtered out. For example rows (p, 100), (m, 40),
        // (p, 25) give totalIn 125 and totalOut 40; total_paid is not summed.
        final String _sql = "SELECT SUM(CASE WHEN tipe_hutang = 'p' THEN total ELSE 0 END) as totalIn, SUM(CASE WHEN tipe_hutang = 'm' THEN total ELSE 0 END) as totalOut FROM hutangitem WHERE tipe_hutang IN ('p', 'm')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TotalRecap>() {
            @Override
            @Nullable
            public TotalRecap call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The column names come from the AS aliases in the query, so renaming an alias
                    // breaks this lookup.
                    final int _cursorIndexOfTotalIn = CursorUtil.getColumnIndexOrThrow(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOut");
                    final TotalRecap _result;
                    // moveToFirst positions on the single aggregate row; the two sums become the
                    // first two TotalRecap arguments and the third is passed as null.
                    if (_cursor.moveToFirst()) {
                        final double _tmpTotalIn;
                        _tmpTotalIn = _cursor.getDouble(_cursorIndexOfTotalIn);
                        final double _tmpTotalOut;
                        _tmpTotalOut = _cursor.getDouble(_cursorIndexOfTotalOut);
                        _result = new TotalRecap(_tmpTotalIn,_tmpTotalOut,null);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cleanup matches the list reads: cursor first, then the pooled query, on
                    // success or failure.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
