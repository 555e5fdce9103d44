/*
 * Stores DbDoNotDisturb rows in the donotdisturbs table: it inserts rows, deletes them or updates
 * their validUntil or time by itineraryId, and exposes a Flowable that re-reads the row whenever
 * the table changes. Each write runs inside its own transaction. The delete and the validUntil
 * update reuse shared prepared statements, while the time update compiles its statement on each
 * call. deleteDoNotDisturb and insertDoNotDisturb forward to deleteByItineraryId and insert.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbDoNotDisturb;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public final class DoNotDisturbDaoImpl implements DoNotDisturbDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DbDoNotDisturb> __insertionAdapterOfDbDoNotDisturb;

  /**
   * Each shared statement is prepared once and reused across calls through acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByItineraryId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateValidUntil;

  public DoNotDisturbDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDoNotDisturb = new EntityInsertionAdapter<DbDoNotDisturb>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a key or unique constraint is overwritten rather than raising an
        // error.
        return "INSERT OR REPLACE INTO `donotdisturbs` (`requestedAt`,`time`,`bookingName`,`roomNumber`,`deviceToken`,`validUntil`,`itineraryId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDoNotDisturb entity) {
        // requestedAt, time, validUntil and itineraryId are bound as primitives; bookingName,
        // roomNumber and deviceToken are bound as NULL when absent.
        statement.bindLong(1, entity.getRequestedAt());
        statement.bindLong(2, entity.getTime());
        if (entity.getBookingName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBookingName());
        }
        if (entity.getRoomNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRoomNumber());
        }
        if (entity.getDeviceToken() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeviceToken());
        }
        statement.bindLong(6, entity.getValidUntil());
        statement.bindLong(7, entity.getItineraryId());
      }
    };
    this.__preparedStmtOfDeleteByItineraryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM donotdisturbs WHERE itineraryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateValidUntil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE donotdisturbs SET validUntil = ? WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbDoNotDisturb data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; the transaction rolls back if this throws.
      final long _result = __insertionAdapterOfDbDoNotDisturb.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByItineraryId(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItineraryId.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens; the release in the finally block returns the statement
    // even when execution throws.
    _stmt.bindLong(_argIndex, itineraryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItineraryId.release(_stmt);
    }
  }

  @Override
  public void updateValidUntil(final long itineraryId, final long validUntil) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateValidUntil.acquire();
    int _argIndex = 1;
    // The binding order follows the SQL. validUntil fills the SET placeholder 1 and itineraryId
    // the WHERE placeholder 2, so swapping them would update the wrong rows.
    _stmt.bindLong(_argIndex, validUntil);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itineraryId);
    __db.beginTransaction();
    try {
      // Changes every row with this itineraryId; if none match, the call is a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateValidUntil.release(_stmt);
    }
  }

  @Override
  public Flowable<DbDoNotDisturb> observeByItineraryId(final long itineraryId) {
    final String _sql = "SELECT * FROM donotdisturbs WHERE itineraryId = ?";
    // The query is bound once here and reused by every run of the callable below, so each re-read
    // uses the same itineraryId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    // Watching "donotdisturbs" makes Room rerun the callable after each change to that table, and
    // the false flag runs it outside a transaction. RxJava streams cannot carry null, so a missing
    // row yields no item rather than a null.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[] {"donotdisturbs"}, new Callable<DbDoNotDisturb>() {
      @Override
      public DbDoNotDisturb call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRequestedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedAt");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfBookingName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingName");
          final int _cursorIndexOfRoomNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "roomNumber");
          final int _cursorIndexOfDeviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceToken");
          final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
          final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
          final DbDoNotDisturb _result;
          // Only the first matching row is mapped; any further rows for the same itinerary are
          // ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpRequestedAt;
            _tmpRequestedAt = _cursor.getLong(_cursorIndexOfRequestedAt);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            final String _tmpBookingName;
            if (_cursor.isNull(_cursorIndexOfBookingName)) {
              _tmpBookingName = null;
            } else {
              _tmpBookingName = _cursor.getString(_cursorIndexOfBookingName);
            }
            final String _tmpRoomNumber;
            if (_cursor.isNull(_cursorIndexOfRoomNumber)) {
              _tmpRoomNumber = null;
            } else {
              _tmpRoomNumber = _cursor.getString(_cursorIndexOfRoomNumber);
            }
            final String _tmpDeviceToken;
            if (_cursor.isNull(_cursorIndexOfDeviceToken)) {
              _tmpDeviceToken = null;
            } else {
              _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
            }
            final long _tmpValidUntil;
            _tmpValidUntil = _cursor.getLong(_cursorIndexOfValidUntil);
            final long _tmpItineraryId;
            _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
            _result = new DbDoNotDisturb(_tmpRequestedAt,_tmpTime,_tmpBookingName,_tmpRoomNumber,_tmpDeviceToken,_tmpValidUntil,_tmpItineraryId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the callable, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, since all fields are longs, an int or Strings.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteDoNotDisturb(final long itineraryId) {
    // Removes every row for this itinerary through the shared delete statement.
    deleteByItineraryId(itineraryId);
  }

  @Override
  public void updateTime(final long itineraryId, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    // Compiled fresh on every call rather than taken from a shared statement; both parameters are
    // bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE donotdisturbs SET time = ? WHERE itineraryId = ?");
    _stmt.bindLong(1, timestamp);
    _stmt.bindLong(2, itineraryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertDoNotDisturb(final DbDoNotDisturb doNotDisturb) {
    // Same as insert, returning the rowid of the written row.
    return insert(doNotDisturb);
  }
}
