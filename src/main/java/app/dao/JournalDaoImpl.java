/*
 * Implements the journal DAO on Room. The constructor builds three statement adapters, for
 * insert-or-replace, delete by uuid and update by uuid, and the query methods map cursor rows back
 * into Journal objects column by column. One AssetTypeConverter turns SyncAction into its stored
 * string and back, so writes and reads agree on that mapping. Every method first asserts it is not
 * inside a suspending transaction and then runs synchronously on the caller's thread. Writes wrap
 * their single statement in a transaction, and reads close their cursor and release their pooled
 * query in finally.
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

import app.database.migrations.AssetTypeConverter;
import app.db2.Journal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `journal` table: the journal entries of an itinerary, keyed by uuid, with
 * the sync action still owed to the backend.
 */
public final class JournalDaoImpl implements JournalDao {
  /**
   * The Room database every statement and transaction here runs on; the three adapters are bound
   * to it in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Shared by the bind methods and the cursor mapping, so a SyncAction is written and read back
   * through the same string mapping.
   */
  public final AssetTypeConverter __converter = new AssetTypeConverter();

  /**
   * Writes a whole Journal with INSERT OR REPLACE, so a row that conflicts on a primary or unique
   * key is replaced rather than rejected.
   */
  public final EntityInsertionAdapter<Journal> __insertionAdapterOfJournal;

  /**
   * Deletes by uuid alone; every other field of the passed Journal is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<Journal> __deletionAdapterOfJournal;

  /**
   * Rewrites all thirteen columns of the rows whose uuid matches; OR ABORT makes a constraint
   * conflict fail the statement instead of replacing anything.
   */
  public final EntityDeletionOrUpdateAdapter<Journal> __updateAdapterOfJournal;

