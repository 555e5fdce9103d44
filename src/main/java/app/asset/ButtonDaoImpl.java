/*
 * Maps DbButton rows in the buttons table, and button-to-file links in button_to_file_asset, to
 * and from SQLite through Room's adapters and cursor helpers. The constructor builds every write
 * statement once against the shared RoomDatabase, and the methods reuse those statements. Each
 * write runs in its own transaction that commits only if the statement finishes, so a thrown error
 * leaves the tables unchanged. Reads bind a pooled query, copy each row into a new object, then
 * close the cursor and release the query. Itinerary-wide reads and deletes reach buttons through
 * the directories table, so they depend on those directory rows still existing.
 */
package app.asset;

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

import app.db2.DbButton;
import asset.ButtonFileAssetEntity;
import assets.FileAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `buttons` table (the buttons of a directory item, owned by its backend id)
 * and their files in `button_to_file_asset`.
 */
public final class ButtonDaoImpl implements ButtonDao {
  /**
   * Every adapter and query below is bound to this database, and all transactions in this class
   * are opened and closed on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole DbButton with INSERT OR REPLACE, so a row that conflicts on its key is replaced
   * instead of raising an error.
   */
  public final EntityInsertionAdapter<DbButton> __insertionAdapterOfDbButton;

  /**
   * Deletes by buttonId alone; the other fields of the passed object are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<DbButton> __deletionAdapterOfDbButton;

  /**
   * Rewrites every column of the row whose buttonId equals the passed object's own buttonId.
   */
  public final EntityDeletionOrUpdateAdapter<DbButton> __updateAdapterOfDbButton;

  /**
   * Adds one button-to-file pair; a pair that conflicts with a stored row replaces it.
   */
  public final EntityInsertionAdapter<ButtonFileAssetEntity> __insertionAdapterOfButtonFileAssetEntity;

