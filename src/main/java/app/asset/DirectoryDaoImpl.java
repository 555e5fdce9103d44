/*
 * Persists directory items and their file links in a Room SQLite database and reads them back as
 * DbDirectory and FileAsset objects. The constructor builds the insert, update and delete adapters
 * plus two reusable raw delete statements, all bound to the shared __db. Every write method wraps
 * one of them in its own transaction. Read methods acquire a pooled RoomSQLiteQuery, bind
 * arguments by position, run it through DBUtil.query and copy each cursor row into a new object by
 * looking up column indexes by name. Updates and deletes match a directory row by the pair
 * backendDirectoryId and itineraryId, while exists and getById match on backendDirectoryId alone.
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

import app.directory2.DbDirectory;
import app.directory2.DirectoryFileAssetEntity;
import assets.FileAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `directories` table (directory items of an itinerary, keyed by backend id and
 * itinerary) and its links to files in `directory_to_file_asset`.
 */
public final class DirectoryDaoImpl implements DirectoryDao {
  /**
   * Database that every adapter, statement and transaction in this class goes through.
   */
  public final RoomDatabase __db;

  /**
   * Writes all 13 columns with INSERT OR REPLACE, so a row that collides with an existing one on a
   * unique or primary key replaces it instead of raising a constraint error.
   */
  public final EntityInsertionAdapter<DbDirectory> __insertionAdapterOfDbDirectory;

  /**
   * Deletes by the backendDirectoryId and itineraryId of the entity passed in; the entity's other
   * fields are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<DbDirectory> __deletionAdapterOfDbDirectory;

  /**
   * Rewrites every column of the row matched by backendDirectoryId and itineraryId. UPDATE OR
   * ABORT makes a constraint conflict undo the statement and surface as an exception instead of
   * replacing another row.
   */
  public final EntityDeletionOrUpdateAdapter<DbDirectory> __updateAdapterOfDbDirectory;

  /**
   * Inserts one directory-to-file link with INSERT OR REPLACE, so re-inserting a link that
   * conflicts on a unique key replaces the old row instead of throwing.
   */
  public final EntityInsertionAdapter<DirectoryFileAssetEntity> __insertionAdapterOfDirectoryFileAssetEntity;

