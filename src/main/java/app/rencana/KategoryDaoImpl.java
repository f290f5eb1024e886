/*
 * Stores and reads Category rows in the Kategory table through NoteDao's suspend methods. The
 * constructor builds an insertion adapter, a deletion adapter keyed by id and a reusable
 * delete-all statement. Each write runs through CoroutinesRoom.execute inside a transaction that
 * commits only if the step returns normally. The two reads bind into a pooled RoomSQLiteQuery, map
 * each cursor row into a Category with isChecked read from an integer, and release the cursor and
 * query in finally.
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

import app.db.entity.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class KategoryDaoImpl implements NoteDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Category> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<Category> deleteAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public KategoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter =
                       new EntityInsertionAdapter<Category>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL for an id of 0, so SQLite can choose the key if id is
                // the integer primary key, while any other id, say 5, is written as given; OR
                // ABORT turns a key conflict into an exception.
                return "INSERT OR ABORT INTO `Kategory` (`id`,`name`,`tipe`,`isChecked`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Category entity) {
                // Positions 1 to 4 follow the column list above; name and tipe may bind NULL, but
                // isChecked is a primitive and binds 0 or 1.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getTipe() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTipe());
                }
                final int _tmp = entity.isChecked() ? 1 : 0;
                statement.bindLong(4, _tmp);
            }
        }
        ;
        this.deleteAdapter =
                           new EntityDeletionOrUpdateAdapter<Category>(database) {
            @Override
            public String createQuery() {
                // Deletes by id alone; the entity's name, tipe and isChecked are ignored, and an
                // id with no row deletes nothing.
                return "DELETE FROM `Kategory` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Category entity) {
                // Only the id is bound, so two Category objects with the same id delete the same
                // row.
                statement.bindLong(1, entity.getId());
            }
        }
        ;
        final AtomicBoolean _tmp = new AtomicBoolean(false);
        final AtomicBoolean _tmp_1 = new AtomicBoolean(false);
        this.deleteAllStatement =
                                new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Lowercase kategory names the same table as `Kategory` because SQLite ignores
                // case in table names; with no WHERE clause every row goes.
                return "DELETE FROM kategory";
            }
        }
        ;
    }

    @Nullable
    @Override
    public Object insertNote(@NonNull final Category note,
            @NonNull final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // The commit happens only when insert returns; a conflict under OR ABORT throws,
                // skips setTransactionSuccessful, and endTransaction rolls back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(note);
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
    public Object deleteNote(@NonNull final Category note,
            @NonNull final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle binds the entity's id into the DELETE; the row count it returns is
                    // not used.
                    deleteAdapter.handle(note);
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
    public Object insertNotes(@NonNull final List<Category> notes,
            @NonNull final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // All items share one transaction, so a failure on any item rolls back the items
                // already inserted; an empty list commits nothing.
                database.beginTransaction();
                try {
                    insertAdapter.insert(notes);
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
    public Object deleteAllNotes(@NonNull final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // Acquired before the transaction and released after endTransaction in finally, so
                // the shared statement goes back for reuse whether the delete succeeds or fails.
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
    public Object getNotesByTitle(@Nullable final String title,
                                  @NonNull final Continuation<? super List<Category>> $completion) {
        // The argument filters the tipe column, not a title column; results are sorted by name,
        // and SQLite places NULL names first in ascending order.
        final String _sql = "SELECT * FROM kategory WHERE tipe = ? ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and tipe = NULL is never true in SQL, so that call returns
        // an empty list.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex,title);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Category>>() {
            @Override
            @NonNull
            public List<Category> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are resolved once; a column missing from SELECT * throws
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Category _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTipe;
                        if (_cursor.isNull(_cursorIndexOfTipe)) {
                            _tmpTipe = null;
                        } else {
                            _tmpTipe = _cursor.getString(_cursorIndexOfTipe);
                        }
                        final boolean _tmpIsChecked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        // Any nonzero value reads as true and 0 as false, mirroring the 1 or 0 the
                        // insert adapter binds.
                        _tmpIsChecked = _tmp != 0;
                        // Arguments follow the table's column order: id, name, tipe, isChecked.
                        _item = new Category(_tmpId,_tmpName,_tmpTipe,_tmpIsChecked);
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
    public Object getAllNotes(@NonNull final Continuation<? super List<Category>> $completion) {
        // Every category in ascending id order; the row mapping matches getNotesByTitle.
        final String _sql = "SELECT * FROM kategory ORDER BY id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Category>>() {
            @Override
            @NonNull
            public List<Category> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    // Sized from the row count; an empty table gives an empty list rather than
                    // null.
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Category _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTipe;
                        if (_cursor.isNull(_cursorIndexOfTipe)) {
                            _tmpTipe = null;
                        } else {
                            _tmpTipe = _cursor.getString(_cursorIndexOfTipe);
                        }
                        final boolean _tmpIsChecked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        _tmpIsChecked = _tmp != 0;
                        _item = new Category(_tmpId,_tmpName,_tmpTipe,_tmpIsChecked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
