package app.dao;

import android.database.Cursor;

import app.db2.DbDaily;

import e4.n0_2;
import e4.p_2;
import e4.q0_2;
import e4.q_2;
import e4.t0_2;

import g4.b_2;
import g4.c_2;

import h4.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tc.s_2;

/**
 * Each DbDaily column is bound and read by hand, in both the adapters and the queries. A column
 * added to or dropped from `daily` must be changed in all of them, or the insert binds the wrong
 * number of arguments and the readers build a DbDaily without it.
 */
public final class DailyDaoImpl implements DailyDao {
  public final n0_2 __db;

  public final q_2<DbDaily> __insertAdapterOfDbDaily;

  public final p_2<DbDaily> __deleteAdapterOfDbDaily;

  public final p_2<DbDaily> __updateAdapterOfDbDaily;

  public final t0_2 __preparedStmtOfClearItinerary;

  public DailyDaoImpl(n0_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfDbDaily = new q_2<DbDaily>(__db) {
      @Override
      public String d() {
        // With INSERT OR REPLACE, a row whose id already exists is removed and written again
        // instead of failing. Any other row that clashes on a unique key is replaced the same way.
        return "INSERT OR REPLACE INTO `daily` (`id`,`day`,`position`,`headline`,`shortInformation`,`lastUpdate`,`assetId`,`itineraryId`,`locationId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, DbDaily entity) {
        statement.S(1, entity.getId());
        statement.S(2, entity.getDay());
        statement.S(3, entity.getPosition());
        // The nullable fields headline, shortInformation, assetId and locationId are bound as SQL
        // NULL when null. The other fields are bound from their getters directly.
        if (entity.getHeadline() == null) {
          statement.l0(4);
        } else {
          statement.z(4, entity.getHeadline());
        }
        if (entity.getShortInformation() == null) {
          statement.l0(5);
        } else {
          statement.z(5, entity.getShortInformation());
        }
        statement.S(6, entity.getLastUpdate());
        if (entity.getAssetId() == null) {
          statement.l0(7);
        } else {
          statement.S(7, entity.getAssetId());
        }
        statement.S(8, entity.getItineraryId());
        if (entity.getLocationId() == null) {
          statement.l0(9);
        } else {
          statement.S(9, entity.getLocationId());
        }
      }
    };
    this.__deleteAdapterOfDbDaily = new p_2<DbDaily>(__db) {
      @Override
      public String d() {
        // Only the id is bound, so the other fields of the passed entity play no part in which row
        // is deleted.
        return "DELETE FROM `daily` WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, DbDaily entity) {
        statement.S(1, entity.getId());
      }
    };
    this.__updateAdapterOfDbDaily = new p_2<DbDaily>(__db) {
      @Override
      public String d() {
        // UPDATE OR ABORT stops the statement when a constraint fails, and the caller's
        // transaction still rolls back because C() is never reached.
        return "UPDATE OR ABORT `daily` SET `id` = ?,`day` = ?,`position` = ?,`headline` = ?,`shortInformation` = ?,`lastUpdate` = ?,`assetId` = ?,`itineraryId` = ?,`locationId` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, DbDaily entity) {
        // Slot 1 writes the id back into the row and slot 10 matches it in the WHERE clause. Both
        // are bound from the same getter, so the primary key itself is never changed here.
        statement.S(1, entity.getId());
        statement.S(2, entity.getDay());
        statement.S(3, entity.getPosition());
        if (entity.getHeadline() == null) {
          statement.l0(4);
        } else {
          statement.z(4, entity.getHeadline());
        }
        if (entity.getShortInformation() == null) {
          statement.l0(5);
        } else {
          statement.z(5, entity.getShortInformation());
        }
        statement.S(6, entity.getLastUpdate());
        if (entity.getAssetId() == null) {
          statement.l0(7);
        } else {
          statement.S(7, entity.getAssetId());
        }
        statement.S(8, entity.getItineraryId());
        if (entity.getLocationId() == null) {
          statement.l0(9);
        } else {
          statement.S(9, entity.getLocationId());
        }
        // The WHERE id from the entity is bound last, in slot 10, after the nine SET values.
        statement.S(10, entity.getId());
      }
    };
    this.__preparedStmtOfClearItinerary = new t0_2(__db) {
      @Override
      public String d() {
        // This matches on itineraryId, not on id, so it can remove many rows at once. The
        // deleteById method that uses it takes an itinerary id despite its name.
        final String _query = "DELETE FROM daily WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  // Removes every daily entry that belongs to the given itinerary id.
  @Override
  public void deleteById(final long id) {
    // The statement is borrowed from the shared prepared-statement holder and handed back in
    // finally through f(), whether or not the delete succeeds.
    this.__db.d();
    final k_2 _stmt = this.__preparedStmtOfClearItinerary.a();
    int _argIndex = 1;
    _stmt.S(_argIndex, id);
    this.__db.e();
    try {
      // C() on the statement runs the delete, and C() on the database then marks the transaction
      // for commit. If the delete throws, the second call is skipped and i() ends the transaction
      // without committing.
      _stmt.C();
      this.__db.C();
    } finally {
      this.__db.i();
      this.__preparedStmtOfClearItinerary.f(_stmt);
    }
  }

  /**
   * Write methods follow one pattern: open a transaction with e(), run the adapter, mark it with
   * C(), and end it with i() in finally. The adapter's result is returned only after C(), so a
   * thrown exception leaves nothing written.
   */
  @Override
  public int delete(final DbDaily daily) {
    this.__db.d();
    this.__db.e();
    try {
      // Returns the value from the adapter. A daily whose id matches no row deletes nothing.
      int _result = __deleteAdapterOfDbDaily.h(daily);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public long insert(final DbDaily daily) {
    this.__db.d();
    this.__db.e();
    try {
      // Returns the value that j() gives for the written row.
      long _result = __insertAdapterOfDbDaily.j(daily);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public int update(final DbDaily daily) {
    this.__db.d();
    this.__db.e();
    try {
      // Returns the value from the adapter. An entity whose id is not stored changes no rows.
      int _result = __updateAdapterOfDbDaily.h(daily);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public List<DbDaily> getByItineraryAndLocation(final long itineraryId, final long locationId) {
    // Only rows that match both ids are returned. A row whose locationId is NULL never matches "=
    // ?", so those rows are never returned here. An empty list, not null, means no match.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ? AND locationId = ? ORDER BY day ASC";
    final q0_2 _statement = q0_2.d(_sql, 2);
    int _argIndex = 1;
    _statement.S(_argIndex, itineraryId);
    _argIndex = 2;
    _statement.S(_argIndex, locationId);
    this.__db.d();
    // The cursor and the q0_2 statement are both released in finally, including when reading a row
    // throws.
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the loop does not depend on
      // the column order of SELECT *.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfDay = b_2.e(_cursor, "day");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfHeadline = b_2.e(_cursor, "headline");
      final int _cursorIndexOfShortInformation = b_2.e(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = b_2.e(_cursor, "locationId");
      // The list is sized from the cursor count up front. For example, 12 matching rows give an
      // ArrayList with capacity 12 before any add.
      final List<DbDaily> _result = new ArrayList<DbDaily>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDaily _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        // day and position are read as int and lastUpdate as long, matching the S() binds on
        // insert. assetId and locationId are read as nullable Long after an isNull check, so a
        // NULL column becomes null instead of 0.
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpShortInformation;
        if (_cursor.isNull(_cursorIndexOfShortInformation)) {
          _tmpShortInformation = null;
        } else {
          _tmpShortInformation = _cursor.getString(_cursorIndexOfShortInformation);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        _item = new DbDaily(_tmpId,_tmpDay,_tmpPosition,_tmpHeadline,_tmpShortInformation,_tmpLastUpdate,_tmpAssetId,_tmpItineraryId,_tmpLocationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public DbDaily getByItineraryAndDay(final long itineraryId, final int day) {
    // LIMIT 1 keeps only the first row when more than one entry shares an itinerary and day. With
    // no ORDER BY, which row comes first is not fixed.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ? AND day = ? LIMIT 1";
    final q0_2 _statement = q0_2.d(_sql, 2);
    int _argIndex = 1;
    _statement.S(_argIndex, itineraryId);
    _argIndex = 2;
    _statement.S(_argIndex, day);
    this.__db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfDay = b_2.e(_cursor, "day");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfHeadline = b_2.e(_cursor, "headline");
      final int _cursorIndexOfShortInformation = b_2.e(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = b_2.e(_cursor, "locationId");
      final DbDaily _result;
      // moveToFirst() returns false on an empty cursor, so the method returns null when nothing
      // matches instead of throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpShortInformation;
        if (_cursor.isNull(_cursorIndexOfShortInformation)) {
          _tmpShortInformation = null;
        } else {
          _tmpShortInformation = _cursor.getString(_cursorIndexOfShortInformation);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        _result = new DbDaily(_tmpId,_tmpDay,_tmpPosition,_tmpHeadline,_tmpShortInformation,_tmpLastUpdate,_tmpAssetId,_tmpItineraryId,_tmpLocationId);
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
  public DbDaily getById(final long id) {
    // id is matched exactly, so at most one row is read through moveToFirst(). The method returns
    // null when no row has this id.
    final String _sql = "SELECT * FROM daily WHERE id = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, id);
    this.__db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfDay = b_2.e(_cursor, "day");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfHeadline = b_2.e(_cursor, "headline");
      final int _cursorIndexOfShortInformation = b_2.e(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = b_2.e(_cursor, "locationId");
      final DbDaily _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpShortInformation;
        if (_cursor.isNull(_cursorIndexOfShortInformation)) {
          _tmpShortInformation = null;
        } else {
          _tmpShortInformation = _cursor.getString(_cursorIndexOfShortInformation);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        _result = new DbDaily(_tmpId,_tmpDay,_tmpPosition,_tmpHeadline,_tmpShortInformation,_tmpLastUpdate,_tmpAssetId,_tmpItineraryId,_tmpLocationId);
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
  public List<DbDaily> getByItineraryOrderedByPosition(final long itineraryId) {
    // Rows with the same position have no tie-break, so their order relative to each other is not
    // fixed.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ? ORDER BY position ASC";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, itineraryId);
    this.__db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfDay = b_2.e(_cursor, "day");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfHeadline = b_2.e(_cursor, "headline");
      final int _cursorIndexOfShortInformation = b_2.e(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = b_2.e(_cursor, "locationId");
      final List<DbDaily> _result = new ArrayList<DbDaily>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDaily _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpShortInformation;
        if (_cursor.isNull(_cursorIndexOfShortInformation)) {
          _tmpShortInformation = null;
        } else {
          _tmpShortInformation = _cursor.getString(_cursorIndexOfShortInformation);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        _item = new DbDaily(_tmpId,_tmpDay,_tmpPosition,_tmpHeadline,_tmpShortInformation,_tmpLastUpdate,_tmpAssetId,_tmpItineraryId,_tmpLocationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  @Override
  public List<DbDaily> getByItinerary(final long itineraryId) {
    // With no ORDER BY, rows come back in whatever order the database gives.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, itineraryId);
    this.__db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfDay = b_2.e(_cursor, "day");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfHeadline = b_2.e(_cursor, "headline");
      final int _cursorIndexOfShortInformation = b_2.e(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = b_2.e(_cursor, "locationId");
      final List<DbDaily> _result = new ArrayList<DbDaily>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDaily _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpShortInformation;
        if (_cursor.isNull(_cursorIndexOfShortInformation)) {
          _tmpShortInformation = null;
        } else {
          _tmpShortInformation = _cursor.getString(_cursorIndexOfShortInformation);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        _item = new DbDaily(_tmpId,_tmpDay,_tmpPosition,_tmpHeadline,_tmpShortInformation,_tmpLastUpdate,_tmpAssetId,_tmpItineraryId,_tmpLocationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.h();
    }
  }

  // Delegates to the interface's default implementation.
  @Override
  public s_2<List<DbDaily>> loadDailies(final long id) {
    // The shown code uses no cached results and no transaction of its own here. Both come from
    // DailyDao.DefaultImpls, which is given this DAO to call back into.
    return DailyDao.DefaultImpls.loadDailies(this, id);
  }
}
