/*
 * Stores, finds and changes rows of the notification table through Room, mapping each row to a
 * DbNotification and back. Whole-row writes use three entity adapters. Partial updates and deletes
 * use SharedSQLiteStatement fields whose SQL is fixed in the constructor, and every write except
 * deleteRelatedById runs between beginTransaction and endTransaction. Most reads bind arguments
 * into a pooled RoomSQLiteQuery, find cursor columns by name, then close the cursor and release
 * the query. Single and Completable methods run their SQL only when subscribed. One
 * AssetTypeConverter stores NotificationTrigger as an integer and RelativeTo as text wherever
 * those columns are read or written.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RxRoom;

import app.database.migrations.AssetTypeConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db2.DbNotification;
import app.db2.DbPostNotification;
import app.db2.NotificationTrigger;
import app.db2.RelativeTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import util.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import galsatia.pgs.com.galsatia.components.network.model.messaging.PostNotification;

/**
 * All fields are final and set once, by the constructor or their initializer, so what a method
 * leaves behind is only what it writes to the database. findOptionalByItineraryAndType and
 * getPostNotifications hand this same instance to the NotificationDao2 default bodies, so those
 * bodies work on this DAO and this database.
 */
public final class NotificationDaoImpl implements NotificationDao2 {
    /**
     * Every adapter and shared statement is built against this database, and each write begins and
     * ends its transaction on it. A caller already inside a transaction on the same database
     * therefore has these writes nested in that transaction; they commit only when the outer
     * transaction commits.
     */
    private final RoomDatabase database;

    /**
     * Used by insert, and through it by saveNotification. Its bind method writes 21 arguments in
     * the same order as the column list of its INSERT statement, so adding a column means changing
     * the SQL and the bind method together, at the same position.
     */
    private final EntityInsertionAdapter<DbNotification> insertAdapter;

    /**
     * Used only by delete. It binds the entity's id and nothing else, so every other field of the
     * passed DbNotification is ignored when choosing the row to remove.
     */
    private final EntityDeletionOrUpdateAdapter<DbNotification> deleteAdapter;

    /**
     * Used only by update, and through it by updateNotificationAsync. Its statement takes 22
     * arguments: the 21 column values in table order, followed by the id once more for the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter<DbNotification> updateAdapter;

    /**
     * Prepared for markAsRead. It sets isRead to 1 on the one row chosen by id and leaves
     * notifiedAt untouched. The itinerary-wide variant below, by contrast, skips rows whose
     * notifiedAt is -1.
     */
    private final SharedSQLiteStatement markReadStatement;

    /**
     * Prepared for markItineraryAsRead. It marks the rows of one itinerary as read, except rows
     * whose notifiedAt holds exactly -1.
     */
    private final SharedSQLiteStatement markReadByItineraryStatement;

    /**
     * Prepared for resetNotified. It writes isRead 0 and notifiedAt -1 for one itinerary and
     * trigger. That notifiedAt value is the one findPendingByType and
     * findPendingByItineraryAndType select on, so reset rows show up in those reads again.
     */
    private final SharedSQLiteStatement markPendingStatement;

    /**
     * Prepared for updateNotifiedAt. Its first placeholder is the new timestamp and its second the
     * row id, which is the order that method binds them in.
     */
    private final SharedSQLiteStatement updateNotifiedAtStatement;

    /**
     * Prepared for deleteByItinerary, which clearNotifications also reaches. It removes all
     * notification rows of one itinerary, regardless of trigger.
     */
    private final SharedSQLiteStatement deleteByItineraryStatement;

    /**
     * Prepared for deleteByItineraryAndType. It narrows the itinerary delete to rows holding one
     * stored trigger value.
     */
    private final SharedSQLiteStatement deleteByItineraryAndTypeStatement;

    /**
     * Prepared for deleteByInspiration. It removes rows by the inspiration column, which no other
     * statement in this class filters on.
     */
    private final SharedSQLiteStatement deleteByInspirationStatement;

    /**
     * Prepared for updateSchedule. Besides replacing content, url and the timing fields, it writes
     * notifiedAt -1 and isRead 0, so a changed row is picked up again by the pending reads. Rows
     * are matched by both itinerary and backendId.
     */
    private final SharedSQLiteStatement updateContentStatement;

    /**
     * Prepared for updateDetails. It matches rows by backendId alone, so rows of different
     * itineraries that share a backendId are all changed by one call.
     */
    private final SharedSQLiteStatement updateLocationStatement;

    /**
     * Prepared for updateContentAndUrl. Like the location update, it matches by backendId alone,
     * and it leaves notifiedAt and isRead as they were.
     */
    private final SharedSQLiteStatement updateContentUrlStatement;

    /**
     * Shared by every bind and read that touches the type or relativeTo columns. It converts
     * NotificationTrigger to an Integer and RelativeTo to a String, and back again.
     * getRequiredConverters lists no converter classes, which matches this converter being created
     * here rather than supplied to Room.
     */
    private final AssetTypeConverter __assetTypeConverter = new AssetTypeConverter();

