/*
 * Turns ProfileDao's suspend calls into SQLite work through Room. Every write goes through write,
 * which runs a Runnable inside one transaction on Room's coroutine executor. Every multi-row read
 * goes through queryStock, which binds its arguments, walks the cursor and maps each row to a
 * StockItem. Insert and update share bindStock, so the order of the ten columns in both SQL
 * strings must match its parameter indexes. Each method returns Object because Kotlin compiles
 * suspend functions that way: the value is either the result or the marker that the call
 * suspended.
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

import app.db.entity.StockItem;
import app.lantavik.util.DateConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `StockItem` table (shop stock), implementing ProfileDao. The stock list
 * is read in pages of PAGE_SIZE rows from an offset (the screen adds 20 per page).
 */
public final class ProfileDaoImpl implements ProfileDao {
    /**
     * Bound as LIMIT in the three paged queries, so callers must step the offset by the same
     * amount. For example, offsets 0, 20 and 40 give rows 1-20, 21-40 and 41-60; any other step
     * skips or repeats rows.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Converts dateUpdate to the long stored in its column, and back again, in bindStock and
     * queryStock.
     */
    public final DateConverters converter = new DateConverters();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<StockItem> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<StockItem> updateAdapter;
    /**
     * Shared statements are compiled once and reused, so each use must pair acquire with release,
     * as execute does.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public ProfileDaoImpl(final RoomDatabase database) {
        this.database = database;
        // With INSERT OR ABORT, a constraint failure throws. Inside write, the transaction then
        // rolls back.
        this.insertAdapter = new EntityInsertionAdapter<StockItem>(database) {
            @Override
            public String createQuery() {
                // nullif maps an id of 0 to NULL, so a new stock item gets the next id.
                return "INSERT OR ABORT INTO `StockItem` (`id`,`name`,`price_origin`,`price_sell`,`stock`,`stockSelected`,`note`,`tipeStock`,`dateUpdate`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final StockItem entity) {
                bindStock(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StockItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `StockItem` SET `id` = ?,`name` = ?,`price_origin` = ?,`price_sell` = ?,`stock` = ?,`stockSelected` = ?,`note` = ?,`tipeStock` = ?,`dateUpdate` = ?,`isChecked` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final StockItem entity) {
                bindStock(statement, entity);
                // Parameter 11 is the WHERE id and gets the same id as SET id at parameter 1, so
                // the row keeps its id. If no row has that id, nothing changes and no error is
                // raised.
                statement.bindLong(11, entity.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM stockitem WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM stockitem";
            }
        };
    }

    /**
     * Fills parameters 1 to 10 in the column order of both SQL strings. name, note, tipeStock and
     * isChecked may be null and become SQL NULL; the remaining numeric fields go through bindLong.
     */
    private void bindStock(final SupportSQLiteStatement statement, final StockItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getPriceOrigin());
        statement.bindLong(4, entity.getPriceSell());
        statement.bindLong(5, entity.getStock());
        statement.bindLong(6, entity.getStockSelected());
        if (entity.getNote() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getNote());
        }
        if (entity.getTipeStock() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, entity.getTipeStock());
        }
        statement.bindLong(9, converter.toTimestamp(entity.getDateUpdate()));
        if (entity.isChecked() == null) {
            statement.bindNull(10);
        } else {
            // isChecked is stored as 1 or 0, and queryStock reads any non-zero value back as true.
            statement.bindLong(10, entity.isChecked() ? 1 : 0);
        }
    }

    /**
     * Passing true for inTransaction makes Room run the Callable on its transaction executor.
     * setTransactionSuccessful runs only after body returns, so an exception from body skips it,
     * and endTransaction in finally then rolls the work back.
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
     * arg is bound to the single placeholder when given; null is for statements without one, such
     * as deleteAllStatement. The statement is released in finally, so the shared instance stays
     * usable after a failed run.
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
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Runs a SELECT * over StockItem; args are bound in order (String or Integer).
     */
    private Object queryStock(final String _sql, final Continuation<? super List<StockItem>> $completion,
            final Object... args) {
        // Placeholders are 1-based while args is 0-based, hence i + 1. Each arg must be a non-null
        // String or Integer, because anything else fails the cast.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                _statement.bindString(i + 1, (String) args[i]);
            } else {
                _statement.bindLong(i + 1, (Integer) args[i]);
            }
        }
        // The cancellation signal lets Room cancel the running query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StockItem>>() {
            @Override
            @NonNull
            public List<StockItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name, so SELECT * must return all ten. A missing column
                    // throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPriceOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "price_origin");
                    final int _cursorIndexOfPriceSell = CursorUtil.getColumnIndexOrThrow(_cursor, "price_sell");
                    final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                    final int _cursorIndexOfStockSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "stockSelected");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfTipeStock = CursorUtil.getColumnIndexOrThrow(_cursor, "tipeStock");
                    final int _cursorIndexOfDateUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUpdate");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final List<StockItem> _result = new ArrayList<StockItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // tipeStock and isChecked are checked with isNull first, so a SQL NULL
                        // stays null instead of becoming a number.
                        final Integer _tmpTipeStock = _cursor.isNull(_cursorIndexOfTipeStock) ? null : _cursor.getInt(_cursorIndexOfTipeStock);
                        final Boolean _tmpIsChecked = _cursor.isNull(_cursorIndexOfIsChecked) ? null : _cursor.getInt(_cursorIndexOfIsChecked) != 0;
                        _result.add(new StockItem(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
                                _cursor.getInt(_cursorIndexOfPriceOrigin), _cursor.getInt(_cursorIndexOfPriceSell),
                                _cursor.getInt(_cursorIndexOfStock), _cursor.getInt(_cursorIndexOfStockSelected),
                                _cursor.getString(_cursorIndexOfNote), _tmpTipeStock,
                                converter.toDate(_cursor.getLong(_cursorIndexOfDateUpdate)), _tmpIsChecked));
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object getAllProfiles(@NonNull final Continuation<? super List<StockItem>> $completion) {
        // Returns every row, lowest id first; an empty table gives an empty list.
        return queryStock("SELECT * FROM stockitem ORDER BY id ASC", $completion);
    }

    /**
     * Name search: name is a LIKE pattern matched against the lower-cased name, e.g. "%gula%".
     */
    @Nullable
    @Override
    public Object getProfilesByName(@NonNull final String name,
            @NonNull final Continuation<? super List<StockItem>> $completion) {
        // The caller supplies the wildcards; without them, the pattern matches only a whole name.
        return queryStock("SELECT * FROM stockitem WHERE LOWER(name) LIKE ? ORDER BY name ASC", $completion, name);
    }

    @Nullable
    @Override
    public Object insertProfile(@NonNull final StockItem profile,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                insertAdapter.insert(profile);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object insertProfiles(@NonNull final List<StockItem> profiles,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // The whole list is inserted in one transaction, so one aborted row rolls back
                // every row of the call.
                insertAdapter.insert(profiles);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object updateProfile(@NonNull final StockItem profile,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                updateAdapter.handle(profile);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object deleteProfile(final int id, @NonNull final Continuation<? super Unit> $completion) {
        // Deleting an id that no row has changes nothing and raises no error.
        return execute(deleteByIdStatement, id, $completion);
    }

    /**
     * A page sorted by stock: limit 0 gives the smallest first, 1 the largest first; offset is the
     * row offset.
     */
    @Nullable
    @Override
    public Object getProfilesPage(final int limit, final int offset,
            @NonNull final Continuation<? super List<StockItem>> $completion) {
        // Bound in the order limit, limit, PAGE_SIZE, offset. With limit 0, the first CASE yields
        // stock and the second yields NULL for every row, so rows run by stock ascending. With
        // limit 1, only the second CASE yields stock, sorted descending. Ties, and every value
        // other than 0 or 1, fall through to id DESC.
        return queryStock("SELECT * FROM stockitem ORDER BY CASE WHEN ? = 0 THEN stock END ASC, CASE WHEN ? = 1 THEN stock END DESC, id DESC LIMIT ? OFFSET ?",
                $completion, limit, limit, PAGE_SIZE, offset);
    }

    /**
     * A page sorted by name: start 0 gives A to Z, 1 Z to A; end is the row offset.
     */
    @Nullable
    @Override
    public Object getProfilesRange(final int start, final int end,
            @NonNull final Continuation<? super List<StockItem>> $completion) {
        // Uses the same pattern as getProfilesPage, but on name. start 1 leaves the first CASE
        // NULL and sorts by name descending; start 2 sorts by id DESC only. For example, start 0
        // with end 20 gives the second A to Z page.
        return queryStock("SELECT * FROM stockitem ORDER BY CASE WHEN ? = 0 THEN name END ASC, CASE WHEN ? = 1 THEN name END DESC, id DESC LIMIT ? OFFSET ?",
                $completion, start, start, PAGE_SIZE, end);
    }

    @Nullable
    @Override
    public Object countProfiles(@NonNull final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM stockitem", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // COUNT(*) always returns one row, so an empty table yields 0 from the query
                    // itself; the fallback only covers a cursor with no row.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object clearProfiles(@NonNull final Continuation<? super Unit> $completion) {
        // The statement has no placeholder, so execute binds nothing.
        return execute(deleteAllStatement, null, $completion);
    }

    /**
     * The default page, newest first; group is the row offset.
     */
    @Nullable
    @Override
    public Object getProfilesByGroup(final int group,
            @NonNull final Continuation<? super List<StockItem>> $completion) {
        // Bound as PAGE_SIZE, then group. For example, group 40 gives the third page of 20.
        return queryStock("SELECT * FROM stockitem ORDER BY id DESC LIMIT ? OFFSET ?", $completion, PAGE_SIZE, group);
    }
}
