package app.dao;

import android.database.Cursor;

import app.database.migrations.AssetTypeConverter;
import app.db2.DbDocument;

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
 * Data access for the document table. Every write runs inside its own transaction on the shared
 * database object, and every read builds DbDocument objects column by column from a cursor.
 */
@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class DocumentDaoImpl implements DocumentDao {
  // Shared database handle. Every method calls d() on it before touching a statement or cursor,
  // and every write pairs e() with i() in a finally block.
  public final n0_2 __db;

  // Because the insert uses INSERT OR REPLACE, inserting a document whose id already exists
  // replaces the whole row. The insert does not fail in that case.
  public final q_2<DbDocument> __insertionAdapterOfDbDocument;

  public final p_2<DbDocument> __deletionAdapterOfDbDocument;

  public final p_2<DbDocument> __updateAdapterOfDbDocument;

  public final AssetTypeConverter __assetTypeConverter = new AssetTypeConverter();

  public final t0_2 __preparedStmtOfClearByItineraryId;

  public DocumentDaoImpl(final n0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDocument = new q_2<DbDocument>(__db) {
      @Override
      public String d() {
        // Columns are bound by position, so the order of this column list must match the bind
        // indexes 1 to 9 used in g below.
        return "INSERT OR REPLACE INTO `document` (`id`,`name`,`url`,`webpageUrl`,`lastUpdate`,`itineraryId`,`position`,`category`,`assetId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final k_2 statement, final DbDocument entity) {
        statement.S(1, entity.getId());
        if (entity.getName() == null) {
          statement.l0(2);
        } else {
          statement.z(2, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.l0(3);
        } else {
          statement.z(3, entity.getUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.l0(4);
        } else {
          statement.z(4, entity.getWebpageUrl());
        }
        statement.S(5, entity.getLastUpdate());
        statement.S(6, entity.getItineraryId());
        if (entity.getPosition() == null) {
          statement.l0(7);
        } else {
          statement.S(7, entity.getPosition());
        }
        // The category is stored as the converter's string form. If the converter returns null,
        // the column is written as NULL.
        final String _tmp1 = __assetTypeConverter.fromDocumentType(entity.getCategory());
        if (_tmp1 == null) {
          statement.l0(8);
        } else {
          statement.z(8, _tmp1);
        }
        if (entity.getAssetId() == null) {
          statement.l0(9);
        } else {
          statement.S(9, entity.getAssetId());
        }
      }
    };
    this.__deletionAdapterOfDbDocument = new p_2<DbDocument>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `document` WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement, final DbDocument entity) {
        statement.S(1, entity.getId());
      }
    };
    this.__updateAdapterOfDbDocument = new p_2<DbDocument>(__db) {
      @Override
      public String d() {
        // UPDATE OR ABORT matches rows by the entity's current id. The id is also written into the
        // SET list, so it is bound twice, at index 1 and index 10.
        return "UPDATE OR ABORT `document` SET `id` = ?,`name` = ?,`url` = ?,`webpageUrl` = ?,`lastUpdate` = ?,`itineraryId` = ?,`position` = ?,`category` = ?,`assetId` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final k_2 statement, final DbDocument entity) {
        statement.S(1, entity.getId());
        if (entity.getName() == null) {
          statement.l0(2);
        } else {
          statement.z(2, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.l0(3);
        } else {
          statement.z(3, entity.getUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.l0(4);
        } else {
          statement.z(4, entity.getWebpageUrl());
        }
        statement.S(5, entity.getLastUpdate());
        statement.S(6, entity.getItineraryId());
        if (entity.getPosition() == null) {
          statement.l0(7);
        } else {
          statement.S(7, entity.getPosition());
        }
        final String _tmp1 = __assetTypeConverter.fromDocumentType(entity.getCategory());
        if (_tmp1 == null) {
          statement.l0(8);
        } else {
          statement.z(8, _tmp1);
        }
        if (entity.getAssetId() == null) {
          statement.l0(9);
        } else {
          statement.S(9, entity.getAssetId());
        }
        // This binds the WHERE id value. If no row has this id, update reports 0 rows and nothing
        // changes.
        statement.S(10, entity.getId());
      }
    };
    // One reusable statement serves all deletes by itinerary. Callers take it with a() and must
    // hand it back with f() once they are done.
    this.__preparedStmtOfClearByItineraryId = new t0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM document WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbDocument document) {
    // d() is called before the transaction opens, and C() marks it successful only after the write
    // returns. If the adapter throws, i() ends the transaction without C(), so the write is not
    // committed.
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfDbDocument.j(document);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  // Deletion matches on id alone, so every other field of the passed document is ignored. The
  // return value is the number of rows removed, which is 0 if the id is absent.
  @Override
  public int delete(final DbDocument document) {
    __db.d();
    __db.e();
    try {
      final int _total = __deletionAdapterOfDbDocument.h(document);
      __db.C();
      return _total;
    } finally {
      __db.i();
    }
  }

  @Override
  public int update(final DbDocument document) {
    __db.d();
    __db.e();
    try {
      final int _total = __updateAdapterOfDbDocument.h(document);
      __db.C();
      return _total;
    } finally {
      __db.i();
    }
  }

  // This removes every document of the itinerary in one statement. An itinerary with no documents
  // is not an error.
  @Override
  public void deleteByItineraryId(final long itineraryId) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfClearByItineraryId.a();
    _stmt.S(1, itineraryId);
    __db.e();
    try {
      _stmt.C();
      __db.C();
    } finally {
      __db.i();
      // The statement is released after the transaction ends, even when execution throws, so the
      // shared statement stays reusable.
      __preparedStmtOfClearByItineraryId.f(_stmt);
    }
  }

  @Override
  public DbDocument getById(final long id) {
    final String _sql = "SELECT * FROM document WHERE id = ?";
    final q0_2 _statement = q0_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.S(_argIndex, id);
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading any rows, so the order of SELECT
      // * does not matter.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
      final int _cursorIndexOfWebpageUrl = b_2.e(_cursor, "webpageUrl");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfCategory = b_2.e(_cursor, "category");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      final DbDocument _result;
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
        // A NULL category is still passed to the converter, so the converter's result for null
        // decides the resulting category.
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
      _statement.h();
    }
  }

  // Results are sorted by position ascending. How SQLite orders NULL positions relative to other
  // values is not set by this code.
  @Override
  public List<DbDocument> getByItineraryAndCategory(final long itineraryId,
      final DbDocument.DocumentType category) {
    final String _sql = "SELECT * FROM document WHERE itineraryId = ? AND category = ? ORDER BY position ASC";
    final q0_2 _statement = q0_2.d(_sql, 2);
    int _argIndex = 1;
    _statement.S(_argIndex, itineraryId);
    _argIndex = 2;
    final String _tmp = __assetTypeConverter.fromDocumentType(category);
    // If the category converts to null, the query binds NULL. Because category = NULL never
    // matches in SQL, the method then returns an empty list.
    if (_tmp == null) {
      _statement.l0(_argIndex);
    } else {
      _statement.z(_argIndex, _tmp);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
      final int _cursorIndexOfWebpageUrl = b_2.e(_cursor, "webpageUrl");
      final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
      final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
      final int _cursorIndexOfCategory = b_2.e(_cursor, "category");
      final int _cursorIndexOfAssetId = b_2.e(_cursor, "assetId");
      // The list is presized to the cursor's row count. When no rows match, the list is empty,
      // never null.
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
      // Both the cursor and the query statement are released in the finally block, including when
      // reading a row throws.
      _statement.h();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Delegates to the interface's default implementation.
  @Override
  public Object insertOrUpdate(final DbDocument document) {
    return DocumentDao.DefaultImpls.insertOrUpdate(this, document);
  }

  // Delegates to the interface's default implementation.
  @Override
  public s_2<List<DbDocument>> getByItineraryAndCategoryAsync(final long itineraryId,
      final DbDocument.DocumentType category) {
    return DocumentDao.DefaultImpls.getByItineraryAndCategoryAsync(this, itineraryId, category);
  }
}
