/*
 * Stores a label string per screen of an itinerary in the screen_label table, where the adapters
 * identify a row by itineraryId together with screen. Single inserts and updates each run in their
 * own transaction, while insertAll defers a batch insert until subscription. The two lookups
 * report whether a pair exists and which label it holds. hasScreenLabel and deleteScreenLabels
 * forward to these query and delete methods.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbScreenLabel;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ScreenLabelDaoImpl implements ScreenLabelDao {
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE, so saving a pair that collides with an existing key overwrites that row
   * instead of failing.
   */
  public final EntityInsertionAdapter<DbScreenLabel> __insertionAdapterOfDbScreenLabel;

  public final EntityDeletionOrUpdateAdapter<DbScreenLabel> __deletionAdapterOfDbScreenLabel;

  public final EntityDeletionOrUpdateAdapter<DbScreenLabel> __updateAdapterOfDbScreenLabel;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByItineraryId;

  public ScreenLabelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbScreenLabel = new EntityInsertionAdapter<DbScreenLabel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `screen_label` (`itineraryId`,`screen`,`label`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbScreenLabel entity) {
        stmt.bindLong(1, entity.getItineraryId());
        if (entity.getScreen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getScreen());
        }
        if (entity.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getLabel());
        }
      }
    };
    this.__deletionAdapterOfDbScreenLabel = new EntityDeletionOrUpdateAdapter<DbScreenLabel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `screen_label` WHERE `itineraryId` = ? AND `screen` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbScreenLabel entity) {
        stmt.bindLong(1, entity.getItineraryId());
        if (entity.getScreen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getScreen());
        }
      }
    };
    this.__updateAdapterOfDbScreenLabel = new EntityDeletionOrUpdateAdapter<DbScreenLabel>(__db) {
      @Override
      public String createQuery() {
        // itineraryId and screen are bound in both SET and WHERE, so the key columns keep their
        // values and in effect only label changes.
        return "UPDATE OR ABORT `screen_label` SET `itineraryId` = ?,`screen` = ?,`label` = ? WHERE `itineraryId` = ? AND `screen` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbScreenLabel entity) {
        stmt.bindLong(1, entity.getItineraryId());
        if (entity.getScreen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getScreen());
        }
        if (entity.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getLabel());
        }
        stmt.bindLong(4, entity.getItineraryId());
        if (entity.getScreen() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getScreen());
        }
      }
    };
    this.__preparedStmtOfDeleteByItineraryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM screen_label WHERE itineraryId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbScreenLabel entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbScreenLabel.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbScreenLabel entry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows matched by the pair, so 0 means that pair was not
      // stored.
      _total +=__updateAdapterOfDbScreenLabel.handle(entry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean existsByItineraryIdAndScreen(final long itineraryId, final String screen) {
    // EXISTS always yields one row holding 0 or 1; a null screen binds NULL, which never matches,
    // so the answer is false.
    final String _sql = "SELECT EXISTS(SELECT * FROM screen_label WHERE itineraryId = ? AND screen = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    if (screen == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screen);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Fallback for a cursor with no row, treated the same as no match.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getLabel(final long itineraryId, final String screen) {
    // Returns null both when no row matches and when the stored label is NULL, so callers cannot
    // tell these cases apart.
    final String _sql = "SELECT label FROM screen_label WHERE itineraryId = ? AND screen = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    if (screen == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screen);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public void deleteByItineraryId(final long itineraryId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled delete statement and returns it in finally, after the
    // transaction has ended.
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
    return Collections.emptyList();
  }

  @Override
  public Single<Unit> saveAll(final List<DbScreenLabel> entries) {
    return ScreenLabelDao.DefaultImpls.saveAll(this, entries);
  }

  @Override
  public Single<List<Long>> insertAll(final List<? extends DbScreenLabel> entries) {
    // Nothing runs until subscription. At that point all entries are inserted inside one
    // transaction, so a failure rolls back the whole batch. The returned rowids follow the input
    // order.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDbScreenLabel.insertAndReturnIdsList(entries);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public boolean hasScreenLabel(final long itineraryId, final String screen) {
    // Forwards to the EXISTS query, with the same null-screen behavior.
    return existsByItineraryIdAndScreen(itineraryId, screen);
  }

  @Override
  public void deleteScreenLabels(final long itineraryId) {
    deleteByItineraryId(itineraryId);
  }
}