  /**
   * Reusable compiled DELETE for a single link. Pairing acquire with release around each use lets
   * one compiled statement serve repeated calls.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteFileLink;

  /**
   * Reusable compiled DELETE that clears the directories rows of one itinerary.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByItinerary;

  public DirectoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter supplies its SQL through createQuery and fills the placeholders in
    // bind. The adapter compiles that SQL once and reuses it for every entity it handles.
    this.__insertionAdapterOfDbDirectory = new EntityInsertionAdapter<DbDirectory>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes below: index 1 is backendDirectoryId and index
        // 13 is lastUpdate. Adding or reordering a column means changing both places together, and
        // the update adapter as well.
        return "INSERT OR REPLACE INTO `directories` (`backendDirectoryId`,`title`,`description`,`type`,`itineraryId`,`level`,`backgroundImage`,`video`,`parentId`,`weekdaysRestriction`,`position`,`entityType`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbDirectory entity) {
        // Primitive fields are bound directly. Nullable String fields need the null check because
        // Android's bindString rejects null, so a null value is written as SQL NULL instead.
        statement.bindLong(1, entity.getBackendDirectoryId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        statement.bindLong(5, entity.getItineraryId());
        statement.bindLong(6, entity.getLevel());
        if (entity.getBackgroundImage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBackgroundImage());
        }
        if (entity.getVideo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVideo());
        }
        // parentId is a boxed Long. Null binds NULL, which marks a top-level item that
        // getRootItems finds with parentId IS NULL. A non-null value is unboxed for bindLong. For
        // example, an item with parentId 42 is returned by getChildren(42) and never by
        // getRootItems.
        if (entity.getParentId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getParentId());
        }
        statement.bindLong(10, entity.getWeekdaysRestriction());
        statement.bindLong(11, entity.getPosition());
        if (entity.getEntityType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEntityType());
        }
        statement.bindLong(13, entity.getLastUpdate());
      }
    };
    this.__deletionAdapterOfDbDirectory = new EntityDeletionOrUpdateAdapter<DbDirectory>(__db) {
      @Override
      public String createQuery() {
        // If no row matches both values, nothing is deleted and handle reports 0.
        return "DELETE FROM `directories` WHERE `backendDirectoryId` = ? AND `itineraryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbDirectory entity) {
        statement.bindLong(1, entity.getBackendDirectoryId());
        statement.bindLong(2, entity.getItineraryId());
      }
    };
    this.__updateAdapterOfDbDirectory = new EntityDeletionOrUpdateAdapter<DbDirectory>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: the 13 SET values followed by the two WHERE key values.
        return "UPDATE OR ABORT `directories` SET `backendDirectoryId` = ?,`title` = ?,`description` = ?,`type` = ?,`itineraryId` = ?,`level` = ?,`backgroundImage` = ?,`video` = ?,`parentId` = ?,`weekdaysRestriction` = ?,`position` = ?,`entityType` = ?,`lastUpdate` = ? WHERE `backendDirectoryId` = ? AND `itineraryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbDirectory entity) {
        statement.bindLong(1, entity.getBackendDirectoryId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        statement.bindLong(5, entity.getItineraryId());
        statement.bindLong(6, entity.getLevel());
        if (entity.getBackgroundImage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBackgroundImage());
        }
        if (entity.getVideo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVideo());
        }
        if (entity.getParentId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getParentId());
        }
        statement.bindLong(10, entity.getWeekdaysRestriction());
        statement.bindLong(11, entity.getPosition());
        if (entity.getEntityType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEntityType());
        }
        statement.bindLong(13, entity.getLastUpdate());
        // The WHERE keys come from the same entity as the SET values, so the key columns are
        // written back unchanged. Moving a directory to another backendDirectoryId or itineraryId
        // cannot be done with update; it takes a delete followed by an insert.
        statement.bindLong(14, entity.getBackendDirectoryId());
        statement.bindLong(15, entity.getItineraryId());
      }
    };
    this.__insertionAdapterOfDirectoryFileAssetEntity = new EntityInsertionAdapter<DirectoryFileAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // Each link row pairs one directoryId with one fileAssetId. getFileAssets and
        // getFileAssetOfType join through this table to reach file_assets.
        return "INSERT OR REPLACE INTO `directory_to_file_asset` (`directoryId`,`fileAssetId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DirectoryFileAssetEntity entity) {
        statement.bindLong(1, entity.getDirectoryId());
        statement.bindLong(2, entity.getFileAssetId());
      }
    };
    this.__preparedStmtOfDeleteFileLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns are required in the WHERE clause, so only the link between this directory
        // and this file is removed. The file_assets row itself stays.
        final String _query = "DELETE FROM directory_to_file_asset WHERE directoryId = ? AND fileAssetId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByItinerary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on itineraryId alone, regardless of parentId or level, so it removes top-level
        // and nested items alike. It issues no delete on directory_to_file_asset.
        final String _query = "DELETE FROM directories WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbDirectory directory) {
    // Room guard against calling this blocking method from inside a suspending transaction; it
    // throws rather than let the write run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbDirectory.insertAndReturnId(directory);
      // Without this call, endTransaction in the finally block would roll back the insert even
      // though an id was already obtained.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbDirectory directory) {
    __db.assertNotSuspendingTransaction();
    // Accumulates handle results; with a single entity it equals that one count.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDbDirectory.handle(directory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbDirectory directory) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDbDirectory.handle(directory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFileLink(final long directoryId, final long fileAssetId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. The acquired statement is released in
    // finally, after endTransaction, so the shared compiled statement can be handed out again even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileLink.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, directoryId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileAssetId);
    __db.beginTransaction();
    try {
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
  public long insertFileLink(final DirectoryFileAssetEntity link) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDirectoryFileAssetEntity.insertAndReturnId(link);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean exists(final long backendDirectoryId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM directories WHERE backendDirectoryId = ?)";
    // Pooled query object with one argument slot. It is released in finally, after the cursor is
    // closed, so later queries can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, backendDirectoryId);
    __db.assertNotSuspendingTransaction();
    // false skips copying the result cursor, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // SELECT EXISTS always yields one row holding 0 or 1, so the false branch only covers an
      // empty cursor. A value of 1 becomes true.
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
  public DbDirectory getById(final long backendDirectoryId) {
    final String _sql = "SELECT * FROM directories WHERE backendDirectoryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, backendDirectoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than position, so SELECT * still reads the right fields
      // if the table's column order changes. A missing column throws IllegalArgumentException
      // instead of reading the wrong field.
      final int _cursorIndexOfBackendDirectoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendDirectoryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfWeekdaysRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdaysRestriction");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final DbDirectory _result;
      if (_cursor.moveToFirst()) {
        final DbDirectory _item;
        // Columns bound as primitives are read with getLong or getInt directly. Nullable ones are
        // checked with isNull first so that SQL NULL maps to Java null.
        final long _tmpBackendDirectoryId = _cursor.getLong(_cursorIndexOfBackendDirectoryId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        // parentId must stay a boxed Long: getLong on a NULL column returns 0, which would turn a
        // top-level item into a child of directory 0.
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final int _tmpWeekdaysRestriction = _cursor.getInt(_cursorIndexOfWeekdaysRestriction);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        // Arguments follow the same 13-column order as the insert statement. Swapping two
        // arguments of the same type here would still compile but would put values into the wrong
        // fields.
        _item = new DbDirectory(_tmpBackendDirectoryId,_tmpTitle,_tmpDescription,_tmpType,_tmpItineraryId,_tmpLevel,_tmpBackgroundImage,_tmpVideo,_tmpParentId,_tmpWeekdaysRestriction,_tmpPosition,_tmpEntityType,_tmpLastUpdate);
        _result = _item;
      } else {
        // A missing row yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDirectory> getChildren(final long parentId) {
    final String _sql = "SELECT * FROM directories WHERE parentId = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackendDirectoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendDirectoryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfWeekdaysRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdaysRestriction");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      // Presized to the cursor's row count so the list does not have to grow while rows are added.
      final List<DbDirectory> _result = new ArrayList<DbDirectory>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty result skips the loop and returns an
      // empty list.
      while (_cursor.moveToNext()) {
        final DbDirectory _item;
        final long _tmpBackendDirectoryId = _cursor.getLong(_cursorIndexOfBackendDirectoryId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final int _tmpWeekdaysRestriction = _cursor.getInt(_cursorIndexOfWeekdaysRestriction);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item = new DbDirectory(_tmpBackendDirectoryId,_tmpTitle,_tmpDescription,_tmpType,_tmpItineraryId,_tmpLevel,_tmpBackgroundImage,_tmpVideo,_tmpParentId,_tmpWeekdaysRestriction,_tmpPosition,_tmpEntityType,_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDirectory> getRootItems(final long itineraryId, final String type) {
    final String _sql = "SELECT * FROM directories WHERE itineraryId = ? AND type = ? AND parentId IS NULL ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // A null type binds NULL, and type = NULL is never true in SQL. So a null argument returns an
    // empty list, not the items whose type is null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackendDirectoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendDirectoryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfWeekdaysRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdaysRestriction");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final List<DbDirectory> _result = new ArrayList<DbDirectory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDirectory _item;
        final long _tmpBackendDirectoryId = _cursor.getLong(_cursorIndexOfBackendDirectoryId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final int _tmpWeekdaysRestriction = _cursor.getInt(_cursorIndexOfWeekdaysRestriction);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item = new DbDirectory(_tmpBackendDirectoryId,_tmpTitle,_tmpDescription,_tmpType,_tmpItineraryId,_tmpLevel,_tmpBackgroundImage,_tmpVideo,_tmpParentId,_tmpWeekdaysRestriction,_tmpPosition,_tmpEntityType,_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDirectory> getItemsByType(final long itineraryId, final String entityType) {
    final String _sql = "SELECT * FROM directories WHERE itineraryId = ? AND entityType = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // Same null rule as in getRootItems: entityType = NULL matches nothing, so a null argument
    // yields an empty list.
    if (entityType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackendDirectoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendDirectoryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfWeekdaysRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdaysRestriction");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final List<DbDirectory> _result = new ArrayList<DbDirectory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDirectory _item;
        final long _tmpBackendDirectoryId = _cursor.getLong(_cursorIndexOfBackendDirectoryId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final int _tmpWeekdaysRestriction = _cursor.getInt(_cursorIndexOfWeekdaysRestriction);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item = new DbDirectory(_tmpBackendDirectoryId,_tmpTitle,_tmpDescription,_tmpType,_tmpItineraryId,_tmpLevel,_tmpBackgroundImage,_tmpVideo,_tmpParentId,_tmpWeekdaysRestriction,_tmpPosition,_tmpEntityType,_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbDirectory> searchItems(final long itineraryId, final String text) {
    // The pattern is built in SQL as '%' || text || '%'. An empty text gives '%%', which matches
    // every row whose title or description is non-null. A null text makes the pattern NULL, so no
    // row matches. A row whose title and description are both NULL is never returned.
    final String _sql = "SELECT * FROM directories WHERE itineraryId = ? AND (title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%') ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // text is bound twice because the statement has one placeholder for the title test and another
    // for the description test; both must receive the same value.
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBackendDirectoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendDirectoryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfWeekdaysRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdaysRestriction");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final List<DbDirectory> _result = new ArrayList<DbDirectory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbDirectory _item;
        final long _tmpBackendDirectoryId = _cursor.getLong(_cursorIndexOfBackendDirectoryId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpBackgroundImage;
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _tmpBackgroundImage = null;
        } else {
          _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        final Long _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        }
        final int _tmpWeekdaysRestriction = _cursor.getInt(_cursorIndexOfWeekdaysRestriction);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final long _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item = new DbDirectory(_tmpBackendDirectoryId,_tmpTitle,_tmpDescription,_tmpType,_tmpItineraryId,_tmpLevel,_tmpBackgroundImage,_tmpVideo,_tmpParentId,_tmpWeekdaysRestriction,_tmpPosition,_tmpEntityType,_tmpLastUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileAsset> getFileAssets(final long directoryId) {
    final String _sql = "SELECT file_assets.* FROM file_assets INNER JOIN directory_to_file_asset ON file_assets.fileAssetId = directory_to_file_asset.fileAssetId WHERE directory_to_file_asset.directoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, directoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only file_assets.* is selected, so these names resolve to the file asset's own columns
      // even though the link table also has a fileAssetId column.
      final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final List<FileAsset> _result = new ArrayList<FileAsset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        // url, type and localPath may each be null, and the FileAsset receives them exactly as
        // read.
        _item = new FileAsset(_tmpFileAssetId,_tmpUrl,_tmpType,_tmpLocalPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileAsset getFileAssetOfType(final long directoryId, final String type) {
    final String _sql = "SELECT file_assets.* FROM file_assets INNER JOIN directory_to_file_asset ON file_assets.fileAssetId = directory_to_file_asset.fileAssetId WHERE directory_to_file_asset.directoryId = ? AND file_assets.type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, directoryId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final FileAsset _result;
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports an empty list of type converter classes. Every column read or written here is a
   * primitive, a boxed Long or a String, so none is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
