/*
 * Stores and reads the links between itineraries and points of interest in the poi_itinerary table
 * through a Room database. The constructor builds three entity adapters and one shared delete
 * statement against the same database. Each write runs inside its own transaction. Reads map
 * cursor rows column by column into point objects: the blocking reads release their bound query
 * right after the cursor closes, and the two Single-returning reads keep it until finalization.
 * The shared AssetTypeConverter turns PoiType values into stored strings and back, for both
 * binding and reading.
 */
package app.itinerary2;

import android.database.Cursor;

import androidx.room.RxRoom;

import app.content.sync.DbPointOfInterestWithType;
import app.entity.DbPointOfInterest;
import poi.ItineraryPoi;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Implements ItineraryRepository on top of the poi_itinerary link table. The delete and update
 * adapters identify a link row by the pair itineraryId and poiId, so that pair is what every write
 * matches on.
 */
@SuppressWarnings("unchecked")
public final class ItineraryPoiDao implements ItineraryRepository {
  /**
   * The single database used by every adapter and query here. Each blocking method asserts it is
   * not inside a suspending transaction before it touches the database.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter whose INSERT OR REPLACE makes a row that collides on a unique key replace the
   * old row instead of aborting the insert.
   */
  public final EntityInsertionAdapter<ItineraryPoi> __insertionAdapterOfItineraryPoi;

  /**
   * Deletes the row matching the entity's itineraryId and poiId; the type and position fields are
   * never bound.
   */
  public final EntityDeletionOrUpdateAdapter<ItineraryPoi> __deletionAdapterOfItineraryPoi;

  /**
   * Update adapter where OR ABORT makes a constraint conflict fail the statement. It locates the
   * row by the same pair it writes, so the key columns are rewritten with their own values.
   */
  public final EntityDeletionOrUpdateAdapter<ItineraryPoi> __updateAdapterOfItineraryPoi;

  /**
   * Shared by the insert and update binding and by fetchDirectories and fetchWaypoints, so stored
   * type strings and read-back PoiType values go through the same mapping.
   */
  public final app.database.migrations.AssetTypeConverter converters = new app.database.migrations.AssetTypeConverter();

