/*
 * Reads and writes rows of the menu_button table for MenuButton records on a Room database. The
 * constructor builds insert, delete and update adapters plus two reusable bulk-delete statements,
 * all over one shared database handle. insert, update and both bulk deletes each run inside their
 * own transaction. The three queries map every column of a row back into a MenuButton, turning SQL
 * NULL into null and the stored 0/1 flag into a Boolean. The convenience methods near the end
 * reuse these queries: getMenuButtons blocks on the reactive itinerary query, and getMenuButton
 * scans its result by label.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.MenuButton;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import galsatia.pgs.com.galsatia.components.network.model.MenuButtonResponse;

public final class MenuButtonDaoImpl implements MenuButtonDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; every
   * transaction below begins and ends on this handle.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole MenuButton with INSERT OR REPLACE, so a row that collides with an existing key
   * is overwritten instead of raising a conflict error.
   */
  public final EntityInsertionAdapter<MenuButton> __insertionAdapterOfMenuButton;

  public final EntityDeletionOrUpdateAdapter<MenuButton> __deletionAdapterOfMenuButton;

  /**
   * Rewrites every column of the row matched by id; the same id goes into both the SET list and
   * the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<MenuButton> __updateAdapterOfMenuButton;

  /**
   * Compiled once and reused by deleteByDailyId; each use must release it so the next acquire can
   * hand the same statement out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByDailyId;

  /**
   * Reused the same way by deleteByItineraryId; it must also be released after every use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByItineraryId;

  public MenuButtonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuButton = new EntityInsertionAdapter<MenuButton>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved entity lets SQLite pick the key. For
        // example, id 0 binds NULL and a new row is created, while id 7 binds 7 and replaces any
        // existing row 7.
        return "INSERT OR REPLACE INTO `menu_button` (`id`,`itineraryId`,`dailyId`,`label`,`segue`,`segueId`,`iconId`,`startAt`,`endAt`,`startAtRelativeTo`,`endAtRelativeTo`,`requirePersonalDetails`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuButton entity) {
        // id has no null branch and is always bound. Each nullable field below binds SQL NULL when
        // it is absent, so the column stores NULL rather than some placeholder value.
        stmt.bindLong(1, entity.getId());
        if (entity.getItineraryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getItineraryId());
        }
        if (entity.getDailyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getDailyId());
        }
        if (entity.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getLabel());
        }
        if (entity.getSegue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSegue());
        }
        if (entity.getSegueId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getSegueId());
        }
        // iconId is bound without a null check, matching the read side, which loads it into a
        // plain int.
        stmt.bindLong(7, entity.getIconId());
        if (entity.getStartAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getStartAt());
        }
        if (entity.getEndAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getEndAt());
        }
        if (entity.getStartAtRelativeTo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStartAtRelativeTo());
        }
        if (entity.getEndAtRelativeTo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getEndAtRelativeTo());
        }
        // The tri-state flag is stored as an integer: true becomes 1, false becomes 0 and null
        // stays SQL NULL. Reads invert this with a != 0 test.
        final Integer _tmp;
        if (entity.getRequirePersonalDetails() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getRequirePersonalDetails() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMenuButton = new EntityDeletionOrUpdateAdapter<MenuButton>(__db) {
      @Override
      public String createQuery() {
        // Deletion is keyed on id alone, so only parameter 1 is bound.
        return "DELETE FROM `menu_button` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuButton entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMenuButton = new EntityDeletionOrUpdateAdapter<MenuButton>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint violation aborts this statement and throws, rather
        // than replacing or ignoring the conflicting row.
        return "UPDATE OR ABORT `menu_button` SET `id` = ?,`itineraryId` = ?,`dailyId` = ?,`label` = ?,`segue` = ?,`segueId` = ?,`iconId` = ?,`startAt` = ?,`endAt` = ?,`startAtRelativeTo` = ?,`endAtRelativeTo` = ?,`requirePersonalDetails` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuButton entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getItineraryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getItineraryId());
        }
        if (entity.getDailyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getDailyId());
        }
        if (entity.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getLabel());
        }
        if (entity.getSegue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSegue());
        }
        if (entity.getSegueId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getSegueId());
        }
        stmt.bindLong(7, entity.getIconId());
        if (entity.getStartAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getStartAt());
        }
        if (entity.getEndAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getEndAt());
        }
        if (entity.getStartAtRelativeTo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getStartAtRelativeTo());
        }
        if (entity.getEndAtRelativeTo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getEndAtRelativeTo());
        }
        final Integer _tmp;
        if (entity.getRequirePersonalDetails() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getRequirePersonalDetails() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // Parameter 13 is the WHERE id. Because it repeats the value bound to SET id, an update
        // never moves a row to a different id.
        stmt.bindLong(13, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByDailyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this dailyId in one statement, whatever its itineraryId.
        final String _query = "DELETE FROM menu_button WHERE dailyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByItineraryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu_button WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MenuButton menuButton) {
    // Throws if called from inside a suspending, coroutine-based Room transaction, since this
    // method opens its own blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; for example, an entity with id 0 comes back with the
      // id SQLite assigned.
      long _result = __insertionAdapterOfMenuButton.insertAndReturnId(menuButton);
      // Only this call lets endTransaction commit. If the insert throws, this line is skipped and
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MenuButton findBySegue(final long itineraryId, final String segue) {
    // LIMIT 1 means that if several rows share this itinerary and segue, exactly one is returned,
    // and with no ORDER BY nothing decides which.
    final String _sql = "SELECT * FROM menu_button WHERE itineraryId = ? AND segue = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // A null segue binds SQL NULL, and segue = NULL is never true in SQL, so a null argument
    // always makes the method return null.
    if (segue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, segue);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read; a missing column
      // throws here rather than during mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSegue = CursorUtil.getColumnIndexOrThrow(_cursor, "segue");
      final int _cursorIndexOfSegueId = CursorUtil.getColumnIndexOrThrow(_cursor, "segueId");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startAt");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endAt");
      final int _cursorIndexOfStartAtRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "startAtRelativeTo");
      final int _cursorIndexOfEndAtRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "endAtRelativeTo");
      final int _cursorIndexOfRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePersonalDetails");
      final MenuButton _result;
      // moveToFirst is false on an empty result, which makes the method return null instead of a
      // MenuButton.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final Long _tmpDailyId;
        if (_cursor.isNull(_cursorIndexOfDailyId)) {
          _tmpDailyId = null;
        } else {
          _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
        }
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
        final Long _tmpSegueId;
        if (_cursor.isNull(_cursorIndexOfSegueId)) {
          _tmpSegueId = null;
        } else {
          _tmpSegueId = _cursor.getLong(_cursorIndexOfSegueId);
        }
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final Integer _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getInt(_cursorIndexOfStartAt);
        }
        final Integer _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getInt(_cursorIndexOfEndAt);
        }
        final String _tmpStartAtRelativeTo;
        if (_cursor.isNull(_cursorIndexOfStartAtRelativeTo)) {
          _tmpStartAtRelativeTo = null;
        } else {
          _tmpStartAtRelativeTo = _cursor.getString(_cursorIndexOfStartAtRelativeTo);
        }
        final String _tmpEndAtRelativeTo;
        if (_cursor.isNull(_cursorIndexOfEndAtRelativeTo)) {
          _tmpEndAtRelativeTo = null;
        } else {
          _tmpEndAtRelativeTo = _cursor.getString(_cursorIndexOfEndAtRelativeTo);
        }
        final Boolean _tmpRequirePersonalDetails;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequirePersonalDetails)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequirePersonalDetails);
        }
        if (_tmp == null) {
          _tmpRequirePersonalDetails = null;
        } else {
          // Any non-zero stored value reads as true. For example, 1 gives true, 0 gives false and
          // NULL gives null.
          _tmpRequirePersonalDetails = _tmp != 0;
        }
        // Arguments follow the same column order as the insert statement, from id through
        // requirePersonalDetails.
        _result = new MenuButton(_tmpId,_tmpItineraryId,_tmpDailyId,_tmpLabel,_tmpSegue,_tmpSegueId,_tmpIconId,_tmpStartAt,_tmpEndAt,_tmpStartAtRelativeTo,_tmpEndAtRelativeTo,_tmpRequirePersonalDetails);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws; _statement
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MenuButton> findByDailyId(final long dailyId) {
    final String _sql = "SELECT * FROM menu_button WHERE dailyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dailyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSegue = CursorUtil.getColumnIndexOrThrow(_cursor, "segue");
      final int _cursorIndexOfSegueId = CursorUtil.getColumnIndexOrThrow(_cursor, "segueId");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startAt");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endAt");
      final int _cursorIndexOfStartAtRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "startAtRelativeTo");
      final int _cursorIndexOfEndAtRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "endAtRelativeTo");
      final int _cursorIndexOfRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePersonalDetails");
      // getCount sizes the list up front. An empty result gives an empty list, never null.
      final List<MenuButton> _result = new ArrayList<MenuButton>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and reports whether a
      // row remains.
      while(_cursor.moveToNext()) {
        final MenuButton _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpItineraryId;
        if (_cursor.isNull(_cursorIndexOfItineraryId)) {
          _tmpItineraryId = null;
        } else {
          _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        }
        final Long _tmpDailyId;
        if (_cursor.isNull(_cursorIndexOfDailyId)) {
          _tmpDailyId = null;
        } else {
          _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
        }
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
        final Long _tmpSegueId;
        if (_cursor.isNull(_cursorIndexOfSegueId)) {
          _tmpSegueId = null;
        } else {
          _tmpSegueId = _cursor.getLong(_cursorIndexOfSegueId);
        }
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final Integer _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getInt(_cursorIndexOfStartAt);
        }
        final Integer _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getInt(_cursorIndexOfEndAt);
        }
        final String _tmpStartAtRelativeTo;
        if (_cursor.isNull(_cursorIndexOfStartAtRelativeTo)) {
          _tmpStartAtRelativeTo = null;
        } else {
          _tmpStartAtRelativeTo = _cursor.getString(_cursorIndexOfStartAtRelativeTo);
        }
        final String _tmpEndAtRelativeTo;
        if (_cursor.isNull(_cursorIndexOfEndAtRelativeTo)) {
          _tmpEndAtRelativeTo = null;
        } else {
          _tmpEndAtRelativeTo = _cursor.getString(_cursorIndexOfEndAtRelativeTo);
        }
        final Boolean _tmpRequirePersonalDetails;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequirePersonalDetails)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequirePersonalDetails);
        }
        if (_tmp == null) {
          _tmpRequirePersonalDetails = null;
        } else {
          _tmpRequirePersonalDetails = _tmp != 0;
        }
        _item = new MenuButton(_tmpId,_tmpItineraryId,_tmpDailyId,_tmpLabel,_tmpSegue,_tmpSegueId,_tmpIconId,_tmpStartAt,_tmpEndAt,_tmpStartAtRelativeTo,_tmpEndAtRelativeTo,_tmpRequirePersonalDetails);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<MenuButton>> observeByItineraryId(final long itineraryId) {
    // The query is bound once here, but it only runs when the returned Single is subscribed. Each
    // later subscription runs it again and sees the rows as they are at that moment.
    final String _sql = "SELECT * FROM menu_button WHERE itineraryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    return RxRoom.createSingle(new Callable<List<MenuButton>>() {
      @Override
      public List<MenuButton> call() throws Exception {
        // Only the cursor is closed per run; the bound query object is kept for any later
        // subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
          final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfSegue = CursorUtil.getColumnIndexOrThrow(_cursor, "segue");
          final int _cursorIndexOfSegueId = CursorUtil.getColumnIndexOrThrow(_cursor, "segueId");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startAt");
          final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endAt");
          final int _cursorIndexOfStartAtRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "startAtRelativeTo");
          final int _cursorIndexOfEndAtRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "endAtRelativeTo");
          final int _cursorIndexOfRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePersonalDetails");
          final List<MenuButton> _result = new ArrayList<MenuButton>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MenuButton _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpItineraryId;
            if (_cursor.isNull(_cursorIndexOfItineraryId)) {
              _tmpItineraryId = null;
            } else {
              _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
            }
            final Long _tmpDailyId;
            if (_cursor.isNull(_cursorIndexOfDailyId)) {
              _tmpDailyId = null;
            } else {
              _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
            }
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
            final Long _tmpSegueId;
            if (_cursor.isNull(_cursorIndexOfSegueId)) {
              _tmpSegueId = null;
            } else {
              _tmpSegueId = _cursor.getLong(_cursorIndexOfSegueId);
            }
            final int _tmpIconId;
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            final Integer _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getInt(_cursorIndexOfStartAt);
            }
            final Integer _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getInt(_cursorIndexOfEndAt);
            }
            final String _tmpStartAtRelativeTo;
            if (_cursor.isNull(_cursorIndexOfStartAtRelativeTo)) {
              _tmpStartAtRelativeTo = null;
            } else {
              _tmpStartAtRelativeTo = _cursor.getString(_cursorIndexOfStartAtRelativeTo);
            }
            final String _tmpEndAtRelativeTo;
            if (_cursor.isNull(_cursorIndexOfEndAtRelativeTo)) {
              _tmpEndAtRelativeTo = null;
            } else {
              _tmpEndAtRelativeTo = _cursor.getString(_cursorIndexOfEndAtRelativeTo);
            }
            final Boolean _tmpRequirePersonalDetails;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRequirePersonalDetails)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRequirePersonalDetails);
            }
            if (_tmp == null) {
              _tmpRequirePersonalDetails = null;
            } else {
              _tmpRequirePersonalDetails = _tmp != 0;
            }
            _item = new MenuButton(_tmpId,_tmpItineraryId,_tmpDailyId,_tmpLabel,_tmpSegue,_tmpSegueId,_tmpIconId,_tmpStartAt,_tmpEndAt,_tmpStartAtRelativeTo,_tmpEndAtRelativeTo,_tmpRequirePersonalDetails);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every subscription, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByDailyId(final long dailyId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It is released in finally after the transaction ends,
    // so a failing delete still gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDailyId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dailyId);
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded, so deleting nothing is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDailyId.release(_stmt);
    }
  }

  @Override
  public void deleteByItineraryId(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release sequence as deleteByDailyId, keyed on
    // itineraryId instead.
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

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps directly to a long, int or string
    // binding.
    return Collections.emptyList();
  }

  // The following methods delegate to the interface's default implementations.
  @Override
  public void insertResponses(final List<MenuButtonResponse> responses, final long id) {
    MenuButtonDao.DefaultImpls.insertResponses(this, responses, id);
  }

  @Override
  public void replaceResponses(final List<MenuButtonResponse> responses, final long id) {
    MenuButtonDao.DefaultImpls.replaceResponses(this, responses, id);
  }

  @Override
  public Single<Unit> insertResponsesSingle(final long id, final List<MenuButtonResponse> responses) {
    return MenuButtonDao.DefaultImpls.insertResponsesSingle(this, id, responses);
  }

  @Override
  public Single<Unit> replaceResponsesSingle(final long id, final List<MenuButtonResponse> responses) {
    return MenuButtonDao.DefaultImpls.replaceResponsesSingle(this, id, responses);
  }

  @Override
  public int update(final MenuButton menuButton) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows matched by id, so 0 means no row with that id existed
      // and nothing changed.
      _total += __updateAdapterOfMenuButton.handle(menuButton);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MenuButton> getMenuButtons(final long itineraryId) {
    // blockingGet subscribes to the deferred query and waits on the calling thread until the list
    // is ready, or rethrows its error.
    return observeByItineraryId(itineraryId).blockingGet();
  }

  @Override
  public MenuButton getMenuButton(final long itineraryId, final String label) {
    // Scans every button of the itinerary in cursor order and returns the first whose label equals
    // the argument, or null if none matches. label must be non-null because equals is called on
    // it.
    for (MenuButton button : getMenuButtons(itineraryId)) {
      if (label.equals(button.getLabel())) {
        return button;
      }
    }
    return null;
  }

  @Override
  public Single<List<MenuButton>> getMenuButtonsSingle(final long itineraryId) {
    // Hands back the deferred query unchanged, so nothing runs until the caller subscribes.
    return observeByItineraryId(itineraryId);
  }

  @Override
  public void deleteMenuButtons(final long itineraryId) {
    deleteByItineraryId(itineraryId);
  }

  @Override
  public void clearMenuButtons(final long itineraryId) {
    deleteByDailyId(itineraryId);
  }
}
