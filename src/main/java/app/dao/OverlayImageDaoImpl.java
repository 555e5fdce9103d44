/*
 * Stores the images that belong to an overlay row and reads them back one at a time or as an
 * ordered list. The constructor prepares Room adapters for insert, update and delete on the given
 * database. insert, update and delete each run their adapter inside one transaction that commits
 * only when the adapter returns normally, and they report the new rowid or the number of rows
 * changed. The two queries bind one id into a pooled RoomSQLiteQuery, walk the cursor into
 * OverlayImageEntity objects, and always close the cursor and release the query. Writes and
 * findById match rows by id alone.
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

import inspiration.OverlayImageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `overlay_image` table: the images of an overlay row.
 */
public final class OverlayImageDaoImpl implements OverlayImageRepository {
  /**
   * Shared by every method: writes open and end their transactions on it, and both queries run
   * against it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<OverlayImageEntity> __insertionAdapterOfOverlayImageEntity;

  public final EntityDeletionOrUpdateAdapter<OverlayImageEntity> __deletionAdapterOfOverlayImageEntity;

  public final EntityDeletionOrUpdateAdapter<OverlayImageEntity> __updateAdapterOfOverlayImageEntity;

  public OverlayImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOverlayImageEntity = new EntityInsertionAdapter<OverlayImageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert whose id already exists first removes the old row. Saving an
        // image with id 12 twice keeps one row with the second call's values.
        return "INSERT OR REPLACE INTO `overlay_image` (`id`,`position`,`imageLastUpdate`,`description`,`imageUrl`,`overlayRowId`,`assetId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayImageEntity entity) {
        // Slots 1 to 7 follow the column list in the SQL above; changing the order of one without
        // the other puts values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindLong(3, entity.getImageLastUpdate());
        // Description and image URL may be null and are stored as SQL NULL, since bindString does
        // not take null.
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImageUrl());
        }
        statement.bindLong(6, entity.getOverlayRowId());
        // assetId is a nullable Long; passing null to bindLong would unbox it and throw, so null
        // is bound as SQL NULL instead.
        if (entity.getAssetId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAssetId());
        }
      }
    };
    this.__deletionAdapterOfOverlayImageEntity = new EntityDeletionOrUpdateAdapter<OverlayImageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `overlay_image` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayImageEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfOverlayImageEntity = new EntityDeletionOrUpdateAdapter<OverlayImageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement's change and throw. An id with
        // no row simply changes nothing.
        return "UPDATE OR ABORT `overlay_image` SET `id` = ?,`position` = ?,`imageLastUpdate` = ?,`description` = ?,`imageUrl` = ?,`overlayRowId` = ?,`assetId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayImageEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        statement.bindLong(3, entity.getImageLastUpdate());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImageUrl());
        }
        statement.bindLong(6, entity.getOverlayRowId());
        if (entity.getAssetId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getAssetId());
        }
        // Slot 8 is the WHERE key, taken from the same id written in slot 1, so an update never
        // gives a row another id.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  @Override
  public long insert(final OverlayImageEntity overlayImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the rowid SQLite reports for the written row, and the transaction
      // commits only after it returns.
      long _result = __insertionAdapterOfOverlayImageEntity.insertAndReturnId(overlayImage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final OverlayImageEntity overlayImage) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows whose id matched. For example, it returns 0 when no
      // image has this id, which lets the caller see that nothing was updated.
      _total += __updateAdapterOfOverlayImageEntity.handle(overlayImage);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Without setTransactionSuccessful, endTransaction rolls back, so an update that throws
      // leaves the table as it was.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final OverlayImageEntity overlayImage) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts the rows removed by id, so a result of 0 means the image was already gone.
      _total += __deletionAdapterOfOverlayImageEntity.handle(overlayImage);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OverlayImageEntity findById(final long id) {
    // No LIMIT is used; only the first row the cursor yields is mapped, and null comes back when
    // the id is absent.
    final String _sql = "SELECT * FROM overlay_image WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal, after the suspending-transaction
    // guard above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query and throw if a column is missing, so
      // SELECT * works whatever the table's column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfImageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLastUpdate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfOverlayRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "overlayRowId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final OverlayImageEntity _result;
      if (_cursor.moveToFirst()) {
        final OverlayImageEntity _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpImageLastUpdate = _cursor.getLong(_cursorIndexOfImageLastUpdate);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final long _tmpOverlayRowId = _cursor.getLong(_cursorIndexOfOverlayRowId);
        final Long _tmpAssetId;
        // isNull is checked first so that a NULL assetId stays null in the entity instead of
        // whatever getLong yields for NULL.
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        _item = new OverlayImageEntity(_tmpId,_tmpPosition,_tmpImageLastUpdate,_tmpDescription,_tmpImageUrl,_tmpOverlayRowId,_tmpAssetId);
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
  public List<OverlayImageEntity> getByOverlayRowId(final long overlayRowId) {
    // Images come back in ascending position, and equal positions have no fixed order between
    // them. An overlay row with no images gives an empty list, never null.
    final String _sql = "SELECT * FROM overlay_image WHERE overlayRowId = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, overlayRowId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfImageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLastUpdate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfOverlayRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "overlayRowId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      // The list is presized to the cursor's row count so it does not regrow while being filled.
      final List<OverlayImageEntity> _result = new ArrayList<OverlayImageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OverlayImageEntity _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpImageLastUpdate = _cursor.getLong(_cursorIndexOfImageLastUpdate);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final long _tmpOverlayRowId = _cursor.getLong(_cursorIndexOfOverlayRowId);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        _item = new OverlayImageEntity(_tmpId,_tmpPosition,_tmpImageLastUpdate,_tmpDescription,_tmpImageUrl,_tmpOverlayRowId,_tmpAssetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally, so a failure while mapping rows
      // does not leak them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps to long, int, Long or String, which need no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
