/*
 * Maps rows of the `daily` table to DbDaily objects and back through a RoomDatabase. The
 * constructor builds four statement helpers once: an insert adapter, delete and update adapters
 * keyed by `id`, and a shared delete statement keyed by `itineraryId`. Each write method reuses
 * one of these helpers inside its own transaction. Each read method binds its arguments into a
 * pooled RoomSQLiteQuery, walks the cursor, and builds a DbDaily per row, turning SQL NULLs into
 * Java nulls for the four nullable columns. The remaining public methods forward to those queries
 * under other names, except loadDailies, which hands off to the interface's DefaultImpls.
 */
package app.dao;

import android.database.Cursor;

import app.db2.DbDaily;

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

import io.reactivex.Single;

/**
 * The fields are final and all set in the constructor, so the prepared helpers are built once per
 * instance and then reused by every call.
 */
public final class DailyDaoImpl implements DailyDao {
  /**
   * Each query and write method calls assertNotSuspendingTransaction() on this database before it
   * runs its SQL, and every helper below is bound to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Because the statement uses INSERT OR REPLACE, a unique or primary-key conflict removes the old
   * row and writes the new one instead of failing.
   */
  public final EntityInsertionAdapter<DbDaily> __insertAdapterOfDbDaily;

  /**
   * Matches rows on `id` alone, so the other fields of the passed entity play no part in which row
   * is removed.
   */
  public final EntityDeletionOrUpdateAdapter<DbDaily> __deleteAdapterOfDbDaily;

  /**
   * Binds the entity's `id` twice: once as the first SET value and once as the WHERE value.
   */
  public final EntityDeletionOrUpdateAdapter<DbDaily> __updateAdapterOfDbDaily;

  /**
   * Holds one compiled statement that deleteById borrows with acquire() and returns with
   * release(), so repeated calls don't recompile the SQL.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearItinerary;

  public DailyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDbDaily = new EntityInsertionAdapter<DbDaily>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 9, which bind() below must follow
        // exactly; adding or moving a column means changing both.
        return "INSERT OR REPLACE INTO `daily` (`id`,`day`,`position`,`headline`,`shortInformation`,`lastUpdate`,`assetId`,`itineraryId`,`locationId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbDaily entity) {
        // `id`, `day`, `position`, `lastUpdate` and `itineraryId` are always bound as longs. The
        // four nullable getters are checked first and bound with bindNull() when they return null.
        // For example, an entity with assetId null and locationId 7 binds NULL at 7 and 7 at 9.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDay());
        statement.bindLong(3, entity.getPosition());
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getShortInformation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getShortInformation());
        }
        statement.bindLong(6, entity.getLastUpdate());
        if (entity.getAssetId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAssetId());
        }
        statement.bindLong(8, entity.getItineraryId());
        if (entity.getLocationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLocationId());
        }
      }
    };
    this.__deleteAdapterOfDbDaily = new EntityDeletionOrUpdateAdapter<DbDaily>(__db) {
      @Override
      public String createQuery() {
        // With this WHERE clause, handle() returns the number of rows removed, which is 0 when no
        // row has the entity's `id`.
        return "DELETE FROM `daily` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbDaily entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDbDaily = new EntityDeletionOrUpdateAdapter<DbDaily>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement when a constraint fails, and the caller's
        // transaction still rolls back because setTransactionSuccessful() is never reached.
        return "UPDATE OR ABORT `daily` SET `id` = ?,`day` = ?,`position` = ?,`headline` = ?,`shortInformation` = ?,`lastUpdate` = ?,`assetId` = ?,`itineraryId` = ?,`locationId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbDaily entity) {
        // Positions 1 to 9 follow the SET list in the query, and position 10 is the WHERE value,
        // so the bind order must stay in step with createQuery().
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDay());
        statement.bindLong(3, entity.getPosition());
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeadline());
        }
        if (entity.getShortInformation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getShortInformation());
        }
        statement.bindLong(6, entity.getLastUpdate());
        if (entity.getAssetId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAssetId());
        }
        statement.bindLong(8, entity.getItineraryId());
        if (entity.getLocationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLocationId());
        }
        // This is the same getter as position 1, so an update finds its row by the entity's
        // current id and writes that id back unchanged. Changing an id through update() therefore
        // matches no row.
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfClearItinerary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The only placeholder is compared against `itineraryId`, not `id`, so one execution can
        // remove many rows.
        final String _query = "DELETE FROM daily WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  // Removes every daily entry that belongs to the given itinerary id.
  @Override
  public void deleteById(final long id) {
    // The statement is borrowed from the shared prepared-statement holder and handed back in
    // finally through release(), whether or not the delete succeeds.
    this.__db.assertNotSuspendingTransaction();
    // The statement returned by acquire() is shared, so it must go back through release() before
    // another caller can reuse it. Here that happens in finally.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearItinerary.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the `itineraryId` in the shared statement's SQL, so the value named `id`
    // here filters by itinerary.
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete() on the statement runs the delete, and setTransactionSuccessful() on the database then marks the transaction
      // for commit. If the delete throws, the second call is skipped and endTransaction() ends the transaction
      // without committing.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The statement is released only after endTransaction(), so it is not handed back while the
      // transaction that used it is still open.
      this.__preparedStmtOfClearItinerary.release(_stmt);
    }
  }

  /**
   * Write methods follow one pattern: open a transaction with beginTransaction(), run the adapter, mark it with
   * setTransactionSuccessful(), and end it with endTransaction() in finally. The adapter's result is returned only after setTransactionSuccessful(), so a
   * thrown exception leaves nothing written.
   */
  @Override
  public int delete(final DbDaily daily) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle() runs the `id`-keyed delete for this one entity and returns the affected row
      // count. That count is passed to the caller only after the transaction has been marked
      // successful.
      int _result = __deleteAdapterOfDbDaily.handle(daily);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Follows the same transaction pattern as delete(). Because of INSERT OR REPLACE, passing an
   * entity whose id already exists overwrites that row instead of throwing.
   */
  @Override
  public long insert(final DbDaily daily) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the value that insertAndReturnId() gives for the written row.
      long _result = __insertAdapterOfDbDaily.insertAndReturnId(daily);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int update(final DbDaily daily) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has the entity's id. A
      // constraint failure throws out of handle(), so the result is never returned in that case.
      int _result = __updateAdapterOfDbDaily.handle(daily);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<DbDaily> getByItineraryAndLocation(final long itineraryId, final long locationId) {
    // The results are sorted by `day`. Because `locationId = ?` is never true for a NULL column,
    // rows whose locationId is null are never returned here, whatever value is passed.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ? AND locationId = ? ORDER BY day ASC";
    // The 2 is the placeholder count and must match the SQL. The query object comes from a pool
    // and is given back by release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, locationId);
    // The arguments are bound before this check, but the cursor is opened only after it passes.
    this.__db.assertNotSuspendingTransaction();
    // The cursor and the RoomSQLiteQuery statement are both released in finally, including when reading a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the row loop. getColumnIndexOrThrow()
      // throws if any of the nine names is missing from the result, so nothing is read in that
      // case.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfShortInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      // The list is sized from the cursor's row count. When no row matches, the method returns an
      // empty list, not null.
      final List<DbDaily> _result = new ArrayList<DbDaily>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext() both advances and ends the loop
      // once the rows run out.
      while (_cursor.moveToNext()) {
        final DbDaily _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        // day and position are read as int and lastUpdate as long, matching the bindLong() binds on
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
          // The long read here is boxed into a Long. The isNull() check above keeps a stored NULL
          // from turning into 0.
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        }
        // The constructor arguments follow the table's column order: id, day, position, headline,
        // shortInformation, lastUpdate, assetId, itineraryId, locationId.
        _item = new DbDaily(_tmpId,_tmpDay,_tmpPosition,_tmpHeadline,_tmpShortInformation,_tmpLastUpdate,_tmpAssetId,_tmpItineraryId,_tmpLocationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public DbDaily getByItineraryAndDay(final long itineraryId, final int day) {
    // LIMIT 1 returns at most one row. The query sets no order, so if several rows share the
    // itinerary and day, SQLite decides which one is returned.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ? AND day = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // The int day is widened to long for bindLong(), so any int value binds without loss.
    _statement.bindLong(_argIndex, day);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfShortInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final DbDaily _result;
      // moveToFirst() returns false when the cursor has no rows. In that case the method returns
      // null, and callers must handle that.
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
      _statement.release();
    }
  }

  @Override
  public DbDaily getById(final long id) {
    // The query has no LIMIT, but only the first row is read, through moveToFirst() below. The
    // result is null when no row has this id.
    final String _sql = "SELECT * FROM daily WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfShortInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final DbDaily _result;
      // Only this first row is turned into a DbDaily; any later rows the cursor holds are ignored.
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
      _statement.release();
    }
  }

