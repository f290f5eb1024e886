package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.db.entity.Plan;
import app.lantavik.util.DateConverters;

import app.tasks.b0_2;
import app.tasks.d0_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the `Rencana` table that maps each row to a Plan. The write statements name the table
 * as `Rencana` and the reads and delete-all name it as rencana. SQLite matches table names without
 * regard to case, so both refer to the same table.
 */
public final class RencanaDaoImpl implements AlarmDao {
    public final RoomDatabase database;

    public final DateConverters converter = new DateConverters();

    public final g1.m_2<Plan> insertionAdapter;

    public final g1.l_2<Plan> deletionAdapter;

    public final g1.l_2<Plan> updateAdapter;

    public final d0_2 deleteAllStatement;

    public RencanaDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new g1.m_2<Plan>(database) {
            @Override
            public String c() {
                // An id of 0 goes through nullif and is stored as NULL, so a Plan built with id 0
                // is inserted without an explicit key. OR ABORT makes an insert that hits an
                // existing key fail with an error instead of replacing that row.
                return "INSERT OR ABORT INTO `Rencana` (`id`,`title`,`totalIn`,`totalOut`,`date`,`isChecked`,`timestampUpdate`,`detailIncome`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void e(j1.f_2 statement, Plan entity) {
                // Bind positions 1 to 8 follow the column list in the SQL above. Adding, removing
                // or reordering a column means changing both together.
                statement.G(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.a0(2);
                } else {
                    statement.n(2, entity.getTitle());
                }
                // totalIn and totalOut are primitive doubles, so they are always bound and never
                // stored as NULL.
                statement.y(3, entity.getTotalIn());
                statement.y(4, entity.getTotalOut());
                Long _tmp;
                // A null date becomes NULL. Any other date is stored as the Long that
                // converter.toTimestamp returns.
                _tmp = converter.toTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.a0(5);
                } else {
                    statement.G(5, _tmp);
                }
                final Integer _tmp_1;
                // isChecked has three states. Null is stored as NULL, true as 1 and false as 0.
                if (entity.getIsChecked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getIsChecked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.a0(6);
                } else {
                    statement.G(6, _tmp_1);
                }
                if (entity.getTimestampUpdate() == null) {
                    statement.a0(7);
                } else {
                    statement.G(7, entity.getTimestampUpdate());
                }
                if (entity.getDetailIncome() == null) {
                    statement.a0(8);
                } else {
                    statement.n(8, entity.getDetailIncome());
                }
            }
        };
        this.deletionAdapter = new g1.l_2<Plan>(database) {
            @Override
            public String c() {
                // Only the id is bound, so the other fields of the Plan passed in play no part in
                // which row is deleted. An id with no matching row deletes nothing.
                return "DELETE FROM `Rencana` WHERE `id` = ?";
            }

            @Override
            public void e(j1.f_2 statement, Plan entity) {
                statement.G(1, entity.getId());
            }
        };
        this.updateAdapter = new g1.l_2<Plan>(database) {
            @Override
            public String c() {
                // The key is bound twice. It goes in SET as position 1 and in WHERE as position 9.
                return "UPDATE OR ABORT `Rencana` SET `id` = ?,`title` = ?,`totalIn` = ?,`totalOut` = ?,`date` = ?,`isChecked` = ?,`timestampUpdate` = ?,`detailIncome` = ? WHERE `id` = ?";
            }

            @Override
            public void e(j1.f_2 statement, Plan entity) {
                statement.G(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.a0(2);
                } else {
                    statement.n(2, entity.getTitle());
                }
                statement.y(3, entity.getTotalIn());
                statement.y(4, entity.getTotalOut());
                Long _tmp;
                _tmp = converter.toTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.a0(5);
                } else {
                    statement.G(5, _tmp);
                }
                final Integer _tmp_1;
                if (entity.getIsChecked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getIsChecked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.a0(6);
                } else {
                    statement.G(6, _tmp_1);
                }
                if (entity.getTimestampUpdate() == null) {
                    statement.a0(7);
                } else {
                    statement.G(7, entity.getTimestampUpdate());
                }
                if (entity.getDetailIncome() == null) {
                    statement.a0(8);
                } else {
                    statement.n(8, entity.getDetailIncome());
                }
                // This must be the same getId() that was bound at position 1, so the row is found
                // and rewritten under the same id. An id with no matching row updates nothing and
                // raises no error.
                statement.G(9, entity.getId());
            }
        };
        this.deleteAllStatement = new d0_2(database) {
            @Override
            public String c() {
                final StringBuilder sb = new StringBuilder();
                // No arguments are bound, so every row is removed.
                sb.append("DELETE FROM rencana");
                return sb.toString();
            }
        };
    }

    @Override
    public Object insertAlarm(final Plan plan, final ab.c_2<? super xa.h_2> $completion) {
        return g1.i_2.b(database, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                database.a();
                database.g();
                try {
                    insertionAdapter.g(plan);
                    database.l();
                    return xa.h_2.a;
                } finally {
                    database.h();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAlarms(final List<Plan> plans, final ab.c_2<? super xa.h_2> $completion) {
        return g1.i_2.b(database, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                database.a();
                database.g();
                try {
                    // The whole list goes through one insertionAdapter.f call between the same
                    // database.g() and database.h() calls, not one pair of calls per plan.
                    insertionAdapter.f(plans);
                    database.l();
                    return xa.h_2.a;
                } finally {
                    database.h();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAlarm(final Plan plan, final ab.c_2<? super xa.h_2> $completion) {
        return g1.i_2.b(database, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                database.a();
                database.g();
                try {
                    deletionAdapter.f(plan);
                    database.l();
                    return xa.h_2.a;
                } finally {
                    database.h();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllAlarms(final ab.c_2<? super xa.h_2> $completion) {
        return g1.i_2.b(database, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                // The statement is taken before the try block, and deleteAllStatement.d hands it
                // back in the finally block. That happens after database.h(), whether or not
                // _stmt.s() throws.
                final j1.f_2 _stmt = deleteAllStatement.a();
                database.a();
                database.g();
                try {
                    _stmt.s();
                    database.l();
                    return xa.h_2.a;
                } finally {
                    database.h();
                    deleteAllStatement.d(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateAlarm(final Plan plan, final ab.c_2<? super xa.h_2> $completion) {
        return g1.i_2.b(database, true, new Callable<xa.h_2>() {
            @Override
            public xa.h_2 call() throws Exception {
                database.a();
                database.g();
                try {
                    updateAdapter.f(plan);
                    database.l();
                    return xa.h_2.a;
                } finally {
                    database.h();
                }
            }
        }, $completion);
    }

    @Override
    public Object getActiveAlarms(final ab.c_2<? super List<Plan>> $completion) {
        // The id is sorted descending and the limit is 1, so the list holds at most one Plan, the
        // one with the highest id. An empty table gives an empty list.
        final String _sql = "SELECT * FROM rencana ORDER BY id DESC LIMIT 1";
        final b0_2 _statement = b0_2.o(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(database, _statement, false, null);
                try {
                    // Column indices are looked up once by name before the loop. This is because
                    // SELECT * does not fix the column order.
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTotalIn = i1.b_2.a(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = i1.b_2.a(_cursor, "totalOut");
                    final int _cursorIndexOfDate = i1.b_2.a(_cursor, "date");
                    final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = i1.b_2.a(_cursor, "detailIncome");
                    // The list is sized to the cursor's row count up front.
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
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
                        // A NULL date is passed on to converter.toDate as a null Long, not as 0.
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
                            // Any non-zero stored value reads back as true, not only 1. NULL reads
                            // back as a null Boolean, which keeps the three states written on
                            // insert.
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
                        // Constructor arguments follow the same column order that the insert
                        // binds.
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the per-call statement is released even when
                    // building a Plan throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAlarmsByStatus(final int id, final ab.c_2<? super List<Plan>> $completion) {
        // Returns every row whose id equals the argument. An unknown id gives an empty list, not
        // null.
        final String _sql = "SELECT * FROM rencana WHERE id=?";
        final b0_2 _statement = b0_2.o(_sql, 1);
        int _argIndex = 1;
        _statement.G(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTotalIn = i1.b_2.a(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = i1.b_2.a(_cursor, "totalOut");
                    final int _cursorIndexOfDate = i1.b_2.a(_cursor, "date");
                    final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = i1.b_2.a(_cursor, "detailIncome");
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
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
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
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

    @Override
    public Object getAlarmsByTask(final int id, final ab.c_2<? super List<Plan>> $completion) {
        // The argument is bound as the row limit, newest rows first.
        final String _sql = "SELECT * FROM rencana ORDER BY id DESC LIMIT ?";
        // Example: with ids 1 to 10 stored, an argument of 3 returns the rows with ids 10, 9 and
        // 8. An argument of 0 returns an empty list. In SQLite a negative LIMIT sets no upper
        // bound, so every row comes back.
        final b0_2 _statement = b0_2.o(_sql, 1);
        int _argIndex = 1;
        _statement.G(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTotalIn = i1.b_2.a(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = i1.b_2.a(_cursor, "totalOut");
                    final int _cursorIndexOfDate = i1.b_2.a(_cursor, "date");
                    final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = i1.b_2.a(_cursor, "detailIncome");
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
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
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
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

    @Override
    public Object getAllAlarms(final ab.c_2<? super List<Plan>> $completion) {
        // There is no ORDER BY, so SQL does not fix the order of the returned list.
        final String _sql = "SELECT * FROM rencana";
        final b0_2 _statement = b0_2.o(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return g1.i_2.a(database, false, _cancellationSignal, new Callable<List<Plan>>() {
            @Override
            public List<Plan> call() throws Exception {
                final Cursor _cursor = i1.c_2.c(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
                    final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
                    final int _cursorIndexOfTotalIn = i1.b_2.a(_cursor, "totalIn");
                    final int _cursorIndexOfTotalOut = i1.b_2.a(_cursor, "totalOut");
                    final int _cursorIndexOfDate = i1.b_2.a(_cursor, "date");
                    final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
                    final int _cursorIndexOfTimestampUpdate = i1.b_2.a(_cursor, "timestampUpdate");
                    final int _cursorIndexOfDetailIncome = i1.b_2.a(_cursor, "detailIncome");
                    final List<Plan> _result = new ArrayList<Plan>(_cursor.getCount());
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
                        _item = new Plan(_tmpId,_tmpTitle,_tmpTotalIn,_tmpTotalOut,_tmpDate,_tmpIsChecked,_tmpTimestampUpdate,_tmpDetailIncome);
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
}
