/*
 * Stores and fetches daily_document rows for a RoomDatabase, turning DbDailyDocument objects into
 * bound SQL parameters and turning cursor rows back into DbDailyDocument objects. The constructor
 * builds one insert adapter, one update adapter, one delete adapter and a shared delete-by-dailyId
 * statement. Each write method runs its statement inside its own transaction and commits only if
 * the statement returned without throwing. The read methods bind their arguments into a pooled
 * query, map every row by column name, and close the cursor and release the query in finally
 * blocks. label, pdfAssetId and webpageUrl are the only fields bound or read as possibly null; the
 * rest are handled as primitives.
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

import app.db2.DbDailyDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DailyDocumentDaoImpl implements DailyDocumentDao {
  /**
   * The database that every method runs its statements and transactions against.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DbDailyDocument> __insertionAdapterOfDbDailyDocument;

  public final EntityDeletionOrUpdateAdapter<DbDailyDocument> __deletionAdapterOfDbDailyDocument;

  public final EntityDeletionOrUpdateAdapter<DbDailyDocument> __updateAdapterOfDbDailyDocument;

  /**
   * Compiled once and lent out through acquire and release, so repeated deleteByDailyId calls can
   * reuse one prepared statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByDailyId;

  public DailyDocumentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDailyDocument = new EntityInsertionAdapter<DbDailyDocument>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that clashes on a key or unique constraint and writes this
        // one in its place, so inserting an existing id overwrites that row instead of throwing.
        return "INSERT OR REPLACE INTO `daily_document` (`id`,`lastUpdate`,`label`,`dailyId`,`pdfAssetId`,`webpageUrl`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDailyDocument entity) {
        // Parameter order must match the column list in createQuery: id, lastUpdate, label,
        // dailyId, pdfAssetId, webpageUrl.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLastUpdate());
        // bindString and bindLong take no null, so nullable fields go through bindNull; parameters
        // 5 and 6 follow the same pattern.
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        statement.bindLong(4, entity.getDailyId());
        if (entity.getPdfAssetId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPdfAssetId());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getWebpageUrl());
        }
      }
    };
    this.__deletionAdapterOfDbDailyDocument = new EntityDeletionOrUpdateAdapter<DbDailyDocument>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a document is matched by id alone and the other fields of the
        // passed object are ignored.
        return "DELETE FROM `daily_document` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDailyDocument entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDbDailyDocument = new EntityDeletionOrUpdateAdapter<DbDailyDocument>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, and both slots take entity.getId(), so an update never changes a
        // row's id. OR ABORT makes a constraint clash throw and undo this statement.
        return "UPDATE OR ABORT `daily_document` SET `id` = ?,`lastUpdate` = ?,`label` = ?,`dailyId` = ?,`pdfAssetId` = ?,`webpageUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDailyDocument entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLastUpdate());
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        statement.bindLong(4, entity.getDailyId());
        if (entity.getPdfAssetId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPdfAssetId());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getWebpageUrl());
        }
        // Binds the WHERE id; for an entity with id 12, parameters 1 and 7 both get 12.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByDailyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM daily_document WHERE dailyId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbDailyDocument data) {
    // Fails fast if the caller is inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, or -1 if no row was inserted.
      final long _result = __insertionAdapterOfDbDailyDocument.insertAndReturnId(data);
      // Without this mark, endTransaction in the finally rolls the insert back. An exception skips
      // this line, so a failed insert leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbDailyDocument data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with this id exists and 0 when
      // none does.
      final int _total = __updateAdapterOfDbDailyDocument.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbDailyDocument data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the count of deleted rows, which is 0 when no document has this id.
      final int _total = __deletionAdapterOfDbDailyDocument.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDailyId(final long dailyId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens and released only
    // after it ends. The finally block therefore returns it to the pool even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDailyId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dailyId);
    __db.beginTransaction();
    try {
      // Removes every document of the given daily. The affected-row count is discarded, so a daily
      // with no documents is simply a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDailyId.release(_stmt);
    }
  }

  @Override
  public List<DbDailyDocument> getDocumentsByDailyId(final long dailyId) {
    final String _sql = "SELECT * FROM daily_document WHERE dailyId = ?";
    // Takes a pooled query sized for one argument; the release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dailyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order produced by SELECT * does not matter. A
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
      final int _cursorIndexOfPdfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfAssetId");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      // Presized to the row count. An unknown dailyId gives an empty list, never null.
      final List<DbDailyDocument> _result = new ArrayList<DbDailyDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDailyDocument _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final long _tmpDailyId;
        _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
        final Long _tmpPdfAssetId;
        // getLong would turn NULL into 0, so the isNull check keeps an absent pdfAssetId as null
        // rather than a false asset id of 0.
        if (_cursor.isNull(_cursorIndexOfPdfAssetId)) {
          _tmpPdfAssetId = null;
        } else {
          _tmpPdfAssetId = _cursor.getLong(_cursorIndexOfPdfAssetId);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        _item = new DbDailyDocument(_tmpId,_tmpLastUpdate,_tmpLabel,_tmpDailyId,_tmpPdfAssetId,_tmpWebpageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbDailyDocument getDocumentById(final long id) {
    final String _sql = "SELECT * FROM daily_document WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
      final int _cursorIndexOfPdfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfAssetId");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final DbDailyDocument _result;
      // Only the first row is read. If no row matches, the method returns null, so callers must
      // handle a missing document.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final long _tmpDailyId;
        _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
        final Long _tmpPdfAssetId;
        if (_cursor.isNull(_cursorIndexOfPdfAssetId)) {
          _tmpPdfAssetId = null;
        } else {
          _tmpPdfAssetId = _cursor.getLong(_cursorIndexOfPdfAssetId);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        _result = new DbDailyDocument(_tmpId,_tmpLastUpdate,_tmpLabel,_tmpDailyId,_tmpPdfAssetId,_tmpWebpageUrl);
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
  public List<DbDailyDocument> getDocumentsExcludingIds(final List<Long> excludeIds,
      final long dailyId) {
    // The SQL is built at run time because the NOT IN list needs one placeholder per excluded id.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM daily_document WHERE dailyId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id NOT IN (");
    final int _inputSize = excludeIds.size();
    // For excludeIds [4, 9] and dailyId 7 this yields "... WHERE dailyId = ? AND id NOT IN (?,?)"
    // with an argument count of 3. An empty list gives NOT IN (), which SQLite accepts and treats
    // as excluding nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // dailyId takes slot 1 and the ids fill slots 2 onward in list order, so the example above
    // binds 7, 4 and 9.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dailyId);
    _argIndex = 2;
    for (Long _item : excludeIds) {
      // A null entry is bound as NULL. Under SQL rules, id NOT IN a list holding NULL is never
      // true, so in that case no rows come back.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
      final int _cursorIndexOfPdfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfAssetId");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final List<DbDailyDocument> _result = new ArrayList<DbDailyDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDailyDocument _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final long _tmpDailyId;
        _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
        final Long _tmpPdfAssetId;
        if (_cursor.isNull(_cursorIndexOfPdfAssetId)) {
          _tmpPdfAssetId = null;
        } else {
          _tmpPdfAssetId = _cursor.getLong(_cursorIndexOfPdfAssetId);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        _item_1 = new DbDailyDocument(_tmpId,_tmpLastUpdate,_tmpLabel,_tmpDailyId,_tmpPdfAssetId,_tmpWebpageUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a long, a Long or a String.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public DbDailyDocument getDailyDocument(final long id) {
    // Same lookup as getDocumentById, including the null result when no row has this id.
    return getDocumentById(id);
  }
}
