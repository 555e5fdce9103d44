/*
 * Maps Location2 objects to and from rows of the location table using Room's adapters and cursors.
 * Each write opens its own transaction and marks it successful only after the statement runs, so
 * an exception rolls the write back. Each read binds its argument to a pooled RoomSQLiteQuery,
 * walks the cursor, and in finally closes the cursor and returns the query to the pool. The insert
 * and update statements bind their columns by position 1 to 14 while the readers look columns up
 * by name, so a new column has to be added to the SQL, the binders, the readers and the
 * constructor call together.
 */
package app.location;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.Location2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `location` table: the places of an itinerary, shown on the map and in the
 * weather; a location may hold a nested itinerary (DbNestedItinerary) with locations of its own.
 */
public final class LocationDaoImpl implements LocationDao {
  /**
   * The database that every statement and transaction here runs on.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole Location2 rows using the column list and binder defined in the constructor.
   */
  public final EntityInsertionAdapter<Location2> __insertionAdapterOfLocation2;

  /**
   * Deletes the row whose id equals the passed object's id.
   */
  public final EntityDeletionOrUpdateAdapter<Location2> __deletionAdapterOfLocation2;

  /**
   * Rewrites every column of the row found by the object's id.
   */
  public final EntityDeletionOrUpdateAdapter<Location2> __updateAdapterOfLocation2;

