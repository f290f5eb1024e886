/*
 * Stores, reads and removes wallet rows through Room, and each public method returns the
 * Continuation-style result that a Kotlin suspend caller expects. The constructor compiles one
 * insert adapter, one update adapter, one delete adapter and a shared delete-all statement. The
 * insert and update adapters both fill their first seven placeholders through bindWallet, so the
 * column order must agree in both queries. Writes go through write, which opens a transaction
 * around the adapter call. getAllSettings runs outside a transaction and maps each cursor row back
 * into a WalletItem.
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

import app.db.entity.WalletItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `WalletItem` table (wallets), implementing SettingDao. Each write runs in
 * its own transaction.
 */
public final class SettingDaoImpl implements SettingDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<WalletItem> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<WalletItem> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<WalletItem> updateAdapter;
    /**
     * Compiled once and reused; clearSettings acquires it for each call and must release it
     * afterwards so the next caller can use it again.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public SettingDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<WalletItem>(database) {
            @Override
            public String createQuery() {
                // nullif maps an id of 0 to NULL, so a new wallet gets the next id; OR REPLACE
                // overwrites a wallet with the same id.
                return "INSERT OR REPLACE INTO `WalletItem` (`id`,`name`,`balance`,`total_in`,`total_out`,`isChecked`,`desc`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final WalletItem entity) {
                bindWallet(statement, entity);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WalletItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `WalletItem` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final WalletItem entity) {
                // Only the id is bound, so a delete matches by primary key alone and the other
                // fields of the passed wallet play no part.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WalletItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `WalletItem` SET `id` = ?,`name` = ?,`balance` = ?,`total_in` = ?,`total_out` = ?,`isChecked` = ?,`desc` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final WalletItem entity) {
                bindWallet(statement, entity);
                // Placeholder 8 is the WHERE id and placeholder 1 sets the same value, so the row
                // keeps its id: wallet 5 runs SET id = 5 ... WHERE id = 5.
                statement.bindLong(8, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM walletitem";
            }
        };
    }

    /**
     * Fills placeholders 1 to 7 in the column order of both the INSERT and the UPDATE query, so a
     * change to either column list must be mirrored here. Name, isChecked and desc may be null and
     * are then bound as SQL NULL; the three amounts are always bound as doubles.
     */
    private static void bindWallet(final SupportSQLiteStatement statement, final WalletItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getBalance());
        statement.bindDouble(4, entity.getTotalIn());
        statement.bindDouble(5, entity.getTotalOut());
        if (entity.isChecked() == null) {
            statement.bindNull(6);
        } else {
            // isChecked is stored as an integer: true becomes 1 and false becomes 0.
            statement.bindLong(6, entity.isChecked() ? 1 : 0);
        }
        if (entity.getDesc() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getDesc());
        }
    }

    /**
     * Runs body inside a database transaction through Room's coroutine executor, with true marking
     * the work as transactional. If body throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back everything body did, so a failed batch insert leaves no partial
     * rows.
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
                    // Sits in finally so the transaction is closed on both success and failure and
                    // the connection is not left inside an open transaction.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns every wallet in ascending id order.
     */
    @Nullable
    @Override
    public Object getAllSettings(@NonNull final Continuation<? super List<WalletItem>> $completion) {
        // Acquires a pooled query with no arguments; it is released in the finally block below
        // once the rows have been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM walletitem ORDER BY id ASC", 0);
        // Lets cancelling the calling coroutine cancel the running read.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<WalletItem>>() {
            @Override
            @NonNull
            public List<WalletItem> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once, before the loop; a missing column
                    // throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfTotalIn = CursorUtil.getColumnIndexOrThrow(_cursor, "total_in");
                    final int _cursorIndexOfTotalOut = CursorUtil.getColumnIndexOrThrow(_cursor, "total_out");
                    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    final List<WalletItem> _result = new ArrayList<WalletItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL column stays null; any non-zero integer reads as true, so a
                        // stored 1 and a stored 2 both give true.
                        final Boolean _tmpIsChecked = _cursor.isNull(_cursorIndexOfIsChecked) ? null : _cursor.getInt(_cursorIndexOfIsChecked) != 0;
                        _result.add(new WalletItem(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
                                _cursor.getDouble(_cursorIndexOfBalance), _cursor.getDouble(_cursorIndexOfTotalIn),
                                _cursor.getDouble(_cursorIndexOfTotalOut), _tmpIsChecked, _cursor.getString(_cursorIndexOfDesc)));
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even if mapping a row throws;
                    // once released, the query goes back to Room's pool and must not be used
                    // again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object insertSetting(@NonNull final WalletItem setting,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // With OR REPLACE, a wallet whose id already exists replaces that row, and an id
                // of 0 adds a new row.
                insertAdapter.insert(setting);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object insertSettings(@NonNull final List<WalletItem> settings,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // All wallets are inserted under the single transaction that write opens, so a
                // failure on any one of them undoes the earlier inserts.
                insertAdapter.insert(settings);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object updateSetting(@NonNull final WalletItem setting,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // Matches by id only; if no row has that id, nothing changes and no error is
                // raised.
                updateAdapter.handle(setting);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object deleteSetting(@NonNull final WalletItem setting,
            @NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                deleteAdapter.handle(setting);
            }
        }, $completion);
    }

    @Nullable
    @Override
    public Object clearSettings(@NonNull final Continuation<? super Unit> $completion) {
        return write(new Runnable() {
            @Override
            public void run() {
                // The shared statement is acquired for this call and released in finally, so a
                // failed delete still returns it for reuse.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    _stmt.executeUpdateDelete();
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
