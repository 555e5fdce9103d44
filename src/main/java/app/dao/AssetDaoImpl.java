/*
 * Implements AssetDao against the Room database. Three entity adapters and one shared statement
 * are built once in the constructor and reused. Every query method pools a RoomSQLiteQuery, binds
 * its arguments, reads the cursor column by column into Asset objects, and releases both cursor
 * and query in finally. Each write opens a transaction and marks it successful only after its
 * statement returns, so an exception rolls the write back. The type column is written and read
 * through one AssetTypeConverter, and each method first checks that no suspending transaction is
 * active.
 */
package app.dao;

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

import app.database.migrations.AssetTypeConverter;
import assets.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `asset` table, in the style of the other DAO implementations: each write runs
 * in its own transaction and each read maps the columns by hand. type is stored as its value.
 */
public final class AssetDaoImpl implements AssetDao {
  /**
   * Every statement, cursor and transaction in this class goes through this database, and the
   * adapters below are bound to it at construction.
   */
  public final RoomDatabase __db;

  /**
   * One instance serves both directions: writers turn an AssetType into stored text and readers
   * turn it back. Changing its mapping makes existing rows read differently.
   */
  public final AssetTypeConverter __converter = new AssetTypeConverter();

  /**
   * Reused for every insert; its query text and binding are defined in the constructor.
   */
  public final EntityInsertionAdapter<Asset> __insertionAdapterOfAsset;

  public final EntityDeletionOrUpdateAdapter<Asset> __deletionAdapterOfAsset;

  /**
   * Rewrites all six columns of the row whose id matches the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<Asset> __updateAdapterOfAsset;

  /**
   * Holds one reusable compiled DELETE, which deleteByItineraryId acquires and releases around
   * each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByItineraryId;

  public AssetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAsset = new EntityInsertionAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so an Asset not yet saved does not claim key 0,
        // while a nonzero id is kept. OR REPLACE makes an insert whose id already exists overwrite
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `asset` (`id`,`itineraryId`,`localPath`,`fileName`,`url`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Asset entity) {
        // Parameters follow the column order of the query: 1 id, 2 itineraryId, 3 localPath, 4
        // fileName, 5 url, 6 type. Each nullable field binds NULL explicitly rather than skipping
        // the slot.
        statement.bindLong(1, entity.getId());
        if (entity.getItineraryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getItineraryId());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocalPath());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrl());
        }
        // The enum is stored as the converter's text, and if the converter yields null the column
        // is written as NULL.
        final String _tmp6 = __converter.assetTypeToValue(entity.getType());
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp6);
        }
      }
    };
    this.__deletionAdapterOfAsset = new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed Asset do not affect which row
        // is deleted.
        return "DELETE FROM `asset` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Asset entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAsset = new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement. The id appears both as the new
        // value and, as parameter 7, in the WHERE clause, so the row is found by the entity's
        // current id.
        return "UPDATE OR ABORT `asset` SET `id` = ?,`itineraryId` = ?,`localPath` = ?,`fileName` = ?,`url` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Asset entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getItineraryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getItineraryId());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocalPath());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrl());
        }
        final String _tmp6 = __converter.assetTypeToValue(entity.getType());
        if (_tmp6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp6);
        }
        // Parameter 7 feeds the WHERE clause, so an Asset whose id matches no row changes nothing
        // and update returns 0.
        statement.bindLong(7, entity.getId());
      }
    };
    // SharedSQLiteStatement compiles this once and hands the same statement back on acquire, so
    // every acquire must be paired with a release.
    this.__preparedStmtOfDeleteByItineraryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM asset WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id from the insert. setTransactionSuccessful runs only after the insert
   * returns, so if the insert throws, endTransaction in finally rolls the write back.
   */
  @Override
  public long insert(final Asset asset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAsset.insertAndReturnId(asset);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows the UPDATE touched, added to a zero start, so the result is
   * 0 when the id is absent.
   */
  @Override
  public int update(final Asset asset) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfAsset.handle(asset);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows deleted, counted the same way as update and under the same
   * commit-or-rollback rule.
   */
  @Override
  public int delete(final Asset asset) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfAsset.handle(asset);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every asset of one itinerary in one statement without loading any row first. An
   * itinerary with no assets commits with nothing removed.
   */
  @Override
  public void deleteByItineraryId(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. The statement is released only after
    // endTransaction, in finally, so it goes back to the shared holder even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItineraryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itineraryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItineraryId.release(_stmt);
    }
  }