  /**
   * Holds one compiled DELETE statement that is acquired and released around each call instead of
   * being compiled every time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByItineraryId;

  public LocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation2 = new EntityInsertionAdapter<Location2>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row whose id already exists is replaced by the new one instead
        // of failing on the key.
        return "INSERT OR REPLACE INTO `location` (`id`,`name`,`latitude`,`longitude`,`itineraryId`,`position`,`pdfUrl`,`webpageUrl`,`pdfUrlLastUpdate`,`showInMaps`,`showInWeather`,`availableOffline`,`timezoneName`,`assetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Location2 entity) {
        // Bind indexes follow the column list of the query one for one, starting at 1.
        statement.bindLong(1, entity.getId());
        // Nullable text columns bind SQL NULL explicitly, because bindString does not accept null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
        statement.bindLong(5, entity.getItineraryId());
        statement.bindLong(6, entity.getPosition());
        if (entity.getPdfUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPdfUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWebpageUrl());
        }
        if (entity.getPdfUrlLastUpdate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPdfUrlLastUpdate());
        }
        // Booleans are stored as integer 1 or 0; the readers turn any non-zero value back into
        // true.
        final int _tmp10 = entity.getShowInMaps() ? 1 : 0;
        statement.bindLong(10, _tmp10);
        final int _tmp11 = entity.getShowInWeather() ? 1 : 0;
        statement.bindLong(11, _tmp11);
        final int _tmp12 = entity.getAvailableOffline() ? 1 : 0;
        statement.bindLong(12, _tmp12);
        if (entity.getTimezoneName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTimezoneName());
        }
        // assetId is a nullable Long: null becomes SQL NULL and any other value is unboxed to a
        // long.
        if (entity.getAssetId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getAssetId());
        }
      }
    };
    this.__deletionAdapterOfLocation2 = new EntityDeletionOrUpdateAdapter<Location2>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only; the other fields of the passed object are never read.
        return "DELETE FROM `location` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Location2 entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocation2 = new EntityDeletionOrUpdateAdapter<Location2>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement, and the exception then leaves
        // the transaction in update unmarked.
        return "UPDATE OR ABORT `location` SET `id` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`itineraryId` = ?,`position` = ?,`pdfUrl` = ?,`webpageUrl` = ?,`pdfUrlLastUpdate` = ?,`showInMaps` = ?,`showInWeather` = ?,`availableOffline` = ?,`timezoneName` = ?,`assetId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Location2 entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // Latitude and longitude are stored as doubles and bound without a null check, because
        // they are primitives.
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
        statement.bindLong(5, entity.getItineraryId());
        statement.bindLong(6, entity.getPosition());
        if (entity.getPdfUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPdfUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWebpageUrl());
        }
        if (entity.getPdfUrlLastUpdate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPdfUrlLastUpdate());
        }
        final int _tmp10 = entity.getShowInMaps() ? 1 : 0;
        statement.bindLong(10, _tmp10);
        final int _tmp11 = entity.getShowInWeather() ? 1 : 0;
        statement.bindLong(11, _tmp11);
        final int _tmp12 = entity.getAvailableOffline() ? 1 : 0;
        statement.bindLong(12, _tmp12);
        if (entity.getTimezoneName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTimezoneName());
        }
        if (entity.getAssetId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getAssetId());
        }
        // Index 15 feeds the WHERE clause with the same id bound at index 1, so an update rewrites
        // the row in place and never moves it to another id.
        statement.bindLong(15, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByItineraryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every location of one itinerary in a single statement.
        final String _query = "DELETE FROM location WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Location2 location) {
    // Fails at once when the caller is inside one of Room's suspending transactions, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns what executeInsert reports: the row id of the written row, or -1 when the insert
      // fails without throwing.
      long _result = __insertionAdapterOfLocation2.insertAndReturnId(location);
      // Reached only when the insert did not throw; without this call, endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Location2 location) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with that id exists and 0 when
      // none does, so a missing row shows up as 0.
      _total += __updateAdapterOfLocation2.handle(location);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Location2 location) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same counting as update: 0 means no row had the object's id, and nothing else is touched.
      _total += __deletionAdapterOfLocation2.handle(location);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByItineraryId(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in finally after the
    // transaction ends, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItineraryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itineraryId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned, and an itinerary with no locations is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not handed to another caller while this
      // transaction is still open.
      __preparedStmtOfDeleteByItineraryId.release(_stmt);
    }
  }

  @Override
  public Location2 findById(final long id) {
    // SELECT * returns the table's columns in table order, which is why each index is looked up by
    // name below.
    final String _sql = "SELECT * FROM location WHERE id = ?";
    // Takes a pooled query sized for one argument; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column is absent, so a table without one of these
      // columns fails here instead of returning half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfPdfUrlLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrlLastUpdate");
      final int _cursorIndexOfShowInMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMaps");
      final int _cursorIndexOfShowInWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "showInWeather");
      final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
      final int _cursorIndexOfTimezoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneName");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final Location2 _result;
      // Only the first row is read, since id matches at most one row; no row gives null.
      if (_cursor.moveToFirst()) {
        final Location2 _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        // A NULL name is checked before getString, so it reads back as null.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        final String _tmpPdfUrl;
        if (_cursor.isNull(_cursorIndexOfPdfUrl)) {
          _tmpPdfUrl = null;
        } else {
          _tmpPdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final String _tmpPdfUrlLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPdfUrlLastUpdate)) {
          _tmpPdfUrlLastUpdate = null;
        } else {
          _tmpPdfUrlLastUpdate = _cursor.getString(_cursorIndexOfPdfUrlLastUpdate);
        }
        // Any non-zero integer reads as true, matching the 1 or 0 written by the binders.
        final boolean _tmpShowInMaps = _cursor.getInt(_cursorIndexOfShowInMaps) != 0;
        final boolean _tmpShowInWeather = _cursor.getInt(_cursorIndexOfShowInWeather) != 0;
        final boolean _tmpAvailableOffline = _cursor.getInt(_cursorIndexOfAvailableOffline) != 0;
        final String _tmpTimezoneName;
        if (_cursor.isNull(_cursorIndexOfTimezoneName)) {
          _tmpTimezoneName = null;
        } else {
          _tmpTimezoneName = _cursor.getString(_cursorIndexOfTimezoneName);
        }
        // assetId is checked for NULL before getLong, so a NULL is never read as a number.
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        // Constructor arguments follow the column order of the table and of the insert statement.
        _item = new Location2(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpItineraryId,_tmpPosition,_tmpPdfUrl,_tmpWebpageUrl,_tmpPdfUrlLastUpdate,_tmpShowInMaps,_tmpShowInWeather,_tmpAvailableOffline,_tmpTimezoneName,_tmpAssetId);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps both from leaking when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Location2> getLocations(final long itineraryId) {
    // Returns the rows of one itinerary in ascending position order. An itinerary with none gives
    // an empty list, never null.
    final String _sql = "SELECT * FROM location WHERE itineraryId = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfPdfUrlLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrlLastUpdate");
      final int _cursorIndexOfShowInMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMaps");
      final int _cursorIndexOfShowInWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "showInWeather");
      final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
      final int _cursorIndexOfTimezoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneName");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      // Sized from the row count so the list does not grow while it fills.
      final List<Location2> _result = new ArrayList<Location2>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once, and
      // no rows means no iterations.
      while (_cursor.moveToNext()) {
        final Location2 _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        // position is read as a long, the same width the binders write.
        final long _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        final String _tmpPdfUrl;
        if (_cursor.isNull(_cursorIndexOfPdfUrl)) {
          _tmpPdfUrl = null;
        } else {
          _tmpPdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final String _tmpPdfUrlLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPdfUrlLastUpdate)) {
          _tmpPdfUrlLastUpdate = null;
        } else {
          _tmpPdfUrlLastUpdate = _cursor.getString(_cursorIndexOfPdfUrlLastUpdate);
        }
        final boolean _tmpShowInMaps = _cursor.getInt(_cursorIndexOfShowInMaps) != 0;
        final boolean _tmpShowInWeather = _cursor.getInt(_cursorIndexOfShowInWeather) != 0;
        final boolean _tmpAvailableOffline = _cursor.getInt(_cursorIndexOfAvailableOffline) != 0;
        final String _tmpTimezoneName;
        if (_cursor.isNull(_cursorIndexOfTimezoneName)) {
          _tmpTimezoneName = null;
        } else {
          _tmpTimezoneName = _cursor.getString(_cursorIndexOfTimezoneName);
        }
        final Long _tmpAssetId;
        // As in findById, a NULL assetId stays null instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        // Each row becomes a new Location2 in cursor order, so the list keeps the ascending
        // positions.
        _item = new Location2(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpItineraryId,_tmpPosition,_tmpPdfUrl,_tmpWebpageUrl,_tmpPdfUrlLastUpdate,_tmpShowInMaps,_tmpShowInWeather,_tmpAvailableOffline,_tmpTimezoneName,_tmpAssetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Location2> getByParentId(final long parentId) {
    // Joins through DbNestedItinerary, so the result holds the locations of the nested itineraries
    // attached to location parentId, not that location's own itinerary. For example, location 7
    // holding nested itinerary 30 returns the locations with itineraryId 30. Several nested
    // itineraries at one location are merged into one list ordered by position.
    final String _sql = "SELECT location.* FROM location INNER JOIN DbNestedItinerary ON location.itineraryId = DbNestedItinerary.nestedItineraryId WHERE DbNestedItinerary.locationId = ? ORDER BY location.position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // parentId is matched against DbNestedItinerary.locationId, not against any column of
    // location.
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // location.* gives the column names without a table prefix, so the same name lookups as the
      // other readers work here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfPdfUrlLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfUrlLastUpdate");
      final int _cursorIndexOfShowInMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMaps");
      final int _cursorIndexOfShowInWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "showInWeather");
      final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
      final int _cursorIndexOfTimezoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneName");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      // A location with no nested itinerary gives no joined rows and so an empty list.
      final List<Location2> _result = new ArrayList<Location2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Location2 _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        final String _tmpPdfUrl;
        if (_cursor.isNull(_cursorIndexOfPdfUrl)) {
          _tmpPdfUrl = null;
        } else {
          _tmpPdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final String _tmpPdfUrlLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPdfUrlLastUpdate)) {
          _tmpPdfUrlLastUpdate = null;
        } else {
          _tmpPdfUrlLastUpdate = _cursor.getString(_cursorIndexOfPdfUrlLastUpdate);
        }
        final boolean _tmpShowInMaps = _cursor.getInt(_cursorIndexOfShowInMaps) != 0;
        final boolean _tmpShowInWeather = _cursor.getInt(_cursorIndexOfShowInWeather) != 0;
        final boolean _tmpAvailableOffline = _cursor.getInt(_cursorIndexOfAvailableOffline) != 0;
        final String _tmpTimezoneName;
        if (_cursor.isNull(_cursorIndexOfTimezoneName)) {
          _tmpTimezoneName = null;
        } else {
          _tmpTimezoneName = _cursor.getString(_cursorIndexOfTimezoneName);
        }
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        // The objects carry their own itineraryId, the nested one, which is how callers can tell
        // them from the parent's locations.
        _item = new Location2(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpItineraryId,_tmpPosition,_tmpPdfUrl,_tmpWebpageUrl,_tmpPdfUrlLastUpdate,_tmpShowInMaps,_tmpShowInWeather,_tmpAvailableOffline,_tmpTimezoneName,_tmpAssetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a primitive, String or Long, so Room needs
   * no type converters here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
