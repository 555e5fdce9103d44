/*
 * Stores message rows in the Room `message` table and reads them back as Message objects,
 * per-itinerary lists, unread counts and itinerary summaries, turning MessageChannel into text and
 * back through the shared converters instance. Writes either go through one insertion adapter or
 * acquire a shared prepared statement, bind it, run it inside a transaction and release it. The Rx
 * variants wrap those same steps in a Completable, so nothing runs until a subscription. Single
 * and Flowable reads bind a pooled RoomSQLiteQuery once when the method is called and hand it back
 * when the callable is finalized. Several interface methods only forward to these methods or to
 * NotificationDao.DefaultImpls.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import app.booking.MessageItem;
import app.booking.MessagingThread;
import app.database.migrations.AssetTypeConverter;
import app.db2.Message;
import app.db2.MessageChannel;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class MessageDao implements NotificationDao {
    /**
     * Shared by the insertion adapter and every read path, so a MessageChannel written through
     * fromMessageChannel is read back through toMessageChannel from the same instance.
     */
    public final AssetTypeConverter converters = new AssetTypeConverter();
    public final RoomDatabase database;
    /**
     * Builds one INSERT OR REPLACE statement and binds all eight columns from a Message. It is
     * used by insertMessage, insertAll and insert.
     */
    public final EntityInsertionAdapter<Message> insertionAdapter;
    /**
     * Each SharedSQLiteStatement holds one reusable compiled statement. A caller must pair
     * acquire() with release() after the transaction ends so the statement can be reused.
     */
    public final SharedSQLiteStatement backendIdUpdateStatement;
    public final SharedSQLiteStatement markReadByIdStatement;
    public final SharedSQLiteStatement markReadByNotificationStatement;
    public final SharedSQLiteStatement markReadByItineraryStatement;
    public final SharedSQLiteStatement deleteByItineraryStatement;

    /**
     * Reports no converter classes, even though the converters field is used for the type column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public MessageDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Message>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For
                // example, id 0 inserts a new row, while id 5 replaces whatever row already has id
                // 5, because of OR REPLACE.
                return "INSERT OR REPLACE INTO `message` (`id`,`backendId`,`itineraryId`,`notificationId`,`text`,`type`,`timestamp`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Message entity) {
                statement.bindLong(1, entity.getId());
                // Nullable fields are bound as SQL NULL rather than as empty values; the reads map
                // NULL back to null with isNull checks.
                if (entity.getBackendId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBackendId());
                }
                statement.bindLong(3, entity.getItineraryId());
                if (entity.getNotificationId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getNotificationId().longValue());
                }
                if (entity.getText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getText());
                }
                // The channel is stored as the converter's string. If the converter returns null,
                // the column gets NULL.
                String tmp = MessageDao.this.converters.fromMessageChannel(entity.getType());
                if (tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tmp);
                }
                statement.bindLong(7, entity.getTimestamp());
                // The boolean is stored as 1 or 0, and the reads treat any nonzero integer as
                // true.
                statement.bindLong(8, (long) (entity.isRead() ? 1 : 0));
            }
        };
        // Writes the given backendId, or NULL, to the row whose primary key matches. It leaves
        // every other column unchanged.
        this.backendIdUpdateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE message SET backendId = ? WHERE id = ?";
            }
        };
        this.markReadByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE message SET isRead = 1 WHERE id =?";
            }
        };
        // Marks every message that references the notification as read, not just one row.
        this.markReadByNotificationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE message SET isRead = 1 WHERE notificationId =?";
            }
        };
        // Marks all messages of one itinerary as read in a single statement.
        this.markReadByItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE message SET isRead = 1 WHERE itineraryId =?";
            }
        };
        // Removes all messages of an itinerary in one statement. Other tables are not touched
        // here.
        this.deleteByItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM message WHERE itineraryId =?";
            }
        };
    }

    @Override
    public io.reactivex.Completable insertMessage(final Message message) {
        // fromCallable defers the work to subscription time. Each subscription runs the insert
        // again in a fresh transaction, and nothing is written if no one subscribes.
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MessageDao.this.database.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful() is skipped, but the finally still calls endTransaction(). The error
                    // reaches the subscriber.
                    MessageDao.this.insertionAdapter.insert(message);
                    MessageDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    MessageDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public io.reactivex.Completable markAsRead(final long id) {
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement object is taken from markReadByIdStatement and must be handed back
                // through release() in the finally. Otherwise it is not returned after a failure.
                SupportSQLiteStatement statement = MessageDao.this.markReadByIdStatement.acquire();
                // The id is bound before the transaction begins. The same acquired statement
                // object is executed once and then released.
                statement.bindLong(1, id);
                MessageDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    MessageDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    // endTransaction() runs before release() gives the statement back, on both the success and the
                    // failure path.
                    MessageDao.this.database.endTransaction();
                    MessageDao.this.markReadByIdStatement.release(statement);
                }
            }
        });
    }

    @Override
    public io.reactivex.Completable markNotificationRead(final long notificationId) {
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Same acquire, bind, transaction and release order as markAsRead, but matched on
                // notificationId. Zero matching rows is not an error.
                SupportSQLiteStatement statement = MessageDao.this.markReadByNotificationStatement.acquire();
                statement.bindLong(1, notificationId);
                MessageDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    MessageDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    MessageDao.this.database.endTransaction();
                    MessageDao.this.markReadByNotificationStatement.release(statement);
                }
            }
        });
    }

    @Override
    public io.reactivex.Completable markItineraryAsRead(final long itineraryId) {
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Same pattern as markAsRead, applied to every row with the given itineraryId.
                SupportSQLiteStatement statement = MessageDao.this.markReadByItineraryStatement.acquire();
                statement.bindLong(1, itineraryId);
                MessageDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    MessageDao.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    MessageDao.this.database.endTransaction();
                    MessageDao.this.markReadByItineraryStatement.release(statement);
                }
            }
        });
    }

    @Override
    public Single<Message> findById(long id) {
        // The query is acquired and bound when findById is called, not when the Single is
        // subscribed. It is reused for every subscription until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE id =?", 1);
        _statement.bindLong(1, id);
        // createSingle runs the callable on subscription and delivers either the Message or the
        // exception thrown inside it.
        return androidx.room.RxRoom.createSingle(new Callable<Message>() {
            @Override
            public Message call() throws Exception {
                Message _result = null;
                Cursor _cursor = androidx.room.util.DBUtil.query(MessageDao.this.database, _statement, false, null);
                try {
                    // Columns are looked up by name because of SELECT *. getColumnIndexOrThrow
                    // fails if a column is missing rather than reading the wrong index.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
                    int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
                    int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                    // Only the first row is read. Since id is the key used in the WHERE clause, at
                    // most one row is expected.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpBackendId = _cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId);
                        long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                        Long _tmpNotificationId = _cursor.isNull(_cursorIndexOfNotificationId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfNotificationId));
                        String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
                        String _tmp = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        // A NULL type column is passed to the converter as null. What comes back
                        // for null depends on the converter.
                        MessageChannel _tmpType = MessageDao.this.converters.toMessageChannel(_tmp);
                        long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
                        _result = new Message(_tmpId, _tmpBackendId, _tmpItineraryId, _tmpNotificationId, _tmpText, _tmpType, _tmpTimestamp, _tmpIsRead);
                    }
                    // No matching row leaves _result null, so the Single fails with
                    // EmptyResultSetException and the query text in its message instead of
                    // emitting null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            // Returns the pooled query object once the callable is garbage-collected, since the
            // Single may be subscribed many times before that.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and returns an empty list rather than failing when
     * the itinerary has no messages.
     */
    @Override
    public List<Message> findByItinerary(long itineraryId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE itineraryId =?", 1);
        _statement.bindLong(1, itineraryId);
        // Room raises an error if this blocking call is made inside a suspending (coroutine)
        // transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backendId");
            int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
            int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            // The list is presized to the cursor row count. Rows are appended in whatever order
            // SQLite returns, because the query has no ORDER BY.
            List<Message> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpBackendId = _cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId);
                long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                Long _tmpNotificationId = _cursor.isNull(_cursorIndexOfNotificationId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfNotificationId));
                String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
                String _tmp = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                MessageChannel _tmpType = this.converters.toMessageChannel(_tmp);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
                _result.add(new Message(_tmpId, _tmpBackendId, _tmpItineraryId, _tmpNotificationId, _tmpText, _tmpType, _tmpTimestamp, _tmpIsRead));
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released. Both happen on success and on
            // failure.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<Integer> countAll() {
        // COUNT(*) without GROUP BY yields one row even for an empty table, so an empty table
        // gives 0 rather than the EmptyResultSetException path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message", 0);
        return androidx.room.RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer _result = null;
                Cursor _cursor = androidx.room.util.DBUtil.query(MessageDao.this.database, _statement, false, null);
                try {
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<Integer> observeUnreadCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message WHERE isRead = 0", 0);
        // createFlowable reruns the callable each time Room sees the `message` table invalidated,
        // so every insert, update or delete on it triggers a fresh count.
        return androidx.room.RxRoom.createFlowable(this.database, false, new String[]{"message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = androidx.room.util.DBUtil.query(MessageDao.this.database, _statement, false, null);
                try {
                    // Yields null only when there is no row or the count is NULL. Otherwise it
                    // returns the count boxed.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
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

    // Counts the unread messages that belong to any other itinerary.
    @Override
    public Flowable<Integer> observeUnreadCountForItinerary(long itineraryId) {
        // IS NOT compares with NULL-aware semantics. With itineraryId 7, unread rows whose
        // itineraryId is NULL are also counted, which != would leave out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message WHERE isRead = 0 AND itineraryId IS NOT ?", 1);
        _statement.bindLong(1, itineraryId);
        return androidx.room.RxRoom.createFlowable(this.database, false, new String[]{"message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = androidx.room.util.DBUtil.query(MessageDao.this.database, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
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

    @Override
    public Flowable<List<MessagingThread>> observeItinerarySummaries() {
        // unreadCount sums 1 for each row with isRead=0 in each itineraryId group. For example,
        // three messages in itinerary 4 with two unread give unreadCount 2. text and type are bare
        // columns, so SQLite supplies them from one row of the group.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(CASE WHEN isRead=0 THEN 1 ELSE 0 END) AS unreadCount, itineraryId, text, type FROM message\n        WHERE itineraryId IN (\n            SELECT itineraryId FROM message GROUP BY itineraryId HAVING MIN(timestamp) ORDER BY timestamp ASC\n        ) \n        GROUP BY itineraryId HAVING MAX(timestamp)", 0);
        return androidx.room.RxRoom.createFlowable(this.database, false, new String[]{"message"}, new Callable<List<MessagingThread>>() {
            @Override
            public List<MessagingThread> call() throws Exception {
                Cursor _cursor = androidx.room.util.DBUtil.query(MessageDao.this.database, _statement, false, null);
                try {
                    List<MessagingThread> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Reads by position because the projection is fixed: 0 unreadCount, 1
                        // itineraryId, 2 text, 3 type.
                        int _tmpUnreadCount = _cursor.getInt(0);
                        long _tmpItineraryId = _cursor.getLong(1);
                        String _tmpText = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmp = _cursor.isNull(3) ? null : _cursor.getString(3);
                        MessageChannel _tmpType = MessageDao.this.converters.toMessageChannel(_tmp);
                        // The first constructor argument is always null here. The remaining
                        // arguments come from the aggregate row.
                        _result.add(new MessagingThread(null, _tmpText, _tmpItineraryId, _tmpType, _tmpUnreadCount));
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

    @Override
    public Flowable<List<MessageItem>> observeItineraryMessages(long itineraryId) {
        // The LEFT JOIN keeps messages that have no notificationId or no matching notification
        // row, giving NULL url and flightId for those. ORDER BY timestamp ASC returns the oldest
        // message first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT message.text, message.type, message.timestamp, notification.url, notification.flightId FROM message \n        LEFT JOIN notification ON message.notificationId = notification.id WHERE message.itineraryId =? \n        ORDER BY message.timestamp ASC", 1);
        _statement.bindLong(1, itineraryId);
        // Both joined tables are observed, so a change to a notification's url or flightId also
        // re-emits this itinerary's list.
        return androidx.room.RxRoom.createFlowable(this.database, false, new String[]{"message", "notification"}, new Callable<List<MessageItem>>() {
            @Override
            public List<MessageItem> call() throws Exception {
                Cursor _cursor = androidx.room.util.DBUtil.query(MessageDao.this.database, _statement, false, null);
                try {
                    List<MessageItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpText = _cursor.isNull(0) ? null : _cursor.getString(0);
                        String _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                        MessageChannel _tmpType = MessageDao.this.converters.toMessageChannel(_tmp);
                        long _tmpTimestamp = _cursor.getLong(2);
                        String _tmpUrl = _cursor.isNull(3) ? null : _cursor.getString(3);
                        // flightId stays null for rows without a joined notification, and also
                        // when the notification's flightId is NULL.
                        Long _tmpFlightId = _cursor.isNull(4) ? null : Long.valueOf(_cursor.getLong(4));
                        _result.add(new MessageItem(_tmpText, _tmpType, _tmpTimestamp, _tmpUrl, _tmpFlightId));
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

    @Override
    public void deleteByItinerary(long itineraryId) {
        // Blocking variant: it runs on the caller's thread and, like the others, must not be
        // inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByItineraryStatement.acquire();
        stmt.bindLong(1, itineraryId);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByItineraryStatement.release(stmt);
        }
    }

    @Override
    public void insertAll(List<Message> list) {
        // This method, insert and updateBackendId perform their own transaction. Called inside an
        // outer transaction, they nest in it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is written inside one pair of beginTransaction()/setTransactionSuccessful() calls. An exception on any
            // element skips setTransactionSuccessful() for all of them.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(Message message) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the SQLite rowid of the written row. For a Message with id 0 this is the
            // newly assigned id, which callers need for later updateBackendId calls.
            long rowId = this.insertionAdapter.insertAndReturnId(message);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateBackendId(long id, String backendId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.backendIdUpdateStatement.acquire();
        // A null backendId clears the column to NULL instead of being skipped.
        if (backendId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, backendId);
        }
        stmt.bindLong(2, id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.backendIdUpdateStatement.release(stmt);
        }
    }

    @Override
    public io.reactivex.Completable updateBackendIds(List<kotlin.Pair<Long, String>> idsToBackendIds) {
        // The logic lives in the interface's default implementation. This class only passes itself
        // in so that implementation can call its abstract methods.
        return NotificationDao.DefaultImpls.updateBackendIds(this, idsToBackendIds);
    }

    @Override
    public Single<kotlin.Unit> replaceItineraryMessages(long itineraryId, List<Message> messages) {
        return NotificationDao.DefaultImpls.replaceItineraryMessages(this, itineraryId, messages);
    }

    @Override
    public io.reactivex.Completable addMessage(String backendId, long itineraryId, String text, long timestamp) {
        return NotificationDao.DefaultImpls.addMessage(this, backendId, itineraryId, text, timestamp);
    }

    /**
     * Same Single as findById, including the EmptyResultSetException when the id is absent.
     */
    @Override
    public Single<Message> getMessage(long messageId) {
        return findById(messageId);
    }

    @Override
    public long insertMessageNow(Message message) {
        return insert(message);
    }

    @Override
    public void setBackendId(long messageId, String backendId) {
        updateBackendId(messageId, backendId);
    }

    @Override
    public List<Message> getMessages(long itineraryId) {
        return findByItinerary(itineraryId);
    }

    @Override
    public void insertMessages(List<Message> messages) {
        insertAll(messages);
    }
}
