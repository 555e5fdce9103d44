/*
 * Manages the track_poi table, whose rows each pair a trackId with a poiId, and answers yes-or-no
 * questions about those pairs. Writes go through adapters or a shared delete statement built once
 * in the constructor, each run inside a transaction. Reads take a pooled query, bind the ids in
 * the order their placeholders appear in the SQL, and map the cursor to a TrackPoi, a list of
 * DbPointOfInterest or a boolean. childPois reads point_of_interest through the link rows, and
 * existsNestedLink also reads poi_itinerary, so those tables share this database.
 */
package app.itinerary2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entity.DbPointOfInterest;
import app.entity.TrackPoi;

public final class TrackPoiDaoImpl implements DayRepository {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TrackPoi> __insertionAdapterOfTrackPoi;

  public final EntityDeletionOrUpdateAdapter<TrackPoi> __deletionAdapterOfTrackPoi;

  public final EntityDeletionOrUpdateAdapter<TrackPoi> __updateAdapterOfTrackPoi;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public TrackPoiDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackPoi = new EntityInsertionAdapter<TrackPoi>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a row which conflicts on a unique key replaces the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `track_poi` (`trackId`,`poiId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoi value) {
        stmt.bindLong(1, value.getTrackId());
        stmt.bindLong(2, value.getPoiId());
      }
    };
    this.__deletionAdapterOfTrackPoi = new EntityDeletionOrUpdateAdapter<TrackPoi>(__db) {
      @Override
      public String createQuery() {
        // Both ids must match, so only that exact pair is removed.
        return "DELETE FROM `track_poi` WHERE `trackId` = ? AND `poiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoi value) {
        stmt.bindLong(1, value.getTrackId());
        stmt.bindLong(2, value.getPoiId());
      }
    };
    this.__updateAdapterOfTrackPoi = new EntityDeletionOrUpdateAdapter<TrackPoi>(__db) {
      @Override
      public String createQuery() {
        // Both the SET values and the WHERE values are bound from the same object, so the matched
        // row is rewritten with its own key; the result is 1 if the pair exists and 0 if not.
        return "UPDATE OR ABORT `track_poi` SET `trackId` = ?,`poiId` = ? WHERE `trackId` = ? AND `poiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoi value) {
        stmt.bindLong(1, value.getTrackId());
        stmt.bindLong(2, value.getPoiId());
        stmt.bindLong(3, value.getTrackId());
        stmt.bindLong(4, value.getPoiId());
      }
    };
    // Compiled once and reused by deleteLink through acquire and release.
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM track_poi WHERE trackId = ? AND poiId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TrackPoi trackPoi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrackPoi.insertAndReturnId(trackPoi);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLink(final long trackId, final long poiId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, so it goes back for reuse
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, trackId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, poiId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, so deleting a pair that does not exist finishes
      // without any sign.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<DbPointOfInterest> childPois(final long trackId) {
    // The WHERE on track_poi.trackId drops POIs that have no matching link row, so only POIs
    // linked to this trackId come back, once for each link row.
    final String _sql = "SELECT poi.* FROM point_of_interest AS poi \n        LEFT JOIN track_poi AS track_poi ON track_poi.poiId = poi.id \n        WHERE track_poi.trackId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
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
      // The list is sized from the row count up front; with no matching rows it is empty, never
      // null.
      final List<DbPointOfInterest> _result = new ArrayList<DbPointOfInterest>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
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
      _statement.release();
    }
  }

  @Override
  public TrackPoi findLink(final long trackId, final long poiId) {
    final String _sql = "SELECT * FROM track_poi WHERE trackId = ? AND poiId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, poiId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfPoiId = CursorUtil.getColumnIndexOrThrow(_cursor, "poiId");
      final TrackPoi _result;
      // Returns null when the pair is not stored.
      if (_cursor.moveToFirst()) {
        final long _tmpTrackId;
        _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
        final long _tmpPoiId;
        _tmpPoiId = _cursor.getLong(_cursorIndexOfPoiId);
        _result = new TrackPoi(_tmpTrackId,_tmpPoiId);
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
  public boolean hasAnyLink(final long poiId) {
    // EXISTS always yields one row holding 1 or 0, which is turned into the boolean below.
    final String _sql = "SELECT EXISTS(SELECT * FROM track_poi WHERE poiId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, poiId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Covers the case of a result with no rows, treating it as no link.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean existsTrack(final long poiId, final long trackId) {
    // True when the POI is linked to some track other than the one given; with links (1,5) and
    // (2,5), existsTrack(5, 1) is true because of track 2, while with only (1,5) it is false.
    final String _sql = "SELECT EXISTS(SELECT * FROM track_poi WHERE poiId = ? AND trackId != ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, poiId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public boolean existsNestedLink(final long poiId, final long trackId, final long itineraryId) {
    // The join treats the link's trackId as a poiId in poi_itinerary; the result is true when the
    // pair (trackId, poiId) exists and that track is listed under an itinerary other than
    // itineraryId. Example: link (10,5) and poi_itinerary row (itinerary 3, poi 10) give true for
    // itineraryId 4 and false for itineraryId 3.
    final String _sql = "SELECT EXISTS(SELECT track_poi.* FROM poi_itinerary AS poi_itinerary \n            INNER JOIN track_poi AS track_poi ON track_poi.trackId = poi_itinerary.poiId \n            WHERE poi_itinerary.itineraryId != ? AND track_poi.poiId == ? AND track_poi.trackId == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments are bound in the order the placeholders appear in the SQL, so itineraryId goes
    // first even though it is the last parameter.
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, poiId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int update(final TrackPoi trackPoi) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfTrackPoi.handle(trackPoi);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
