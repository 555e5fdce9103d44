/*
 * Stores the titled rows that group overlay images under an inspiration and lists them per
 * inspiration. Room adapters built in the constructor back insert, update and delete. Each of
 * these runs in its own transaction on the shared database and commits only if the adapter
 * returns. Their results are the new rowid or the count of rows matched by id. getByInspirationId
 * binds the inspiration id into a pooled query and maps every row, in position order, to an
 * OverlayRow.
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

import inspiration.OverlayRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `overlay_row` table: the titled image rows of an inspiration.
 */
public final class OverlayRowDaoImpl implements OverlayRowDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<OverlayRow> __insertionAdapterOfOverlayRow;

  public final EntityDeletionOrUpdateAdapter<OverlayRow> __deletionAdapterOfOverlayRow;

  public final EntityDeletionOrUpdateAdapter<OverlayRow> __updateAdapterOfOverlayRow;

  public OverlayRowDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOverlayRow = new EntityInsertionAdapter<OverlayRow>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means reusing an existing id overwrites that row instead of failing on the
        // key.
        return "INSERT OR REPLACE INTO `overlay_row` (`id`,`title`,`position`,`inspirationId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayRow entity) {
        statement.bindLong(1, entity.getId());
        // The title may be null and is stored as SQL NULL, since bindString does not take null.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        statement.bindLong(3, entity.getPosition());
        statement.bindLong(4, entity.getInspirationId());
      }
    };
    this.__deletionAdapterOfOverlayRow = new EntityDeletionOrUpdateAdapter<OverlayRow>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `overlay_row` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayRow entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfOverlayRow = new EntityDeletionOrUpdateAdapter<OverlayRow>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `overlay_row` SET `id` = ?,`title` = ?,`position` = ?,`inspirationId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OverlayRow entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        statement.bindLong(3, entity.getPosition());
        statement.bindLong(4, entity.getInspirationId());
        // The WHERE id comes from the same entity as the SET id in slot 1, so a row can be edited
        // but not renumbered.
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public long insert(final OverlayRow overlayRow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid is returned only after the insert succeeds; if the insert throws, endTransaction
      // rolls back and nothing is kept.
      long _result = __insertionAdapterOfOverlayRow.insertAndReturnId(overlayRow);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final OverlayRow overlayRow) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result is 0 when no row has this id, so callers can tell an update that matched
      // nothing from one that did.
      _total += __updateAdapterOfOverlayRow.handle(overlayRow);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final OverlayRow overlayRow) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The number of rows removed by id; 0 when the row was already absent.
      _total += __deletionAdapterOfOverlayRow.handle(overlayRow);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OverlayRow> getByInspirationId(final long inspirationId) {
    // Rows come back in ascending position; an inspiration with no rows yields an empty list,
    // never null.
    final String _sql = "SELECT * FROM overlay_row WHERE inspirationId = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspirationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfInspirationId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationId");
      final List<OverlayRow> _result = new ArrayList<OverlayRow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OverlayRow _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        // isNull is checked first so a NULL title stays null in the OverlayRow.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpInspirationId = _cursor.getLong(_cursorIndexOfInspirationId);
        _item = new OverlayRow(_tmpId,_tmpTitle,_tmpPosition,_tmpInspirationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps to long, int or String, which need no converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