  /**
   * Reused for every deleteFileLink call, so the same statement is bound afresh each time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteFileLink;

  /**
   * Reused for every deleteByItinerary call; it reaches buttons through the directories table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByItinerary;

  /**
   * Each adapter pairs its SQL text with a bind routine that maps entity fields to placeholders by
   * position, so the numbers in each bind routine must follow the column list in its SQL.
   */
  public ButtonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbButton = new EntityInsertionAdapter<DbButton>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a buttonId of 0 into NULL, so SQLite assigns a new key: inserting a
        // button with id 0 creates a row with a fresh id, while a button with id 42 writes or
        // replaces row 42.
        return "INSERT OR REPLACE INTO `buttons` (`buttonId`,`label`,`segue`,`iconPath`,`lastUpdate`,`fileUrl`,`webpageUrl`,`ownerId`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbButton entity) {
        // Placeholders 1 (buttonId), 5 (lastUpdate) and 8 (ownerId) are always bound as numbers;
        // the six text columns are bound as NULL whenever the field is null.
        statement.bindLong(1, entity.getButtonId());
        if (entity.getLabel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLabel());
        }
        if (entity.getSegue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSegue());
        }
        if (entity.getIconPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIconPath());
        }
        statement.bindLong(5, entity.getLastUpdate());
        if (entity.getFileUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWebpageUrl());
        }
        statement.bindLong(8, entity.getOwnerId());
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
      }
    };
    this.__deletionAdapterOfDbButton = new EntityDeletionOrUpdateAdapter<DbButton>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `buttons` WHERE `buttonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbButton entity) {
        // Only the key is bound, so a DbButton carrying just the right buttonId is enough to
        // delete the stored row.
        statement.bindLong(1, entity.getButtonId());
      }
    };
    this.__updateAdapterOfDbButton = new EntityDeletionOrUpdateAdapter<DbButton>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw and undoes this statement; update()
        // then ends its transaction without marking it successful.
        return "UPDATE OR ABORT `buttons` SET `buttonId` = ?,`label` = ?,`segue` = ?,`iconPath` = ?,`lastUpdate` = ?,`fileUrl` = ?,`webpageUrl` = ?,`ownerId` = ?,`type` = ? WHERE `buttonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbButton entity) {
        statement.bindLong(1, entity.getButtonId());
        if (entity.getLabel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLabel());
        }
        if (entity.getSegue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSegue());
        }
        if (entity.getIconPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIconPath());
        }
        statement.bindLong(5, entity.getLastUpdate());
        if (entity.getFileUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileUrl());
        }
        if (entity.getWebpageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWebpageUrl());
        }
        statement.bindLong(8, entity.getOwnerId());
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        // The tenth placeholder is the WHERE key, taken from the same entity as placeholder 1, so
        // this path cannot move a row to another buttonId; a button whose id is not stored changes
        // nothing.
        statement.bindLong(10, entity.getButtonId());
      }
    };
    this.__insertionAdapterOfButtonFileAssetEntity = new EntityInsertionAdapter<ButtonFileAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the stored link row is removed and the new one inserted, so linking
        // the same pair again does not throw.
        return "INSERT OR REPLACE INTO `button_to_file_asset` (`buttonId`,`fileAssetId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ButtonFileAssetEntity entity) {
        statement.bindLong(1, entity.getButtonId());
        statement.bindLong(2, entity.getFileAssetId());
      }
    };
    this.__preparedStmtOfDeleteFileLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the single pair given; other links of the button and the file_assets row
        // itself stay.
        final String _query = "DELETE FROM button_to_file_asset WHERE buttonId = ? AND fileAssetId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByItinerary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every button whose ownerId equals the backendDirectoryId of some directory in
        // the itinerary. The owner is found only through these directory rows, so this must run
        // before the itinerary's directories are deleted, or the subquery finds no owners and the
        // buttons stay.
        final String _query = "DELETE FROM buttons WHERE ownerId IN (SELECT backendDirectoryId FROM directories WHERE itineraryId = ?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbButton button) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row, which is the newly assigned key
      // when a buttonId of 0 was passed.
      long _result = __insertionAdapterOfDbButton.insertAndReturnId(button);
      // Marked successful only after the insert returns, so an exception skips this line and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbButton button) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows changed: 1 when a row with this buttonId exists, 0 otherwise.
      _total += __updateAdapterOfDbButton.handle(button);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbButton button) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when the row existed and 0 when it was already gone; the second case does not
      // throw.
      _total += __deletionAdapterOfDbButton.handle(button);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFileLink(final long buttonId, final long fileAssetId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileLink.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, buttonId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileAssetId);
    __db.beginTransaction();
    try {
      // Deleting a pair that is not stored changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFileLink.release(_stmt);
    }
  }

  @Override
  public void deleteByItinerary(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItinerary.acquire();
    int _argIndex = 1;
    // Example: if itinerary 5 holds directories with backend ids 10 and 11, buttons owned by 10 or
    // 11 are removed, and a button owned by 10 goes even when id 10 also belongs to a directory of
    // another itinerary.
    _stmt.bindLong(_argIndex, itineraryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItinerary.release(_stmt);
    }
  }

  @Override
  public long insertFileLink(final ButtonFileAssetEntity link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the link row, not the buttonId or fileAssetId.
      long _result = __insertionAdapterOfButtonFileAssetEntity.insertAndReturnId(link);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean exists(final long buttonId) {
    // EXISTS yields exactly one row holding 1 or 0, so the false branch below only covers an empty
    // cursor.
    final String _sql = "SELECT EXISTS(SELECT * FROM buttons WHERE buttonId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buttonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbButton getById(final long buttonId) {
    // No LIMIT is needed because buttonId is the key used by the delete and update statements, so
    // at most one row comes back.
    final String _sql = "SELECT * FROM buttons WHERE buttonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buttonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name once per query, so the table's column order does not matter; a
      // renamed or missing column throws here.
      final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSegue = CursorUtil.getColumnIndexOrThrow(_cursor, "segue");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final DbButton _result;
      if (_cursor.moveToFirst()) {
        final DbButton _item;
        // buttonId, lastUpdate and ownerId are read as plain numbers, while the text columns keep
        // a stored NULL as null.
        final long _tmpButtonId = _cursor.getLong(_cursorIndexOfButtonId);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpSegue;
        if (_cursor.isNull(_cursorIndexOfSegue)) {
          _tmpSegue = null;
        } else {
          _tmpSegue = _cursor.getString(_cursorIndexOfSegue);
        }
        final String _tmpIconPath;
        if (_cursor.isNull(_cursorIndexOfIconPath)) {
          _tmpIconPath = null;
        } else {
          _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final long _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new DbButton(_tmpButtonId,_tmpLabel,_tmpSegue,_tmpIconPath,_tmpLastUpdate,_tmpFileUrl,_tmpWebpageUrl,_tmpOwnerId,_tmpType);
        _result = _item;
      } else {
        // When no row has this buttonId the method returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbButton> getButtonsForParent(final long ownerId) {
    // Without ORDER BY the buttons come back in whatever order SQLite scans them; a caller that
    // needs a fixed order has to sort.
    final String _sql = "SELECT * FROM buttons WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSegue = CursorUtil.getColumnIndexOrThrow(_cursor, "segue");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized to the row count; an owner with no buttons yields an empty list, never null.
      final List<DbButton> _result = new ArrayList<DbButton>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbButton _item;
        final long _tmpButtonId = _cursor.getLong(_cursorIndexOfButtonId);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpSegue;
        if (_cursor.isNull(_cursorIndexOfSegue)) {
          _tmpSegue = null;
        } else {
          _tmpSegue = _cursor.getString(_cursorIndexOfSegue);
        }
        final String _tmpIconPath;
        if (_cursor.isNull(_cursorIndexOfIconPath)) {
          _tmpIconPath = null;
        } else {
          _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final long _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new DbButton(_tmpButtonId,_tmpLabel,_tmpSegue,_tmpIconPath,_tmpLastUpdate,_tmpFileUrl,_tmpWebpageUrl,_tmpOwnerId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbButton> getButtonsForItinerary(final long itineraryId, final String type) {
    // Joins each button to the directory whose backendDirectoryId equals its ownerId, limited to
    // one itinerary and one button type. A directory is keyed by backendDirectoryId together with
    // itineraryId, so within one itinerary each button matches at most one directory and appears
    // once.
    final String _sql = "SELECT buttons.* FROM buttons INNER JOIN directories ON buttons.ownerId = directories.backendDirectoryId WHERE directories.itineraryId = ? AND buttons.type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // A null type is bound as NULL, and buttons.type = NULL is never true in SQL, so passing null
    // returns an empty list rather than buttons of every type.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSegue = CursorUtil.getColumnIndexOrThrow(_cursor, "segue");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfWebpageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webpageUrl");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<DbButton> _result = new ArrayList<DbButton>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbButton _item;
        final long _tmpButtonId = _cursor.getLong(_cursorIndexOfButtonId);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpSegue;
        if (_cursor.isNull(_cursorIndexOfSegue)) {
          _tmpSegue = null;
        } else {
          _tmpSegue = _cursor.getString(_cursorIndexOfSegue);
        }
        final String _tmpIconPath;
        if (_cursor.isNull(_cursorIndexOfIconPath)) {
          _tmpIconPath = null;
        } else {
          _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final String _tmpFileUrl;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFileUrl = null;
        } else {
          _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        }
        final String _tmpWebpageUrl;
        if (_cursor.isNull(_cursorIndexOfWebpageUrl)) {
          _tmpWebpageUrl = null;
        } else {
          _tmpWebpageUrl = _cursor.getString(_cursorIndexOfWebpageUrl);
        }
        final long _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new DbButton(_tmpButtonId,_tmpLabel,_tmpSegue,_tmpIconPath,_tmpLastUpdate,_tmpFileUrl,_tmpWebpageUrl,_tmpOwnerId,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileAsset getAttachmentFile(final long buttonId) {
    // LIMIT 1 without ORDER BY: if several files are linked to the button, which one comes back is
    // not fixed.
    final String _sql = "SELECT file_assets.* FROM file_assets INNER JOIN button_to_file_asset ON file_assets.fileAssetId = button_to_file_asset.fileAssetId WHERE button_to_file_asset.buttonId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buttonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final FileAsset _result;
      // The inner join drops links whose fileAssetId has no file_assets row, so such a link counts
      // as no file.
      if (_cursor.moveToFirst()) {
        final FileAsset _item;
        final long _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item = new FileAsset(_tmpFileAssetId,_tmpUrl,_tmpType,_tmpLocalPath);
        _result = _item;
      } else {
        // null when the button has no linked file that still exists.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps to a primitive or a String, so Room needs no type converters
   * for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
