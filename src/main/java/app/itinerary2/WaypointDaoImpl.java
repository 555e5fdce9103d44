/*
 * Persists the ordered waypoints of a track in the waypoint table. Each waypoint carries its
 * trackId and an integer position, and getWaypoints returns a track's rows sorted by that
 * position, which is how path order is rebuilt. Writes run in transactions on the shared database,
 * clearWaypoints removes all of one track's waypoints at once, and saveWaypoints passes this
 * instance to the WaypointRepository default implementation.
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

import app.entity.Waypoint;

public final class WaypointDaoImpl implements WaypointRepository {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Waypoint> __insertionAdapterOfWaypoint;

  public final EntityDeletionOrUpdateAdapter<Waypoint> __deletionAdapterOfWaypoint;

  public final EntityDeletionOrUpdateAdapter<Waypoint> __updateAdapterOfWaypoint;

  public final SharedSQLiteStatement __preparedStmtOfClearWaypoints;

  public WaypointDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWaypoint = new EntityInsertionAdapter<Waypoint>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new id; a waypoint with id 0 gets
        // a fresh row, while one with id 7 replaces row 7 under OR REPLACE.
        return "INSERT OR REPLACE INTO `waypoint` (`id`,`trackId`,`latitude`,`longitude`,`position`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Waypoint value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTrackId());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindLong(5, value.getPosition());
      }
    };
    this.__deletionAdapterOfWaypoint = new EntityDeletionOrUpdateAdapter<Waypoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `waypoint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Waypoint value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWaypoint = new EntityDeletionOrUpdateAdapter<Waypoint>(__db) {
      @Override
      public String createQuery() {
        // The WHERE id (placeholder 6) equals the SET id, so an update never moves a waypoint to
        // another key.
        return "UPDATE OR ABORT `waypoint` SET `id` = ?,`trackId` = ?,`latitude` = ?,`longitude` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Waypoint value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTrackId());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindLong(5, value.getPosition());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfClearWaypoints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every waypoint of the track; a trackId with no waypoints changes nothing.
        final String _query = "DELETE FROM waypoint WHERE trackId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends Waypoint> waypoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if one insert throws, none of the list is
      // kept.
      __insertionAdapterOfWaypoint.insert(waypoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearWaypoints(final long trackId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearWaypoints.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, trackId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearWaypoints.release(_stmt);
    }
  }

  @Override
  public List<Waypoint> getWaypoints(final long trackId) {
    // Rows are returned in ascending position; the order of waypoints that share a position is not
    // fixed by the query.
    final String _sql = "SELECT * FROM waypoint WHERE trackId =? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // The list is sized from the row count; a track with no waypoints gives an empty list.
      final List<Waypoint> _result = new ArrayList<Waypoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Waypoint _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTrackId;
        _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item = new Waypoint(_tmpId,_tmpTrackId,_tmpLatitude,_tmpLongitude,_tmpPosition);
        _result.add(_item);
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

  // Uses the interface's default implementation.
  @Override
  public void saveWaypoints(final long trackId, final List<Waypoint> waypoints) {
    WaypointRepository.DefaultImpls.saveWaypoints(this, trackId, waypoints);
  }

  @Override
  public long insert(final Waypoint waypoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, which for a waypoint passed with id 0 is the newly
      // assigned id.
      long _result = __insertionAdapterOfWaypoint.insertAndReturnId(waypoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Waypoint waypoint) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows the UPDATE matched, 0 when no waypoint has that id.
      _total += __updateAdapterOfWaypoint.handle(waypoint);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
