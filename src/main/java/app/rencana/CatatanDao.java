package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.db.entity.Catatan;
import app.db.sqlite.SqliteStatement;

import app.tasks.b0_2;
import app.tasks.d0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes Catatan rows. The SQL names the table both `Catatan` and catatan. SQLite
 * matches table names without regard to case, so every statement here works on the same table.
 */
public final class CatatanDao implements ItemDao {

    public final RoomDatabase __db;

    public final g1.m_2<Catatan> __insertionAdapterOfCatatan;

    public final g1.l_2<Catatan> __deletionAdapterOfCatatan;

    public final g1.l_2<Catatan> __updateAdapterOfCatatan;

    public final d0_2 __preparedStmtsOfDeleteAll$inventaris_debugv1;

    public CatatanDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCatatan = new g1.m_2<Catatan>(__db) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL, so an unsaved entity with id 0 does not
                // insert a literal 0. Any other id is inserted as given. If the row breaks a
                // constraint, INSERT OR ABORT fails the statement.
                return "INSERT OR ABORT INTO `Catatan` (`id`,`title`,`timestampUpdate`,`title_catatan`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void e(SqliteStatement stmt, Catatan value) {
                // The bind positions follow the column list in the INSERT: 1 id, 2 title, 3
                // timestampUpdate, 4 title_catatan. If a column is reordered, these indexes must
                // change with it.
                stmt.bindLong(1, (long)value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2,value.getTitle() );
                }
                // A null timestamp is stored as SQL NULL, not as 0. Any other value is bound as a
                // long.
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
            }
        };
        this.__deletionAdapterOfCatatan = new g1.l_2<Catatan>(__db) {
            @Override
            public String c() {
                // Only the id selects the row. Title and timestamp on the passed object play no
                // part.
                return "DELETE FROM `Catatan` WHERE `id` = ?";
            }

            @Override
            public void e(SqliteStatement stmt, Catatan value) {
                stmt.bindLong(1, (long)value.getId());
            }
        };
        this.__updateAdapterOfCatatan = new g1.l_2<Catatan>(__db) {
            @Override
            public String c() {
                // The id is bound twice. Position 1 writes it and position 5 finds the row. For id
                // 7, both are 7, so the row keeps id 7 and only the other columns change.
                return "UPDATE OR ABORT `Catatan` SET `id` = ?,`title` = ?,`timestampUpdate` = ?,`title_catatan` = ? WHERE `id` = ?";
            }

            @Override
            public void e(SqliteStatement stmt, Catatan value) {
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
                // This must be the same id as position 1. Otherwise the UPDATE would move a row to
                // a new id.
                stmt.bindLong(5, (long)value.getId());
            }
        };
        // There is no WHERE clause, so this removes every row of the table.
        this.__preparedStmtsOfDeleteAll$inventaris_debugv1 = new d0_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM catatan";
                return _query;
            }
        };
    }

    @Override
    public Object insertItem(final Catatan Catatan,
            final ab.c_2<? super xa.h_2> continuation) {
        // The second argument is true for all four writes here and false for every read.
        return g1.i_2.b(__db, true,
                new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                __db.a();
                // h() sits in finally, so it runs whether the adapter call throws or not.
                __db.g();
                try {
                    __insertionAdapterOfCatatan.g(Catatan);
                    // l() is reached only when the adapter call returned normally. If it throws,
                    // l() is skipped, but h() still runs.
                    __db.l();
                    return xa.h_2.a;
                } finally {
                    __db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertItems(final List<Catatan> itemList,
            final ab.c_2<? super xa.h_2> continuation) {
        return g1.i_2.b(__db, true,
                new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                __db.a();
                __db.g();
                try {
                    // The whole list goes through one adapter call, inside the same a/g/l/h
                    // sequence used for a single item.
                    __insertionAdapterOfCatatan.f(itemList);
                    __db.l();
                    return xa.h_2.a;
                } finally {
                    __db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteItem(final Catatan id, final ab.c_2<? super xa.h_2> continuation) {
        return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                __db.a();
                __db.g();
                try {
                    __deletionAdapterOfCatatan.f(id);
                    __db.l();
                    return xa.h_2.a;
                } finally {
                    __db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateItem(final Catatan itemList, final ab.c_2<? super xa.h_2> continuation) {
        return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                __db.a();
                __db.g();
                try {
                    __updateAdapterOfCatatan.f(itemList);
                    __db.l();
                    return xa.h_2.a;
                } finally {
                    __db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearItems(final ab.c_2<? super xa.h_2> p0) {
        return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                // The statement is taken before the a/g sequence. On success, the flag reset below
                // runs after h(). On any Throwable, the catch calls h() and d(_stmt) instead, then
                // rethrows.
                final SqliteStatement _stmt = __preparedStmtsOfDeleteAll$inventaris_debugv1.a();
                __db.a();
                __db.g();
                final xa.h_2 _result;
                try {
                    _stmt.executeUpdateDelete();
                    __db.l();
                    _result = xa.h_2.a;
                } catch (Throwable _error) {
                    __db.h();
                    __preparedStmtsOfDeleteAll$inventaris_debugv1.d(_stmt);
                    throw _error;
                }
                __db.h();
                // Frees the shared statement for reuse.
                if (_stmt == __preparedStmtsOfDeleteAll$inventaris_debugv1.c) {
                    __preparedStmtsOfDeleteAll$inventaris_debugv1.a.set(false);
                }
                return _result;
            }
        }, p0);
    }

    @Override
    public Object getAllItems(final ab.c_2<? super List<Catatan>> p0) {
        // DESC with LIMIT 1 returns at most one row, the one with the highest id. An empty table
        // gives an empty list, not null.
        final String _sql = "SELECT * FROM catatan ORDER BY id DESC LIMIT 1";
        // The 0 matches the number of ? placeholders in the SQL.
        final b0_2 _statement = b0_2.o(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<Catatan>>() {
            @Override
            public List<Catatan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfTitleCatatan = i1.b_2.a(_cursor, "title_catatan");
                    // The list is sized from the row count: 0 or 1 here because of LIMIT 1.
                    final List<Catatan> _result = new ArrayList<Catatan>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Catatan _item;
                        final int _tmpId;
                        // id is read without a NULL check, unlike the other columns.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        // A boxed Long keeps a stored NULL apart from a timestamp of 0.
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
        }, p0);
    }

    @Override
    public Object getItemsForParent(int parentId, final ab.c_2<? super List<Catatan>> p1) {
        // This filters on id, not on a parent column, despite the parameter name. It returns every
        // row whose id equals parentId, or an empty list.
        final String _sql = "SELECT * FROM catatan WHERE id=?";
        final b0_2 _statement = b0_2.o(_sql, 1);
        int _argIndex = 1;
        // parentId is bound when this method is called, before the callable runs.
        _statement.G(_argIndex, (long)parentId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<Catatan>>() {
            @Override
            public List<Catatan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfTitleCatatan = i1.b_2.a(_cursor, "title_catatan");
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

    @Override
    public Object getActiveItems(final ab.c_2<? super List<Catatan>> p0) {
        // Unlike getAllItems, this returns every row, in ascending id order.
        final String _sql = "SELECT * FROM catatan ORDER BY id";
        final b0_2 _statement = b0_2.o(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<Catatan>>() {
            @Override
            public List<Catatan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfTitleCatatan = i1.b_2.a(_cursor, "title_catatan");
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
        }, p0);
    }

}
