/*
 * Stores and reads DbFeature rows in SQLite through Room. Three adapters built once in the
 * constructor hold the insert, delete and update statements and the mapping of each DbFeature
 * field to a column. Each write method wraps one adapter call in a transaction, which commits only
 * if setTransactionSuccessful ran before endTransaction in finally. Reads bind their arguments
 * into a pooled RoomSQLiteQuery, walk the cursor and rebuild DbFeature objects column by column,
 * then close the cursor and hand the query back in finally. syncFeatures passes this object to a
 * default implementation from FeatureRepository, so that code works through the methods here.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

import io.reactivex.Observable;

import app.db.itinerary.DbFeature;

import galsatia.pgs.com.galsatia.components.network.model.nesting.FeatureResponse;

public final class FeatureDaoImpl implements FeatureRepository {
  /**
   * Database shared by all three adapters and every query, and the one on which each begin/end
   * transaction pair below runs.
   */
  public final RoomDatabase __db;

  /**
   * Built with INSERT OR REPLACE, so a row whose id already exists is replaced rather than
   * failing; the column order in its SQL must match bind positions 1 to 7.
   */
  public final EntityInsertionAdapter<DbFeature> __insertionAdapterOfDbFeature;

  /**
   * Deletes by the id column alone, so every other field of the DbFeature passed in is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<DbFeature> __deletionAdapterOfDbFeature;

  /**
   * UPDATE OR ABORT: positions 1 to 7 carry the new values and position 8 the id for the WHERE
   * clause, and a constraint conflict aborts the statement.
   */
  public final EntityDeletionOrUpdateAdapter<DbFeature> __updateAdapterOfDbFeature;

  public FeatureDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbFeature = new EntityInsertionAdapter<DbFeature>(__db) {
      @Override
      public String createQuery() {
        // an id of 0 is stored as NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `DbFeature` (`id`,`backendId`,`itineraryId`,`iconId`,`name`,`isFeatured`,`groupName`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFeature value) {
        // Position 1 feeds nullif(?, 0); for example getId() == 0 binds NULL, so SQLite picks the
        // id and insertAndReturnId hands it back.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBackendId());
        stmt.bindLong(3, value.getItineraryId());
        stmt.bindLong(4, value.getIconId());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and the reads below treat
        // any nonzero value as true.
        final int _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
      }
    };
    this.__deletionAdapterOfDbFeature = new EntityDeletionOrUpdateAdapter<DbFeature>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DbFeature` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFeature value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbFeature = new EntityDeletionOrUpdateAdapter<DbFeature>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DbFeature` SET `id` = ?,`backendId` = ?,`itineraryId` = ?,`iconId` = ?,`name` = ?,`isFeatured` = ?,`groupName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFeature value) {
        // The id is written into SET from the same getter as the WHERE key at position 8, so an
        // update never moves a row to a new id; a DbFeature with an unknown id changes nothing.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBackendId());
        stmt.bindLong(3, value.getItineraryId());
        stmt.bindLong(4, value.getIconId());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        final int _tmp = value.isFeatured() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final DbFeature feature) {
    // Fails fast when a suspending transaction is active, since this call blocks the thread; the
    // single write then runs in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row inserted or of the row that replaced an existing one.
      final long _result = __insertionAdapterOfDbFeature.insertAndReturnId(feature);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbFeature feature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the count of rows changed: 0 when no row has this id, 1 when one does.
      _total += __updateAdapterOfDbFeature.handle(feature);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Long>> insertAllAndGetIds(final List<? extends DbFeature> features) {
    // Nothing runs until the Single is subscribed; then all rows go in on the subscriber's thread
    // inside one transaction, so a failure on any row rolls back the whole batch.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Ids come back in the order of the input list, and an empty input gives an empty list.
          List<Long> _result = __insertionAdapterOfDbFeature.insertAndReturnIdsList(features);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAll(final List<? extends DbFeature> features) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each feature is deleted by id within one transaction; ids that match no row are passed
      // over without error.
      __deletionAdapterOfDbFeature.handleMultiple(features);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbFeature findFeature(final long itineraryId, final long backendId) {
    // Looks up the pair (itineraryId, backendId); if several rows match, only the first row the
    // cursor yields is returned.
    final String _sql = "SELECT * FROM DbFeature WHERE itineraryId=? AND backendId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, backendId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once before reading, so the column order of SELECT *
      // does not matter, and a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final DbFeature _result;
      if(_cursor.moveToFirst()) {
        final long _tmpFeatureId;
        _tmpFeatureId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpBackendId;
        _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpIconId;
        _tmpIconId = _cursor.getLong(_cursorIndexOfIconId);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        final boolean _tmpIsFeatured;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
        _tmpIsFeatured = _tmp != 0;
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        _result = new DbFeature(_tmpFeatureId,_tmpBackendId,_tmpItineraryId,_tmpIconId,_tmpFeatureName,_tmpIsFeatured,_tmpGroupName);
      } else {
        // No matching row gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the query back to Room's pool, so it runs after the cursor is closed and the
      // statement must not be touched again.
      _statement.release();
    }
  }

  @Override
  public List<DbFeature> getFeatures(final long itineraryId) {
    final String _sql = "SELECT * FROM DbFeature WHERE itineraryId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      // The list is sized from the cursor count, so an itinerary with no features yields an empty,
      // non-null list.
      final List<DbFeature> _result = new ArrayList<DbFeature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbFeature _item;
        final long _tmpFeatureId;
        _tmpFeatureId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpBackendId;
        _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final long _tmpIconId;
        _tmpIconId = _cursor.getLong(_cursorIndexOfIconId);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        final boolean _tmpIsFeatured;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFeatured);
        _tmpIsFeatured = _tmp != 0;
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        _item = new DbFeature(_tmpFeatureId,_tmpBackendId,_tmpItineraryId,_tmpIconId,_tmpFeatureName,_tmpIsFeatured,_tmpGroupName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column here is read and bound directly as a long, an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Observable<kotlin.Unit> syncFeatures(final long itineraryId,
      final List<FeatureResponse> featureList) {
    // Forwards to the interface's default implementation, passing this object together with the
    // itinerary id and the FeatureResponse list.
    return FeatureRepository.DefaultImpls.syncFeatures(this, itineraryId, featureList);
  }
}