  /**
   * Returns the asset with this id, or null when no row has it.
   */
  @Override
  public Asset findById(final long id) {
    final String _sql = "SELECT * FROM asset WHERE id = ?";
    // Acquired from Room's pool with one argument slot; the finally block releases it together
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Checked before the query runs, so calling this while a suspending transaction is active
    // throws instead of reading.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name. A missing column
      // throws instead of the wrong field being read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Asset _result;
      // moveToFirst is false on an empty result, which makes the method return null rather than
      // throw.
      if (_cursor.moveToFirst()) {
        final Asset _item;
        // The id is read as a primitive without a null check. The nullable columns below test
        // isNull first, because a primitive getLong cannot carry a stored NULL, and the string
        // columns follow the same pattern.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTypeValue;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpTypeValue = null;
        } else {
          _tmpTypeValue = _cursor.getString(_cursorIndexOfType);
        }
        // Maps the stored text back through the converter that wrote it. A row with NULL type
        // passes null to the converter, and the resulting value is whatever the converter returns.
        final Asset.AssetType _tmpType = __converter.findAssetTypeByValue(_tmpTypeValue);
        // Constructor arguments follow the column order id, itineraryId, localPath, fileName, url,
        // type.
        _item = new Asset(_tmpId,_tmpItineraryId,_tmpLocalPath,_tmpFileName,_tmpUrl,_tmpType);
        _result = _item;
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
  public Asset findByItineraryIdAndType(final long itineraryId, final Asset.AssetType type) {
    // LIMIT 1 keeps only one match. The query has no ORDER BY, so when several assets share the
    // itinerary and type, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM asset WHERE itineraryId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // A null type binds NULL, and in SQL type = NULL is never true, so such a lookup finds no row
    // and returns null.
    final String _tmpArg2 = __converter.assetTypeToValue(type);
    if (_tmpArg2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg2);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Asset _result;
      // Same column mapping as findById; an empty cursor yields null.
      if (_cursor.moveToFirst()) {
        final Asset _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTypeValue;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpTypeValue = null;
        } else {
          _tmpTypeValue = _cursor.getString(_cursorIndexOfType);
        }
        final Asset.AssetType _tmpType = __converter.findAssetTypeByValue(_tmpTypeValue);
        _item = new Asset(_tmpId,_tmpItineraryId,_tmpLocalPath,_tmpFileName,_tmpUrl,_tmpType);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike findByItineraryIdAndType, this returns every match; e.g. two assets of one type under
   * itinerary 5 give a list of two.
   */
  @Override
  public List<Asset> getByItineraryAndType(final long itineraryId, final Asset.AssetType type) {
    final String _sql = "SELECT * FROM asset WHERE itineraryId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    final String _tmpArg2 = __converter.assetTypeToValue(type);
    if (_tmpArg2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg2);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized to the cursor's row count. With no matches the loop never runs and an empty list,
      // not null, is returned.
      final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final Asset _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTypeValue;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpTypeValue = null;
        } else {
          _tmpTypeValue = _cursor.getString(_cursorIndexOfType);
        }
        final Asset.AssetType _tmpType = __converter.findAssetTypeByValue(_tmpTypeValue);
        _item = new Asset(_tmpId,_tmpItineraryId,_tmpLocalPath,_tmpFileName,_tmpUrl,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Asset> findAssets(final long itineraryId, final Asset.AssetType type1, final Asset.AssetType type2) {
    // The parentheses keep the OR inside the itinerary filter; without them, rows of type2 from
    // any itinerary would match. Passing the same type twice behaves like a single-type query.
    final String _sql = "SELECT * FROM asset WHERE itineraryId = ? AND (type = ? OR type = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    final String _tmpArg2 = __converter.assetTypeToValue(type1);
    if (_tmpArg2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg2);
    }
    _argIndex = 3;
    // Each type is converted and bound on its own. A null type binds NULL and matches nothing,
    // while the other type still filters normally.
    final String _tmpArg3 = __converter.assetTypeToValue(type2);
    if (_tmpArg3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg3);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Rows come back in no guaranteed order, since the query has no ORDER BY.
      final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Asset _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTypeValue;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpTypeValue = null;
        } else {
          _tmpTypeValue = _cursor.getString(_cursorIndexOfType);
        }
        final Asset.AssetType _tmpType = __converter.findAssetTypeByValue(_tmpTypeValue);
        _item = new Asset(_tmpId,_tmpItineraryId,_tmpLocalPath,_tmpFileName,_tmpUrl,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Asset> getInspirationAssets(final long inspirationId) {
    // Filters on itineraryId only, so assets of every type stored under that id are returned.
    final String _sql = "SELECT * FROM asset WHERE itineraryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The inspiration's id is bound to the itineraryId parameter, following the rule the interface
    // states.
    _statement.bindLong(_argIndex, inspirationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // An inspiration with no assets gives an empty list.
      final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Asset _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpTypeValue;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpTypeValue = null;
        } else {
          _tmpTypeValue = _cursor.getString(_cursorIndexOfType);
        }
        final Asset.AssetType _tmpType = __converter.findAssetTypeByValue(_tmpTypeValue);
        _item = new Asset(_tmpId,_tmpItineraryId,_tmpLocalPath,_tmpFileName,_tmpUrl,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list; the one converter this class uses is the instance held in __converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