    /**
     * Only builds adapter and statement objects; no SQL runs here. Each createQuery string is
     * asked for when Room first compiles that statement, and the compiled statement is then reused
     * by later calls to the same method.
     */
    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<DbNotification>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes any existing row that conflicts on a key or unique
                // column before inserting, so saving a DbNotification whose id is already stored
                // overwrites that row. nullif(?, 0) turns an id of 0 into NULL, which lets the
                // database pick the id. For example, an entity with id 0 gets a fresh id, while
                // one with id 42 writes to, or replaces, row 42.
                return "INSERT OR REPLACE INTO `notification` (`id`,`backendId`,`content`,`url`,`type`,`notifiedAt`,`isRead`,`isShowed`,`itinerary`,`inspiration`,`locationOfDay`,`latitude`,`longitude`,`fromDay`,`toDay`,`locationName`,`showAt`,`deliveryAt`,`relativeTo`,`createdAt`,`flightId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbNotification entity) {
                // The id is bound as it stands; whether it counts as unset is decided by nullif in
                // the SQL, not here.
                statement.bindLong(1, entity.getId());
                // Each boxed field is checked first because bindLong, bindDouble and bindString
                // need a real value. Unboxing a null Long for bindLong would throw
                // NullPointerException, so absent values are written as SQL NULL instead.
                if (entity.getBackendId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getBackendId());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUrl());
                }
                // The trigger is stored as the Integer the shared converter returns, and a null
                // result is written as NULL. Such a row then matches none of the type = ? filters
                // used by the queries below, since NULL never equals a bound value.
                final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(entity.getType());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                // notifiedAt is a primitive long, so it needs no null check. It may hold -1, the
                // value that the pending queries and the reset statements use.
                statement.bindLong(6, entity.getNotifiedAt());
                final int _tmp_1;
                // isRead and isShowed are stored as 1 or 0; the readers turn any nonzero value
                // back into true.
                _tmp_1 = entity.isRead() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.isShowed() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                if (entity.getItinerary() == null) {
                    statement.bindNull(9);
                } else {
                    // A row saved with a NULL itinerary is never matched by the itinerary filters
                    // below, because itinerary = ? is not true for NULL. Only statements that
                    // filter on other columns reach such a row: by id, by inspiration, by
                    // backendId alone or by type alone.
                    statement.bindLong(9, entity.getItinerary());
                }
                if (entity.getInspiration() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getInspiration());
                }
                if (entity.getLocationOfDay() == null) {
                    statement.bindNull(11);
                } else {
                    // locationOfDay is an Integer widened to long for bindLong, and the readers
                    // get it back with getInt.
                    statement.bindLong(11, entity.getLocationOfDay());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(12);
                } else {
                    // Latitude and longitude are the only values here bound with bindDouble; the
                    // readers get them back with getDouble.
                    statement.bindDouble(12, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getLongitude());
                }
                if (entity.getFromDay() == null) {
                    statement.bindNull(14);
                } else {
                    // fromDay and toDay are Longs bound as integers. updateDetails is the only
                    // partial update that rewrites them.
                    statement.bindLong(14, entity.getFromDay());
                }
                if (entity.getToDay() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getToDay());
                }
                if (entity.getLocationName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLocationName());
                }
                // showAt and deliveryAt are written here and also by updateSchedule, which resets
                // notifiedAt and isRead at the same time.
                if (entity.getShowAt() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getShowAt());
                }
                if (entity.getDeliveryAt() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getDeliveryAt());
                }
                // relativeTo is stored as the converter's String, and a null result becomes NULL.
                // The readers pass the stored text, or null, back through toRelativeTo.
                final String _tmp_3 = __assetTypeConverter.fromRelativeTo(entity.getRelativeTo());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }
                // createdAt is written only through the whole-row insert and update; no partial
                // statement in this class changes it.
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getCreatedAt());
                }
                // flightId, like createdAt, changes only through the entity adapters.
                if (entity.getFlightId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getFlightId());
                }
            }
        };
        // Binds only the id, so the entity passed to delete needs no other field set for its row
        // to be found.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<DbNotification>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notification` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbNotification entity) {
                // The one placeholder is the id. The number of deleted rows is not passed back to
                // the caller of delete.
                statement.bindLong(1, entity.getId());
            }
        };
        // Uses the same 21 bindings as the insert adapter, plus a 22nd for the WHERE clause.
        updateAdapter = new EntityDeletionOrUpdateAdapter<DbNotification>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement and throws on a constraint violation,
                // undoing that statement's changes. SET id = ? writes the id back unchanged,
                // because the WHERE clause binds that same value.
                return "UPDATE OR ABORT `notification` SET `id` = ?,`backendId` = ?,`content` = ?,`url` = ?,`type` = ?,`notifiedAt` = ?,`isRead` = ?,`isShowed` = ?,`itinerary` = ?,`inspiration` = ?,`locationOfDay` = ?,`latitude` = ?,`longitude` = ?,`fromDay` = ?,`toDay` = ?,`locationName` = ?,`showAt` = ?,`deliveryAt` = ?,`relativeTo` = ?,`createdAt` = ?,`flightId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbNotification entity) {
                // Indices 1 to 21 mirror the insert adapter's bind exactly; a change to one must
                // be copied to the other.
                statement.bindLong(1, entity.getId());
                if (entity.getBackendId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getBackendId());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUrl());
                }
                final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(entity.getType());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                // The notifiedAt written here replaces whatever markPending, updateNotifiedAt or
                // updateSchedule stored, because this update rewrites every column from the
                // entity. A DbNotification read before such a call and saved after it brings back
                // the older value.
                statement.bindLong(6, entity.getNotifiedAt());
                final int _tmp_1;
                _tmp_1 = entity.isRead() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.isShowed() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                if (entity.getItinerary() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getItinerary());
                }
                if (entity.getInspiration() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getInspiration());
                }
                if (entity.getLocationOfDay() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getLocationOfDay());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.getLatitude());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getLongitude());
                }
                if (entity.getFromDay() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getFromDay());
                }
                if (entity.getToDay() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getToDay());
                }
                if (entity.getLocationName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getLocationName());
                }
                if (entity.getShowAt() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getShowAt());
                }
                if (entity.getDeliveryAt() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getDeliveryAt());
                }
                final String _tmp_3 = __assetTypeConverter.fromRelativeTo(entity.getRelativeTo());
                if (_tmp_3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_3);
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getCreatedAt());
                }
                if (entity.getFlightId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getFlightId());
                }
                // The 22nd argument repeats the id for WHERE. For an entity with id 7, the
                // statement sets id = 7 and all other columns WHERE id = 7; with no row 7, nothing
                // changes and no error is raised.
                statement.bindLong(22, entity.getId());
            }
        };
        // Each SharedSQLiteStatement below wraps one fixed SQL string. The method that uses it
        // acquires it, binds placeholders from index 1, runs it and releases it.
        markReadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Targets one row. If the id is not stored, the update touches nothing and the
                // caller is not told.
                final String _query = "UPDATE notification SET isRead = 1 WHERE id = ?";
                return _query;
            }
        };
        markReadByItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // IS NOT compares like != but treats NULL as an ordinary value. Rows whose
                // notifiedAt is NULL are therefore still marked, and only rows holding exactly -1
                // stay unread.
                final String _query = "UPDATE notification SET isRead = 1 WHERE itinerary =? AND notifiedAt IS NOT -1";
                return _query;
            }
        };
        markPendingStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The placeholders are itinerary, then type, matching the bind order in
                // resetNotified. Rows that already hold these values are rewritten with the same
                // ones.
                final String _query = "UPDATE notification SET isRead = 0, notifiedAt = -1 WHERE itinerary =? AND type = ?";
                return _query;
            }
        };
        updateNotifiedAtStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The timestamp comes first and the id second. updateNotifiedAt binds in that
                // order, so swapping the placeholders here would write the id into notifiedAt.
                final String _query = "UPDATE notification SET notifiedAt = ? WHERE id =?";
                return _query;
            }
        };
        deleteByItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no type filter, so rows of every trigger for the itinerary are removed.
                final String _query = "DELETE FROM notification WHERE itinerary = ?";
                return _query;
            }
        };
        deleteByItineraryAndTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A NULL type argument makes type = NULL unknown in SQL, so nothing is deleted in
                // that case.
                final String _query = "DELETE FROM notification WHERE itinerary = ? AND type =?";
                return _query;
            }
        };
        deleteByInspirationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches only the inspiration column, so rows with a NULL inspiration are never
                // removed by it.
                final String _query = "DELETE FROM notification WHERE inspiration = ?";
                return _query;
            }
        };
        updateContentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Seven placeholders, in order: content, url, showAt, deliveryAt, relativeTo,
                // itinerary, backendId. notifiedAt and isRead are set by the SQL itself rather
                // than by arguments, so callers cannot keep their old values through this
                // statement.
                final String _query = "UPDATE notification SET content =?, url =?, showAt =?, deliveryAt =?, relativeTo =?, notifiedAt = -1, isRead = 0 WHERE itinerary =? AND backendId =?";
                return _query;
            }
        };
        updateLocationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Eight placeholders: content, url, latitude, longitude, fromDay, toDay,
                // locationName, backendId. The schedule fields, notifiedAt and isRead stay as they
                // are.
                final String _query = "UPDATE notification SET content =?, url =?, latitude =?, longitude =?, fromDay =?, toDay =?, locationName =? WHERE backendId =?";
                return _query;
            }
        };
        updateContentUrlStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Three placeholders: content, url, backendId. Every other column is left as
                // stored.
                final String _query = "UPDATE notification SET content =?, url =? WHERE backendId =?";
                return _query;
            }
        };
    }

    /**
     * Returns the row id produced by the insert, the newly assigned id when the entity carried id
     * 0. The write runs between `database.beginTransaction()` and `database.endTransaction()`. `database.setTransactionSuccessful()` is reached only
     * when the insert did not throw, and `database.endTransaction()` always runs from the finally block.
     */
    @Override
    public long insert(final DbNotification notification) {
        // Throws if Room finds the call made from a suspending-transaction context it does not
        // allow. The check comes before the transaction begins, so nothing has to be undone when
        // it fails.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId binds the entity through the adapter and returns the row id SQLite
            // reports for the inserted row. For a REPLACE, that is the id of the new row written
            // in place of the old one.
            long _result = insertAdapter.insertAndReturnId(notification);
            // Marking success before returning is what lets endTransaction commit. If the insert
            // throws, this line is skipped and endTransaction rolls the work back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals the entity's id, in its own transaction. Deleting an id that
     * is not stored completes without error, because the affected-row count from handle is
     * ignored.
     */
    @Override
    public void delete(final DbNotification notification) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Nothing is written when this method is called. The update runs each time the returned
     * Completable is subscribed to, in the same guarded `beginTransaction()`/`setTransactionSuccessful()`/`endTransaction()` order as the synchronous
     * writes.
     */
    @Override
    public Completable update(final DbNotification notification) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // handle binds the 22 arguments and runs UPDATE OR ABORT. Its affected-row
                    // count is dropped, so updating an id that is not stored completes normally.
                    updateAdapter.handle(notification);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Completable.fromCallable ignores the returned value. A thrown exception instead
                // reaches the subscriber as onError, after endTransaction has run.
                return null;
            }
        });
    }

    /**
     * Returns the row with this id as a DbNotification, or null when there is none. Unlike
     * getById, it runs at once on the calling thread.
     */
    @Override
    public DbNotification loadById(final long id) {
        final String _sql = "SELECT * FROM notification WHERE id =?";
        final int _argCount = 1;
        // The query object comes from Room's shared pool, picked by argument count, so it is
        // handed back with release in the finally block once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the result into memory, so the cursor reads from the
        // database until it is closed; null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read, so the column
            // order of SELECT * does not matter. A column missing from the result makes
            // getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
            final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
            final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
            final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
            final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
            final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
            final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
            final DbNotification _result;
            // Only the first row is read. When the cursor is empty, the method returns null
            // instead of throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpBackendId;
                if (_cursor.isNull(_cursorIndexOfBackendId)) {
                    _tmpBackendId = null;
                } else {
                    _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final Integer _tmpType;
                // type is read as a nullable Integer first, so a NULL column reaches
                // toNotificationTrigger as null rather than as 0.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                final NotificationTrigger _tmpType_1;
                _tmpType_1 = __assetTypeConverter.toNotificationTrigger(_tmpType);
                final long _tmpNotifiedAt;
                _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                final boolean _tmpIsRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                // A stored 1 becomes true and 0 becomes false; any other nonzero number also reads
                // as true.
                _tmpIsRead = _tmp != 0;
                final boolean _tmpIsShowed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowed);
                _tmpIsShowed = _tmp_1 != 0;
                final Long _tmpItinerary;
                if (_cursor.isNull(_cursorIndexOfItinerary)) {
                    _tmpItinerary = null;
                } else {
                    _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                }
                final Long _tmpInspiration;
                if (_cursor.isNull(_cursorIndexOfInspiration)) {
                    _tmpInspiration = null;
                } else {
                    _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                }
                final Integer _tmpLocationOfDay;
                if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                    _tmpLocationOfDay = null;
                } else {
                    _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Long _tmpFromDay;
                if (_cursor.isNull(_cursorIndexOfFromDay)) {
                    _tmpFromDay = null;
                } else {
                    _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                }
                final Long _tmpToDay;
                if (_cursor.isNull(_cursorIndexOfToDay)) {
                    _tmpToDay = null;
                } else {
                    _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Long _tmpShowAt;
                if (_cursor.isNull(_cursorIndexOfShowAt)) {
                    _tmpShowAt = null;
                } else {
                    _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                }
                final Long _tmpDeliveryAt;
                if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                    _tmpDeliveryAt = null;
                } else {
                    _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                }
                final String _tmpRelativeTo;
                if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                    _tmpRelativeTo = null;
                } else {
                    _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                }
                final RelativeTo _tmpRelativeTo_1;
                _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Long _tmpFlightId;
                if (_cursor.isNull(_cursorIndexOfFlightId)) {
                    _tmpFlightId = null;
                } else {
                    _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                }
                // The arguments follow the DbNotification constructor order, with the converted
                // NotificationTrigger and RelativeTo values in place of the raw Integer and String
                // read from the cursor.
                _result = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType_1,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released to the pool, on both the normal
            // path and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds and binds the query now, but reads only when subscribed. Every subscription reruns
     * the same bound query, and a missing row ends the Single with EmptyResultSetException rather
     * than null.
     */
    @Override
    public Single<DbNotification> getById(final long id) {
        final String _sql = "SELECT * FROM notification WHERE id =?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The callable captures the already bound statement, so the arguments cannot change
        // between subscriptions.
        return RxRoom.createSingle(new Callable<DbNotification>() {
            @Override
            public DbNotification call() {
                // The query runs on whichever thread subscribes, using the arguments bound when
                // getById was called.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                    final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
                    final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
                    final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
                    final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
                    final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
                    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
                    final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
                    final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
                    final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
                    final DbNotification _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpBackendId;
                        if (_cursor.isNull(_cursorIndexOfBackendId)) {
                            _tmpBackendId = null;
                        } else {
                            _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final Integer _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getInt(_cursorIndexOfType);
                        }
                        final NotificationTrigger _tmpType_1;
                        _tmpType_1 = __assetTypeConverter.toNotificationTrigger(_tmpType);
                        final long _tmpNotifiedAt;
                        _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                        final boolean _tmpIsRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp != 0;
                        final boolean _tmpIsShowed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowed);
                        _tmpIsShowed = _tmp_1 != 0;
                        final Long _tmpItinerary;
                        if (_cursor.isNull(_cursorIndexOfItinerary)) {
                            _tmpItinerary = null;
                        } else {
                            _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                        }
                        final Long _tmpInspiration;
                        if (_cursor.isNull(_cursorIndexOfInspiration)) {
                            _tmpInspiration = null;
                        } else {
                            _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                        }
                        final Integer _tmpLocationOfDay;
                        if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                            _tmpLocationOfDay = null;
                        } else {
                            _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                        }
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final Long _tmpFromDay;
                        if (_cursor.isNull(_cursorIndexOfFromDay)) {
                            _tmpFromDay = null;
                        } else {
                            _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                        }
                        final Long _tmpToDay;
                        if (_cursor.isNull(_cursorIndexOfToDay)) {
                            _tmpToDay = null;
                        } else {
                            _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(_cursorIndexOfLocationName)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                        }
                        final Long _tmpShowAt;
                        if (_cursor.isNull(_cursorIndexOfShowAt)) {
                            _tmpShowAt = null;
                        } else {
                            _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                        }
                        final Long _tmpDeliveryAt;
                        if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                            _tmpDeliveryAt = null;
                        } else {
                            _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                        }
                        final String _tmpRelativeTo;
                        if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                            _tmpRelativeTo = null;
                        } else {
                            _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                        }
                        final RelativeTo _tmpRelativeTo_1;
                        _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Long _tmpFlightId;
                        if (_cursor.isNull(_cursorIndexOfFlightId)) {
                            _tmpFlightId = null;
                        } else {
                            _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                        }
                        _result = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType_1,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row is reported as an error
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays acquired so that later
                    // subscriptions can run it again.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // finalize runs when the garbage collector reclaims this callable, and only then
                // does the query go back to the pool. Until then, no other call can reuse it.
                _statement.release();
            }
        });
    }

    /**
     * Returns one row for the itinerary and trigger, or null. LIMIT 1 without ORDER BY leaves it
     * unspecified which row SQLite returns when several match.
     */
    @Override
    public DbNotification findByItineraryAndType(final long itinerary,
            final NotificationTrigger type) {
        final String _sql = "SELECT * FROM notification WHERE itinerary =? AND type =? LIMIT 1";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        // A null converter result is bound as NULL, and type = NULL matches nothing, so the method
        // then returns null.
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
            final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
            final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
            final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
            final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
            final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
            final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
            final DbNotification _result;
            // LIMIT 1 means at most one row comes back, so a single moveToFirst is the only move
            // needed.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpBackendId;
                if (_cursor.isNull(_cursorIndexOfBackendId)) {
                    _tmpBackendId = null;
                } else {
                    _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                final NotificationTrigger _tmpType_1;
                _tmpType_1 = __assetTypeConverter.toNotificationTrigger(_tmpType);
                final long _tmpNotifiedAt;
                _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final boolean _tmpIsShowed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsShowed);
                _tmpIsShowed = _tmp_2 != 0;
                final Long _tmpItinerary;
                if (_cursor.isNull(_cursorIndexOfItinerary)) {
                    _tmpItinerary = null;
                } else {
                    _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                }
                final Long _tmpInspiration;
                if (_cursor.isNull(_cursorIndexOfInspiration)) {
                    _tmpInspiration = null;
                } else {
                    _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                }
                final Integer _tmpLocationOfDay;
                if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                    _tmpLocationOfDay = null;
                } else {
                    _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Long _tmpFromDay;
                if (_cursor.isNull(_cursorIndexOfFromDay)) {
                    _tmpFromDay = null;
                } else {
                    _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                }
                final Long _tmpToDay;
                if (_cursor.isNull(_cursorIndexOfToDay)) {
                    _tmpToDay = null;
                } else {
                    _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Long _tmpShowAt;
                if (_cursor.isNull(_cursorIndexOfShowAt)) {
                    _tmpShowAt = null;
                } else {
                    _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                }
                final Long _tmpDeliveryAt;
                if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                    _tmpDeliveryAt = null;
                } else {
                    _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                }
                final String _tmpRelativeTo;
                if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                    _tmpRelativeTo = null;
                } else {
                    _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                }
                final RelativeTo _tmpRelativeTo_1;
                _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Long _tmpFlightId;
                if (_cursor.isNull(_cursorIndexOfFlightId)) {
                    _tmpFlightId = null;
                } else {
                    _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                }
                _result = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType_1,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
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
     * Delegates to the NotificationDao2 default body, passing this instance as the DAO it works
     * on.
     */
    @Override
    public Single<Optional<DbNotification>> findOptionalByItineraryAndType(final long itinerary,
            final NotificationTrigger type) {
        return NotificationDao2.DefaultImpls.findOptionalByItineraryAndType(this, itinerary, type);
    }

    /**
     * Writes one row's notifiedAt in its own transaction. The int id widens to long for bindLong,
     * and an id with no row changes nothing.
     */
    @Override
    public void updateNotifiedAt(final int id, final long notifiedAt) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after endTransaction, so it goes back for reuse even when executeUpdateDelete
        // throws.
        final SupportSQLiteStatement _stmt = updateNotifiedAtStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, notifiedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            // The count of changed rows is discarded, so callers cannot tell whether the id
            // matched.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateNotifiedAtStatement.release(_stmt);
        }
    }

    /**
     * Deletes every notification of one itinerary in one transaction, so either all its rows go
     * or, on failure, none do.
     */
    @Override
    public void deleteByItinerary(final long itinerary) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByItineraryStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itinerary);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByItineraryStatement.release(_stmt);
        }
    }

    /**
     * Follows the same pattern as deleteByItinerary, keyed on inspiration. A value that matches no
     * row leaves the table unchanged.
     */
    @Override
    public void deleteByInspiration(final long inspiration) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByInspirationStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, inspiration);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByInspirationStatement.release(_stmt);
        }
    }

    /**
     * Resets the itinerary's rows of one trigger to notifiedAt -1 and isRead 0 through
     * markPendingStatement. findPendingByItineraryAndType then returns those rows again.
     */
    @Override
    public void resetNotified(final long itinerary, final NotificationTrigger type) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markPendingStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        // A null converter result binds NULL, and type = NULL matches no row, so the call then
        // changes nothing.
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markPendingStatement.release(_stmt);
        }
    }

    /**
     * Deletes the itinerary's notifications of one trigger, through the statement prepared for it.
     */
    @Override
    public void deleteByItineraryAndType(final long itinerary, final NotificationTrigger type) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByItineraryAndTypeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        // As in resetNotified, a NULL trigger value deletes nothing, because type = NULL is never
        // true.
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByItineraryAndTypeStatement.release(_stmt);
        }
    }

    /**
     * Overwrites content and url on every row with this backendId, whatever its itinerary. A null
     * argument is written as NULL and clears the column; it does not mean leave unchanged.
     */
    @Override
    public void updateContentAndUrl(final long backendId, final String content, final String url) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateContentUrlStatement.acquire();
        int _argIndex = 1;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        _argIndex = 3;
        // backendId is bound third because the WHERE clause comes after the two SET placeholders.
        _stmt.bindLong(_argIndex, backendId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateContentUrlStatement.release(_stmt);
        }
    }

    /**
     * Replaces content, url and the location fields on every row with this backendId. Each null
     * argument clears its column, so a caller that wants to keep a value must pass the current
     * one, for example read back with findByItineraryAndBackendId.
     */
    @Override
    public void updateDetails(final long backendId, final String content, final String url,
            final Double latitude, final Double longitude, final Long fromDay, final Long toDay,
            final String locationName) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateLocationStatement.acquire();
        int _argIndex = 1;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        _argIndex = 3;
        if (latitude == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindDouble(_argIndex, latitude);
        }
        _argIndex = 4;
        if (longitude == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindDouble(_argIndex, longitude);
        }
        _argIndex = 5;
        if (fromDay == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, fromDay);
        }
        _argIndex = 6;
        if (toDay == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, toDay);
        }
        _argIndex = 7;
        if (locationName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, locationName);
        }
        _argIndex = 8;
        // backendId goes last, at index 8, after the seven SET values.
        _stmt.bindLong(_argIndex, backendId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateLocationStatement.release(_stmt);
        }
    }

    /**
     * Counts rows that match both ids. The parameters arrive as (backendId, itinerary) but are
     * bound itinerary first, because that is the placeholder order in the SQL. countNotifications
     * passes its own arguments in this parameter order.
     */
    @Override
    public int countByItineraryAndBackendId(final long backendId, final long itinerary) {
        // A row whose backendId or itinerary is NULL never equals a bound value, so it is not
        // counted.
        final String _sql = "SELECT COUNT(*) FROM notification WHERE itinerary =? AND backendId =?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        _statement.bindLong(_argIndex, backendId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // COUNT(*) yields exactly one row even when nothing matches, so column 0 holds the
                // count, 0 in that case. The else branch also returns 0.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites content, url, showAt, deliveryAt and relativeTo on the rows matching both
     * itineraryId and backendId. It also sets them back to notifiedAt -1 and isRead 0, so they are
     * selected again by the pending reads. Null arguments store NULL.
     */
    @Override
    public void updateSchedule(final long backendId, final long itineraryId, final String content,
            final String url, final Long showAt, final Long deliveryAt, final RelativeTo relativeTo) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateContentStatement.acquire();
        int _argIndex = 1;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        _argIndex = 3;
        if (showAt == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, showAt);
        }
        _argIndex = 4;
        if (deliveryAt == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, deliveryAt);
        }
        _argIndex = 5;
        // relativeTo goes through the same converter as the entity adapters, so toRelativeTo reads
        // the stored text back in the same form.
        final String _tmp = __assetTypeConverter.fromRelativeTo(relativeTo);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 6;
        // For example, itineraryId 5 and backendId 9 bind as arguments 6 and 7, giving WHERE
        // itinerary = 5 AND backendId = 9.
        _stmt.bindLong(_argIndex, itineraryId);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, backendId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateContentStatement.release(_stmt);
        }
    }

    /**
     * Marks one row as read, but only when subscribed. Each subscription acquires the shared
     * statement inside the callable and runs its own transaction.
     */
    @Override
    public Completable markAsRead(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // Acquired inside call, so the statement is held only while a subscription runs,
                // and it is released in the finally block after endTransaction.
                final SupportSQLiteStatement _stmt = markReadStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    markReadStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    /**
     * Marks the itinerary's rows as read on subscription, skipping those whose notifiedAt is
     * exactly -1. Rows reset by resetNotified or updateSchedule therefore stay unread.
     */
    @Override
    public Completable markItineraryAsRead(final long itinerary) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = markReadByItineraryStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, itinerary);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    markReadByItineraryStatement.release(_stmt);
                }
                return null;
            }
        });
    }

    /**
     * Returns every row of the itinerary with this trigger, in no defined order. With no matches,
     * the list is empty, never null.
     */
    @Override
    public List<DbNotification> findAllByItineraryAndType(final long itinerary,
            final NotificationTrigger type) {
        // There is no LIMIT, so each matching row becomes one list element.
        final String _sql = "SELECT * FROM notification WHERE itinerary =? AND type =?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
            final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
            final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
            final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
            final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
            final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
            final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
            // The list is sized from getCount, so adding the rows never has to grow it.
            final List<DbNotification> _result = new ArrayList<DbNotification>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and does
            // nothing on an empty cursor.
            while (_cursor.moveToNext()) {
                final DbNotification _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpBackendId;
                if (_cursor.isNull(_cursorIndexOfBackendId)) {
                    _tmpBackendId = null;
                } else {
                    _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                }
                final NotificationTrigger _tmpType;
                _tmpType = __assetTypeConverter.toNotificationTrigger(_tmp_1);
                final long _tmpNotifiedAt;
                _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                final boolean _tmpIsRead;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_2 != 0;
                final boolean _tmpIsShowed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsShowed);
                _tmpIsShowed = _tmp_3 != 0;
                final Long _tmpItinerary;
                if (_cursor.isNull(_cursorIndexOfItinerary)) {
                    _tmpItinerary = null;
                } else {
                    _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                }
                final Long _tmpInspiration;
                if (_cursor.isNull(_cursorIndexOfInspiration)) {
                    _tmpInspiration = null;
                } else {
                    _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                }
                final Integer _tmpLocationOfDay;
                if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                    _tmpLocationOfDay = null;
                } else {
                    _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Long _tmpFromDay;
                if (_cursor.isNull(_cursorIndexOfFromDay)) {
                    _tmpFromDay = null;
                } else {
                    _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                }
                final Long _tmpToDay;
                if (_cursor.isNull(_cursorIndexOfToDay)) {
                    _tmpToDay = null;
                } else {
                    _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Long _tmpShowAt;
                if (_cursor.isNull(_cursorIndexOfShowAt)) {
                    _tmpShowAt = null;
                } else {
                    _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                }
                final Long _tmpDeliveryAt;
                if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                    _tmpDeliveryAt = null;
                } else {
                    _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                }
                final String _tmpRelativeTo;
                if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                    _tmpRelativeTo = null;
                } else {
                    _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                }
                final RelativeTo _tmpRelativeTo_1;
                _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Long _tmpFlightId;
                if (_cursor.isNull(_cursorIndexOfFlightId)) {
                    _tmpFlightId = null;
                } else {
                    _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                }
                _item = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
                _result.add(_item);
            }
            // The list is returned after the finally block closes the cursor; it holds values
            // copied out of the rows, not the cursor itself.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows of this trigger whose notifiedAt is -1, across all itineraries, whether they
     * were inserted with -1 or set to it by resetNotified or updateSchedule.
     */
    @Override
    public List<DbNotification> findPendingByType(final NotificationTrigger type) {
        // There is only one argument, the trigger; the -1 is written into the SQL itself.
        final String _sql = "SELECT * FROM notification WHERE type =? AND notifiedAt = -1";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
            final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
            final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
            final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
            final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
            final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
            final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
            final List<DbNotification> _result = new ArrayList<DbNotification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbNotification _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpBackendId;
                if (_cursor.isNull(_cursorIndexOfBackendId)) {
                    _tmpBackendId = null;
                } else {
                    _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                }
                final NotificationTrigger _tmpType;
                _tmpType = __assetTypeConverter.toNotificationTrigger(_tmp_1);
                final long _tmpNotifiedAt;
                _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                final boolean _tmpIsRead;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_2 != 0;
                final boolean _tmpIsShowed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsShowed);
                _tmpIsShowed = _tmp_3 != 0;
                final Long _tmpItinerary;
                if (_cursor.isNull(_cursorIndexOfItinerary)) {
                    _tmpItinerary = null;
                } else {
                    _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                }
                final Long _tmpInspiration;
                if (_cursor.isNull(_cursorIndexOfInspiration)) {
                    _tmpInspiration = null;
                } else {
                    _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                }
                final Integer _tmpLocationOfDay;
                if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                    _tmpLocationOfDay = null;
                } else {
                    _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Long _tmpFromDay;
                if (_cursor.isNull(_cursorIndexOfFromDay)) {
                    _tmpFromDay = null;
                } else {
                    _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                }
                final Long _tmpToDay;
                if (_cursor.isNull(_cursorIndexOfToDay)) {
                    _tmpToDay = null;
                } else {
                    _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Long _tmpShowAt;
                if (_cursor.isNull(_cursorIndexOfShowAt)) {
                    _tmpShowAt = null;
                } else {
                    _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                }
                final Long _tmpDeliveryAt;
                if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                    _tmpDeliveryAt = null;
                } else {
                    _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                }
                final String _tmpRelativeTo;
                if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                    _tmpRelativeTo = null;
                } else {
                    _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                }
                final RelativeTo _tmpRelativeTo_1;
                _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Long _tmpFlightId;
                if (_cursor.isNull(_cursorIndexOfFlightId)) {
                    _tmpFlightId = null;
                } else {
                    _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                }
                _item = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like findPendingByType but is limited to one itinerary; getPendingNotifications
     * forwards here.
     */
    @Override
    public List<DbNotification> findPendingByItineraryAndType(final long itinerary,
            final NotificationTrigger type) {
        // The itinerary is bound first and the trigger second, in the order the placeholders
        // appear.
        final String _sql = "SELECT * FROM notification WHERE itinerary =? AND type =? AND notifiedAt = -1";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
            final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
            final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
            final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
            final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
            final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
            final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
            final List<DbNotification> _result = new ArrayList<DbNotification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DbNotification _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpBackendId;
                if (_cursor.isNull(_cursorIndexOfBackendId)) {
                    _tmpBackendId = null;
                } else {
                    _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                }
                final NotificationTrigger _tmpType;
                _tmpType = __assetTypeConverter.toNotificationTrigger(_tmp_1);
                final long _tmpNotifiedAt;
                _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                final boolean _tmpIsRead;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_2 != 0;
                final boolean _tmpIsShowed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsShowed);
                _tmpIsShowed = _tmp_3 != 0;
                final Long _tmpItinerary;
                if (_cursor.isNull(_cursorIndexOfItinerary)) {
                    _tmpItinerary = null;
                } else {
                    _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                }
                final Long _tmpInspiration;
                if (_cursor.isNull(_cursorIndexOfInspiration)) {
                    _tmpInspiration = null;
                } else {
                    _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                }
                final Integer _tmpLocationOfDay;
                if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                    _tmpLocationOfDay = null;
                } else {
                    _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Long _tmpFromDay;
                if (_cursor.isNull(_cursorIndexOfFromDay)) {
                    _tmpFromDay = null;
                } else {
                    _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                }
                final Long _tmpToDay;
                if (_cursor.isNull(_cursorIndexOfToDay)) {
                    _tmpToDay = null;
                } else {
                    _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Long _tmpShowAt;
                if (_cursor.isNull(_cursorIndexOfShowAt)) {
                    _tmpShowAt = null;
                } else {
                    _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                }
                final Long _tmpDeliveryAt;
                if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                    _tmpDeliveryAt = null;
                } else {
                    _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                }
                final String _tmpRelativeTo;
                if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                    _tmpRelativeTo = null;
                } else {
                    _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                }
                final RelativeTo _tmpRelativeTo_1;
                _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Long _tmpFlightId;
                if (_cursor.isNull(_cursorIndexOfFlightId)) {
                    _tmpFlightId = null;
                } else {
                    _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                }
                _item = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Answers whether any row has both an itinerary from the list and the trigger. The SQL is
     * built on each call: for itineraries [3, 8, 11], it reads IN (?,?,?) AND type =? with four
     * arguments, the type at index 4.
     */
    @Override
    public boolean existsForItinerariesAndType(final List<Long> itineraries,
            final NotificationTrigger type) {
        // The SQL text depends on the list size, so it is assembled on each call instead of living
        // in a prepared field like the fixed statements.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT EXISTS(SELECT * FROM notification WHERE itinerary IN (");
        final int _inputSize = itineraries.size();
        // appendPlaceholders writes one ? per list element, separated by commas. For an empty list
        // it writes none, and the type is then the only argument, at index 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND type =");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize + 1;
        // acquire is given size + 1, so the query has one slot for each list element and one for
        // the type.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : itineraries) {
            // A null element binds NULL, which itinerary IN (...) never equals, so it adds no
            // match.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Setting the index to 1 + size places the type after all the list placeholders, wherever
        // the loop ended.
        _argIndex = 1 + _inputSize;
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(0);
                // EXISTS returns 1 or 0 in its single row, which becomes true or false here.
                _result = _tmp_1 != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a row by itinerary and backendId. The parameters arrive as (backendId, itinerary)
     * yet are bound itinerary first to match the SQL; getNotificationForItinerary swaps its own
     * arguments to fit. With no LIMIT, only the first of several matching rows is returned, and no
     * match gives null.
     */
    @Override
    public DbNotification findByItineraryAndBackendId(final long backendId, final long itinerary) {
        final String _sql = "SELECT * FROM notification WHERE itinerary =? AND backendId =?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        _statement.bindLong(_argIndex, backendId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
            final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
            final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
            final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
            final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
            final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
            final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
            final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
            final DbNotification _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpBackendId;
                if (_cursor.isNull(_cursorIndexOfBackendId)) {
                    _tmpBackendId = null;
                } else {
                    _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                final NotificationTrigger _tmpType_1;
                _tmpType_1 = __assetTypeConverter.toNotificationTrigger(_tmpType);
                final long _tmpNotifiedAt;
                _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                final boolean _tmpIsRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp != 0;
                final boolean _tmpIsShowed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsShowed);
                _tmpIsShowed = _tmp_1 != 0;
                final Long _tmpItinerary;
                if (_cursor.isNull(_cursorIndexOfItinerary)) {
                    _tmpItinerary = null;
                } else {
                    _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                }
                final Long _tmpInspiration;
                if (_cursor.isNull(_cursorIndexOfInspiration)) {
                    _tmpInspiration = null;
                } else {
                    _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                }
                final Integer _tmpLocationOfDay;
                if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                    _tmpLocationOfDay = null;
                } else {
                    _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final Long _tmpFromDay;
                if (_cursor.isNull(_cursorIndexOfFromDay)) {
                    _tmpFromDay = null;
                } else {
                    _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                }
                final Long _tmpToDay;
                if (_cursor.isNull(_cursorIndexOfToDay)) {
                    _tmpToDay = null;
                } else {
                    _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                }
                final String _tmpLocationName;
                if (_cursor.isNull(_cursorIndexOfLocationName)) {
                    _tmpLocationName = null;
                } else {
                    _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                }
                final Long _tmpShowAt;
                if (_cursor.isNull(_cursorIndexOfShowAt)) {
                    _tmpShowAt = null;
                } else {
                    _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                }
                final Long _tmpDeliveryAt;
                if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                    _tmpDeliveryAt = null;
                } else {
                    _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                }
                final String _tmpRelativeTo;
                if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                    _tmpRelativeTo = null;
                } else {
                    _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                }
                final RelativeTo _tmpRelativeTo_1;
                _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Long _tmpFlightId;
                if (_cursor.isNull(_cursorIndexOfFlightId)) {
                    _tmpFlightId = null;
                } else {
                    _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                }
                _result = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType_1,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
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
     * Returns a Single of the itinerary's rows whose type equals any of the three triggers, run on
     * subscription. The triggers bind at indices 2, 3 and 4 in parameter order. A null converter
     * result adds no match, and repeating a trigger is harmless because each row is tested once.
     */
    @Override
    public Single<List<DbNotification>> findByItineraryAndTypes(final long itinerary,
            final NotificationTrigger this1, final NotificationTrigger other,
            final NotificationTrigger followBuddy) {
        final String _sql = "SELECT * FROM notification WHERE itinerary =? AND (type =? OR type =? OR type=?)";
        final int _argCount = 4;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itinerary);
        _argIndex = 2;
        // Each trigger goes through the converter on its own, so the three values need not be
        // distinct.
        final Integer _tmp = __assetTypeConverter.fromNotificationTrigger(this1);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        final Integer _tmp_1 = __assetTypeConverter.fromNotificationTrigger(other);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 4;
        final Integer _tmp_2 = __assetTypeConverter.fromNotificationTrigger(followBuddy);
        if (_tmp_2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_2);
        }
        // The bound statement is kept for every subscription and released only in finalize, as in
        // getById. An empty result is an empty list, not an error.
        return RxRoom.createSingle(new Callable<List<DbNotification>>() {
            @Override
            public List<DbNotification> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
                    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                    final int _cursorIndexOfIsShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowed");
                    final int _cursorIndexOfItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary");
                    final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
                    final int _cursorIndexOfLocationOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "locationOfDay");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfFromDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDay");
                    final int _cursorIndexOfToDay = CursorUtil.getColumnIndexOrThrow(_cursor, "toDay");
                    final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
                    final int _cursorIndexOfShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "showAt");
                    final int _cursorIndexOfDeliveryAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAt");
                    final int _cursorIndexOfRelativeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeTo");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfFlightId = CursorUtil.getColumnIndexOrThrow(_cursor, "flightId");
                    final List<DbNotification> _result = new ArrayList<DbNotification>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DbNotification _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpBackendId;
                        if (_cursor.isNull(_cursorIndexOfBackendId)) {
                            _tmpBackendId = null;
                        } else {
                            _tmpBackendId = _cursor.getLong(_cursorIndexOfBackendId);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        }
                        final NotificationTrigger _tmpType;
                        _tmpType = __assetTypeConverter.toNotificationTrigger(_tmp_1);
                        final long _tmpNotifiedAt;
                        _tmpNotifiedAt = _cursor.getLong(_cursorIndexOfNotifiedAt);
                        final boolean _tmpIsRead;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_2 != 0;
                        final boolean _tmpIsShowed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsShowed);
                        _tmpIsShowed = _tmp_3 != 0;
                        final Long _tmpItinerary;
                        if (_cursor.isNull(_cursorIndexOfItinerary)) {
                            _tmpItinerary = null;
                        } else {
                            _tmpItinerary = _cursor.getLong(_cursorIndexOfItinerary);
                        }
                        final Long _tmpInspiration;
                        if (_cursor.isNull(_cursorIndexOfInspiration)) {
                            _tmpInspiration = null;
                        } else {
                            _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
                        }
                        final Integer _tmpLocationOfDay;
                        if (_cursor.isNull(_cursorIndexOfLocationOfDay)) {
                            _tmpLocationOfDay = null;
                        } else {
                            _tmpLocationOfDay = _cursor.getInt(_cursorIndexOfLocationOfDay);
                        }
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final Long _tmpFromDay;
                        if (_cursor.isNull(_cursorIndexOfFromDay)) {
                            _tmpFromDay = null;
                        } else {
                            _tmpFromDay = _cursor.getLong(_cursorIndexOfFromDay);
                        }
                        final Long _tmpToDay;
                        if (_cursor.isNull(_cursorIndexOfToDay)) {
                            _tmpToDay = null;
                        } else {
                            _tmpToDay = _cursor.getLong(_cursorIndexOfToDay);
                        }
                        final String _tmpLocationName;
                        if (_cursor.isNull(_cursorIndexOfLocationName)) {
                            _tmpLocationName = null;
                        } else {
                            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
                        }
                        final Long _tmpShowAt;
                        if (_cursor.isNull(_cursorIndexOfShowAt)) {
                            _tmpShowAt = null;
                        } else {
                            _tmpShowAt = _cursor.getLong(_cursorIndexOfShowAt);
                        }
                        final Long _tmpDeliveryAt;
                        if (_cursor.isNull(_cursorIndexOfDeliveryAt)) {
                            _tmpDeliveryAt = null;
                        } else {
                            _tmpDeliveryAt = _cursor.getLong(_cursorIndexOfDeliveryAt);
                        }
                        final String _tmpRelativeTo;
                        if (_cursor.isNull(_cursorIndexOfRelativeTo)) {
                            _tmpRelativeTo = null;
                        } else {
                            _tmpRelativeTo = _cursor.getString(_cursorIndexOfRelativeTo);
                        }
                        final RelativeTo _tmpRelativeTo_1;
                        _tmpRelativeTo_1 = __assetTypeConverter.toRelativeTo(_tmpRelativeTo);
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Long _tmpFlightId;
                        if (_cursor.isNull(_cursorIndexOfFlightId)) {
                            _tmpFlightId = null;
                        } else {
                            _tmpFlightId = _cursor.getLong(_cursorIndexOfFlightId);
                        }
                        _item = new DbNotification(_tmpId,_tmpBackendId,_tmpContent,_tmpUrl,_tmpType,_tmpNotifiedAt,_tmpIsRead,_tmpIsShowed,_tmpItinerary,_tmpInspiration,_tmpLocationOfDay,_tmpLatitude,_tmpLongitude,_tmpFromDay,_tmpToDay,_tmpLocationName,_tmpShowAt,_tmpDeliveryAt,_tmpRelativeTo_1,_tmpCreatedAt,_tmpFlightId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a Single listing the itinerary's messages that have no backendId but point to a
     * notification with a type, each paired with that notification's type, content and url.
     * Columns are read by position, so the SELECT order (message.id, timestamp, type, content,
     * url) must match the indices used below.
     */
    @Override
    public Single<List<DbPostNotification>> observeMessageNotifications(final long itineraryId) {
        // The WHERE condition notification.type IS NOT NULL narrows the LEFT JOIN. A message whose
        // notificationId matches no notification row gets NULL there and is dropped, so only
        // joined rows come back.
        final String _sql = "SELECT message.id, message.timestamp, notification.type, notification.content, notification.url FROM message \n            LEFT JOIN notification ON message.notificationId = notification.id WHERE message.itineraryId = ? \n            AND message.backendId IS NULL \n            AND message.notificationId IS NOT NULL \n            AND notification.type IS NOT NULL";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itineraryId);
        return RxRoom.createSingle(new Callable<List<DbPostNotification>>() {
            @Override
            public List<DbPostNotification> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<DbPostNotification> _result = new ArrayList<DbPostNotification>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DbPostNotification _item;
                        final long _tmpId;
                        // Indices 0 and 1 are the message columns, read as primitives; indices 2
                        // to 4 come from notification and are checked for NULL.
                        _tmpId = _cursor.getLong(0);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(1);
                        final Integer _tmpType;
                        if (_cursor.isNull(2)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getInt(2);
                        }
                        final NotificationTrigger _tmpType_1;
                        _tmpType_1 = __assetTypeConverter.toNotificationTrigger(_tmpType);
                        final String _tmpContent;
                        if (_cursor.isNull(3)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(3);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(4)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(4);
                        }
                        // DbPostNotification takes the id, timestamp, converted trigger, content
                        // and url in this order.
                        _item = new DbPostNotification(_tmpId,_tmpTimestamp,_tmpType_1,_tmpContent,_tmpUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed; the statement is released in finalize so the
                    // Single can be subscribed again.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Delegates to the NotificationDao2 default body, passing this DAO as the one it works on.
     */
    @Override
    public Single<Optional<List<PostNotification>>> getPostNotifications(final long itineraryId) {
        return NotificationDao2.DefaultImpls.getPostNotifications(this, itineraryId);
    }

    /**
     * Lists converter classes that must be handed to Room from outside. The list is empty, and the
     * only converter used is the one created by the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Alias of loadById; returns null when the id has no row.
     */
    @Override
    public DbNotification getNotification(final long id) {
        return loadById(id);
    }

    /**
     * Alias of findByItineraryAndType, so several matching rows still yield just one, chosen in no
     * defined order.
     */
    @Override
    public DbNotification getNotificationByTrigger(final long itineraryId,
            final NotificationTrigger trigger) {
        return findByItineraryAndType(itineraryId, trigger);
    }

    /**
     * Alias of observeMessageNotifications; the Single runs its join when subscribed.
     */
    @Override
    public Single<List<DbPostNotification>> getNotificationsToSend(final long itineraryId) {
        return observeMessageNotifications(itineraryId);
    }

    /**
     * Alias of findAllByItineraryAndType, with the same argument order.
     */
    @Override
    public List<DbNotification> getNotificationsByTrigger(final long itineraryId,
            final NotificationTrigger trigger) {
        return findAllByItineraryAndType(itineraryId, trigger);
    }

    /**
     * Alias of findPendingByItineraryAndType; returns the rows of one itinerary and trigger whose
     * notifiedAt is -1.
     */
    @Override
    public List<DbNotification> getPendingNotifications(final long itineraryId,
            final NotificationTrigger trigger) {
        return findPendingByItineraryAndType(itineraryId, trigger);
    }

    /**
     * Alias of findByItineraryAndTypes; type1 to type3 bind to the three trigger placeholders in
     * order.
     */
    @Override
    public Single<List<DbNotification>> getNotificationsForTriggers(final long itineraryId,
            final NotificationTrigger type1, final NotificationTrigger type2,
            final NotificationTrigger type3) {
        return findByItineraryAndTypes(itineraryId, type1, type2, type3);
    }

    /**
     * Alias of deleteByItinerary; removes the itinerary's rows of every trigger in one
     * transaction.
     */
    @Override
    public void clearNotifications(final long itineraryId) {
        deleteByItinerary(itineraryId);
    }

    /**
     * Takes (itineraryId, backendId) but calls findByItineraryAndBackendId(backendId,
     * itineraryId), whose parameters come in the other order. The swap keeps each id on its own
     * column.
     */
    @Override
    public DbNotification getNotificationForItinerary(final long itineraryId, final long backendId) {
        return findByItineraryAndBackendId(backendId, itineraryId);
    }

    /**
     * Alias of getById, so a missing row reaches subscribers as EmptyResultSetException.
     */
    @Override
    public Single<DbNotification> getNotificationSingle(final long id) {
        return getById(id);
    }

    /**
     * Swaps its (itineraryId, backendId) into the (backendId, itinerary) order that
     * countByItineraryAndBackendId expects.
     */
    @Override
    public int countNotifications(final long itineraryId, final long backendId) {
        return countByItineraryAndBackendId(backendId, itineraryId);
    }

    /**
     * Forwards to findPendingByType, which has no itinerary filter and returns pending rows of the
     * trigger across all itineraries.
     */
    @Override
    public List<DbNotification> getNotificationsForTrigger(final NotificationTrigger trigger) {
        return findPendingByType(trigger);
    }

    /**
     * Alias of insert; returns the id the row was stored under, which is newly chosen when the
     * entity's id was 0.
     */
    @Override
    public long saveNotification(final DbNotification notification) {
        return insert(notification);
    }

    /**
     * Alias of update; nothing is written until the returned Completable is subscribed.
     */
    @Override
    public Completable updateNotificationAsync(final DbNotification notification) {
        return update(notification);
    }

    /**
     * Alias of existsForItinerariesAndType. The list is passed as it stands, so its size sets the
     * number of IN placeholders.
     */
    @Override
    public boolean hasNotifications(final List<Long> itineraryIds, final NotificationTrigger trigger) {
        return existsForItinerariesAndType(itineraryIds, trigger);
    }

    /**
     * On each subscription, deletes from the message table every row whose notificationId equals
     * id; the notification row itself is untouched. The SQL goes to the writable database through
     * execSQL with no beginTransaction or endTransaction of its own, and an exception ends the
     * Completable with onError.
     */
    @Override
    public Completable deleteRelatedById(final long id) {
        // The id is passed in an Object array, so SQLite binds it as a value rather than having it
        // pasted into the SQL text.
        return Completable.fromAction(() -> database.getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM message WHERE notificationId = ?", new Object[]{id}));
    }
}