  /**
   * The converter field is initialised before this body runs, so the anonymous adapters can call
   * it from bind.
   */
  public JournalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJournal = new EntityInsertionAdapter<Journal>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below, from id at 1 to assetId at 13; a new
        // column must be added to the list, the placeholders and bind together.
        return "INSERT OR REPLACE INTO `journal` (`id`,`uuid`,`addedAt`,`username`,`photo`,`day`,`content`,`isOwner`,`imageLastUpdated`,`lastUpdated`,`syncAction`,`itineraryId`,`assetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Journal entity) {
        // Nullable boxed fields are tested first because unboxing a null Long for bindLong would
        // throw; they bind NULL instead.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // bindString does not accept null, so each nullable string goes through bindNull.
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        // addedAt, day, lastUpdated and itineraryId are primitives and bind without a null check.
        statement.bindLong(3, entity.getAddedAt());
        if (entity.getUsername() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUsername());
        }
        if (entity.getPhoto() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoto());
        }
        statement.bindLong(6, entity.getDay());
        if (entity.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContent());
        }
        // SQLite has no boolean type, so isOwner is stored as 1 or 0.
        final int _tmp8 = entity.isOwner() ? 1 : 0;
        statement.bindLong(8, _tmp8);
        if (entity.getImageLastUpdated() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getImageLastUpdated());
        }
        statement.bindLong(10, entity.getLastUpdated());
        // A null string from the converter stores NULL in syncAction; findSyncActionByValue then
        // receives that null on read.
        final String _tmp11 = __converter.syncActionToValue(entity.getSyncAction());
        if (_tmp11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp11);
        }
        statement.bindLong(12, entity.getItineraryId());
        if (entity.getAssetId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getAssetId());
        }
      }
    };
    this.__deletionAdapterOfJournal = new EntityDeletionOrUpdateAdapter<Journal>(__db) {
      @Override
      public String createQuery() {
        // A null uuid binds NULL, and uuid = NULL is never true in SQL, so deleting such a Journal
        // removes nothing and returns 0.
        return "DELETE FROM `journal` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Journal entity) {
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUuid());
        }
      }
    };
    this.__updateAdapterOfJournal = new EntityDeletionOrUpdateAdapter<Journal>(__db) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is the fourteenth, after the thirteen SET values.
        return "UPDATE OR ABORT `journal` SET `id` = ?,`uuid` = ?,`addedAt` = ?,`username` = ?,`photo` = ?,`day` = ?,`content` = ?,`isOwner` = ?,`imageLastUpdated` = ?,`lastUpdated` = ?,`syncAction` = ?,`itineraryId` = ?,`assetId` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Journal entity) {
        // Binds in the same order as the insert adapter for indexes 1 to 13, so both must change
        // together.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUuid());
        }
        statement.bindLong(3, entity.getAddedAt());
        if (entity.getUsername() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUsername());
        }
        if (entity.getPhoto() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoto());
        }
        statement.bindLong(6, entity.getDay());
        if (entity.getContent() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContent());
        }
        final int _tmp8 = entity.isOwner() ? 1 : 0;
        statement.bindLong(8, _tmp8);
        if (entity.getImageLastUpdated() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getImageLastUpdated());
        }
        statement.bindLong(10, entity.getLastUpdated());
        final String _tmp11 = __converter.syncActionToValue(entity.getSyncAction());
        if (_tmp11 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp11);
        }
        statement.bindLong(12, entity.getItineraryId());
        if (entity.getAssetId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getAssetId());
        }
        // The uuid is bound a second time for the WHERE match; since it is also written at index
        // 2, a matched row keeps its uuid, and a null uuid matches no row.
        if (entity.getUuid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUuid());
        }
      }
    };
  }

  @Override
  public long insert(final Journal journal) {
    // Throws when called inside a coroutine-based transaction, where this blocking call could not
    // take part.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; under OR REPLACE a conflicting row is removed first,
      // so the id may differ from the old row's.
      long _result = __insertionAdapterOfJournal.insertAndReturnId(journal);
      // Marks success before endTransaction in finally commits; if the insert throws, this is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Journal journal) {
    __db.assertNotSuspendingTransaction();
    // Counts the rows the update touched: 0 when no journal has this uuid.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the prepared update once for this entity and returns the number of rows it
      // changed.
      _total += __updateAdapterOfJournal.handle(journal);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Journal journal) {
    __db.assertNotSuspendingTransaction();
    // Counts deleted rows: 0 for an unknown or null uuid.
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same transaction shape as update: commit only if handle returns normally.
      _total += __deletionAdapterOfJournal.handle(journal);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Journal findByUuidNow(final String uuid) {
    final String _sql = "SELECT * FROM journal WHERE uuid = ?";
    // acquire takes a pooled query sized for one argument; the release in finally returns it to
    // the pool, so it must not be used after this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, which matches nothing, so the result is null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if the
      // result has no column of that name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      final int _cursorIndexOfImageLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLastUpdated");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final Journal _result;
      // Only the first row is read; if several journals share a uuid, the others are ignored in
      // whatever order SQLite returned them.
      if (_cursor.moveToFirst()) {
        final Journal _item;
        final Long _tmpId;
        // getLong cannot return null, so NULL is detected with isNull to keep a null id distinct
        // from a stored number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        // addedAt is read without a null check because Journal takes a primitive long here.
        final long _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        // Any non-zero stored value reads as true, e.g. 1 gives true and 0 gives false.
        final boolean _tmpIsOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
        final Long _tmpImageLastUpdated;
        if (_cursor.isNull(_cursorIndexOfImageLastUpdated)) {
          _tmpImageLastUpdated = null;
        } else {
          _tmpImageLastUpdated = _cursor.getLong(_cursorIndexOfImageLastUpdated);
        }
        final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final String _tmpSyncActionValue;
        if (_cursor.isNull(_cursorIndexOfSyncAction)) {
          _tmpSyncActionValue = null;
        } else {
          _tmpSyncActionValue = _cursor.getString(_cursorIndexOfSyncAction);
        }
        // The converter gets the raw string, or null for a NULL column, and decides which
        // SyncAction it stands for.
        final Journal.SyncAction _tmpSyncAction = __converter.findSyncActionByValue(_tmpSyncActionValue);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        // Arguments are passed by position and must follow the order of Journal's constructor;
        // swapping two Long or String columns would compile and silently mix fields.
        _item = new Journal(_tmpId,_tmpUuid,_tmpAddedAt,_tmpUsername,_tmpPhoto,_tmpDay,_tmpContent,_tmpIsOwner,_tmpImageLastUpdated,_tmpLastUpdated,_tmpSyncAction,_tmpItineraryId,_tmpAssetId);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Journal> queryBySyncAction(final long itineraryId, final Journal.SyncAction syncAction) {
    final String _sql = "SELECT * FROM journal WHERE itineraryId = ? AND syncAction = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itineraryId);
    _argIndex = 2;
    // Converted with the same converter the writes use, so the match is on the stored string; a
    // null conversion binds NULL, and syncAction = NULL never matches, so the list is then empty
    // even for rows whose column is NULL.
    final String _tmpArg2 = __converter.syncActionToValue(syncAction);
    if (_tmpArg2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg2);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      final int _cursorIndexOfImageLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLastUpdated");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      // getCount presizes the list, and moveToNext from before the first row visits each row
      // exactly once.
      final List<Journal> _result = new ArrayList<Journal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Journal _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final long _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpIsOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
        final Long _tmpImageLastUpdated;
        if (_cursor.isNull(_cursorIndexOfImageLastUpdated)) {
          _tmpImageLastUpdated = null;
        } else {
          _tmpImageLastUpdated = _cursor.getLong(_cursorIndexOfImageLastUpdated);
        }
        final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final String _tmpSyncActionValue;
        if (_cursor.isNull(_cursorIndexOfSyncAction)) {
          _tmpSyncActionValue = null;
        } else {
          _tmpSyncActionValue = _cursor.getString(_cursorIndexOfSyncAction);
        }
        // Same per-row mapping as findByUuidNow, so a change to the columns must be made in all
        // three readers.
        final Journal.SyncAction _tmpSyncAction = __converter.findSyncActionByValue(_tmpSyncActionValue);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        _item = new Journal(_tmpId,_tmpUuid,_tmpAddedAt,_tmpUsername,_tmpPhoto,_tmpDay,_tmpContent,_tmpIsOwner,_tmpImageLastUpdated,_tmpLastUpdated,_tmpSyncAction,_tmpItineraryId,_tmpAssetId);
        // Each row becomes its own Journal; nothing is merged on duplicate uuids.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Journal> queryJournalsByItinerary(final long itineraryId) {
    // Newest first by addedAt, e.g. addedAt 300, 100 and 200 come back as 300, 200, 100; rows with
    // equal addedAt have no defined order.
    final String _sql = "SELECT * FROM journal WHERE itineraryId = ? ORDER BY addedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // itineraryId is a primitive, so no NULL binding is possible here.
    _statement.bindLong(_argIndex, itineraryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      final int _cursorIndexOfImageLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLastUpdated");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAction");
      final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      // Same mapping as the other readers, only the filter and ordering differ.
      final List<Journal> _result = new ArrayList<Journal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Journal _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final long _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final int _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpIsOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
        final Long _tmpImageLastUpdated;
        if (_cursor.isNull(_cursorIndexOfImageLastUpdated)) {
          _tmpImageLastUpdated = null;
        } else {
          _tmpImageLastUpdated = _cursor.getLong(_cursorIndexOfImageLastUpdated);
        }
        final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final String _tmpSyncActionValue;
        if (_cursor.isNull(_cursorIndexOfSyncAction)) {
          _tmpSyncActionValue = null;
        } else {
          _tmpSyncActionValue = _cursor.getString(_cursorIndexOfSyncAction);
        }
        final Journal.SyncAction _tmpSyncAction = __converter.findSyncActionByValue(_tmpSyncActionValue);
        final long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
        final Long _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
        }
        _item = new Journal(_tmpId,_tmpUuid,_tmpAddedAt,_tmpUsername,_tmpPhoto,_tmpDay,_tmpContent,_tmpIsOwner,_tmpImageLastUpdated,_tmpLastUpdated,_tmpSyncAction,_tmpItineraryId,_tmpAssetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists converters that must be handed to this DAO from outside; it is empty because the
   * converter field is constructed here directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
