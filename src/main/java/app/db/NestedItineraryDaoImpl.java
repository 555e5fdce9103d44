/*
 * Persists DbNestedItinerary rows, keyed for delete and update by locationId, and answers lookups
 * by itinerary, location or nested itinerary id. The constructor builds insert, delete and update
 * adapters that map fields to columns. Each blocking write method runs one adapter call inside a
 * transaction that commits only when no exception escapes. The blocking reads acquire and release
 * their pooled query within the call. getReservations and getReservationIds instead bind the query
 * up front and wrap the cursor work in an RxRoom Single that runs on subscription. displayBookNow
 * is a nullable Boolean stored as 1, 0 or NULL, so all three states survive a round trip.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

import app.db.itinerary.DbNestedItinerary;

public final class NestedItineraryDaoImpl implements ReservationRepository {
  /**
   * Database shared by the adapters and every query below.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE, so a row that clashes on a unique key, such as the locationId used as the
   * key by delete and update, is overwritten instead of causing a failure.
   */
  public final EntityInsertionAdapter<DbNestedItinerary> __insertionAdapterOfDbNestedItinerary;

  /**
   * Deletes by locationId alone; the other fields of the object passed in play no part.
   */
  public final EntityDeletionOrUpdateAdapter<DbNestedItinerary> __deletionAdapterOfDbNestedItinerary;

  /**
   * UPDATE OR ABORT: positions 1 to 6 set the new values and position 7 selects the row by
   * locationId.
   */
  public final EntityDeletionOrUpdateAdapter<DbNestedItinerary> __updateAdapterOfDbNestedItinerary;

  public NestedItineraryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbNestedItinerary = new EntityInsertionAdapter<DbNestedItinerary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DbNestedItinerary` (`locationId`,`itineraryId`,`nestedItineraryId`,`shortDescription`,`longDescription`,`displayBookNow`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbNestedItinerary value) {
        // locationId is bound as given, with no nullif, so a value of 0 is stored as a real key
        // and not replaced by an assigned one.
        stmt.bindLong(1, value.getLocationId());
        stmt.bindLong(2, value.getItineraryId());
        stmt.bindLong(3, value.getNestedItineraryId());
        if (value.getShortDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortDescription());
        }
        if (value.getLongDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongDescription());
        }
        // Three states map as true to 1, false to 0 and null to NULL; going through a boxed
        // Integer keeps null distinct from false.
        final Integer _tmp;
        if (value.getDisplayBookNow() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDisplayBookNow() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfDbNestedItinerary = new EntityDeletionOrUpdateAdapter<DbNestedItinerary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DbNestedItinerary` WHERE `locationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbNestedItinerary value) {
        stmt.bindLong(1, value.getLocationId());
      }
    };
    this.__updateAdapterOfDbNestedItinerary = new EntityDeletionOrUpdateAdapter<DbNestedItinerary>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DbNestedItinerary` SET `locationId` = ?,`itineraryId` = ?,`nestedItineraryId` = ?,`shortDescription` = ?,`longDescription` = ?,`displayBookNow` = ? WHERE `locationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbNestedItinerary value) {
        stmt.bindLong(1, value.getLocationId());
        stmt.bindLong(2, value.getItineraryId());
        stmt.bindLong(3, value.getNestedItineraryId());
        if (value.getShortDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortDescription());
        }
        if (value.getLongDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongDescription());
        }
        final Integer _tmp;
        if (value.getDisplayBookNow() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDisplayBookNow() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // The WHERE key comes from the same getter as position 1, so an update never changes a
        // row's locationId.
        stmt.bindLong(7, value.getLocationId());
      }
    };
  }

  @Override
  public long insert(final DbNestedItinerary nestedItinerary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row or of the row that replaced an existing one.
      final long _result = __insertionAdapterOfDbNestedItinerary.insertAndReturnId(nestedItinerary);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbNestedItinerary nestedItinerary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Count of rows removed: 0 when no row has this locationId.
      _total += __deletionAdapterOfDbNestedItinerary.handle(nestedItinerary);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbNestedItinerary nestedItinerary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Count of rows changed: 0 when the locationId is absent, otherwise 1.
      _total += __updateAdapterOfDbNestedItinerary.handle(nestedItinerary);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends DbNestedItinerary> reservations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so a failure on any element undoes the whole list.
      __deletionAdapterOfDbNestedItinerary.handleMultiple(reservations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbNestedItinerary> listReservations(final long itineraryId) {
    // Every reservation of the itinerary, in cursor order; the list is empty when there are none.
    final String _sql = "SELECT * FROM DbNestedItinerary WHERE itineraryId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, and the cursor is read to the end before finally closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so column order does not matter; a missing column throws
      // rather than filling the wrong field.
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfNestedItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nestedItineraryId");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfDisplayBookNow = CursorUtil.getColumnIndexOrThrow(_cursor, "displayBookNow");
      final List<DbNestedItinerary> _result = new ArrayList<DbNestedItinerary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbNestedItinerary _item;
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpNestedItineraryId;
        _tmpNestedItineraryId = _cursor.getLong(_cursorIndexOfNestedItineraryId);
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final Boolean _tmpDisplayBookNow;
        final Integer _tmp;
        // isNull has to be checked before getInt, which would give 0 for NULL and so turn an
        // unknown flag into false.
        if (_cursor.isNull(_cursorIndexOfDisplayBookNow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisplayBookNow);
        }
        if (_tmp == null) {
          _tmpDisplayBookNow = null;
        } else {
          _tmpDisplayBookNow = _tmp != 0;
        }
        _item = new DbNestedItinerary(_tmpLocationId,_tmpItineraryId,_tmpNestedItineraryId,_tmpShortDescription,_tmpLongDescription,_tmpDisplayBookNow);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbNestedItinerary getReservation(final long locationId) {
    // Lookup by locationId; null comes back when no row matches.
    final String _sql = "SELECT * FROM DbNestedItinerary WHERE locationId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name index lookup as in listReservations, resolved once before the single row is
      // read.
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfNestedItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nestedItineraryId");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfDisplayBookNow = CursorUtil.getColumnIndexOrThrow(_cursor, "displayBookNow");
      final DbNestedItinerary _result;
      if(_cursor.moveToFirst()) {
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpNestedItineraryId;
        _tmpNestedItineraryId = _cursor.getLong(_cursorIndexOfNestedItineraryId);
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final Boolean _tmpDisplayBookNow;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDisplayBookNow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDisplayBookNow);
        }
        if (_tmp == null) {
          _tmpDisplayBookNow = null;
        } else {
          _tmpDisplayBookNow = _tmp != 0;
        }
        _result = new DbNestedItinerary(_tmpLocationId,_tmpItineraryId,_tmpNestedItineraryId,_tmpShortDescription,_tmpLongDescription,_tmpDisplayBookNow);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasReservation(final long nestedItineraryId, final long itineraryId) {
    // Tests whether the nested id is stored under any itinerary other than the one given. COUNT
    // yields exactly one row. Example: nested id 7 stored under itineraries 3 and 5, asked with
    // itineraryId 3, counts 1 and gives true. If 7 is stored only under 3, the count is 0 and the
    // result is false.
    final String _sql = "SELECT CAST(CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END AS BIT) FROM DbNestedItinerary WHERE nestedItineraryId =? AND itineraryId != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nestedItineraryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The cast value is read as an int, and any nonzero value counts as true.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<DbNestedItinerary>> getReservations(final long nestedItineraryId) {
    // LIMIT 1 keeps the list to at most one element, and with no ORDER BY it is not fixed which
    // row is picked when several match.
    final String _sql = "SELECT * FROM DbNestedItinerary WHERE nestedItineraryId = ? LIMIT 1";
    // The query is acquired and bound now, when the Single is built, and every subscription to
    // that Single reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nestedItineraryId);
    // createSingle defers the call until subscription; call never returns null, so an unknown id
    // emits an empty list.
    return RxRoom.createSingle(new Callable<List<DbNestedItinerary>>() {
      @Override
      public List<DbNestedItinerary> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
          final int _cursorIndexOfNestedItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nestedItineraryId");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfDisplayBookNow = CursorUtil.getColumnIndexOrThrow(_cursor, "displayBookNow");
          // Capacity comes from the cursor count, which here is 0 or 1 because of the LIMIT.
          final List<DbNestedItinerary> _result = new ArrayList<DbNestedItinerary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbNestedItinerary _item;
            final long _tmpLocationId;
            _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            final long _tmpItineraryId;
            _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
            final long _tmpNestedItineraryId;
            _tmpNestedItineraryId = _cursor.getLong(_cursorIndexOfNestedItineraryId);
            final String _tmpShortDescription;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShortDescription = null;
            } else {
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpLongDescription;
            if (_cursor.isNull(_cursorIndexOfLongDescription)) {
              _tmpLongDescription = null;
            } else {
              _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
            }
            final Boolean _tmpDisplayBookNow;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDisplayBookNow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDisplayBookNow);
            }
            if (_tmp == null) {
              _tmpDisplayBookNow = null;
            } else {
              _tmpDisplayBookNow = _tmp != 0;
            }
            _item = new DbNestedItinerary(_tmpLocationId,_tmpItineraryId,_tmpNestedItineraryId,_tmpShortDescription,_tmpLongDescription,_tmpDisplayBookNow);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound query stays alive so a later subscription
          // can run it again.
          _cursor.close();
        }
      }

      // the pooled query is released only once the callable itself is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Long>> getReservationIds(final long itineraryId) {
    // Selects only the nested ids of the itinerary, one per row, with no ordering imposed.
    final String _sql = "SELECT nestedItineraryId FROM DbNestedItinerary WHERE itineraryId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    // Runs on subscription like getReservations, reusing the query bound above.
    return RxRoom.createSingle(new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // A NULL column is kept as a null element in the list instead of being read as 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because the nullable Boolean column is converted inline and no type converter is used.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<util.Optional<DbNestedItinerary>> findReservation(final Long nestedItineraryId) {
    // Forwards to the interface's default implementation, passing this object and the boxed id,
    // which may be null.
    return ReservationRepository.DefaultImpls.findReservation(this, nestedItineraryId);
  }
}
