package app.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import app.booking.MessageItem;
import app.booking.MessagingThread;
import app.database.migrations.AssetTypeConverter;
import app.db2.Message;
import app.db2.MessageChannel;

import e4.n0_2;
import e4.q0_2;
import e4.q_2;
import e4.t0_2;

import g4.b_2;

import h4.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tc.h_2;
import tc.s_2;

public final class MessageDao implements NotificationDao {
    public final AssetTypeConverter converters = new AssetTypeConverter();
    public final n0_2 database;
    public final q_2<Message> insertionAdapter;
    public final t0_2 backendIdUpdateStatement;
    public final t0_2 markReadByIdStatement;
    public final t0_2 markReadByNotificationStatement;
    public final t0_2 markReadByItineraryStatement;
    public final t0_2 deleteByItineraryStatement;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public MessageDao(n0_2 database) {
        this.database = database;
        this.insertionAdapter = new q_2<Message>(database) {
            @Override
            public String d() {
                // The nullif(?, 0) turns an id of 0 into NULL, so a Message whose id is still 0
                // gets a fresh rowid from SQLite rather than overwriting row 0. Any other id
                // replaces the existing row with that id, because of INSERT OR REPLACE.
                return "INSERT OR REPLACE INTO `message` (`id`,`backendId`,`itineraryId`,`notificationId`,`text`,`type`,`timestamp`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, Message entity) {
                statement.S(1, entity.getId());
                if (entity.getBackendId() == null) {
                    statement.l0(2);
                } else {
                    statement.z(2, entity.getBackendId());
                }
                statement.S(3, entity.getItineraryId());
                if (entity.getNotificationId() == null) {
                    statement.l0(4);
                } else {
                    // notificationId is a nullable Long. A null becomes SQL NULL instead of being
                    // unboxed, which would throw.
                    statement.S(4, entity.getNotificationId().longValue());
                }
                if (entity.getText() == null) {
                    statement.l0(5);
                } else {
                    statement.z(5, entity.getText());
                }
                // The channel is stored as whatever string the converter returns. A null from the
                // converter is written as NULL, and the read paths pass a NULL column back through
                // toMessageChannel.
                String tmp = MessageDao.this.converters.fromMessageChannel(entity.getType());
                if (tmp == null) {
                    statement.l0(6);
                } else {
                    statement.z(6, tmp);
                }
                statement.S(7, entity.getTimestamp());
                // isRead is stored as the integer 1 or 0. Every reader treats any non-zero value
                // as true.
                statement.S(8, (long) (entity.isRead() ? 1 : 0));
            }
        };
        this.backendIdUpdateStatement = new t0_2(database) {
            @Override
            public String d() {
                // Parameter 1 is the new backendId and parameter 2 is the row id. updateBackendId
                // binds them in that order.
                return "UPDATE message SET backendId = ? WHERE id = ?";
            }
        };
        this.markReadByIdStatement = new t0_2(database) {
            @Override
            public String d() {
                return "UPDATE message SET isRead = 1 WHERE id =?";
            }
        };
        this.markReadByNotificationStatement = new t0_2(database) {
            @Override
            public String d() {
                return "UPDATE message SET isRead = 1 WHERE notificationId =?";
            }
        };
        this.markReadByItineraryStatement = new t0_2(database) {
            @Override
            public String d() {
                return "UPDATE message SET isRead = 1 WHERE itineraryId =?";
            }
        };
        this.deleteByItineraryStatement = new t0_2(database) {
            @Override
            public String d() {
                // This deletes every message of the itinerary. Matching no rows is not an error.
                return "DELETE FROM message WHERE itineraryId =?";
            }
        };
    }

