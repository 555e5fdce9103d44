/*
 * Keeps weather rows in the SQLite `weather` table through Room, each keyed by locationId and
 * holding an itineraryId and a `json` text. Whole-row writes use insert-or-replace and
 * update-by-locationId adapters, deletes by location go through a shared statement, and reads
 * either fetch one row by location or count the rows of an itinerary. getDailiesForItinerary
 * combines this DAO with the database's location DAO and keeps only the locations that already
 * have a weather row.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbWeather;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class WeatherDaoImpl implements WeatherDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DbWeather> __insertionAdapterOfDbWeather;

  public final EntityDeletionOrUpdateAdapter<DbWeather> __deletionAdapterOfDbWeather;

  public final EntityDeletionOrUpdateAdapter<DbWeather> __updateAdapterOfDbWeather;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByLocationId;

  public WeatherDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbWeather = new EntityInsertionAdapter<DbWeather>(__db) {
      @Override
      public String createQuery() {
        // locationId is the key every other statement matches on. OR REPLACE means writing
        // location 12 twice leaves a single row with the second values.
        return "INSERT OR REPLACE INTO `weather` (`locationId`,`itineraryId`,`json`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbWeather entity) {
        // locationId and itineraryId get no null branch and are always stored as numbers; only
        // json may become NULL.
        statement.bindLong(1, entity.getLocationId());
        statement.bindLong(2, entity.getItineraryId());
        if (entity.getJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getJson());
        }
      }
    };
    this.__deletionAdapterOfDbWeather = new EntityDeletionOrUpdateAdapter<DbWeather>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `weather` WHERE `locationId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbWeather entity) {
        statement.bindLong(1, entity.getLocationId());
      }
    };
    this.__updateAdapterOfDbWeather = new EntityDeletionOrUpdateAdapter<DbWeather>(__db) {
      @Override
      public String createQuery() {
        // The fourth parameter fills WHERE and repeats the locationId from parameter 1, so the row
        // keeps its key.
        return "UPDATE OR ABORT `weather` SET `locationId` = ?,`itineraryId` = ?,`json` = ? WHERE `locationId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbWeather entity) {
        statement.bindLong(1, entity.getLocationId());
        statement.bindLong(2, entity.getItineraryId());
        if (entity.getJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getJson());
        }
        statement.bindLong(4, entity.getLocationId());
      }
    };
    this.__preparedStmtOfDeleteByLocationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather WHERE locationId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbWeather weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbWeather.insertAndReturnId(weather);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbWeather weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfDbWeather.handle(weather);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLocationId(final long locationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocationId.acquire();
    // Binding happens before the transaction opens, and the statement is released only after
    // endTransaction(); the count of deleted rows is dropped.
    _stmt.bindLong(1, locationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLocationId.release(_stmt);
    }
  }

  @Override
  public DbWeather getByLocationId(final long locationId) {
    final String _sql = "SELECT * FROM weather WHERE locationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final DbWeather _result;
      // Only the first row is read; with no row for this location the method returns null, which
      // is also what getDailiesForItinerary tests for.
      if (_cursor.moveToFirst()) {
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final String _tmpJson;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmpJson = null;
        } else {
          _tmpJson = _cursor.getString(_cursorIndexOfJson);
        }
        _result = new DbWeather(_tmpLocationId,_tmpItineraryId,_tmpJson);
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
  public int countByItineraryId(final long itineraryId) {
    // COUNT(*) always yields one row, so getInt(0) gives the count, which is 0 when the itinerary
    // has no weather rows.
    final String _sql = "SELECT COUNT(*) FROM weather WHERE itineraryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int countWeather(final long itineraryId) {
    return countByItineraryId(itineraryId);
  }

  @Override
  public io.reactivex.Single<List<app.db2.Location2>> getDailiesForItinerary(final long itineraryId) {
    // Nothing is queried until the Single is subscribed. The callable then runs on the subscribing
    // thread unless a scheduler is applied, and any exception from the queries arrives as the
    // Single's error.
    return io.reactivex.Single.fromCallable(() -> {
      final List<app.db2.Location2> result = new java.util.ArrayList<>();
      // __db is cast to the app database class to reach locationDao(), so this DAO must be built
      // with that database type or the cast throws ClassCastException.
      for (app.db2.Location2 location : ((galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase) __db).locationDao().getLocations(itineraryId)) {
        // One getByLocationId query runs per location, and the order of getLocations is kept. For
        // example, locations 1, 2 and 3 with weather only for 2 give [2]; the weather row's own
        // itineraryId is not checked.
        if (getByLocationId(location.getId()) != null) result.add(location);
      }
      return result;
    });
  }
}
