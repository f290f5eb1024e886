/*
 * Reads and writes HistoryStock rows through a Room database passed in by the caller, and each
 * public method returns Room's suspend result through a Kotlin Continuation. Writes use three
 * helpers built once in the constructor: an insert adapter that binds all nine columns, a delete
 * adapter keyed on id alone, and a shared statement that empties the table. Each write opens its
 * own transaction and commits only after the statement succeeds, so a throw rolls the work back.
 * Reads bind Date bounds through the shared DateConverters and map each cursor row back into a
 * HistoryStock. They always close the cursor and release the pooled query.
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

import app.db.entity.HistoryStock;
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

public final class HistoryStockDaoImpl implements EventDao {
   /**
    * Database that every adapter, shared statement and query below runs against.
    */
   public final RoomDatabase __db;
   /**
    * Built once in the constructor and reused by both insertEvents and insertEvent, so both write
    * rows the same way.
    */
   public final EntityInsertionAdapter<HistoryStock> __insertionAdapterOfHistoryStock;
   /**
    * Converts Date to and from the stored long. The same instance serves the insert binding of
    * column 6, the range bounds of getEventsBetween and the date of each row read back.
    */
   public final DateConverters __dateConverters = new DateConverters();
   /**
    * Deletes by primary key only, so every other field of the passed entity is ignored.
    */
   public final EntityDeletionOrUpdateAdapter<HistoryStock> __deletionAdapterOfHistoryStock;
   /**
    * One reusable DELETE statement used by deleteAllEvents. Each acquire must be paired with a
    * release, or later callers cannot reuse it.
    */
   public final SharedSQLiteStatement __preparedStmtOfClearAll;

   public HistoryStockDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfHistoryStock = new EntityInsertionAdapter<HistoryStock>(__db) {
         @Override
         public String createQuery() {
            // INSERT OR ABORT turns a duplicate id into a constraint failure that throws instead
            // of replacing the row. The id is bound as given, so an id of 0 is stored as 0 rather
            // than assigned.
            return "INSERT OR ABORT INTO `HistoryStock` (`id`,`title`,`total_origin`,`total_penjualan`,`total_user_paid`,`date`,`isChecked`,`buyerName`,`shipingCost`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, HistoryStock entity) {
            // Placeholder indexes follow the column order in createQuery, from id at 1 to
            // shipingCost at 9. Adding or moving a column means renumbering every bind below.
            statement.bindLong(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }

            statement.bindDouble(3, entity.getTotalOrigin());
            statement.bindDouble(4, entity.getTotalPenjualan());
            statement.bindDouble(5, entity.getTotalUserPaid());
            // A null from the converter is stored as SQL NULL. Such a row then never falls inside
            // a getEventsBetween range.
            final Long _tmp = __dateConverters.toTimestamp(entity.getDate());
            if (_tmp == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmp);
            }

            // The nullable Boolean is stored as 1, 0 or NULL, so all three states survive a round
            // trip.
            final Integer _tmp_1;
            if ((entity.getIsChecked() == null)) {
               _tmp_1 = null;
            } else {
               _tmp_1 = entity.getIsChecked() ? 1 : 0;
            }
            if (_tmp_1 == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmp_1);
            }

            if (entity.getBuyerName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getBuyerName());
            }

            // shipingCost is the only nullable number here; the three totals above are bound
            // unconditionally as doubles.
            if (entity.getShipingCost() == null) {
               statement.bindNull(9);
            } else {
               statement.bindDouble(9, entity.getShipingCost());
            }
         }
      };
      this.__deletionAdapterOfHistoryStock = new EntityDeletionOrUpdateAdapter<HistoryStock>(__db) {
         @Override
         public String createQuery() {
            // Matches on id alone. If no row has that id, nothing is deleted and no error is
            // raised.
            return "DELETE FROM `HistoryStock` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, HistoryStock entity) {
            statement.bindLong(1, entity.getId());
         }
      };
      final AtomicBoolean _tmpFinalizeCalled = new AtomicBoolean(false);
      this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            // No WHERE clause, so every HistoryStock row is removed.
            final String _query = "DELETE FROM historystock";
            return _query;
        }
      };
  }
  @Override
  public Object getEventsBetween(final Date from, final Date to, Continuation<? super List<HistoryStock>> Continuation) {
    // BETWEEN is inclusive at both ends. With bounds converting to 100 and 200, rows stamped 100
    // and 200 are returned newest first and a row at 201 is not. If from converts to a larger
    // value than to, nothing matches.
    final String _sql = "SELECT * from historystock WHERE date BETWEEN ? AND ? ORDER BY date DESC";
    // Pooled query with two argument slots, filled below as from then to. It is released in the
    // finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverters.toTimestamp(from);
    // When a bound converts to null, NULL is bound. A comparison with NULL is never true, so the
    // query returns an empty list.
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
    // false means the read is not wrapped in a transaction. The cancellation signal lets a
    // cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryStock>>() {
      @Override
      public List<HistoryStock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once per query, and a missing column throws here before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTotalOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "total_origin");
          final int _cursorIndexOfTotalPenjualan = CursorUtil.getColumnIndexOrThrow(_cursor, "total_penjualan");
          final int _cursorIndexOfTotalUserPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_user_paid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfBuyerName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerName");
          final int _cursorIndexOfShipingCost = CursorUtil.getColumnIndexOrThrow(_cursor, "shipingCost");
          // Presized from the row count to avoid regrowth. No matching rows gives an empty list,
          // not null.
          final List<HistoryStock> _result = new ArrayList<HistoryStock>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryStock _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpTotalOrigin;
            _tmpTotalOrigin = _cursor.getDouble(_cursorIndexOfTotalOrigin);
            final double _tmpTotalPenjualan;
            _tmpTotalPenjualan = _cursor.getDouble(_cursorIndexOfTotalPenjualan);
            final double _tmpTotalUserPaid;
            _tmpTotalUserPaid = _cursor.getDouble(_cursorIndexOfTotalUserPaid);
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            // The stored long, or null, is turned back into a Date by the same converter that
            // wrote it.
            final Date _tmpDate_1 = __dateConverters.toDate(_tmpDate);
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
              // Any nonzero integer reads as true, for example 1 or 2. 0 reads as false and NULL
              // stays null.
              _tmpIsChecked = _tmp_1 != 0;
            }
            final String _tmpBuyerName;
            if (_cursor.isNull(_cursorIndexOfBuyerName)) {
              _tmpBuyerName = null;
            } else {
              _tmpBuyerName = _cursor.getString(_cursorIndexOfBuyerName);
            }
            final Double _tmpShipingCost;
            if (_cursor.isNull(_cursorIndexOfShipingCost)) {
              _tmpShipingCost = null;
            } else {
              _tmpShipingCost = _cursor.getDouble(_cursorIndexOfShipingCost);
            }
            _item = new HistoryStock(_tmpId,_tmpTitle,_tmpTotalOrigin,_tmpTotalPenjualan,_tmpTotalUserPaid,_tmpDate_1,_tmpIsChecked,_tmpBuyerName,_tmpShipingCost);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and returning the query to the pool both happen whether mapping
          // succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertEvents(final List<HistoryStock> events,
      Continuation<? super Unit> Continuation) {
    // true runs the callable on Room's transaction executor. The explicit begin, commit and end
    // below still decide whether the rows are kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // All events go in within one transaction. If any row hits a constraint, the exception
          // skips setTransactionSuccessful and endTransaction rolls back the rows already inserted
          // from the list.
          __insertionAdapterOfHistoryStock.insert(events);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertEvent(final HistoryStock event, Continuation<? super Unit> Continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // Same single-transaction pattern as insertEvents, for one entity. A duplicate id aborts
          // and nothing is written.
          __insertionAdapterOfHistoryStock.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, Continuation);
  }

  @Override
  public Object deleteEvent(final HistoryStock event, Continuation<? super Unit> Continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // handle binds the entity's id into the DELETE, and the returned count of removed rows
          // is discarded.
          __deletionAdapterOfHistoryStock.handle(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, Continuation);
  }

  @Override
  public Object deleteAllEvents(Continuation<? super Unit> Continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction opens. The failure path and the normal path below each
        // release it exactly once.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        final Unit _result;
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          _result = Unit.INSTANCE;
        } catch (Throwable _e) {
          // On failure the transaction ends without being marked successful, which rolls the
          // delete back. The statement is released before the original error is rethrown.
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

  @Override
  public Object getAllEvents(Continuation<? super List<HistoryStock>> Continuation) {
    // Same row mapping as getEventsBetween but with no filter, newest date first. The query takes
    // no arguments.
    final String _sql = "SELECT * FROM historystock ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryStock>>() {
      @Override
      public List<HistoryStock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTotalOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "total_origin");
          final int _cursorIndexOfTotalPenjualan = CursorUtil.getColumnIndexOrThrow(_cursor, "total_penjualan");
          final int _cursorIndexOfTotalUserPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_user_paid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfBuyerName = CursorUtil.getColumnIndexOrThrow(_cursor, "buyerName");
          final int _cursorIndexOfShipingCost = CursorUtil.getColumnIndexOrThrow(_cursor, "shipingCost");
          final List<HistoryStock> _result = new ArrayList<HistoryStock>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryStock _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpTotalOrigin;
            _tmpTotalOrigin = _cursor.getDouble(_cursorIndexOfTotalOrigin);
            final double _tmpTotalPenjualan;
            _tmpTotalPenjualan = _cursor.getDouble(_cursorIndexOfTotalPenjualan);
            final double _tmpTotalUserPaid;
            _tmpTotalUserPaid = _cursor.getDouble(_cursorIndexOfTotalUserPaid);
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate_1 = __dateConverters.toDate(_tmpDate);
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
            final String _tmpBuyerName;
            if (_cursor.isNull(_cursorIndexOfBuyerName)) {
              _tmpBuyerName = null;
            } else {
              _tmpBuyerName = _cursor.getString(_cursorIndexOfBuyerName);
            }
            final Double _tmpShipingCost;
            if (_cursor.isNull(_cursorIndexOfShipingCost)) {
              _tmpShipingCost = null;
            } else {
              _tmpShipingCost = _cursor.getDouble(_cursorIndexOfShipingCost);
            }
            _item = new HistoryStock(_tmpId,_tmpTitle,_tmpTotalOrigin,_tmpTotalPenjualan,_tmpTotalUserPaid,_tmpDate_1,_tmpIsChecked,_tmpBuyerName,_tmpShipingCost);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed on every path, as in getEventsBetween.
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }
}
