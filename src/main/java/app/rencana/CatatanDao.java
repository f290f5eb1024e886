/*
 * Implements ItemDao on Room, moving Catatan entities in and out of the Catatan table. The
 * constructor builds an insert adapter, a delete adapter, an update adapter and a shared
 * delete-all statement once, all bound to the same RoomDatabase, and the write methods reuse them.
 * Each write method hands CoroutinesRoom.execute a Callable that begins a transaction, runs one
 * adapter or statement, marks success and then ends the transaction, so a failure rolls the whole
 * change back. Read methods bind arguments into a pooled RoomSQLiteQuery, run it outside a
 * transaction, copy each cursor row into a new Catatan with explicit null checks, then close the
 * cursor and release the query in finally.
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

import app.db.entity.Catatan;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CatatanDao implements ItemDao {

    /**
     * Every adapter, shared statement and query in this DAO is bound to this one database, and
     * every transaction below begins and ends on it.
     */
    public final RoomDatabase __db;

    /**
     * Holds the INSERT used by insertItem and insertItems: createQuery gives the SQL and bind
     * fills its four placeholders from one entity.
     */
    public final EntityInsertionAdapter<Catatan> __insertionAdapterOfCatatan;

    /**
     * Used by deleteItem; it matches rows by id alone, so every other field of the passed entity
     * is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Catatan> __deletionAdapterOfCatatan;

    /**
     * Used by updateItem; it rewrites all four columns of the row whose id equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<Catatan> __updateAdapterOfCatatan;

    /**
     * A DELETE with no WHERE clause, used only by clearItems; acquire hands out the cached
     * compiled statement when it is free and release returns it.
     */
    public final SharedSQLiteStatement __preparedStmtsOfDeleteAll$inventaris_debugv1;

    /**
     * Only builds objects: Room calls each createQuery when that statement is first acquired, so
     * no SQL is compiled in the constructor.
     */
    public CatatanDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCatatan = new EntityInsertionAdapter<Catatan>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict stop this statement and throw, which
                // callers let escape before setTransactionSuccessful. nullif(?, 0) sends NULL
                // instead of 0 for the id, so an entity with id 0 is written with a NULL id while,
                // for example, id 7 is written as 7.
                return "INSERT OR ABORT INTO `Catatan` (`id`,`title`,`timestampUpdate`,`title_catatan`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Catatan value) {
                // The id is bound with no null check and read back with getInt, so it is always a
                // plain number; 0 is the value the nullif in the SQL replaces.
                stmt.bindLong(1, (long)value.getId());
                // bindString rejects a null value, so each nullable field is tested first and
                // stored as SQL NULL instead.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2,value.getTitle() );
                }
                // The timestamp is a Long that bindLong unboxes, so a null must be caught here or
                // unboxing would throw NullPointerException.
                if (value.getTimestampUpdate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3,value.getTimestampUpdate());
                }
                // getTitleCatatan feeds the title_catatan column, which is the fourth placeholder.
                if (value.getTitleCatatan() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4,value.getTitleCatatan() );
                }
            }
        };
        this.__deletionAdapterOfCatatan = new EntityDeletionOrUpdateAdapter<Catatan>(__db) {
            @Override
            public String createQuery() {
                // The only placeholder is the id, so the row is found by id and nothing else.
                return "DELETE FROM `Catatan` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Catatan value) {
                stmt.bindLong(1, (long)value.getId());
            }
        };
        this.__updateAdapterOfCatatan = new EntityDeletionOrUpdateAdapter<Catatan>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a conflict throw, which rolls back the caller's transaction. The
                // id column is also in the SET list, but it receives the same value as the WHERE
                // clause.
                return "UPDATE OR ABORT `Catatan` SET `id` = ?,`title` = ?,`timestampUpdate` = ?,`title_catatan` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Catatan value) {
                stmt.bindLong(1, (long)value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2,value.getTitle() );
                }
                if (value.getTimestampUpdate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3,value.getTimestampUpdate());
                }
                if (value.getTitleCatatan() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4,value.getTitleCatatan() );
                }
                // The WHERE id takes the same value as placeholder 1, so an entity with id 7 gives
                // SET id = 7 ... WHERE id = 7 and the row keeps its id. If no row has id 7,
                // nothing changes and no error is raised.
                stmt.bindLong(5, (long)value.getId());
            }
        };
        this.__preparedStmtsOfDeleteAll$inventaris_debugv1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so catatan here names the same table as
                // `Catatan` in the adapters above.
                final String _query = "DELETE FROM catatan";
                return _query;
            }
        };
    }

    /**
     * Returns Object because this is the Java form of a Kotlin suspend function: the value is
     * either the result or the suspension marker, and the Unit outcome reaches the caller through
     * the continuation.
     */
    @Override
    public Object insertItem(final Catatan Catatan,
            final Continuation<? super Unit> continuation) {
        // The true flag makes Room choose its transaction dispatcher for this Callable, not its
        // query dispatcher.
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Throws IllegalStateException if Room records a suspending transaction as open
                // but this thread is not inside it. The check runs before any transaction is begun
                // here.
                __db.assertNotSuspendingTransaction();
                // endTransaction() sits in finally, so it runs whether the adapter call throws or not.
                __db.beginTransaction();
                try {
                    // insert acquires the adapter's statement, binds this entity, executes it and
                    // releases the statement; a conflict or any other failure propagates from this
                    // call.
                    __insertionAdapterOfCatatan.insert(Catatan);
                    // setTransactionSuccessful() is reached only when the adapter call returned normally. If it throws,
                    // setTransactionSuccessful() is skipped, but endTransaction() still runs.
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE goes back through the continuation, and it is returned only
                    // after the success mark.
                    return Unit.INSTANCE;
                } finally {
                    // If setTransactionSuccessful was skipped, endTransaction rolls the insert
                    // back instead of committing it.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the insert once per entity inside one transaction, so the list is all-or-nothing: if
     * the third of five entities conflicts, the two already inserted are rolled back too. An empty
     * list runs an empty transaction and changes nothing.
     */
    @Override
    public Object insertItems(final List<Catatan> itemList,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // The whole list goes through one adapter call, inside the same assert/begin/success/end transaction
                    // sequence used for a single item.
                    __insertionAdapterOfCatatan.insert(itemList);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The parameter named id is a whole Catatan entity, and only its getId value reaches the
     * DELETE.
     */
    @Override
    public Object deleteItem(final Catatan id, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // handle binds the entity, runs the DELETE and returns the number of rows
                    // removed, which is discarded. A missing id removes zero rows without any
                    // error.
                    __deletionAdapterOfCatatan.handle(id);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The parameter named itemList holds a single Catatan. Its id selects the row, and all four
     * columns are rewritten from its fields.
     */
    @Override
    public Object updateItem(final Catatan itemList, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // The affected-row count from handle is discarded, so an update that matches
                    // no row still commits and returns Unit.
                    __updateAdapterOfCatatan.handle(itemList);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every row of the catatan table in one transaction. Unlike the adapter methods, it
     * acquires the shared statement itself, so it has to release that statement on both the
     * success path and the failure path.
     */
    @Override
    public Object clearItems(final Continuation<? super Unit> p0) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before the assert/begin transaction sequence. On success, the flag reset below
                // runs after endTransaction(). On any Throwable, the catch calls endTransaction() and release(_stmt) instead, then
                // rethrows.
                final SupportSQLiteStatement _stmt = __preparedStmtsOfDeleteAll$inventaris_debugv1.acquire();
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                final Unit _result;
                try {
                    // executeUpdateDelete returns the number of deleted rows, which is ignored; an
                    // empty table just deletes zero rows.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    // Catching Throwable covers Errors as well as exceptions. The success mark was
                    // not reached, so this endTransaction rolls back; the statement is then freed
                    // and the same Throwable is rethrown.
                    __db.endTransaction();
                    __preparedStmtsOfDeleteAll$inventaris_debugv1.release(_stmt);
                    throw _error;
                }
                // Success path: setTransactionSuccessful ran, so this commits, and the statement
                // is released afterwards.
                __db.endTransaction();
                // Frees the shared statement for reuse.
                __preparedStmtsOfDeleteAll$inventaris_debugv1.release(_stmt);
                // Reached only after the commit and the release, so the caller never sees Unit
                // while the statement is still held.
                return _result;
            }
        }, p0);
    }

    /**
     * The SQL orders by id descending with LIMIT 1, so the list holds at most one Catatan, the one
     * with the highest id. With ids 3, 5 and 9 the result is [9]; an empty table gives an empty
     * list.
     */
    @Override
    public Object getAllItems(final Continuation<? super List<Catatan>> p0) {
        final String _sql = "SELECT * FROM catatan ORDER BY id DESC LIMIT 1";
        // Takes a pooled RoomSQLiteQuery for this SQL with zero bind arguments. It must be
        // released exactly once, which the finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means no transaction, so Room runs this read on its query dispatcher.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Catatan>>() {
            @Override
            public List<Catatan> call() throws Exception {
                // false tells DBUtil not to copy the cursor into memory first, so rows are read
                // straight from it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name before the loop. A missing
                    // column throws IllegalArgumentException rather than letting the loop read the
                    // wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfTitleCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "title_catatan");
                    // getCount sizes the list up front; here it is at most 1 because of LIMIT 1.
                    final List<Catatan> _result = new ArrayList<Catatan>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Catatan _item;
                        final int _tmpId;
                        // The id is read as a primitive int with no null check, matching the int
                        // passed first to the Catatan constructor.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        // getLong returns a primitive long, which cannot be null, so isNull is
                        // checked first to keep a NULL timestamp as a null Long.
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpTitleCatatan;
                        if (_cursor.isNull(_cursorIndexOfTitleCatatan)) {
                            _tmpTitleCatatan = null;
                        } else {
                            _tmpTitleCatatan = _cursor.getString(_cursorIndexOfTitleCatatan);
                        }
                        // Arguments go in column order: id, title, timestampUpdate, title_catatan.
                        // Swapping the two String arguments would still compile but would mix up
                        // the titles.
                        _item = new Catatan(_tmpId,_tmpTitle,_tmpTimestampUpdate,_tmpTitleCatatan);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on any exception: the cursor is closed first and then
                    // the pooled query is released. A released RoomSQLiteQuery is not used again,
                    // so each call acquires its own.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p0);
    }

    /**
     * Filters on the row's own id column, so parentId 4 returns the rows whose id is 4, or an
     * empty list if none exists.
     */
    @Override
    public Object getItemsForParent(int parentId, final Continuation<? super List<Catatan>> p1) {
        final String _sql = "SELECT * FROM catatan WHERE id=?";
        // Reserves one bind argument. The value is bound on the calling thread before execute runs
        // the Callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indexes start at 1, matching the single ? in the SQL, and the int parentId widens
        // to long.
        _statement.bindLong(_argIndex, (long)parentId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Catatan>>() {
            @Override
            public List<Catatan> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Uses the same column lookup and row mapping as getAllItems. A change to the
                    // Catatan columns must be made in all three read methods.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfTitleCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "title_catatan");
                    final List<Catatan> _result = new ArrayList<Catatan>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Catatan _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpTitleCatatan;
                        if (_cursor.isNull(_cursorIndexOfTitleCatatan)) {
                            _tmpTitleCatatan = null;
                        } else {
                            _tmpTitleCatatan = _cursor.getString(_cursorIndexOfTitleCatatan);
                        }
                        _item = new Catatan(_tmpId,_tmpTitle,_tmpTimestampUpdate,_tmpTitleCatatan);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }

    /**
     * Returns every row in ascending id order, so rows with ids 9, 3 and 5 come back as 3, 5, 9.
     * An empty table gives an empty list.
     */
    @Override
    public Object getActiveItems(final Continuation<? super List<Catatan>> p0) {
        final String _sql = "SELECT * FROM catatan ORDER BY id";
        // No placeholders, so zero bind arguments are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Catatan>>() {
            @Override
            public List<Catatan> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTimestampUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdate");
                    final int _cursorIndexOfTitleCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "title_catatan");
                    // With no LIMIT, getCount is the whole table's row count, and the list is
                    // sized to match.
                    final List<Catatan> _result = new ArrayList<Catatan>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Catatan _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final Long _tmpTimestampUpdate;
                        if (_cursor.isNull(_cursorIndexOfTimestampUpdate)) {
                            _tmpTimestampUpdate = null;
                        } else {
                            _tmpTimestampUpdate = _cursor.getLong(_cursorIndexOfTimestampUpdate);
                        }
                        final String _tmpTitleCatatan;
                        if (_cursor.isNull(_cursorIndexOfTitleCatatan)) {
                            _tmpTitleCatatan = null;
                        } else {
                            _tmpTitleCatatan = _cursor.getString(_cursorIndexOfTitleCatatan);
                        }
                        _item = new Catatan(_tmpId,_tmpTitle,_tmpTimestampUpdate,_tmpTitleCatatan);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // As in the other read methods, the cursor is closed and the query released
                    // whether mapping succeeds or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p0);
    }

}
