package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.db.entity.HistoryStock;
import app.tasks.b0_2;
import app.tasks.d0_2;
import app.lantavik.util.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps HistoryStock rows to and from SQLite. A column's place in the insert column list, its bind
 * index and its argument position in the HistoryStock constructor call must agree. Changing one
 * without the others puts values into the wrong fields.
 */
public final class HistoryStockDaoImpl implements EventDao {
   public final RoomDatabase __db;
   public final g1.m_2<HistoryStock> __insertionAdapterOfHistoryStock;
   public final DateConverters __dateConverters = new DateConverters();
   public final g1.l_2<HistoryStock> __deletionAdapterOfHistoryStock;
   public final d0_2 __preparedStmtOfClearAll;

   public HistoryStockDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfHistoryStock = new g1.m_2<HistoryStock>(__db) {
         @Override
         public String c() {
            // INSERT OR ABORT makes a duplicate id fail the insert rather than replace the
            // existing row. The id is bound exactly as given, so every entity passed in needs an
            // id not already in the table.
            return "INSERT OR ABORT INTO `HistoryStock` (`id`,`title`,`total_origin`,`total_penjualan`,`total_user_paid`,`date`,`isChecked`,`buyerName`,`shipingCost`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void e(j1.f_2 statement, HistoryStock entity) {
            // Bind positions are 1-based and follow the column list above, from id at 1 to
            // shipingCost at 9.
            statement.G(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.a0(2);
            } else {
               statement.n(2, entity.getTitle());
            }

            statement.y(3, entity.getTotalOrigin());
            statement.y(4, entity.getTotalPenjualan());
            statement.y(5, entity.getTotalUserPaid());
            // The date is stored as the converter's Long timestamp. A null result takes its own
            // branch, as do the other nullable fields below.
            final Long _tmp = __dateConverters.toTimestamp(entity.getDate());
            if (_tmp == null) {
               statement.a0(6);
            } else {
               statement.G(6, _tmp);
            }

            final Integer _tmp_1;
            if ((entity.getIsChecked() == null)) {
               _tmp_1 = null;
            } else {
               // true is stored as 1 and false as 0. A null Boolean stays null, so it can be told
               // apart from false.
               _tmp_1 = entity.getIsChecked() ? 1 : 0;
            }
            if (_tmp_1 == null) {
               statement.a0(7);
            } else {
               statement.G(7, _tmp_1);
            }

            if (entity.getBuyerName() == null) {
               statement.a0(8);
            } else {
               statement.n(8, entity.getBuyerName());
            }

            // Unlike the three totals above, which are always bound, shipingCost is a nullable
            // Double.
            if (entity.getShipingCost() == null) {
               statement.a0(9);
            } else {
               statement.y(9, entity.getShipingCost());
            }
         }
      };
      this.__deletionAdapterOfHistoryStock = new g1.l_2<HistoryStock>(__db) {
         @Override
         public String c() {
            // Only the id is matched, so the other fields of the passed entity don't change which
            // row is removed. An id with no matching row deletes nothing.
            return "DELETE FROM `HistoryStock` WHERE `id` = ?";
         }

         @Override
         public void e(j1.f_2 statement, HistoryStock entity) {
            statement.G(1, entity.getId());
         }
      };
      final AtomicBoolean _tmpFinalizeCalled = new AtomicBoolean(false);
      this.__preparedStmtOfClearAll = new d0_2(__db) {
        @Override
        public String c() {
            // The lowercase historystock names the same table as `HistoryStock`, because SQLite
            // table names are case-insensitive. There is no WHERE clause, so every row is removed.
            final String _query = "DELETE FROM historystock";
            return _query;
        }
      };
  }
  @Override
  public Object getEventsBetween(final Date from, final Date to, ab.c_2<? super List<HistoryStock>> Continuation) {
    // BETWEEN includes both ends, so rows dated exactly at from or at to are returned. A row with
    // a null date never matches. Results come newest first.
    final String _sql = "SELECT * from historystock WHERE date BETWEEN ? AND ? ORDER BY date DESC";
    final b0_2 _statement = b0_2.o(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __dateConverters.toTimestamp(from);
    if (_tmp == null) {
      _statement.a0(_argIndex);
    } else {
      _statement.G(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dateConverters.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.a0(_argIndex);
    } else {
      _statement.G(_argIndex, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryStock>>() {
      @Override
      public List<HistoryStock> call() throws Exception {
        final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order of
          // SELECT * doesn't matter.
          final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
          final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
          final int _cursorIndexOfTotalOrigin = i1.b_2.a(_cursor, "total_origin");
          final int _cursorIndexOfTotalPenjualan = i1.b_2.a(_cursor, "total_penjualan");
          final int _cursorIndexOfTotalUserPaid = i1.b_2.a(_cursor, "total_user_paid");
          final int _cursorIndexOfDate = i1.b_2.a(_cursor, "date");
          final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
          final int _cursorIndexOfBuyerName = i1.b_2.a(_cursor, "buyerName");
          final int _cursorIndexOfShipingCost = i1.b_2.a(_cursor, "shipingCost");
          // The list is presized to the row count. A query with no rows returns an empty list,
          // never null.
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
            // The three totals have no isNull check because HistoryStock takes them as primitive
            // doubles.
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
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsChecked)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
            }
            if (_tmp_1 == null) {
              _tmpIsChecked = null;
            } else {
              // Any non-zero stored value reads as true, not only 1.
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
          // This runs in finally, so the cursor is closed and the statement released even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertEvents(final List<HistoryStock> events,
      ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        // The call just after the write is reached only if the write succeeds. The call in finally
        // runs on success and on failure.
        __db.a();
        __db.g();
        try {
          __insertionAdapterOfHistoryStock.f(events);
          __db.l();
          return xa.h_2.a;
        } finally {
          __db.h();
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertEvent(final HistoryStock event, ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        __db.a();
        __db.g();
        try {
          // A duplicate id makes this throw, so the call after it is skipped.
          __insertionAdapterOfHistoryStock.g(event);
          __db.l();
          return xa.h_2.a;
        } finally {
          __db.h();
        }
      }
    }, Continuation);
  }

  @Override
  public Object deleteEvent(final HistoryStock event, ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        __db.a();
        __db.g();
        try {
          // Deletes by the entity's id only.
          __deletionAdapterOfHistoryStock.f(event);
          __db.l();
          return xa.h_2.a;
        } finally {
          __db.h();
        }
      }
    }, Continuation);
  }

  @Override
  public Object deleteAllEvents(ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        // The catch does its own cleanup and rethrows. The code after the try therefore runs only
        // on success.
        final j1.f_2 _stmt = __preparedStmtOfClearAll.a();
        __db.a();
        __db.g();
        final xa.h_2 _result;
        try {
          _stmt.s();
          __db.l();
          _result = xa.h_2.a;
        } catch (Throwable _e) {
          __db.h();
          __preparedStmtOfClearAll.d(_stmt);
          throw _e;
        }
        __db.h();
        // Frees the shared statement for reuse
        if (_stmt == __preparedStmtOfClearAll.c) {
          __preparedStmtOfClearAll.a.set(false);
        }
        return _result;
      }
    }, Continuation);
  }

  @Override
  public Object getAllEvents(ab.c_2<? super List<HistoryStock>> Continuation) {
    // The mapping is the same as in getEventsBetween. With no filter, rows with a null date are
    // included too, and they come last because SQLite sorts NULL lowest.
    final String _sql = "SELECT * FROM historystock ORDER BY date DESC";
    final b0_2 _statement = b0_2.o(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryStock>>() {
      @Override
      public List<HistoryStock> call() throws Exception {
        final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
          final int _cursorIndexOfTitle = i1.b_2.a(_cursor, "title");
          final int _cursorIndexOfTotalOrigin = i1.b_2.a(_cursor, "total_origin");
          final int _cursorIndexOfTotalPenjualan = i1.b_2.a(_cursor, "total_penjualan");
          final int _cursorIndexOfTotalUserPaid = i1.b_2.a(_cursor, "total_user_paid");
          final int _cursorIndexOfDate = i1.b_2.a(_cursor, "date");
          final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
          final int _cursorIndexOfBuyerName = i1.b_2.a(_cursor, "buyerName");
          final int _cursorIndexOfShipingCost = i1.b_2.a(_cursor, "shipingCost");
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
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }
}
