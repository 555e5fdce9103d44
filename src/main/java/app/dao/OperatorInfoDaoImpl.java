/*
 * Reads and writes one itinerary's operator contact record in SQLite through Room. The constructor
 * builds an insert adapter, an update adapter and a shared delete statement on the given database.
 * Each write method checks it is not inside a suspending transaction, opens a transaction, runs
 * its adapter or statement and commits only if nothing threw. The read method binds the itinerary
 * id into a pooled query, maps at most one row into a DbOperatorInfo and releases the cursor and
 * query on every path. Updates match a row by both id and itineraryId, while the query and the
 * bulk delete select by itineraryId alone.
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

import app.db2.DbOperatorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `operator_info` table: the contact details of the operator of an itinerary.
 */
public final class OperatorInfoDaoImpl implements OperatorInfoRepository {
  /**
   * Shared by every method: writes begin and end transactions on it, and the query runs against
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Backs insertOperatorInfo; it writes every column of the entity in one statement.
   */
  public final EntityInsertionAdapter<DbOperatorInfo> __insertionAdapterOfDbOperatorInfo;

  public final EntityDeletionOrUpdateAdapter<DbOperatorInfo> __deletionAdapterOfDbOperatorInfo;

  /**
   * Backs updateOperatorInfo; the row it rewrites is chosen by the entity's id and itineraryId
   * together.
   */
  public final EntityDeletionOrUpdateAdapter<DbOperatorInfo> __updateAdapterOfDbOperatorInfo;

  /**
   * A single compiled delete reused across calls; each use must acquire it and then release it, or
   * later calls cannot reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOperatorInfo;

  public OperatorInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbOperatorInfo = new EntityInsertionAdapter<DbOperatorInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a key is removed and the new values written.
        // Inserting the same key twice leaves one row holding the second call's values.
        return "INSERT OR REPLACE INTO `operator_info` (`id`,`itineraryId`,`intro`,`name`,`address`,`phoneNumber`,`email`,`website`,`facebookUrl`,`twitterUrl`,`instagramUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbOperatorInfo entity) {
        // Slots 1 to 11 follow the column list in the SQL above; reordering one without the other
        // writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItineraryId());
        // Every text field may be null, and bindString does not take null, so a null field is
        // bound as SQL NULL instead.
        if (entity.getIntro() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIntro());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAddress());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPhoneNumber());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getWebsite() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWebsite());
        }
        if (entity.getFacebookUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFacebookUrl());
        }
        if (entity.getTwitterUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTwitterUrl());
        }
        if (entity.getInstagramUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getInstagramUrl());
        }
      }
    };
    this.__deletionAdapterOfDbOperatorInfo = new EntityDeletionOrUpdateAdapter<DbOperatorInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `operator_info` WHERE `id` = ? AND `itineraryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbOperatorInfo entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItineraryId());
      }
    };
    this.__updateAdapterOfDbOperatorInfo = new EntityDeletionOrUpdateAdapter<DbOperatorInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement's change and throw. When no row
        // matches both keys, nothing changes and no error is raised.
        return "UPDATE OR ABORT `operator_info` SET `id` = ?,`itineraryId` = ?,`intro` = ?,`name` = ?,`address` = ?,`phoneNumber` = ?,`email` = ?,`website` = ?,`facebookUrl` = ?,`twitterUrl` = ?,`instagramUrl` = ? WHERE `id` = ? AND `itineraryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbOperatorInfo entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItineraryId());
        if (entity.getIntro() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIntro());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAddress());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPhoneNumber());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getWebsite() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getWebsite());
        }
        if (entity.getFacebookUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFacebookUrl());
        }
        if (entity.getTwitterUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTwitterUrl());
        }
        if (entity.getInstagramUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getInstagramUrl());
        }
        // Slots 12 and 13 select the row by the entity's own id and itineraryId, while slots 1 and
        // 2 write the same values back. So an entity with id 4 and itinerary 9 rewrites only row
        // (4, 9) and can never move it to another key.
        statement.bindLong(12, entity.getId());
        statement.bindLong(13, entity.getItineraryId());
      }
    };
    this.__preparedStmtOfDeleteOperatorInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the itinerary, whatever its id, rather than one row matched by id.
        final String _query = "DELETE FROM operator_info WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteOperatorInfo(final long itineraryId) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is handed out here and returned in the finally block, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOperatorInfo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itineraryId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped; deleting an itinerary with no operator row is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back when setTransactionSuccessful was not reached. A failed delete
      // therefore leaves the table as it was before the statement is released.
      __db.endTransaction();
      __preparedStmtOfDeleteOperatorInfo.release(_stmt);
    }
  }

  @Override
  public void insertOperatorInfo(final DbOperatorInfo dbOperatorInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id from the insert is not returned to the caller.
      __insertionAdapterOfDbOperatorInfo.insert(dbOperatorInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOperatorInfo(final DbOperatorInfo dbOperatorInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is discarded, so the caller cannot tell whether any row
      // matched.
      __updateAdapterOfDbOperatorInfo.handle(dbOperatorInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbOperatorInfo getOperatorInfo(final long itineraryId) {
    // LIMIT 1 reads at most one row. With no ORDER BY, the query does not fix which row comes back
    // when several rows share the itinerary.
    final String _sql = "SELECT * FROM operator_info WHERE itineraryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per query, and a missing column throws. So SELECT * maps
      // correctly whatever the table's column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfFacebookUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookUrl");
      final int _cursorIndexOfTwitterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterUrl");
      final int _cursorIndexOfInstagramUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramUrl");
      final DbOperatorInfo _result;
      // When the itinerary has no row, moveToFirst fails and null is returned, so callers must
      // handle null.
      if (_cursor.moveToFirst()) {
        final DbOperatorInfo _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final String _tmpIntro;
        // isNull is checked first so that a NULL column stays null instead of whatever getString
        // yields for NULL.
        if (_cursor.isNull(_cursorIndexOfIntro)) {
          _tmpIntro = null;
        } else {
          _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        final String _tmpFacebookUrl;
        if (_cursor.isNull(_cursorIndexOfFacebookUrl)) {
          _tmpFacebookUrl = null;
        } else {
          _tmpFacebookUrl = _cursor.getString(_cursorIndexOfFacebookUrl);
        }
        final String _tmpTwitterUrl;
        if (_cursor.isNull(_cursorIndexOfTwitterUrl)) {
          _tmpTwitterUrl = null;
        } else {
          _tmpTwitterUrl = _cursor.getString(_cursorIndexOfTwitterUrl);
        }
        final String _tmpInstagramUrl;
        if (_cursor.isNull(_cursorIndexOfInstagramUrl)) {
          _tmpInstagramUrl = null;
        } else {
          _tmpInstagramUrl = _cursor.getString(_cursorIndexOfInstagramUrl);
        }
        _item = new DbOperatorInfo(_tmpId,_tmpItineraryId,_tmpIntro,_tmpName,_tmpAddress,_tmpPhoneNumber,_tmpEmail,_tmpWebsite,_tmpFacebookUrl,_tmpTwitterUrl,_tmpInstagramUrl);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned in finally, so a failure while mapping
      // the row does not leak either.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps to a long or a String, which need no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
