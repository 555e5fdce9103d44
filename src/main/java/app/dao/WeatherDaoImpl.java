package app.dao;

import android.database.Cursor;

import e4.n0_2;
import e4.p_2;
import e4.q0_2;
import e4.q_2;
import e4.t0_2;

import g4.b_2;
import g4.c_2;

import h4.k_2;

import app.db2.DbWeather;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the weather table, keyed by locationId. Each location holds at most one weather
 * row, which stores its data as a JSON string.
 */
@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class WeatherDaoImpl implements WeatherDao {
  public final n0_2 __db;

  public final q_2<DbWeather> __insertionAdapterOfDbWeather;

  public final p_2<DbWeather> __deletionAdapterOfDbWeather;

  public final p_2<DbWeather> __updateAdapterOfDbWeather;

  public final t0_2 __preparedStmtOfDeleteByLocationId;

  public WeatherDaoImpl(final n0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbWeather = new q_2<DbWeather>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means that saving weather for a location that already has a row
        // overwrites that row.
        return "INSERT OR REPLACE INTO `weather` (`locationId`,`itineraryId`,`json`) VALUES (?,?,?)";
      }

      @Override
      public void g(final k_2 statement, final DbWeather entity) {
        statement.S(1, entity.getLocationId());
        statement.S(2, entity.getItineraryId());
        if (entity.getJson() == null) {
          statement.l0(3);
        } else {
          statement.z(3, entity.getJson());
        }
      }
    };
    this.__deletionAdapterOfDbWeather = new p_2<DbWeather>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `weather` WHERE `locationId` = ?";
      }

      @Override
      public void g(final k_2 statement, final DbWeather entity) {
        statement.S(1, entity.getLocationId());
      }
    };
    this.__updateAdapterOfDbWeather = new p_2<DbWeather>(__db) {
      @Override
      public String d() {
        // The update matches rows by locationId. Because locationId is also written into the SET
        // list, it is bound at both index 1 and index 4.
        return "UPDATE OR ABORT `weather` SET `locationId` = ?,`itineraryId` = ?,`json` = ? WHERE `locationId` = ?";
      }

      @Override
      public void g(final k_2 statement, final DbWeather entity) {
        statement.S(1, entity.getLocationId());
        statement.S(2, entity.getItineraryId());
        if (entity.getJson() == null) {
          statement.l0(3);
        } else {
          statement.z(3, entity.getJson());
        }
        statement.S(4, entity.getLocationId());
      }
    };
    this.__preparedStmtOfDeleteByLocationId = new t0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM weather WHERE locationId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbWeather weather) {
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfDbWeather.j(weather);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public int update(final DbWeather weather) {
    __db.d();
    __db.e();
    try {
      final int _total = __updateAdapterOfDbWeather.h(weather);
      __db.C();
      return _total;
    } finally {
      __db.i();
    }
  }

  // This deletes the weather row for the location, if one exists. If no row matches, nothing
  // changes and no error is raised.
  @Override
  public void deleteByLocationId(final long locationId) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteByLocationId.a();
    _stmt.S(1, locationId);
    __db.e();
    try {
      _stmt.C();
      __db.C();
    } finally {
      __db.i();
      // The prepared statement is returned for reuse after the transaction ends, whether or not
      // the delete succeeded.
      __preparedStmtOfDeleteByLocationId.f(_stmt);
    }
  }

  @Override
  public DbWeather getByLocationId(final long locationId) {
    final String _sql = "SELECT * FROM weather WHERE locationId = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, locationId);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocationId = b_2.e(_cursor, "locationId");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfJson = b_2.e(_cursor, "json");
      final DbWeather _result;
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
      _statement.h();
    }
  }

  @Override
  public int countByItineraryId(final long itineraryId) {
    final String _sql = "SELECT COUNT(*) FROM weather WHERE itineraryId = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, itineraryId);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      _statement.h();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
