/*
 * Stores and fetches rows of the SQLite `inspiration` table through Room, mapping each row to an
 * Inspiration with ten fields. Whole-entity writes go through three adapters built in the
 * constructor: insert-or-replace, delete by id and update by id. Two shared statements change only
 * some columns: contact details on the row matched by id, and firebaseToken with loginId on rows
 * matched by referenceCode. Every write runs in its own transaction on the shared RoomDatabase,
 * and every partial update binds its arguments before opening that transaction and releases its
 * statement after closing it. Reads return a single row found by id or by referenceCode, or null
 * when none matches.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import inspiration.Inspiration;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class InspirationDaoImpl implements InspirationDao {
  // Database handle shared by all adapters and statements; each method calls
  // assertNotSuspendingTransaction() on it before running any SQL.
  public final RoomDatabase __db;

  // Writes all ten columns with INSERT OR REPLACE, so insert() with an id that already exists
  // overwrites that row.
  public final EntityInsertionAdapter<Inspiration> __insertionAdapterOfInspiration;

  // Matches on id alone; delete() returns the number of rows removed, 0 if the id is absent.
  public final EntityDeletionOrUpdateAdapter<Inspiration> __deletionAdapterOfInspiration;

  // Rewrites all ten columns of the row whose id equals the entity's id; update() returns the
  // number of changed rows.
  public final EntityDeletionOrUpdateAdapter<Inspiration> __updateAdapterOfInspiration;

  // Reusable statement behind updateContactDetails(). Each call rebinds all four arguments, takes
  // it with acquire() and gives it back with release().
  public final SharedSQLiteStatement __preparedStmtOfUpdateContactDetails;

  // Reusable statement behind updateFirebaseToken(). Its WHERE clause uses referenceCode rather
  // than id, so it changes every row carrying that code.
  public final SharedSQLiteStatement __preparedStmtOfUpdateFirebaseToken;

  public InspirationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInspiration = new EntityInsertionAdapter<Inspiration>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an existing id removes the old row first. For example,
        // inserting id 4 with a new label leaves one row with id 4 and that new label.
        return "INSERT OR REPLACE INTO `inspiration` (`id`,`referenceCode`,`label`,`contactEmail`,`contactPhoneNumber`,`operatorLogo`,`operatorLogoLastUpdate`,`updateTime`,`firebaseToken`,`loginId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Inspiration entity) {
        // Indices follow the column list in createQuery(), 1 through 10; the two must change
        // together.
        statement.bindLong(1, entity.getId());
        // bindString takes no null, so each nullable String branches to bindNull and is stored as
        // SQL NULL.
        if (entity.getReferenceCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getReferenceCode());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        if (entity.getContactEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContactEmail());
        }
        if (entity.getContactPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContactPhoneNumber());
        }
        if (entity.getOperatorLogo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOperatorLogo());
        }
        // operatorLogoLastUpdate and updateTime are nullable numbers: a value goes in through
        // bindLong, null becomes NULL, and the reads restore null through isNull.
        if (entity.getOperatorLogoLastUpdate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getOperatorLogoLastUpdate());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdateTime());
        }
        if (entity.getFirebaseToken() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFirebaseToken());
        }
        if (entity.getLoginId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLoginId());
        }
      }
    };
    this.__deletionAdapterOfInspiration = new EntityDeletionOrUpdateAdapter<Inspiration>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `inspiration` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Inspiration entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfInspiration = new EntityDeletionOrUpdateAdapter<Inspiration>(__db) {
      @Override
      public String createQuery() {
        // Eleven parameters: ten for SET and an eleventh for WHERE. OR ABORT makes a constraint
        // failure throw and undo the statement.
        return "UPDATE OR ABORT `inspiration` SET `id` = ?,`referenceCode` = ?,`label` = ?,`contactEmail` = ?,`contactPhoneNumber` = ?,`operatorLogo` = ?,`operatorLogoLastUpdate` = ?,`updateTime` = ?,`firebaseToken` = ?,`loginId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Inspiration entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getReferenceCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getReferenceCode());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        if (entity.getContactEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContactEmail());
        }
        if (entity.getContactPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContactPhoneNumber());
        }
        if (entity.getOperatorLogo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOperatorLogo());
        }
        if (entity.getOperatorLogoLastUpdate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getOperatorLogoLastUpdate());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdateTime());
        }
        if (entity.getFirebaseToken() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFirebaseToken());
        }
        if (entity.getLoginId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLoginId());
        }
        // The eleventh parameter repeats the id from parameter 1, so the row is found by the same
        // id it keeps.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateContactDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only these three columns change; label, logo, token and the rest keep their stored
        // values.
        final String _query = "UPDATE inspiration SET updateTime = ?, contactEmail = ?, contactPhoneNumber = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFirebaseToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null referenceCode binds NULL, and `referenceCode = NULL` is never true in SQL, so
        // such a call changes nothing.
        final String _query = "UPDATE inspiration SET firebaseToken = ?, loginId = ? WHERE referenceCode = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Inspiration inspiration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInspiration.insertAndReturnId(inspiration);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Inspiration inspiration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfInspiration.handle(inspiration);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Inspiration inspiration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfInspiration.handle(inspiration);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContactDetails(final long id, final long updateTime,
      final String email, final String phone) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContactDetails.acquire();
    // _argIndex follows the ? marks (updateTime, email, phone, id), not the method's argument
    // order. For example, updateContactDetails(5, 1000, e, p) sets updateTime 1000 and the two
    // contact columns on the row with id 5.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 2;
    // A null email or phone writes NULL and clears that column; it does not leave the old value in
    // place.
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    _argIndex = 3;
    if (phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phone);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction opens; the finally block ends the transaction and
    // only then releases the statement for reuse.
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so an id with no row completes silently with nothing
      // changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContactDetails.release(_stmt);
    }
  }

  @Override
  public void updateFirebaseToken(final String referenceCode, final String token,
      final String loginId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFirebaseToken.acquire();
    // Binding order is token, loginId, referenceCode, which differs from the method's argument
    // order where referenceCode comes first.
    int _argIndex = 1;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 2;
    if (loginId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginId);
    }
    _argIndex = 3;
    if (referenceCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, referenceCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFirebaseToken.release(_stmt);
    }
  }

  @Override
  public Inspiration getByReferenceCode(final String referenceCode) {
    // With no ORDER BY, if several rows share a code, only the first row SQLite returns is mapped.
    final String _sql = "SELECT * FROM inspiration WHERE referenceCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null referenceCode binds NULL, matches no row and so leads to a null result.
    if (referenceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceCode);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor and null passes no cancellation signal; the cursor is closed
    // in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * maps correctly in any column order; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceCode");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhoneNumber");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFirebaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseToken");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final Inspiration _result;
      // Only the first row is read; when nothing matches, moveToFirst() is false and null is
      // returned.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpReferenceCode;
        if (_cursor.isNull(_cursorIndexOfReferenceCode)) {
          _tmpReferenceCode = null;
        } else {
          _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfContactPhoneNumber)) {
          _tmpContactPhoneNumber = null;
        } else {
          _tmpContactPhoneNumber = _cursor.getString(_cursorIndexOfContactPhoneNumber);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        // getLong returns 0 for NULL, so without this check a missing operatorLogoLastUpdate would
        // come back as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpFirebaseToken;
        if (_cursor.isNull(_cursorIndexOfFirebaseToken)) {
          _tmpFirebaseToken = null;
        } else {
          _tmpFirebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        // Arguments must follow the Inspiration constructor's parameter order. Swapping two String
        // arguments would still compile but would mix fields up.
        _result = new Inspiration(_tmpId,_tmpReferenceCode,_tmpLabel,_tmpContactEmail,_tmpContactPhoneNumber,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpUpdateTime,_tmpFirebaseToken,_tmpLoginId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Inspiration getById(final long id) {
    // Same mapping as getByReferenceCode, but the row is matched by id and the argument is a
    // non-null long.
    final String _sql = "SELECT * FROM inspiration WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceCode");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
      final int _cursorIndexOfContactPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhoneNumber");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFirebaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseToken");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final Inspiration _result;
      // When no row has this id, moveToFirst() is false and the method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpReferenceCode;
        if (_cursor.isNull(_cursorIndexOfReferenceCode)) {
          _tmpReferenceCode = null;
        } else {
          _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        final String _tmpContactPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfContactPhoneNumber)) {
          _tmpContactPhoneNumber = null;
        } else {
          _tmpContactPhoneNumber = _cursor.getString(_cursorIndexOfContactPhoneNumber);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpFirebaseToken;
        if (_cursor.isNull(_cursorIndexOfFirebaseToken)) {
          _tmpFirebaseToken = null;
        } else {
          _tmpFirebaseToken = _cursor.getString(_cursorIndexOfFirebaseToken);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        // Same constructor argument order as in getByReferenceCode; both must change together with
        // Inspiration.
        _result = new Inspiration(_tmpId,_tmpReferenceCode,_tmpLabel,_tmpContactEmail,_tmpContactPhoneNumber,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpUpdateTime,_tmpFirebaseToken,_tmpLoginId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is a plain string or number and needs no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Inspiration getInspiration(final long itineraryId) {
    // The argument is used as the inspiration's own id; none of the `inspiration` columns written
    // in this class holds an itinerary id.
    return getById(itineraryId);
  }
}
