package app.rencana;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.db.entity.HistoryStockItem;
import app.tasks.b0_2;
import app.tasks.d0_2;
import app.lantavik.util.DateConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps HistoryStockItem rows. Eleven columns share one order across the column list, the bind
 * indexes and the constructor arguments, from id first to isChecked last.
 */
public final class HistoryStockItemDaoImpl implements ReminderDao {
   public final RoomDatabase __db;
   public final g1.m_2<HistoryStockItem> __insertionAdapterOfHistoryStockItem;
   public final DateConverters __dateConverters = new DateConverters();
   public final d0_2 __preparedStmtOfDeleteByHistoryId;
   public final d0_2 __preparedStmtOfClearAll;

   public HistoryStockItemDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfHistoryStockItem = new g1.m_2<HistoryStockItem>(__db) {
         @Override
         public String c() {
            // nullif(?, 0) sends an id of 0 as NULL instead of 0, so 0 stands for a row with no id
            // yet. Any other id is stored as given, and a duplicate of it aborts the insert.
            return "INSERT OR ABORT INTO `HistoryStockItem` (`id`,`history_id`,`name`,`price_origin`,`price_sell`,`stockCount`,`stockOrigin`,`note`,`tipeStock`,`dateUpdate`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void e(j1.f_2 statement, HistoryStockItem entity) {
            statement.G(1, entity.getId());
            // history_id is always bound. It is the value that deleteReminder and
            // getRemindersAfter match on.
            statement.G(2, entity.getHistoryId());
            if (entity.getName() == null) {
               statement.a0(3);
            } else {
               statement.n(3, entity.getName());
            }

            // Prices and stock counts are bound as whole numbers and read back with getInt. Unlike
            // the double totals in HistoryStock, they hold integers only.
            statement.G(4, entity.getPriceOrigin());
            statement.G(5, entity.getPriceSell());
            statement.G(6, entity.getStockCount());
            statement.G(7, entity.getStockOrigin());
            if (entity.getNote() == null) {
               statement.a0(8);
            } else {
               statement.n(8, entity.getNote());
            }

            // tipeStock is a nullable Integer, so null stays distinct from 0.
            if (entity.getTipeStock() == null) {
               statement.a0(9);
            } else {
               statement.G(9, entity.getTipeStock());
            }

            // dateUpdate is stored as the converter's Long timestamp. getRemindersBetween compares
            // against values in that same form.
            final Long _tmp = __dateConverters.toTimestamp(entity.getDateUpdate());
            if (_tmp == null) {
               statement.a0(10);
            } else {
               statement.G(10, _tmp);
            }

            final Integer _tmp_1;
            if ((entity.getIsChecked() == null)) {
               _tmp_1 = null;
            } else {
               // true is stored as 1 and false as 0. A null Boolean stays null.
               _tmp_1 = entity.getIsChecked() ? 1 : 0;
            }
            if (_tmp_1 == null) {
               statement.a0(11);
            } else {
               statement.G(11, _tmp_1);
            }
         }
      };
      final AtomicBoolean _tmpFinalizeCalled = new AtomicBoolean(false);
      final AtomicBoolean _tmpFinalizeCalled_1 = new AtomicBoolean(false);
      final AtomicBoolean _tmpFinalizeCalled_2 = new AtomicBoolean(false);
      this.__preparedStmtOfDeleteByHistoryId = new d0_2(__db) {
        @Override
        public String c() {
            // Removes every item with the given history_id. If none match, this is not an error.
            final String _query = "DELETE FROM historystockitem WHERE history_id=?";
            return _query;
        }
      };
      this.__preparedStmtOfClearAll = new d0_2(__db) {
        @Override
        public String c() {
            // There is no WHERE clause, so every item row is removed.
            final String _query = "DELETE FROM historystockitem";
            return _query;
        }
      };
  }
  @Override
  public Object getAllReminders(ab.c_2<? super List<HistoryStockItem>> Continuation) {
    // Rows come back in ascending id order. An empty table gives an empty list.
    final String _sql = "SELECT * FROM historystockitem ORDER BY id";
    final b0_2 _statement = b0_2.o(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryStockItem>>() {
      @Override
      public List<HistoryStockItem> call() throws Exception {
        final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, before the loop, so the column order of SELECT *
          // doesn't matter.
          final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
          final int _cursorIndexOfHistoryId = i1.b_2.a(_cursor, "history_id");
          final int _cursorIndexOfName = i1.b_2.a(_cursor, "name");
          final int _cursorIndexOfPriceOrigin = i1.b_2.a(_cursor, "price_origin");
          final int _cursorIndexOfPriceSell = i1.b_2.a(_cursor, "price_sell");
          final int _cursorIndexOfStockCount = i1.b_2.a(_cursor, "stockCount");
          final int _cursorIndexOfStockOrigin = i1.b_2.a(_cursor, "stockOrigin");
          final int _cursorIndexOfNote = i1.b_2.a(_cursor, "note");
          final int _cursorIndexOfTipeStock = i1.b_2.a(_cursor, "tipeStock");
          final int _cursorIndexOfDateUpdate = i1.b_2.a(_cursor, "dateUpdate");
          final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
          final List<HistoryStockItem> _result = new ArrayList<HistoryStockItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryStockItem _item;
            final int _tmpId;
            // The id is read as an int, while history_id is read as a long.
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
            // These four have no isNull check because HistoryStockItem takes them as primitive
            // ints.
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
              // Any non-zero stored value reads as true.
              _tmpIsChecked = _tmp != 0;
            }
            _item = new HistoryStockItem(_tmpId,_tmpHistoryId,_tmpName,_tmpPriceOrigin,_tmpPriceSell,_tmpStockCount,_tmpStockOrigin,_tmpNote,_tmpTipeStock,_tmpDateUpdate_1,_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs in finally, so the cursor is closed and the statement released even when a
          // row fails to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object getRemindersBetween(final Date from, final Date to,
      ab.c_2<? super List<HistoryStockItem>> Continuation) {
    // BETWEEN includes both ends, and a null dateUpdate never matches. There is no ORDER BY, so
    // row order isn't guaranteed, and callers that need an order must sort.
    final String _sql = "SELECT * FROM historystockitem WHERE dateUpdate BETWEEN ? AND ?";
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
    return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryStockItem>>() {
      @Override
      public List<HistoryStockItem> call() throws Exception {
        final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
          final int _cursorIndexOfHistoryId = i1.b_2.a(_cursor, "history_id");
          final int _cursorIndexOfName = i1.b_2.a(_cursor, "name");
          final int _cursorIndexOfPriceOrigin = i1.b_2.a(_cursor, "price_origin");
          final int _cursorIndexOfPriceSell = i1.b_2.a(_cursor, "price_sell");
          final int _cursorIndexOfStockCount = i1.b_2.a(_cursor, "stockCount");
          final int _cursorIndexOfStockOrigin = i1.b_2.a(_cursor, "stockOrigin");
          final int _cursorIndexOfNote = i1.b_2.a(_cursor, "note");
          final int _cursorIndexOfTipeStock = i1.b_2.a(_cursor, "tipeStock");
          final int _cursorIndexOfDateUpdate = i1.b_2.a(_cursor, "dateUpdate");
          final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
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
              // A null tipeStock stays null here rather than becoming 0.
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
          _cursor.close();
          _statement.release();
        }
      }
    }, Continuation);
  }

  @Override
  public Object getRemindersAfter(final long from,
      ab.c_2<? super List<HistoryStockItem>> Continuation) {
    // Despite the method name, this matches history_id exactly, not a range of later values. The
    // from argument is the history id.
    final String _sql = "SELECT * FROM historystockitem WHERE history_id=?";
    final b0_2 _statement = b0_2.o(_sql, 1);
    int _argIndex = 1;
    // from is a primitive long, so it is always bound and has no null branch.
    _statement.G(_argIndex, from);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return g1.i_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryStockItem>>() {
      @Override
      public List<HistoryStockItem> call() throws Exception {
        final Cursor _cursor = i1.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = i1.b_2.a(_cursor, "id");
          final int _cursorIndexOfHistoryId = i1.b_2.a(_cursor, "history_id");
          final int _cursorIndexOfName = i1.b_2.a(_cursor, "name");
          final int _cursorIndexOfPriceOrigin = i1.b_2.a(_cursor, "price_origin");
          final int _cursorIndexOfPriceSell = i1.b_2.a(_cursor, "price_sell");
          final int _cursorIndexOfStockCount = i1.b_2.a(_cursor, "stockCount");
          final int _cursorIndexOfStockOrigin = i1.b_2.a(_cursor, "stockOrigin");
          final int _cursorIndexOfNote = i1.b_2.a(_cursor, "note");
          final int _cursorIndexOfTipeStock = i1.b_2.a(_cursor, "tipeStock");
          final int _cursorIndexOfDateUpdate = i1.b_2.a(_cursor, "dateUpdate");
          final int _cursorIndexOfIsChecked = i1.b_2.a(_cursor, "isChecked");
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
  public Object deleteReminder(final long historyId, ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        // The history id is bound to the query's single parameter before the paired database
        // calls.
        final j1.f_2 _stmt = __preparedStmtOfDeleteByHistoryId.a();
        int _argIndex = 1;
        _stmt.G(_argIndex, historyId);
        __db.a();
        __db.g();
        try {
          _stmt.s();
          __db.l();
          return xa.h_2.a;
        } finally {
          // This finally runs on success and on failure, so the same cleanup follows both
          // outcomes. The clear paths instead split success and failure.
          __db.h();
          // Frees the shared statement for reuse
          if (_stmt == __preparedStmtOfDeleteByHistoryId.c) {
            __preparedStmtOfDeleteByHistoryId.a.set(false);
          }
        }
      }
    }, Continuation);
  }

  /**
   * This and insertReminderBatch run the same insert. They differ only in taking an ArrayList
   * rather than any List.
   */
  @Override
  public Object insertReminders(final ArrayList<HistoryStockItem> reminders,
      ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        __db.a();
        __db.g();
        try {
          // Each item goes through INSERT OR ABORT, so one duplicate non-zero id makes this call
          // throw. When that happens, the call after the insert is skipped.
          __insertionAdapterOfHistoryStockItem.f(reminders);
          __db.l();
          return xa.h_2.a;
        } finally {
          __db.h();
        }
      }
    }, Continuation);
  }

  @Override
  public Object insertReminderBatch(final List<HistoryStockItem> reminders,
      ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        __db.a();
        __db.g();
        try {
          // A null or 0 id lets each item be inserted without an id of its own.
          __insertionAdapterOfHistoryStockItem.f(reminders);
          __db.l();
          return xa.h_2.a;
        } finally {
          __db.h();
        }
      }
    }, Continuation);
  }

  @Override
  public Object clearReminders(ab.c_2<? super xa.h_2> Continuation) {
    return g1.i_2.b(__db, true, new Callable<xa.h_2>() {
      @Override
      public xa.h_2 call() throws Exception {
        // The catch does its own cleanup and rethrows, so the code after the try runs only on
        // success.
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
}