  @Override
  public List<DbDaily> getByItineraryOrderedByPosition(final long itineraryId) {
    // Rows come back in ascending `position` order. The query does not decide the order of rows
    // that share a position.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfShortInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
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
      _statement.release();
    }
  }

  @Override
  public List<DbDaily> getByItinerary(final long itineraryId) {
    // There is no ORDER BY, so the order of the returned list is not fixed by this query.
    // getByItineraryOrderedByPosition gives a sorted list.
    final String _sql = "SELECT * FROM daily WHERE itineraryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfShortInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "shortInformation");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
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
      _statement.release();
    }
  }

  @Override
  public Single<List<DbDaily>> loadDailies(final long id) {
    // Passes this DAO and the id on to the DefaultImpls helper of DailyDao and returns its Single
    // without subscribing to it.
    return DailyDao.DefaultImpls.loadDailies(this, id);
  }

  @Override
  public DbDaily getDaily(final long itineraryId, final int day) {
    // Same lookup as getByItineraryAndDay, so it returns null when no row has this itinerary and
    // day.
    return getByItineraryAndDay(itineraryId, day);
  }

  @Override
  public List<DbDaily> getDailies(final long itineraryId) {
    // Forwards to getByItinerary, so the returned list has no defined order.
    return getByItinerary(itineraryId);
  }

  @Override
  public DbDaily getDailyById(final long id) {
    // Forwards to getById, so it returns null when no row has this id.
    return getById(id);
  }

  @Override
  public void deleteDailies(final long itineraryId) {
    // Goes through deleteById, which matches on the `itineraryId` column. Every daily entry of the
    // itinerary is removed in one transaction, not a single row.
    deleteById(itineraryId);
  }

  @Override
  public List<DbDaily> getDailiesOrdered(final long itineraryId) {
    // Forwards to getByItineraryOrderedByPosition, so the list is sorted by ascending position.
    return getByItineraryOrderedByPosition(itineraryId);
  }
}
