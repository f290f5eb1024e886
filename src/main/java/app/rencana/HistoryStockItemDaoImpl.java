/*
 * Reads and writes HistoryStockItem rows through a caller-supplied Room database, passing each job
 * to Room's suspend executor with a Kotlin Continuation. The constructor builds one insert adapter
 * that binds eleven columns and two reusable DELETE statements, one filtered by history_id and one
 * for the whole table. The three queries share the same row mapping and differ only in filter and
 * ordering: all rows by id, rows whose dateUpdate falls in a range, and rows whose history_id
 * equals a given value. Each write runs in its own transaction that commits only after the
 * statement succeeds. Shared statements are released after the transaction ends.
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

import app.db.entity.HistoryStockItem;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.lantavik.util.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HistoryStockItemDaoImpl implements ReminderDao {
   /**
    * Database that the adapter, the shared statements and every query run against.
    */
   public final RoomDatabase __db;
   /**
    * Used by both insertReminders and insertReminderBatch, so the two write identically.
    */
   public final EntityInsertionAdapter<HistoryStockItem> __insertionAdapterOfHistoryStockItem;
   /**
    * Turns dateUpdate Dates into stored longs and back, and converts the bounds of
    * getRemindersBetween.
    */
   public final DateConverters __dateConverters = new DateConverters();
   /**
    * Reusable DELETE filtered by history_id, used by deleteReminder and bound fresh after each
    * acquire.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteByHistoryId;
   /**
    * Reusable DELETE of the whole table, used by clearReminders.
    */
   public final SharedSQLiteStatement __preparedStmtOfClearAll;

   public HistoryStockItemDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfHistoryStockItem = new EntityInsertionAdapter<HistoryStockItem>(__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL. If id is the table's integer primary key,
            // SQLite then assigns the next free key, so items built with id 0 get 1, 2, 3 on an
            // empty table. A nonzero id is kept, and a clash with an existing row aborts the
            // insert.
            return "INSERT OR ABORT INTO `HistoryStockItem` (`id`,`history_id`,`name`,`price_origin`,`price_sell`,`stockCount`,`stockOrigin`,`note`,`tipeStock`,`dateUpdate`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, HistoryStockItem entity) {
            // Placeholder numbers follow the column list above, from id at 1 to isChecked at 11.
            // Renumber every bind if the columns change.
            statement.bindLong(1, entity.getId());
            // history_id is always bound as a number, never NULL; deleteReminder and
            // getRemindersAfter filter on it.
            statement.bindLong(2, entity.getHistoryId());
            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getName());
            }

            // Prices and stock counts are bound unconditionally as longs, and the queries read
            // them back with getInt.
            statement.bindLong(4, entity.getPriceOrigin());
            statement.bindLong(5, entity.getPriceSell());
            statement.bindLong(6, entity.getStockCount());
            statement.bindLong(7, entity.getStockOrigin());
            if (entity.getNote() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getNote());
            }

            // tipeStock is nullable, so NULL is kept distinct from 0.
            if (entity.getTipeStock() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getTipeStock());
            }

            // A null from the converter is stored as NULL. Such a row never matches the range in
            // getRemindersBetween.
            final Long _tmp = __dateConverters.toTimestamp(entity.getDateUpdate());
            if (_tmp == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp);
            }

            // isChecked keeps three states: true as 1, false as 0 and null as NULL.
            final Integer _tmp_1;
            if ((entity.getIsChecked() == null)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = entity.getIsChecked() ? 1 : 0;
            }
            if (_tmp_1 == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, _tmp_1);
            }
         }
      };
      final AtomicBoolean _tmpFinalizeCalled = new AtomicBoolean(false);
      final AtomicBoolean _tmpFinalizeCalled_1 = new AtomicBoolean(false);
      final AtomicBoolean _tmpFinalizeCalled_2 = new AtomicBoolean(false);
      this.__preparedStmtOfDeleteByHistoryId = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            // Deletes every item whose history_id equals the bound value. Zero matching rows is
            // not an error.
            final String _query = "DELETE FROM historystockitem WHERE history_id=?";
            return _query;
        }
      };
      this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            // No filter, so the whole item table is emptied.
            final String _query = "DELETE FROM historystockitem";
            return _query;
        }
      };
  }
  @Override
  public Object getAllReminders(Continuation<? super List<HistoryStockItem>> Continuation) {
    // Returns every item in ascending id order, with no filter and no arguments.
    final String _sql = "SELECT * FROM historystockitem ORDER BY id";
    // Pooled query with no arguments, released in the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The read runs outside a transaction. The signal lets cancelling the coroutine stop the
    // query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryStockItem>>() {
      @Override
      public List<HistoryStockItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once per query, and a missing column throws before any row is
          // mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPriceOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "price_origin");
          final int _cursorIndexOfPriceSell = CursorUtil.getColumnIndexOrThrow(_cursor, "price_sell");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stockCount");
          final int _cursorIndexOfStockOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "stockOrigin");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTipeStock = CursorUtil.getColumnIndexOrThrow(_cursor, "tipeStock");
          final int _cursorIndexOfDateUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUpdate");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          // Presized from the row count. No rows gives an empty list rather than null.
          final List<HistoryStockItem> _result = new ArrayList<HistoryStockItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryStockItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPriceOrigin;
            _tmpPriceOrigin = _cursor.getInt(_cursorIndexOfPriceOrigin);
            final int _tmpPriceSell;
            _tmpPriceSell = _cursor.getInt(_cursorIndexOfPriceSell);
            final int _tmpStockCount;
            _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            final int _tmpStockOrigin;
            _tmpStockOrigin = _cursor.getInt(_cursorIndexOfStockOrigin);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            // A NULL tipeStock stays null rather than becoming 0.
            final Integer _tmpTipeStock;
            if (_cursor.isNull(_cursorIndexOfTipeStock)) {
              _tmpTipeStock = null;
            } else {
              _tmpTipeStock = _cursor.getInt(_cursorIndexOfTipeStock);
            }
            final Long _tmpDateUpdate;
            if (_cursor.isNull(_cursorIndexOfDateUpdate)) {
              _tmpDateUpdate = null;
            } else {
              _tmpDateUpdate = _cursor.getLong(_cursorIndexOfDateUpdate);
            }
            // The stored long, or null, becomes a Date through the same converter used on insert.
            final Date _tmpDateUpdate_1 = __dateConverters.toDate(_tmpDateUpdate);
            final Boolean _tmpIsChecked;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChecked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            }
            if (_tmp == null) {
              _tmpIsChecked = null;
            } else {
              // Any nonzero value reads as true, for example 1 or 5. 0 is false and NULL stays
              // null.
              _tmpIsChecked = _tmp != 0;
            }
            _item = new HistoryStockItem(_tmpId,_tmpHistoryId,_tmpName,_tmpPriceOrigin,_tmpPriceSell,_tmpStockCount,_tmpStockOrigin,_tmpNote,_tmpTipeStock,_tmpDateUpdate_1,_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor close and query release run whether mapping finishes or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object getRemindersBetween(final Date from, final Date to,
      Continuation<? super List<HistoryStockItem>> Continuation) {
    // Inclusive range with no ORDER BY, so the query does not fix the order of results. With
    // bounds converting to 100 and 200, a row at 200 matches and one at 201 does not.
    final String _sql = "SELECT * FROM historystockitem WHERE dateUpdate BETWEEN ? AND ?";
    // Two argument slots, filled below as from then to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverters.toTimestamp(from);
    // If a bound converts to null, NULL is bound and BETWEEN is never true, so the list comes back
    // empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverters.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryStockItem>>() {
      @Override
      public List<HistoryStockItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookup and row mapping as getAllReminders. Any change to the item columns
          // has to be made in all three queries.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPriceOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "price_origin");
          final int _cursorIndexOfPriceSell = CursorUtil.getColumnIndexOrThrow(_cursor, "price_sell");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stockCount");
          final int _cursorIndexOfStockOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "stockOrigin");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTipeStock = CursorUtil.getColumnIndexOrThrow(_cursor, "tipeStock");
          final int _cursorIndexOfDateUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUpdate");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final List<HistoryStockItem> _result = new ArrayList<HistoryStockItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryStockItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPriceOrigin;
            _tmpPriceOrigin = _cursor.getInt(_cursorIndexOfPriceOrigin);
            final int _tmpPriceSell;
            _tmpPriceSell = _cursor.getInt(_cursorIndexOfPriceSell);
            final int _tmpStockCount;
            _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            final int _tmpStockOrigin;
            _tmpStockOrigin = _cursor.getInt(_cursorIndexOfStockOrigin);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpTipeStock;
            if (_cursor.isNull(_cursorIndexOfTipeStock)) {
              _tmpTipeStock = null;
            } else {
              _tmpTipeStock = _cursor.getInt(_cursorIndexOfTipeStock);
            }
            final Long _tmpDateUpdate;
            if (_cursor.isNull(_cursorIndexOfDateUpdate)) {
              _tmpDateUpdate = null;
            } else {
              _tmpDateUpdate = _cursor.getLong(_cursorIndexOfDateUpdate);
            }
            final Date _tmpDateUpdate_1 = __dateConverters.toDate(_tmpDateUpdate);
            final Boolean _tmpIsChecked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsChecked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecked);
            }
            if (_tmp_2 == null) {
              _tmpIsChecked = null;
            } else {
              _tmpIsChecked = _tmp_2 != 0;
            }
            _item = new HistoryStockItem(_tmpId,_tmpHistoryId,_tmpName,_tmpPriceOrigin,_tmpPriceSell,_tmpStockCount,_tmpStockOrigin,_tmpNote,_tmpTipeStock,_tmpDateUpdate_1,_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Freed on every path, as in getAllReminders.
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object getRemindersAfter(final long from,
      Continuation<? super List<HistoryStockItem>> Continuation) {
    // Matches history_id equal to the argument, so passing 7 returns only items whose history_id
    // is 7. No ORDER BY is given.
    final String _sql = "SELECT * FROM historystockitem WHERE history_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound on the caller's side before the callable runs. The pooled query is released once the
    // read finishes.
    _statement.bindLong(_argIndex, from);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryStockItem>>() {
      @Override
      public List<HistoryStockItem> call() throws Exception {
        // Mapping is the same as in the other two queries; the cursor and query are freed in the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPriceOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "price_origin");
          final int _cursorIndexOfPriceSell = CursorUtil.getColumnIndexOrThrow(_cursor, "price_sell");
          final int _cursorIndexOfStockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stockCount");
          final int _cursorIndexOfStockOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "stockOrigin");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTipeStock = CursorUtil.getColumnIndexOrThrow(_cursor, "tipeStock");
          final int _cursorIndexOfDateUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUpdate");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final List<HistoryStockItem> _result = new ArrayList<HistoryStockItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryStockItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPriceOrigin;
            _tmpPriceOrigin = _cursor.getInt(_cursorIndexOfPriceOrigin);
            final int _tmpPriceSell;
            _tmpPriceSell = _cursor.getInt(_cursorIndexOfPriceSell);
            final int _tmpStockCount;
            _tmpStockCount = _cursor.getInt(_cursorIndexOfStockCount);
            final int _tmpStockOrigin;
            _tmpStockOrigin = _cursor.getInt(_cursorIndexOfStockOrigin);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpTipeStock;
            if (_cursor.isNull(_cursorIndexOfTipeStock)) {
              _tmpTipeStock = null;
            } else {
              _tmpTipeStock = _cursor.getInt(_cursorIndexOfTipeStock);
            }
            final Long _tmpDateUpdate;
            if (_cursor.isNull(_cursorIndexOfDateUpdate)) {
              _tmpDateUpdate = null;
            } else {
              _tmpDateUpdate = _cursor.getLong(_cursorIndexOfDateUpdate);
            }
            final Date _tmpDateUpdate_1 = __dateConverters.toDate(_tmpDateUpdate);
            final Boolean _tmpIsChecked;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChecked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            }
            if (_tmp == null) {
              _tmpIsChecked = null;
            } else {
              _tmpIsChecked = _tmp != 0;
            }
            _item = new HistoryStockItem(_tmpId,_tmpHistoryId,_tmpName,_tmpPriceOrigin,_tmpPriceSell,_tmpStockCount,_tmpStockOrigin,_tmpNote,_tmpTipeStock,_tmpDateUpdate_1,_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object deleteReminder(final long historyId, Continuation<? super Unit> Continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. The finally
        // block ends the transaction first and then releases the statement, on success and on
        // failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHistoryId.acquire();
        int _argIndex = 1;
        // Removes all items of one history entry, not a single item. For example, historyId 7
        // deletes every row whose history_id is 7.
        _stmt.bindLong(_argIndex, historyId);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // The returned row count is discarded, so an id with no items completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Frees the shared statement for reuse
          __preparedStmtOfDeleteByHistoryId.release(_stmt);
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertReminders(final ArrayList<HistoryStockItem> reminders,
      Continuation<? super Unit> Continuation) {
    // true routes the work to Room's transaction executor. The explicit transaction below decides
    // whether the rows are kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // All items go in within one transaction. If one aborts on a duplicate id, the exception
          // skips setTransactionSuccessful and endTransaction rolls back those already written.
          __insertionAdapterOfHistoryStockItem.insert(reminders);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertReminderBatch(final List<HistoryStockItem> reminders,
      Continuation<? super Unit> Continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // Same behaviour as insertReminders, but this variant accepts any List rather than only
          // an ArrayList.
          __insertionAdapterOfHistoryStockItem.insert(reminders);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, Continuation);
  }

  @Override
  public Object clearReminders(Continuation<? super Unit> Continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction. The catch path and the normal path each end the
        // transaction and release the statement once.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final Unit _result;
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          _result = Unit.INSTANCE;
        } catch (Throwable _e) {
          // Ending without setTransactionSuccessful rolls the delete back, and the error is
          // rethrown after the statement is released.
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
          throw _e;
        }
        __db.endTransaction();
        // Frees the shared statement for reuse
        __preparedStmtOfClearAll.release(_stmt);
        return _result;
      }
    }, Continuation);
  }
}
