/*
 * Reads, totals and writes income and spending records through Room for Kotlin suspend callers.
 * Filtered reads first pass through acquire, which prefixes each query with the wallet and
 * category filter and binds any tail arguments after it. They then pass through query, which runs
 * the statement outside a transaction and hands the cursor to one of four CursorReader instances.
 * Writes go through write, which wraps an adapter call or shared statement in a transaction, and
 * through execute, which binds an optional single id to a shared delete. Dates pass through one
 * DateConverters instance as long timestamps on the way in and out, so range bounds are compared
 * on the same scale as stored rows.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.Recap;
import app.db.entity.TopCategory;
import app.db.entity.TotalRecap;
import app.lantavik.util.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `Lantavik` table (income and spending records), implementing TaskDao.
 * Reads are scoped to one wallet (wallet 0 reads every wallet); a category count of 0 or null
 * reads every category, otherwise only the categories in the id list. Sums and top categories are
 * built from the same rows: type 'i' is income, 'o' is spending.
 */
public final class TaskDaoImpl implements TaskDao {
    /**
     * The CASE has no ELSE, so rows of the other type give NULL and SUM skips them, and IFNULL
     * turns a sum over no rows into 0. For example, rows i 100, o 40 and i 25 give totalIn 125 and
     * totalOut 40, and no matching rows give 0 and 0. The string ends at WHERE so that acquire can
     * append the filter.
     */
    private static final String TOTALS = "SELECT IFNULL(SUM(CASE WHEN type = 'i' THEN jumlah END), 0) AS totalIn, IFNULL(SUM(CASE WHEN type = 'o' THEN jumlah END), 0) AS totalOut FROM lantavik WHERE";
    /**
     * Grouping and ordering come from each caller's tail; jumlah is summed for every type within a
     * category.
     */
    private static final String TOP = "SELECT category, SUM(jumlah) AS total FROM lantavik WHERE";

