/*
 * Implements TagDao on Room for rows of the CatatanItem table, laid out like CatatanDao. The
 * constructor builds an insert adapter, an update adapter stored in __deletionAdapterOfTags and
 * two shared DELETE statements, all bound to one RoomDatabase. Write methods run one adapter or
 * statement inside a begin, mark-success, end transaction through CoroutinesRoom.execute, so a
 * failure leaves nothing changed. Read methods fill a pooled RoomSQLiteQuery, run it outside a
 * transaction and map each cursor row into a new CatatanItem, converting isChecked between Boolean
 * and the integers 1 and 0.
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

import app.db.entity.CatatanItem;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CatatanItemDao implements TagDao  {

    /**
     * Every adapter, shared statement and query in this DAO is bound to this one database.
     */
    public final RoomDatabase __db;

    /**
     * Holds the six-column INSERT used by insertTag and insertTags.
     */
    public final EntityInsertionAdapter<CatatanItem> __insertionAdapterOfTags;

    /**
     * A compiled DELETE of every catatanitem row, used by deleteAllTags.
     */
    public final SharedSQLiteStatement __preparedStmtsOfDeleteAll$inventaris_debugv1;

    /**
     * Its query is the UPDATE that rewrites all six columns of one row, and updateTag is the
     * method that calls it.
     */
    public final EntityDeletionOrUpdateAdapter<CatatanItem> __deletionAdapterOfTags;

    /**
     * A DELETE of the rows whose id equals the value deleteTag binds after each acquire.
     */
    public final SharedSQLiteStatement __preparedStmtsOfDeleteByTagId;

    /**
     * Only builds objects: each createQuery runs when its statement is first acquired.
     */
    public CatatanItemDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTags = new EntityInsertionAdapter<CatatanItem>(__db) {
            @Override
            public String createQuery() {
                // As in CatatanDao, nullif turns an id of 0 into NULL, and OR ABORT throws on a
                // conflict. `desc` is backticked because DESC is an SQL keyword; unquoted it would
                // not parse as a column name.
                return "INSERT OR ABORT INTO `CatatanItem` (`id`,`name`,`catatanId`,`bedge`,`isChecked`,`desc`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CatatanItem value) {
                // Placeholders 1 to 6 must follow the column list above. The id is bound
                // unconditionally.
                stmt.bindLong(1, (long)value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2,value.getName() );
                }
                // catatanId and bedge are Integers: a null becomes SQL NULL, and any other value
                // is unboxed and widened to long. Unboxing a null would throw
                // NullPointerException.
                if (value.getCatatanId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3,value.getCatatanId());
                }
                if (value.getBedge() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4,value.getBedge());
                }
                // isChecked is stored as an integer: true becomes 1, false becomes 0 and null
                // stays NULL, so the column holds three states.
                final Integer _tmp;
                if (value.getIsChecked() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getIsChecked() ? 1 : 0;
                }
                // _tmp is null only when isChecked was null, so this check follows the conversion
                // above.
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5,_tmp);
                }
                // Like name, desc is a String that bindString would reject if null, so a null is
                // bound as NULL instead.
                if (value.getDesc() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6,value.getDesc() );
                }
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtsOfDeleteAll$inventaris_debugv1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Lowercase catatanitem names the same table as `CatatanItem`, because SQLite
                // table names are case-insensitive. With no WHERE clause, every row is deleted.
                final String _query = "DELETE FROM catatanitem";
                return _query;
            }
        };
        this.__deletionAdapterOfTags = new EntityDeletionOrUpdateAdapter<CatatanItem>(__db) {
            @Override
            public String createQuery() {
                // Seven placeholders: six SET values, then the WHERE id, which must be the
                // seventh.
                return "UPDATE OR ABORT `CatatanItem` SET `id` = ?,`name` = ?,`catatanId` = ?,`bedge` = ?,`isChecked` = ?,`desc` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CatatanItem value) {
                // Placeholders 1 to 6 are bound exactly as in the insertion adapter, Boolean
                // conversion included.
                stmt.bindLong(1, (long)value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2,value.getName() );
                }
                if (value.getCatatanId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3,value.getCatatanId());
                }
                if (value.getBedge() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4,value.getBedge());
                }
                final Integer _tmp;
                if (value.getIsChecked() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getIsChecked() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5,_tmp);
                }
                if (value.getDesc() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6,value.getDesc() );
                }
                // The WHERE id repeats placeholder 1, so the row keeps its id. An item with id 12
                // whose row is missing updates nothing and raises no error.
                stmt.bindLong(7, (long)value.getId());
            }
        };
        this.__preparedStmtsOfDeleteByTagId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single ? receives the id that deleteTag binds after acquiring this
                // statement.
                final String _query = "DELETE FROM catatanitem WHERE id=?";
                return _query;
            }
        };

    }

    /**
     * One entity in one transaction: a conflict throws out of insert, skips the success mark, and
     * the finally then rolls back.
     */
    @Override
    public Object insertTag(final CatatanItem item, final Continuation<? super Unit> p1) {
        // The true flag makes Room choose its transaction dispatcher for this Callable.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Throws IllegalStateException if Room records a suspending transaction as open
                // but this thread is not inside it.
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // insert acquires the adapter's statement, binds item, executes it and
                    // releases it.
                    __insertionAdapterOfTags.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * All-or-nothing over the list: with four items where the last one conflicts, the first three
     * are rolled back too. An empty list commits an empty transaction.
     */
    @Override
    public Object insertTags(final List<CatatanItem> item, final Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // The same adapter statement is bound again and executed for each element in
                    // list order.
                    __insertionAdapterOfTags.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * Deletes by id through the shared statement rather than an entity adapter, so only the int id
     * is needed.
     */
    @Override
    public Object deleteTag(final int id, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The id is bound before the assert/begin transaction sequence. The finally below runs both endTransaction() and the
                // flag reset, whether the DELETE succeeds or throws.
                final SupportSQLiteStatement _stmt = __preparedStmtsOfDeleteByTagId.acquire();
                int _argIndex = 1;
                // Bind index 1 is the only ? in the DELETE, and the int id widens to long.
                _stmt.bindLong(_argIndex, (long)id);
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Removes only the rows with that id. The returned count is dropped, so a
                    // missing id still commits and returns Unit.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // After an exception the success mark is missing, so this rolls the DELETE
                    // back before the statement is released.
                    __db.endTransaction();
                    // Frees the shared statement for reuse.
                    __preparedStmtsOfDeleteByTagId.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Rewrites the row whose id matches item's id through the UPDATE held in
     * __deletionAdapterOfTags. OR ABORT makes a conflict throw, which rolls back the transaction.
     */
    @Override
    public Object updateTag(final CatatanItem item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true,
                new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // handle returns the number of rows updated, which is ignored, so a missing
                    // row still commits.
                    __deletionAdapterOfTags.handle(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every row. The SQL has no ORDER BY, so the list order is whatever SQLite produces.
     */
    @Override
    public Object getAllTags(final Continuation<? super List<CatatanItem>> continuation) {
        final String _sql = "SELECT * FROM catatanitem";
        // A pooled query with zero bind arguments; the finally below releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means no transaction, so Room uses its query dispatcher and cancels the signal if
        // the coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatatanItem>>() {
            @Override
            public List<CatatanItem> call() throws Exception {
                // false tells DBUtil not to copy the cursor into memory first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The six column positions are looked up once before the loop, and a missing
                    // column throws IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCatatanId = CursorUtil.getColumnIndexOrThrow(_cursor, "catatanId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndexOrThrow(_cursor, "bedge");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    // The list is sized to the cursor's row count, which is the whole table here.
                    final List<CatatanItem> _result = new ArrayList<CatatanItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CatatanItem _item;
                        final int _tmpId;
                        // The id is read as a primitive int with no null check, matching the first
                        // constructor argument.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // catatanId and bedge are Integers, but getInt returns a primitive int, so
                        // NULL must be caught by isNull before reading.
                        final Integer _tmpCatatanId;
                        if (_cursor.isNull(_cursorIndexOfCatatanId)) {
                            _tmpCatatanId = null;
                        } else {
                            _tmpCatatanId = _cursor.getInt(_cursorIndexOfCatatanId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        // Reverses the insert conversion: NULL gives null, 0 gives false and any
                        // other value gives true, so a stored 1 or 5 both read back as true.
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        // Constructor order is id, name, catatanId, bedge, isChecked, desc.
                        // catatanId and bedge are both Integer, so swapping them would still
                        // compile.
                        _item = new CatatanItem(_tmpId,_tmpName,_tmpCatatanId,_tmpBedge,_tmpIsChecked,_tmpDesc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor and then releases the pooled query, on success and on
                    // failure alike.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the items whose catatanId column equals parentId. Rows with a NULL catatanId never
     * match, because NULL = ? is not true in SQL.
     */
    @Override
    public Object getTagsById(int parentId, final Continuation<? super List<CatatanItem>> p1) {
        final String _sql = "SELECT * FROM catatanitem WHERE catatanId=?";
        // Reserves one bind argument for the catatanId filter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound on the calling thread before execute runs the Callable, at index 1 for the single
        // ?.
        _statement.bindLong(_argIndex, (long)parentId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CatatanItem>>() {
            @Override
            public List<CatatanItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Uses the same column lookup and row mapping as getAllTags, so both methods
                    // must change together when CatatanItem columns change.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCatatanId = CursorUtil.getColumnIndexOrThrow(_cursor, "catatanId");
                    final int _cursorIndexOfBedge = CursorUtil.getColumnIndexOrThrow(_cursor, "bedge");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final List<CatatanItem> _result = new ArrayList<CatatanItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CatatanItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final Integer _tmpCatatanId;
                        if (_cursor.isNull(_cursorIndexOfCatatanId)) {
                            _tmpCatatanId = null;
                        } else {
                            _tmpCatatanId = _cursor.getInt(_cursorIndexOfCatatanId);
                        }
                        final Integer _tmpBedge;
                        if (_cursor.isNull(_cursorIndexOfBedge)) {
                            _tmpBedge = null;
                        } else {
                            _tmpBedge = _cursor.getInt(_cursorIndexOfBedge);
                        }
                        final Boolean _tmpIsChecked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
                        }
                        _tmpIsChecked = _tmp == null ? null : _tmp != 0;
                        final String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }
                        _item = new CatatanItem(_tmpId,_tmpName,_tmpCatatanId,_tmpBedge,_tmpIsChecked,_tmpDesc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }

    /**
     * Clears the whole catatanitem table in one transaction, acquiring and releasing the shared
     * statement itself.
     */
    @Override
    public Object deleteAllTags(final Continuation<? super Unit> p0) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This follows the same order as clearItems in CatatanDao. The catch calls endTransaction() and
                // release(_stmt) before rethrowing, and the flag reset runs only after a successful
                // DELETE.
                final SupportSQLiteStatement _stmt = __preparedStmtsOfDeleteAll$inventaris_debugv1.acquire();
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                final Unit _result;
                try {
                    // The deleted-row count is ignored; an empty table just deletes zero rows.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    // On any Throwable the success mark was not reached, so this rolls back. The
                    // statement is then released and the same error is rethrown.
                    __db.endTransaction();
                    __preparedStmtsOfDeleteAll$inventaris_debugv1.release(_stmt);
                    throw _error;
                }
                // The success mark was set, so this commits before the statement is released.
                __db.endTransaction();
                // Frees the shared statement for reuse.
                __preparedStmtsOfDeleteAll$inventaris_debugv1.release(_stmt);
                // Unit is returned only after the commit and the release.
                return _result;
            }
        }, p0);
    }
}
