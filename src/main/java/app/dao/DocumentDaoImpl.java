/*
 * Reads and writes rows of the SQLite `document` table through Room, turning each row into a
 * DbDocument and back. The constructor builds four pieces on the same RoomDatabase: an
 * insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and one shared
 * delete-by-itinerary statement. Each write method wraps one of them in its own transaction. Each
 * read borrows a pooled query, walks a cursor by column name and converts the `category` text with
 * the same AssetTypeConverter the writes use, so stored text and enum must map both ways. The last
 * three methods simply forward to the queries above.
 */
package app.dao;

import android.database.Cursor;

import app.database.migrations.AssetTypeConverter;
import app.db2.DbDocument;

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

@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class DocumentDaoImpl implements DocumentDao {
  // Shared database handle. Every method calls assertNotSuspendingTransaction() on it before touching a statement or cursor,
  // and every write pairs beginTransaction() with endTransaction() in a finally block.
  public final RoomDatabase __db;

  // Binds all nine columns of a DbDocument in the order named by its INSERT statement; insert()
  // reaches it through insertAndReturnId().
  public final EntityInsertionAdapter<DbDocument> __insertionAdapterOfDbDocument;

  // Matches on id alone, so only getId() of the passed entity decides which row goes; delete()
  // returns the row count, 0 when no row has that id.
  public final EntityDeletionOrUpdateAdapter<DbDocument> __deletionAdapterOfDbDocument;

  // Rewrites every column of the row whose id equals the entity's id; update() returns how many
  // rows changed, 0 when that id is absent.
  public final EntityDeletionOrUpdateAdapter<DbDocument> __updateAdapterOfDbDocument;

  // One converter instance serves both write adapters and both reads for mapping
  // DbDocument.DocumentType to the text in `category`. A category written through fromDocumentType
  // only matches later lookups because the same mapping is applied to the bound argument.
  public final AssetTypeConverter __assetTypeConverter = new AssetTypeConverter();

  public final SharedSQLiteStatement __preparedStmtOfClearByItineraryId;

  public DocumentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDocument = new EntityInsertionAdapter<DbDocument>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert whose id already exists removes the old row and stores the
        // new one instead of failing. For example, inserting id 7 twice leaves one row holding the
        // second document's values.
        return "INSERT OR REPLACE INTO `document` (`id`,`name`,`url`,`webpageUrl`,`lastUpdate`,`itineraryId`,`position`,`category`,`assetId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDocument entity) {
        // Indices are 1-based and follow the column list in createQuery(); changing the order on
        // one side only would put values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // bindString takes no null, so every nullable reference branches to bindNull and is stored
        // as SQL NULL.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWebpageUrl());
        }
        // lastUpdate and itineraryId get no null branch, unlike the nullable columns, so they are
        // always stored as numbers.
        statement.bindLong(5, entity.getLastUpdate());
        statement.bindLong(6, entity.getItineraryId());
        if (entity.getPosition() == null) {
          statement.bindNull(7);
        } else {
          // The Integer position is widened to long for binding; both reads bring it back with
          // getInt.
          statement.bindLong(7, entity.getPosition());
        }
        // The enum is converted first, and only a null result from the converter is stored as
        // NULL.
        final String _tmp1 = __assetTypeConverter.fromDocumentType(entity.getCategory());
        if (_tmp1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp1);
        }
        if (entity.getAssetId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getAssetId());
        }
      }
    };
    this.__deletionAdapterOfDbDocument = new EntityDeletionOrUpdateAdapter<DbDocument>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `document` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDocument entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDbDocument = new EntityDeletionOrUpdateAdapter<DbDocument>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement. The row is chosen by
        // the tenth parameter, so a document with id 7 yields SET `id` = 7 ... WHERE `id` = 7 and
        // keeps its key.
        return "UPDATE OR ABORT `document` SET `id` = ?,`name` = ?,`url` = ?,`webpageUrl` = ?,`lastUpdate` = ?,`itineraryId` = ?,`position` = ?,`category` = ?,`assetId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DbDocument entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWebpageUrl());
        }
        statement.bindLong(5, entity.getLastUpdate());
        statement.bindLong(6, entity.getItineraryId());
        if (entity.getPosition() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPosition());
        }
        final String _tmp1 = __assetTypeConverter.fromDocumentType(entity.getCategory());
        if (_tmp1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp1);
        }
        if (entity.getAssetId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getAssetId());
        }
        // The tenth parameter fills the WHERE clause and repeats parameter 1, so the id used to
        // find the row is also the id written back.
        statement.bindLong(10, entity.getId());
      }
    };
    // One reusable statement serves all deletes by itinerary. Callers take it with acquire() and must
    // hand it back with release() once they are done.
    this.__preparedStmtOfClearByItineraryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all documents of one itinerary in a single statement, whatever their category;
        // for example, itineraryId 3 clears every row with itineraryId 3.
        final String _query = "DELETE FROM document WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbDocument document) {
    // assertNotSuspendingTransaction() is called before the transaction opens, and setTransactionSuccessful() marks it successful only after the write
    // returns. If the adapter throws, endTransaction() ends the transaction without setTransactionSuccessful(), so the write is not
    // committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbDocument.insertAndReturnId(document);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbDocument document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfDbDocument.handle(document);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbDocument document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfDbDocument.handle(document);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByItineraryId(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and returned with release() only
    // after endTransaction(), so it stays checked out through commit or rollback.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByItineraryId.acquire();
    _stmt.bindLong(1, itineraryId);
    __db.beginTransaction();
    try {
      // The count of removed rows is dropped, so callers cannot tell whether any document matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearByItineraryId.release(_stmt);
    }
  }

  @Override
  public DbDocument getById(final long id) {
    final String _sql = "SELECT * FROM document WHERE id = ?";
    // Borrows a pooled query with one argument slot; the finally block closes the cursor first and
    // then returns the query with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor and null passes no cancellation signal; the cursor must be
    // closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * still maps correctly if the table's column
      // order changes; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final DbDocument _result;
      // Only the first row is read. When no row has that id, moveToFirst() is false and the method
      // returns null, which callers must handle.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Integer _tmpPosition;
        // Without the isNull check, getInt would turn a NULL position into 0, which could not be
        // told apart from a real position 0.
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final DbDocument.DocumentType _tmpCategory;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCategory);
        }
        // A NULL category reaches the converter as null; what enum value, if any, comes back is up
        // to the converter.
        _tmpCategory = __assetTypeConverter.toDocumentType(_tmp);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        _result = new DbDocument(_tmpId,_tmpName,_tmpUrl,_tmpWebpageUrl,_tmpLastUpdate,_tmpItineraryId,_tmpPosition,_tmpCategory,_tmpAssetId);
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
  public List<DbDocument> getByItineraryAndCategory(final long itineraryId,
      final DbDocument.DocumentType category) {
    // Rows come back sorted by position ascending, and SQLite puts NULLs first, so positions 2,
    // NULL and 0 are returned as NULL, 0, 2.
    final String _sql = "SELECT * FROM document WHERE itineraryId = ? AND category = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // If the converter yields null, NULL is bound, and `category = NULL` is never true in SQL, so
    // the list comes back empty.
    final String _tmp = __assetTypeConverter.fromDocumentType(category);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      // getCount() presizes the list. No matching rows gives an empty list, not null.
      final List<DbDocument> _result = new ArrayList<DbDocument>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDocument _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpItineraryId;
        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final DbDocument.DocumentType _tmpCategory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
        }
        _tmpCategory = __assetTypeConverter.toDocumentType(_tmp_1);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        _item = new DbDocument(_tmpId,_tmpName,_tmpUrl,_tmpWebpageUrl,_tmpLastUpdate,_tmpItineraryId,_tmpPosition,_tmpCategory,_tmpAssetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the one converter this class uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOrUpdate(final DbDocument document) {
    // Forwards to the interface's DefaultImpls helper and passes this, so the helper's logic can
    // call back into the methods of this class.
    return DocumentDao.DefaultImpls.insertOrUpdate(this, document);
  }

  @Override
  public Single<List<DbDocument>> getByItineraryAndCategoryAsync(final long itineraryId,
      final DbDocument.DocumentType category) {
    return DocumentDao.DefaultImpls.getByItineraryAndCategoryAsync(this, itineraryId, category);
  }

  @Override
  public List<DbDocument> getDocuments(final long itineraryId,
      final DbDocument.DocumentType category) {
    // Alias that passes its arguments unchanged; the same holds for getDocument and
    // deleteDocuments below.
    return getByItineraryAndCategory(itineraryId, category);
  }

  @Override
  public DbDocument getDocument(final long id) {
    return getById(id);
  }

  @Override
  public void deleteDocuments(final long itineraryId) {
    deleteByItineraryId(itineraryId);
  }
}