  /**
   * Reusable statement for deleteByPoiAndItinerary; it is acquired and released per call rather
   * than rebuilt.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only prepares statement builders against the given database; no SQL runs until one of the
   * methods below is called.
   */
  public ItineraryPoiDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryPoi = new EntityInsertionAdapter<ItineraryPoi>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `poi_itinerary` (`itineraryId`,`poiId`,`type`,`position`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItineraryPoi value) {
        stmt.bindLong(1, value.getItineraryId());
        stmt.bindLong(2, value.getPoiId());
        // The enum is stored as the converter's string, and a null conversion result becomes SQL
        // NULL rather than a string.
        final String _tmp = converters.fromPoiType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Position is a nullable boxed value, so an unset position is stored as NULL instead of 0.
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPosition());
        }
      }
    };
    this.__deletionAdapterOfItineraryPoi = new EntityDeletionOrUpdateAdapter<ItineraryPoi>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `poi_itinerary` WHERE `itineraryId` = ? AND `poiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItineraryPoi value) {
        stmt.bindLong(1, value.getItineraryId());
        stmt.bindLong(2, value.getPoiId());
      }
    };
    this.__updateAdapterOfItineraryPoi = new EntityDeletionOrUpdateAdapter<ItineraryPoi>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `poi_itinerary` SET `itineraryId` = ?,`poiId` = ?,`type` = ?,`position` = ? WHERE `itineraryId` = ? AND `poiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItineraryPoi value) {
        stmt.bindLong(1, value.getItineraryId());
        stmt.bindLong(2, value.getPoiId());
        final String _tmp = converters.fromPoiType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPosition());
        }
        // Parameters 5 and 6 fill the WHERE clause. For example, an entity with itineraryId 3 and
        // poiId 8 updates only the row where itineraryId = 3 and poiId = 8, setting type and
        // position from the entity.
        stmt.bindLong(5, value.getItineraryId());
        stmt.bindLong(6, value.getPoiId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is poiId and parameter 2 is itineraryId, the reverse of the adapters' order,
        // so the binding in deleteByPoiAndItinerary must follow this order.
        final String _query = "DELETE FROM poi_itinerary WHERE poiId = ? AND itineraryId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the id that insertAndReturnId reports for the inserted row. If the insert throws,
   * setTransactionSuccessful is skipped and the finally block rolls the transaction back.
   */
  @Override
  public long insertItineraryPoi(final ItineraryPoi itineraryPoi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfItineraryPoi.insertAndReturnId(itineraryPoi);
      // The transaction must be marked successful before endTransaction runs in the finally block,
      // or the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the update changed: 0 when no row has the entity's itineraryId and
   * poiId pair, and 1 when that pair's row is found.
   */
  @Override
  public int update(final ItineraryPoi itineraryPoi) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the UPDATE aborts on a conflict, the exception skips setTransactionSuccessful and the
      // finally block rolls the transaction back.
      _total +=__updateAdapterOfItineraryPoi.handle(itineraryPoi);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the point of interest from the given itinerary
  @Override
  public void deleteByPoiAndItinerary(long poiId, long itineraryId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The finally block returns the statement
    // to the shared holder even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, poiId);
    _stmt.bindLong(2, itineraryId);
    __db.beginTransaction();
    try {
      // Deleting a pair that has no row is not an error; the affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Blocking read of every point linked to the given itinerary. Although the join is a LEFT JOIN,
   * the WHERE test on poi_iti.itineraryId drops points with no link row, because NULL never equals
   * the bound id. There is no ORDER BY, so the order is unspecified, and the result is an empty
   * list when nothing matches.
   */
  @Override
  public List<DbPointOfInterest> listByItinerary(long itineraryId) {
    final String _sql = "SELECT * FROM point_of_interest AS poi \n"
        + "            LEFT JOIN poi_itinerary AS poi_iti ON poi_iti.poiId = poi.id \n"
        + "            WHERE poi_iti.itineraryId = ?";
    // Takes a pooled query sized for one argument; the finally block below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread and returns its cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop; getColumnIndexOrThrow throws if
      // the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfInfoLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "infoLabel");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // The list is presized to the cursor's row count.
      final List<DbPointOfInterest> _result = new ArrayList<DbPointOfInterest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPointOfInterest _item;
        final long _tmpId;
        // id, latitude, longitude and lastUpdate are read as primitives with no null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpInfoLabel;
        // Each nullable column is tested with isNull first, so SQL NULL stays null instead of
        // turning into a default value.
        if (_cursor.isNull(_cursorIndexOfInfoLabel)) {
          _tmpInfoLabel = null;
        } else {
          _tmpInfoLabel = _cursor.getString(_cursorIndexOfInfoLabel);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final Integer _tmpIconId;
        // iconId is a boxed Integer, so a missing icon stays distinct from an icon id of 0.
        if (_cursor.isNull(_cursorIndexOfIconId)) {
          _tmpIconId = null;
        } else {
          _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        }
        final String _tmpIconLabel;
        if (_cursor.isNull(_cursorIndexOfIconLabel)) {
          _tmpIconLabel = null;
        } else {
          _tmpIconLabel = _cursor.getString(_cursorIndexOfIconLabel);
        }
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        // The arguments must follow the DbPointOfInterest constructor's parameter order; swapping
        // two same-typed columns would not be caught by the compiler.
        _item = new DbPointOfInterest(_tmpId,_tmpLatitude,_tmpLongitude,_tmpInfoLabel,_tmpCountry,_tmpFileUrl,_tmpWebpageUrl,_tmpIconId,_tmpIconLabel,_tmpLastUpdate,_tmpLongDescription,_tmpAssetId,_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Single that emits the points linked to the itinerary, each paired with its link type
   * and ordered by ascending position. SQLite sorts a NULL position before all other values.
   * DISTINCT over poi.* plus type collapses duplicate joined rows. The argument is bound now, but
   * the query runs only when the Single is subscribed, which is why there is no transaction
   * assertion here.
   */
  @Override
  public Single<List<DbPointOfInterestWithType>> fetchDirectories(long itineraryId) {
    final String _sql = "SELECT DISTINCT poi.*, poi_iti.type FROM poi_itinerary AS poi_iti, point_of_interest AS poi\n"
            + "        INNER JOIN poi_itinerary ON poi_iti.poiId = poi.id \n"
            + "        WHERE poi_iti.itineraryId = ? ORDER BY poi_iti.position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    // The callable runs the query again on each subscription, reusing the same bound statement.
    return RxRoom.createSingle(new Callable<List<DbPointOfInterestWithType>>() {

      @Override
      public List<DbPointOfInterestWithType> call() throws Exception {
        // The cursor is closed on every call, while _statement stays alive for later
        // subscriptions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfInfoLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "infoLabel");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
          final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          // Reads the type column that comes from poi_itinerary alongside the point's columns.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<DbPointOfInterestWithType> _result = new ArrayList<DbPointOfInterestWithType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbPointOfInterestWithType _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpInfoLabel;
            if (_cursor.isNull(_cursorIndexOfInfoLabel)) {
              _tmpInfoLabel = null;
            } else {
              _tmpInfoLabel = _cursor.getString(_cursorIndexOfInfoLabel);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            final String _tmpWebpageUrl;
            if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
              _tmpWebpageUrl = null;
            } else {
              _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
            }
            final Integer _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            }
            final String _tmpIconLabel;
            if (_cursor.isNull(_cursorIndexOfIconLabel)) {
              _tmpIconLabel = null;
            } else {
              _tmpIconLabel = _cursor.getString(_cursorIndexOfIconLabel);
            }
            final long _tmpLastUpdate;
            _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            final String _tmpLongDescription;
            if (_cursor.isNull(_cursorIndexOfLongDescription)) {
              _tmpLongDescription = null;
            } else {
              _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
            }
            final Long _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final ItineraryPoi.PoiType _tmpType;
            final String _tmp;
            // A NULL type column passes null to toPoiType, and the converter decides what PoiType
            // that becomes.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = converters.toPoiType(_tmp);
            _item = new DbPointOfInterestWithType(_tmpId,_tmpLatitude,_tmpLongitude,_tmpInfoLabel,_tmpCountry,_tmpFileUrl,_tmpWebpageUrl,_tmpIconId,_tmpIconLabel,_tmpLastUpdate,_tmpLongDescription,_tmpAssetId,_tmpColor,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released once the Single is no longer referenced
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single that emits the distinct points linked to the itinerary with the given type.
   * There is no ORDER BY, so the order is unspecified.
   */
  @Override
  public Single<List<DbPointOfInterest>> fetchWaypoints(long itineraryId,
      ItineraryPoi.PoiType type) {
    final String _sql = "SELECT DISTINCT poi.* FROM poi_itinerary AS poi_iti, point_of_interest AS poi\n"
        + "        INNER JOIN poi_itinerary ON poi_iti.poiId = poi.id \n"
        + "        WHERE poi_iti.itineraryId = ? AND poi_iti.type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // The type is converted to its stored string before binding. A null conversion binds NULL, and
    // since "= NULL" is never true in SQL, the Single then emits an empty list.
    final String _tmp = converters.fromPoiType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Follows the same query, mapping and cleanup path as fetchDirectories, but without a type
    // column.
    return RxRoom.createSingle(new Callable<List<DbPointOfInterest>>() {

      @Override
      public List<DbPointOfInterest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfInfoLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "infoLabel");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
          final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLabel");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final List<DbPointOfInterest> _result = new ArrayList<DbPointOfInterest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbPointOfInterest _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpInfoLabel;
            if (_cursor.isNull(_cursorIndexOfInfoLabel)) {
              _tmpInfoLabel = null;
            } else {
              _tmpInfoLabel = _cursor.getString(_cursorIndexOfInfoLabel);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpFileUrl;
            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
              _tmpFileUrl = null;
            } else {
              _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            }
            final String _tmpWebpageUrl;
            if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
              _tmpWebpageUrl = null;
            } else {
              _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
            }
            final Integer _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            }
            final String _tmpIconLabel;
            if (_cursor.isNull(_cursorIndexOfIconLabel)) {
              _tmpIconLabel = null;
            } else {
              _tmpIconLabel = _cursor.getString(_cursorIndexOfIconLabel);
            }
            final long _tmpLastUpdate;
            _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            final String _tmpLongDescription;
            if (_cursor.isNull(_cursorIndexOfLongDescription)) {
              _tmpLongDescription = null;
            } else {
              _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
            }
            final Long _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item = new DbPointOfInterest(_tmpId,_tmpLatitude,_tmpLongitude,_tmpInfoLabel,_tmpCountry,_tmpFileUrl,_tmpWebpageUrl,_tmpIconId,_tmpIconLabel,_tmpLastUpdate,_tmpLongDescription,_tmpAssetId,_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released once the Single is no longer referenced
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns true when any itinerary links this point. SELECT EXISTS always yields one row holding
   * 0 or 1; the false branch covers an empty cursor.
   */
  @Override
  public boolean existsForPoi(final long poiId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM poi_itinerary WHERE poiId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, poiId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // For example, a point linked in two itineraries gives 1 and so true, while an unlinked
        // point gives 0 and so false.
        _tmp = _cursor.getInt(0);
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

  /**
   * Returns true when this exact point and itinerary pair has a row. In SQLite, == is the same as
   * =.
   */
  @Override
  public boolean existsForPoiAndItinerary(final long poiId, final long itineraryId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM poi_itinerary WHERE poiId = ? AND itineraryId == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, poiId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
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

  /**
   * Returns true when the point is linked to at least one itinerary other than the given one. For
   * example, for a point linked to itineraries 1 and 2, canMove(point, 1) is true because of the
   * row for 2. If the point is linked only to 1, it is false.
   */
  @Override
  public boolean canMove(final long poiId, final long itineraryId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM poi_itinerary WHERE poiId = ? AND itineraryId != ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, poiId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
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

  /**
   * Returns the shared immutable empty list, so adding to it throws UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Delegates to insertItineraryPoi, so both entry points share the same transaction and
   * replace-on-conflict insert and return the same id.
   */
  @Override
  public long insert(final ItineraryPoi itineraryPoi) {
    return insertItineraryPoi(itineraryPoi);
  }
}
