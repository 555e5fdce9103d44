/*
 * Stores and reads point-of-interest rows in the point_of_interest table of a Room database. The
 * constructor builds one adapter per write kind, each pairing its SQL with a bind method that maps
 * the entity's thirteen fields to numbered placeholders. insert, delete and update run their
 * adapter inside a transaction. findStop and requireStop run a pooled SELECT and rebuild an entity
 * from the first row. The data methods run synchronously on the calling thread and share the one
 * database passed to the constructor.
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

import java.util.Collections;
import java.util.List;

import app.entity.DbPointOfInterest;

/**
 * Implements StopRepository over a single RoomDatabase; every field is set once in the constructor
 * and reused by all later calls.
 */
public final class PointOfInterestDaoImpl implements StopRepository {
  public final RoomDatabase __db;

  /**
   * Writes a whole entity as one row; its SQL and binding are defined in the constructor.
   */
  public final EntityInsertionAdapter<DbPointOfInterest> __insertionAdapterOfDbPointOfInterest;

  public final EntityDeletionOrUpdateAdapter<DbPointOfInterest> __deletionAdapterOfDbPointOfInterest;

  public final EntityDeletionOrUpdateAdapter<DbPointOfInterest> __updateAdapterOfDbPointOfInterest;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public PointOfInterestDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its SQL lazily and reuses the statement, calling bind for each entity
    // it writes.
    this.__insertionAdapterOfDbPointOfInterest = new EntityInsertionAdapter<DbPointOfInterest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is removed and the new one written
        // in its place, so insert also acts as an upsert; the column order here fixes the
        // placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `point_of_interest` (`id`,`latitude`,`longitude`,`infoLabel`,`country`,`fileUrl`,`webpageUrl`,`iconId`,`iconLabel`,`lastUpdate`,`longDescription`,`assetId`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPointOfInterest value) {
        // Placeholders run 1 for id through 13 for color; id, latitude, longitude and lastUpdate
        // are primitives and bound directly, while each nullable field is checked first because
        // bindString and bindLong do not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getInfoLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInfoLabel());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileUrl());
        }
        if (value.getWebpageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWebpageUrl());
        }
        // iconId is a boxed Integer, unboxed and widened to long only when it is non-null.
        if (value.getIconId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIconId());
        }
        if (value.getIconLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconLabel());
        }
        stmt.bindLong(10, value.getLastUpdate());
        if (value.getLongDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLongDescription());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAssetId());
        }
        if (value.getColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getColor());
        }
      }
    };
    this.__deletionAdapterOfDbPointOfInterest = new EntityDeletionOrUpdateAdapter<DbPointOfInterest>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the entity passed to delete have no effect.
        return "DELETE FROM `point_of_interest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPointOfInterest value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbPointOfInterest = new EntityDeletionOrUpdateAdapter<DbPointOfInterest>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and undo its changes; the row
        // is found by placeholder 14, and id is also rewritten in the SET list.
        return "UPDATE OR ABORT `point_of_interest` SET `id` = ?,`latitude` = ?,`longitude` = ?,`infoLabel` = ?,`country` = ?,`fileUrl` = ?,`webpageUrl` = ?,`iconId` = ?,`iconLabel` = ?,`lastUpdate` = ?,`longDescription` = ?,`assetId` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPointOfInterest value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getInfoLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInfoLabel());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileUrl());
        }
        if (value.getWebpageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWebpageUrl());
        }
        if (value.getIconId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIconId());
        }
        if (value.getIconLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconLabel());
        }
        stmt.bindLong(10, value.getLastUpdate());
        if (value.getLongDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLongDescription());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAssetId());
        }
        if (value.getColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getColor());
        }
        // The WHERE id is the same value as placeholder 1, so an update never changes a row's key;
        // an entity with id 42 touches only row 42, and if there is no such row nothing changes
        // and update returns 0.
        stmt.bindLong(14, value.getId());
      }
    };
    // A SharedSQLiteStatement compiles its query once and hands out a reusable statement through
    // acquire and release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM point_of_interest WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbPointOfInterest poi) {
    // Room throws here if the call is made from inside a suspending transaction, before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written.
      final long _result = __insertionAdapterOfDbPointOfInterest.insertAndReturnId(poi);
      // Marking success must come before endTransaction; if the insert throws, this is skipped and
      // endTransaction in finally rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbPointOfInterest poi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the DELETE removed, which is 0 when no row has the
      // entity's id.
      _total +=__deletionAdapterOfDbPointOfInterest.handle(poi);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbPointOfInterest poi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count is the number of rows the UPDATE matched, 0 when the id is absent.
      _total +=__updateAdapterOfDbPointOfInterest.handle(poi);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbPointOfInterest findStop(final long id) {
    final String _sql = "SELECT * FROM point_of_interest WHERE id = ?";
    // Takes a query object from Room's pool sized for one argument; it must be released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name, so the order of columns in SELECT * does not matter,
      // and a missing column throws instead of reading the wrong field.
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
      final DbPointOfInterest _result;
      // moveToFirst is false on an empty result, which makes findStop return null; only the first
      // row is ever read.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final String _tmpInfoLabel;
        // Each nullable column is tested with isNull first so that a NULL stays null in the entity
        // rather than being read through getString.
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
        // iconId is read with getInt into a boxed Integer, matching the Integer the insert binds
        // from.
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
        // Arguments must follow the entity constructor's parameter order; swapping two of the same
        // type would compile but store values in the wrong fields.
        _result = new DbPointOfInterest(_tmpId,_tmpLatitude,_tmpLongitude,_tmpInfoLabel,_tmpCountry,_tmpFileUrl,_tmpWebpageUrl,_tmpIconId,_tmpIconLabel,_tmpLastUpdate,_tmpLongDescription,_tmpAssetId,_tmpColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbPointOfInterest requireStop(final long assetId) {
    // Looks up by assetId rather than id; if several rows share the assetId, the first one SQLite
    // returns is used, in no order the query sets.
    final String _sql = "SELECT * FROM point_of_interest WHERE assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, assetId);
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
      final DbPointOfInterest _result;
      if (_cursor.moveToFirst()) {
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
        _result = new DbPointOfInterest(_tmpId,_tmpLatitude,_tmpLongitude,_tmpInfoLabel,_tmpCountry,_tmpFileUrl,_tmpWebpageUrl,_tmpIconId,_tmpIconLabel,_tmpLastUpdate,_tmpLongDescription,_tmpAssetId,_tmpColor);
      } else {
        // Returns null when no row has the given assetId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a primitive, a boxed number or a
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