    /**
     * Shared by bindRecap, the range queries and the recaps reader, so stored dates and range
     * bounds go through the same conversion.
     */
    public final DateConverters converter = new DateConverters();
    public final RoomDatabase database;
    /**
     * Used by insertTask: OR REPLACE overwrites a record with the same id.
     */
    public final EntityInsertionAdapter<Recap> insertReplaceAdapter;
    /**
     * Used by insertTasks: with OR ABORT a duplicate id fails the statement, and the surrounding
     * write then rolls back the whole batch.
     */
    public final EntityInsertionAdapter<Recap> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<Recap> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<Recap> updateAdapter;
    /**
     * Each of the three shared deletes is compiled once. The by-id and by-wallet statements take
     * one placeholder and the delete-all statement takes none, which is what execute's nullable
     * argument relies on.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByWalletStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public TaskDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertReplaceAdapter = new EntityInsertionAdapter<Recap>(database) {
            @Override
            public String createQuery() {
                // nullif maps an id of 0 to NULL, so a new record gets the next id.
                return "INSERT OR REPLACE INTO `Lantavik` (`id`,`id_wallet`,`name`,`type`,`category`,`jumlah`,`tanggal`,`date`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Recap entity) {
                bindRecap(statement, entity);
            }
        };
        this.insertAdapter = new EntityInsertionAdapter<Recap>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Lantavik` (`id`,`id_wallet`,`name`,`type`,`category`,`jumlah`,`tanggal`,`date`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Recap entity) {
                bindRecap(statement, entity);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Recap>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Lantavik` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Recap entity) {
                // Only the id is bound; the rest of the record plays no part in the match.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Recap>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Lantavik` SET `id` = ?,`id_wallet` = ?,`name` = ?,`type` = ?,`category` = ?,`jumlah` = ?,`tanggal` = ?,`date` = ?,`isChecked` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Recap entity) {
                bindRecap(statement, entity);
                // Placeholder 10 is the WHERE id and placeholder 1 sets the same value, so the
                // record keeps its id.
                statement.bindLong(10, entity.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM lantavik WHERE id = ?";
            }
        };
        this.deleteByWalletStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM lantavik WHERE id_wallet = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM lantavik";
            }
        };
    }

    /**
     * Fills placeholders 1 to 9 in the column order shared by both INSERT queries and the UPDATE.
     * Unlike isChecked, name, type and tanggal have no null branch, so callers are expected to
     * supply them; the date goes in as the converter's long timestamp.
     */
    private void bindRecap(final SupportSQLiteStatement statement, final Recap entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getIdWallet());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getType());
        statement.bindLong(5, entity.getCategory());
        statement.bindDouble(6, entity.getJumlah());
        statement.bindString(7, entity.getTanggal());
        statement.bindLong(8, converter.toTimestamp(entity.getDate()));
        if (entity.isChecked() == null) {
            statement.bindNull(9);
        } else {
            // true is stored as 1 and false as 0; null stays NULL.
            statement.bindLong(9, entity.isChecked() ? 1 : 0);
        }
    }

    /**
     * Builds "head (wallet) AND (category filter) tail" and binds the wallet, the category filter
     * and then tailArgs (Long, String or null) in that order.
     */
    private static RoomSQLiteQuery acquire(final String head, final int wallet,
            @Nullable final Integer countCategory, @Nullable final List<Integer> categoryIds,
            final String tail, final Object... tailArgs) {
        // A null list counts as empty. With no ids the text becomes category IN (), which SQLite
        // treats as matching nothing, so only a category count of 0 or null lets rows through.
        final int _inputSize = categoryIds == null ? 0 : categoryIds.size();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The wallet placeholder appears twice, hence two bindings of the same value; passing 0
        // makes the first test true for every row.
        _stringBuilder.append(head).append(" (? = 0 OR id_wallet = ?) AND (IFNULL(?, 0) = 0 OR category IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")) ").append(tail);
        // There are three fixed placeholders, plus one per id, plus one per tail argument. For
        // example, wallet 3, count 2, ids [4, 7] and the tail LIMIT ? OFFSET ? with 20 and 40 give
        // seven slots, bound as 3, 3, 2, 4, 7, 20, 40.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 3 + _inputSize + tailArgs.length);
        int _argIndex = 1;
        _statement.bindLong(_argIndex++, wallet);
        _statement.bindLong(_argIndex++, wallet);
        if (countCategory == null) {
            _statement.bindNull(_argIndex++);
        } else {
            _statement.bindLong(_argIndex++, countCategory);
        }
        for (int i = 0; i < _inputSize; i++) {
            _statement.bindLong(_argIndex++, categoryIds.get(i));
        }
        // Tail arguments are bound after the filter, in the order they appear in the tail.
        // Anything that is neither null nor a String must be a Number, or the cast throws; Long
        // timestamps and Integer page values both go through longValue.
        for (Object _arg : tailArgs) {
            if (_arg == null) {
                _statement.bindNull(_argIndex++);
            } else if (_arg instanceof String) {
                _statement.bindString(_argIndex++, (String) _arg);
            } else {
                _statement.bindLong(_argIndex++, ((Number) _arg).longValue());
            }
        }
        return _statement;
    }

    /**
     * Turns an open cursor into a result. query closes the cursor afterwards, so a reader must not
     * keep it.
     */
    private interface CursorReader<R> {
        R read(Cursor cursor);
    }

    private <R> Object query(final RoomSQLiteQuery _statement, final CursorReader<R> reader,
            final Continuation<? super R> $completion) {
        // Cancelling the calling coroutine cancels the running read through this signal.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false keeps reads out of a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<R>() {
            @Override
            public R call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Even when the reader throws, the finally block closes the cursor and returns
                    // the query to Room's pool, so each acquired statement is good for a single
                    // run.
                    return reader.read(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    private final CursorReader<List<Recap>> recaps = new CursorReader<List<Recap>>() {
        @Override
        public List<Recap> read(Cursor _cursor) {
            // Indices are fetched once per query; a missing column throws instead of being
            // misread.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIdWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "id_wallet");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfJumlah = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlah");
            final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
            final List<Recap> _result = new ArrayList<Recap>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The stored long is turned back into a Date by the same converter that wrote it.
                final Date _tmpDate = converter.toDate(_cursor.getLong(_cursorIndexOfDate));
                // A NULL column stays null; any non-zero value reads as true.
                final Boolean _tmpIsChecked = _cursor.isNull(_cursorIndexOfIsChecked) ? null : _cursor.getInt(_cursorIndexOfIsChecked) != 0;
                _result.add(new Recap(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfIdWallet),
                        _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfType),
                        _cursor.getInt(_cursorIndexOfCategory), _cursor.getDouble(_cursorIndexOfJumlah),
                        _cursor.getString(_cursorIndexOfTanggal), _tmpDate, _tmpIsChecked));
            }
            return _result;
        }
    };

    private final CursorReader<List<TopCategory>> topCategories = new CursorReader<List<TopCategory>>() {
        @Override
        public List<TopCategory> read(Cursor _cursor) {
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final List<TopCategory> _result = new ArrayList<TopCategory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // total is read with getInt, so a fractional sum comes back as a whole number, for
                // example 12.75 reads as 12. The third field is always null here.
                _result.add(new TopCategory(_cursor.getInt(_cursorIndexOfCategory), _cursor.getInt(_cursorIndexOfTotal), null));
            }
            return _result;
        }
    };

    private final CursorReader<TopCategory> firstTopCategory = new CursorReader<TopCategory>() {
        @Override
        public TopCategory read(Cursor _cursor) {
            // The LIMIT 1 queries return at most one row, so the first entry is the answer, and no
            // rows give null.
            final List<TopCategory> _list = topCategories.read(_cursor);
            return _list.isEmpty() ? null : _list.get(0);
        }
    };

    private final CursorReader<TotalRecap> totals = new CursorReader<TotalRecap>() {
        @Override
        public TotalRecap read(Cursor _cursor) {
            // An aggregate without GROUP BY always yields one row.
            _cursor.moveToFirst();
            // The third field is left null. Both sums are already 0 rather than NULL because of
            // the IFNULL in TOTALS.
            return new TotalRecap(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "totalIn")),
                    _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "totalOut")), null);
        }
    };

    /**
     * setTransactionSuccessful is reached only when body returns normally; otherwise
     * endTransaction rolls back everything body did.
     */
    private Object write(final Runnable body, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    body.run();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * A null arg means a statement with no placeholder, so only a non-null value is bound, at
     * position 1.
     */
    private Object execute(final SharedSQLiteStatement shared, @Nullable final Integer arg,
            final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                final SupportSQLiteStatement _stmt = shared.acquire();
                try {
                    if (arg != null) {
                        _stmt.bindLong(1, arg);
                    }
                    _stmt.executeUpdateDelete();
                } finally {
                    // Released in finally so the compiled statement is free for the next caller
                    // even when the delete throws.
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object getAllTasks(@NonNull final Continuation<? super List<Recap>> $completion) {
        // Unfiltered: every wallet and category, in ascending id order.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM lantavik ORDER BY id ASC", 0), recaps, $completion);
    }

    /** One page of a wallet's records, newest first: status is the wallet, fromStatus the page size, toStatus the offset. */
    @Nullable
    @Override
    public Object getTasksByStatusFiltered(final int status, final int fromStatus, final int toStatus,
            @Nullable final Integer projectId, @Nullable final ArrayList<Integer> labelIds,
            @NonNull final Continuation<? super List<Recap>> $completion) {
        // id DESC breaks ties between records with equal dates, so the order is total and
        // consecutive pages over unchanged data neither repeat nor skip rows. For example, a page
        // size of 20 with an offset of 40 returns rows 41 to 60.
        return query(acquire("SELECT * FROM lantavik WHERE", status, projectId, labelIds,
                "ORDER BY date DESC, id DESC LIMIT ? OFFSET ?", fromStatus, toStatus), recaps, $completion);
    }

    /** A wallet's records of one day (toStatus is the yyyy-MM-dd tanggal). */
    @Nullable
    @Override
    public Object getTasksFiltered(final int fromStatus, @NonNull final String toStatus,
            @Nullable final Integer projectId, @Nullable final ArrayList<Integer> labelIds,
            @NonNull final Continuation<? super List<Recap>> $completion) {
        // tanggal is matched as exact text, so its format must match what was stored.
        return query(acquire("SELECT * FROM lantavik WHERE", fromStatus, projectId, labelIds,
                "AND tanggal = ? ORDER BY date DESC, id DESC", toStatus), recaps, $completion);
    }

    /** A wallet's records dated from start to end, both inclusive. */
    @Nullable
    @Override
    public Object getTasksInRangeFiltered(final int fromStatus, @NonNull final Date start,
            @NonNull final Date end, @Nullable final Integer projectId,
            @Nullable final ArrayList<Integer> labelIds,
            @NonNull final Continuation<? super List<Recap>> $completion) {
        // Both bounds pass through the converter, the same one bindRecap uses for stored dates.
        return query(acquire("SELECT * FROM lantavik WHERE", fromStatus, projectId, labelIds,
                "AND date BETWEEN ? AND ? ORDER BY date DESC, id DESC",
                converter.toTimestamp(start), converter.toTimestamp(end)), recaps, $completion);
    }

    /** Income and spending totals of a wallet from start to end, both inclusive. */
    @Nullable
    @Override
    public Object getTaskFilteredInRange(final int status, @NonNull final Date start,
            @NonNull final Date end, @Nullable final Integer projectId,
            @Nullable final ArrayList<Integer> labelIds,
            @NonNull final Continuation<? super TotalRecap> $completion) {
        // Uses the same filter as the list queries but aggregates the rows into one TotalRecap.
        return query(acquire(TOTALS, status, projectId, labelIds, "AND date BETWEEN ? AND ?",
                converter.toTimestamp(start), converter.toTimestamp(end)), totals, $completion);
    }

    /** Every record of a wallet, newest first. */
    @Nullable
    @Override
    public Object getTasksByProject(final int projectId,
            @NonNull final Continuation<? super List<Recap>> $completion) {
        // A null count and null ids turn the category filter off, because IFNULL(NULL, 0) = 0.
        return query(acquire("SELECT * FROM lantavik WHERE", projectId, null, null,
                "ORDER BY date DESC, id DESC"), recaps, $completion);
    }

    /** Deletes every record of the wallet (status is the wallet id). */
    @Nullable
    @Override
    public Object deleteTasksByStatus(final int status,
            @NonNull final Continuation<? super Unit> $completion) {
        // The wallet id is bound to the single placeholder. Wallet 0 is not special here: it
        // deletes only rows whose id_wallet is 0.
        return execute(deleteByWalletStatement, status, $completion);
    }

    /** The wallet's biggest category of one day (name is the yyyy-MM-dd tanggal), or null. */
    @Nullable
    @Override
    public Object getLabelByName(final int projectId, @NonNull final String name,
            @NonNull final Continuation<? super TopCategory> $completion) {
        // The category filter is off; the day's categories are ranked by summed jumlah and only
        // the top row is kept.
        return query(acquire(TOP, projectId, null, null,
                "AND tanggal = ? GROUP BY category ORDER BY total DESC LIMIT 1", name), firstTopCategory, $completion);
    }

    /** Totals per category of a wallet from start to end, biggest first. */
    @Nullable
    @Override
    public Object getLabelsInRange(final int projectId, @NonNull final Date start,
            @NonNull final Date end, @NonNull final Continuation<? super List<TopCategory>> $completion) {
        // Uses the same range test as getTasksInRangeFiltered but has no LIMIT, so every category
        // with records in the range appears.
        return query(acquire(TOP, projectId, null, null,
                "AND date BETWEEN ? AND ? GROUP BY category ORDER BY total DESC",
                converter.toTimestamp(start), converter.toTimestamp(end)), topCategories, $completion);
    }

    /** The wallet's biggest category from start to end, or null. */
    @Nullable
    @Override
    public Object getLabelInRange(final int projectId, @NonNull final Date start,
            @NonNull final Date end, @NonNull final Continuation<? super TopCategory> $completion) {
        // Same query as getLabelsInRange, cut to its first row.
        return query(acquire(TOP, projectId, null, null,
                "AND date BETWEEN ? AND ? GROUP BY category ORDER BY total DESC LIMIT 1",
                converter.toTimestamp(start), converter.toTimestamp(end)), firstTopCategory, $completion);
    }

    /** The biggest category of all the wallet's records (taskId is the wallet), or null. */
    @Nullable
    @Override
    public Object getLabelById(final int taskId,
            @NonNull final Continuation<? super TopCategory> $completion) {
        // There is no date filter, so the whole history of the wallet is ranked.
        return query(acquire(TOP, taskId, null, null,
                "GROUP BY category ORDER BY total DESC LIMIT 1"), firstTopCategory, $completion);
    }

    /** Totals per category of all the wallet's records, biggest first. */
    @Nullable
    @Override
    public Object getLabelsByTask(final int taskId,
            @NonNull final Continuation<? super List<TopCategory>> $completion) {
        return query(acquire(TOP, taskId, null, null,
                "GROUP BY category ORDER BY total DESC"), topCategories, $completion);
    }

    @Nullable
    @Override
    public Object insertTask(@NonNull final Recap task,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // OR REPLACE: an id already in the table is overwritten, and an id of 0 gets a
                // fresh id through nullif.
                insertReplaceAdapter.insert(task);
            }
        }, $completion);
    }

    /** Totals per category of one day (name is the yyyy-MM-dd tanggal), biggest first. */
    @Nullable
    @Override
    public Object getLabelsByName(final int taskId, @NonNull final String name,
            @NonNull final Continuation<? super List<TopCategory>> $completion) {
        return query(acquire(TOP, taskId, null, null,
                "AND tanggal = ? GROUP BY category ORDER BY total DESC", name), topCategories, $completion);
    }

    @Nullable
    @Override
    public Object insertTasks(@NonNull final List<Recap> tasks,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // OR ABORT: unlike insertTask, one clashing id aborts and rolls back the whole
                // list.
                insertAdapter.insert(tasks);
            }
        }, $completion);
    }

    /** Income and spending totals of a wallet on one day (toCategory is the yyyy-MM-dd tanggal). */
    @Nullable
    @Override
    public Object getTaskSummary(final int fromCategory, @NonNull final String toCategory,
            @Nullable final Integer projectId, @Nullable final ArrayList<Integer> labelIds,
            @NonNull final Continuation<? super TotalRecap> $completion) {
        // Totals of one day under the full wallet and category filter; no rows still yield 0 and
        // 0.
        return query(acquire(TOTALS, fromCategory, projectId, labelIds, "AND tanggal = ?", toCategory),
                totals, $completion);
    }

    /** Income and spending totals of all the wallet's records (taskId is the wallet). */
    @Nullable
    @Override
    public Object getTaskSummaryById(final int taskId, @Nullable final Integer projectId,
            @Nullable final ArrayList<Integer> labelIds,
            @NonNull final Continuation<? super TotalRecap> $completion) {
        // An empty tail leaves the filter as the whole WHERE clause, so records of every date
        // count.
        return query(acquire(TOTALS, taskId, projectId, labelIds, ""), totals, $completion);
    }

    @Nullable
    @Override
    public Object updateTask(@NonNull final Recap task,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // UPDATE OR ABORT matched by id; an id with no row updates nothing and raises no
                // error.
                updateAdapter.handle(task);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object deleteTasks(@NonNull final List<Recap> tasks,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // Deletes each record by id inside one transaction, so a failure undoes the
                // earlier deletes.
                deleteAdapter.handleMultiple(tasks);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object deleteTask(final int id, @NonNull final Continuation<? super Unit> $completion) {
        // Binds id to the by-id statement; an id with no row deletes nothing.
        return execute(deleteByIdStatement, id, $completion);
    }

    /** Deletes every record (used before a restore). */
    @Nullable
    @Override
    public Object deleteCompletedTasks(@NonNull final Continuation<? super Unit> $completion) {
        // null, because the delete-all statement has no placeholder to bind.
        return execute(deleteAllStatement, null, $completion);
    }
}