    @Override
    public tc.b_2 insertMessage(final Message message) {
        // Nothing runs until the returned object is subscribed. The insert then happens on
        // whichever thread subscribes.
        return tc.b_2.o(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MessageDao.this.database.e();
                try {
                    // If this throws, C() is skipped, but the finally still calls i(). The error
                    // reaches the subscriber.
                    MessageDao.this.insertionAdapter.i(message);
                    MessageDao.this.database.C();
                    return null;
                } finally {
                    MessageDao.this.database.i();
                }
            }
        });
    }

    @Override
    public tc.b_2 markAsRead(final long id) {
        return tc.b_2.o(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement object is taken from markReadByIdStatement and must be handed back
                // through f() in the finally. Otherwise it is not returned after a failure.
                k_2 statement = MessageDao.this.markReadByIdStatement.a();
                statement.S(1, id);
                MessageDao.this.database.e();
                try {
                    // An id that matches no row changes nothing and still completes normally.
                    statement.C();
                    MessageDao.this.database.C();
                    return null;
                } finally {
                    // i() runs before f() gives the statement back, on both the success and the
                    // failure path.
                    MessageDao.this.database.i();
                    MessageDao.this.markReadByIdStatement.f(statement);
                }
            }
        });
    }

    @Override
    public tc.b_2 markNotificationRead(final long notificationId) {
        return tc.b_2.o(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                k_2 statement = MessageDao.this.markReadByNotificationStatement.a();
                statement.S(1, notificationId);
                MessageDao.this.database.e();
                try {
                    statement.C();
                    MessageDao.this.database.C();
                    return null;
                } finally {
                    MessageDao.this.database.i();
                    MessageDao.this.markReadByNotificationStatement.f(statement);
                }
            }
        });
    }

    @Override
    public tc.b_2 markItineraryAsRead(final long itineraryId) {
        return tc.b_2.o(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                k_2 statement = MessageDao.this.markReadByItineraryStatement.a();
                statement.S(1, itineraryId);
                MessageDao.this.database.e();
                try {
                    statement.C();
                    MessageDao.this.database.C();
                    return null;
                } finally {
                    MessageDao.this.database.i();
                    MessageDao.this.markReadByItineraryStatement.f(statement);
                }
            }
        });
    }

    @Override
    public s_2<Message> findById(long id) {
        // The id is bound when findById is called, not when the result is subscribed. Each
        // subscription reruns the query with that same id.
        final q0_2 _statement = q0_2.d("SELECT * FROM message WHERE id =?", 1);
        _statement.S(1, id);
        return androidx.room.f_2.c(new Callable<Message>() {
            @Override
            public Message call() throws Exception {
                Message _result = null;
                Cursor _cursor = g4.c_2.b(MessageDao.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = b_2.e(_cursor, "id");
                    int _cursorIndexOfBackendId = b_2.e(_cursor, "backendId");
                    int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
                    int _cursorIndexOfNotificationId = b_2.e(_cursor, "notificationId");
                    int _cursorIndexOfText = b_2.e(_cursor, "text");
                    int _cursorIndexOfType = b_2.e(_cursor, "type");
                    int _cursorIndexOfTimestamp = b_2.e(_cursor, "timestamp");
                    int _cursorIndexOfIsRead = b_2.e(_cursor, "isRead");
                    // Only the first row is read. Since id is matched, at most one row is
                    // expected.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpBackendId = _cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId);
                        long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                        Long _tmpNotificationId = _cursor.isNull(_cursorIndexOfNotificationId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfNotificationId));
                        String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
                        String _tmp = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        MessageChannel _tmpType = MessageDao.this.converters.toMessageChannel(_tmp);
                        long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // Any non-zero integer in isRead counts as read, matching the 1/0 written
                        // on insert.
                        boolean _tmpIsRead = _cursor.getInt(_cursorIndexOfIsRead) != 0;
                        _result = new Message(_tmpId, _tmpBackendId, _tmpItineraryId, _tmpNotificationId, _tmpText, _tmpType, _tmpTimestamp, _tmpIsRead);
                    }
                    if (_result == null) {
                        // A missing row is reported as an error instead of a null value. Callers
                        // must handle EmptyResultSetException for an unknown id.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public void finalize() {
                // The bound query object is released only when this Callable is finalized, so
                // repeated subscriptions can reuse it until then.
                _statement.h();
            }
        });
    }

    @Override
    public List<Message> findByItinerary(long itineraryId) {
        final q0_2 _statement = q0_2.d("SELECT * FROM message WHERE itineraryId =?", 1);
        _statement.S(1, itineraryId);
        // Unlike the Callable-based queries, this runs on the calling thread and returns the list
        // directly.
        this.database.d();
        Cursor _cursor = g4.c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = b_2.e(_cursor, "id");
            int _cursorIndexOfBackendId = b_2.e(_cursor, "backendId");
            int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
            int _cursorIndexOfNotificationId = b_2.e(_cursor, "notificationId");
            int _cursorIndexOfText = b_2.e(_cursor, "text");
            int _cursorIndexOfType = b_2.e(_cursor, "type");
            int _cursorIndexOfTimestamp = b_2.e(_cursor, "timestamp");
            int _cursorIndexOfIsRead = b_2.e(_cursor, "isRead");
            // For an itinerary with no messages, this returns an empty list, never null.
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
            _cursor.close();
            // The query object is released in the finally, so it cannot be reused after this
            // method returns.
            _statement.h();
        }
    }

    @Override
    public s_2<Integer> countAll() {
        final q0_2 _statement = q0_2.d("SELECT COUNT(*) FROM message", 0);
        return androidx.room.f_2.c(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Integer _result = null;
                Cursor _cursor = g4.c_2.b(MessageDao.this.database, _statement, false, null);
                try {
                    // COUNT(*) always yields one row, so the EmptyResultSetException below is only
                    // reached if that row is absent or NULL.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            @Override
            public void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public h_2<Integer> observeUnreadCount() {
        final q0_2 _statement = q0_2.d("SELECT COUNT(*) FROM message WHERE isRead = 0", 0);
        // The observable re-runs the query whenever the "message" table changes. Renaming the
        // table here would stop those updates.
        return androidx.room.f_2.a(this.database, false, new String[]{"message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = g4.c_2.b(MessageDao.this.database, _statement, false, null);
                try {
                    // For an empty table COUNT returns 0, not null. The null branch only covers a
                    // cursor with no row.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.h();
            }
        });
    }

    // Counts the messages that belong to any other itinerary.
    @Override
    public h_2<Integer> observeUnreadCountForItinerary(long itineraryId) {
        // IS NOT also matches rows whose itineraryId is NULL, which plain != would exclude.
        final q0_2 _statement = q0_2.d("SELECT COUNT(*) FROM message WHERE itineraryId IS NOT ?", 1);
        _statement.S(1, itineraryId);
        return androidx.room.f_2.a(this.database, false, new String[]{"message"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor _cursor = g4.c_2.b(MessageDao.this.database, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public h_2<List<MessagingThread>> observeItinerarySummaries() {
        // The result has one row per itineraryId. unreadCount is the number of that itinerary's
        // rows with isRead = 0; for example, 3 messages with 2 unread give 2. The text and type
        // columns come from a row of that group chosen by SQLite.
        final q0_2 _statement = q0_2.d("SELECT SUM(CASE WHEN isRead=0 THEN 1 ELSE 0 END) AS unreadCount, itineraryId, text, type FROM message\n        WHERE itineraryId IN (\n            SELECT itineraryId FROM message GROUP BY itineraryId HAVING MIN(timestamp) ORDER BY timestamp ASC\n        ) \n        GROUP BY itineraryId HAVING MAX(timestamp)", 0);
        return androidx.room.f_2.a(this.database, false, new String[]{"message"}, new Callable<List<MessagingThread>>() {
            @Override
            public List<MessagingThread> call() throws Exception {
                Cursor _cursor = g4.c_2.b(MessageDao.this.database, _statement, false, null);
                try {
                    List<MessagingThread> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The columns are read by position, following the SELECT order
                        // unreadCount, itineraryId, text, type. Changing the SELECT list means
                        // changing these indexes.
                        int _tmpUnreadCount = _cursor.getInt(0);
                        long _tmpItineraryId = _cursor.getLong(1);
                        String _tmpText = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmp = _cursor.isNull(3) ? null : _cursor.getString(3);
                        MessageChannel _tmpType = MessageDao.this.converters.toMessageChannel(_tmp);
                        // The first constructor argument is always null here, because the query
                        // selects nothing for it.
                        _result.add(new MessagingThread(null, _tmpText, _tmpItineraryId, _tmpType, _tmpUnreadCount));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public h_2<List<MessageItem>> observeItineraryMessages(long itineraryId) {
        // LEFT JOIN keeps messages that have no notification. For those rows url and flightId are
        // NULL and are mapped to null below.
        final q0_2 _statement = q0_2.d("SELECT message.text, message.type, message.timestamp, notification.url, notification.flightId FROM message \n        LEFT JOIN notification ON message.notificationId = notification.id WHERE message.itineraryId =? \n        ORDER BY message.timestamp ASC", 1);
        _statement.S(1, itineraryId);
        // Both tables are observed, so a change to a joined notification also re-emits the list.
        return androidx.room.f_2.a(this.database, false, new String[]{"message", "notification"}, new Callable<List<MessageItem>>() {
            @Override
            public List<MessageItem> call() throws Exception {
                Cursor _cursor = g4.c_2.b(MessageDao.this.database, _statement, false, null);
                try {
                    List<MessageItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpText = _cursor.isNull(0) ? null : _cursor.getString(0);
                        String _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                        MessageChannel _tmpType = MessageDao.this.converters.toMessageChannel(_tmp);
                        long _tmpTimestamp = _cursor.getLong(2);
                        String _tmpUrl = _cursor.isNull(3) ? null : _cursor.getString(3);
                        // flightId is kept as a nullable Long, so a message without a notification
                        // is not reported as flight 0.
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
                _statement.h();
            }
        });
    }

    @Override
    public void deleteByItinerary(long itineraryId) {
        this.database.d();
        k_2 stmt = this.deleteByItineraryStatement.a();
        stmt.S(1, itineraryId);
        this.database.e();
        try {
            stmt.C();
            this.database.C();
        } finally {
            this.database.i();
            this.deleteByItineraryStatement.f(stmt);
        }
    }

    @Override
    public void insertAll(List<Message> list) {
        this.database.d();
        this.database.e();
        try {
            // The whole list is written inside one pair of e()/C() calls. An exception on any
            // element skips C() for all of them.
            this.insertionAdapter.h(list);
            this.database.C();
        } finally {
            this.database.i();
        }
    }

    @Override
    public long insert(Message message) {
        this.database.d();
        this.database.e();
        try {
            // This returns the rowid from the insert. With an id of 0 it is the newly assigned id,
            // and otherwise the given id.
            long rowId = this.insertionAdapter.j(message);
            this.database.C();
            return rowId;
        } finally {
            this.database.i();
        }
    }

    @Override
    public void updateBackendId(long id, String backendId) {
        this.database.d();
        k_2 stmt = this.backendIdUpdateStatement.a();
        // A null backendId clears the column to NULL instead of failing to bind.
        if (backendId == null) {
            stmt.l0(1);
        } else {
            stmt.z(1, backendId);
        }
        stmt.S(2, id);
        this.database.e();
        try {
            stmt.C();
            this.database.C();
        } finally {
            this.database.i();
            this.backendIdUpdateStatement.f(stmt);
        }
    }

    @Override
    public tc.b_2 updateBackendIds(List<be.i_2<Long, String>> idsToBackendIds) {
        // These three methods forward to the interface's default implementations with this DAO as
        // the target. Their behaviour is defined there.
        return NotificationDao.DefaultImpls.updateBackendIds(this, idsToBackendIds);
    }

    @Override
    public s_2<be.s_2> replaceItineraryMessages(long itineraryId, List<Message> messages) {
        return NotificationDao.DefaultImpls.replaceItineraryMessages(this, itineraryId, messages);
    }

    @Override
    public tc.b_2 addMessage(String backendId, long itineraryId, String text, long timestamp) {
        return NotificationDao.DefaultImpls.addMessage(this, backendId, itineraryId, text, timestamp);
    }
}
