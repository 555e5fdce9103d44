/*
 * Stores user data (name, email, start and end timestamps) keyed by row id and linked to an
 * itinerary, in the Room `user_data` table. Inserts go through an INSERT OR REPLACE adapter, and
 * updates and deletes by entity go through adapters matched on id. Per-itinerary updates and
 * deletes use shared prepared statements that are acquired, bound, run in a transaction and
 * released. Reads return the first matching row or null. The remaining interface methods forward
 * to these methods or to UserDataRepository.DefaultImpls.
 */
package app.dao;

import android.database.Cursor;

import app.trip.TripSearch;
import app.db2.DbUserData;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

import util.Optional;

public final class UserDataDao implements UserDataRepository {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DbUserData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<DbUserData> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<DbUserData> updateAdapter;
    public final SharedSQLiteStatement updateByItineraryStatement;
    public final SharedSQLiteStatement deleteByItineraryStatement;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public UserDataDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DbUserData>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes id 0 insert a new row with an assigned rowid. A nonzero id
                // replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `user_data` (`id`,`itineraryId`,`name`,`email`,`startTimestamp`,`endTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbUserData entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getItineraryId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }
                if (entity.getStartTimestamp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getStartTimestamp().longValue());
                }
                if (entity.getEndTimestamp() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEndTimestamp().longValue());
                }
            }
        };
        // Deletes by primary key only. The other fields of the passed entity are ignored.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DbUserData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbUserData entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DbUserData>(database) {
            @Override
            public String createQuery() {
                // Every column, including id, is rewritten. OR ABORT makes a constraint violation
                // fail the statement rather than replace another row.
                return "UPDATE OR ABORT `user_data` SET `id` = ?,`itineraryId` = ?,`name` = ?,`email` = ?,`startTimestamp` = ?,`endTimestamp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbUserData entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getItineraryId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }
                if (entity.getStartTimestamp() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getStartTimestamp().longValue());
                }
                if (entity.getEndTimestamp() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEndTimestamp().longValue());
                }
                // The WHERE id is bound from the same entity as the SET id, so the row keeps its
                // key. An entity whose id has no row updates nothing.
                statement.bindLong(7, entity.getId());
            }
        };
        this.updateByItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Updates every row of the itinerary. A null argument overwrites that column with
                // NULL instead of keeping the old value.
                return "UPDATE user_data SET name = ?, email =?, startTimestamp = ?, endTimestamp = ? WHERE itineraryId =?";
            }
        };
        this.deleteByItineraryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_data WHERE itineraryId = ?";
            }
        };
    }

    @Override
    public io.reactivex.Completable saveUserData(DbUserData data) {
        // Delegates to the interface default implementation with this DAO as the target.
        return UserDataRepository.DefaultImpls.saveUserData(this, data);
    }

    @Override
    public Single<Long> insertAsync(final DbUserData userData) {
        // The insert runs only on subscription, in its own transaction, and emits the rowid. Each
        // further subscription inserts again.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                UserDataDao.this.database.beginTransaction();
                try {
                    long rowId = UserDataDao.this.insertionAdapter.insertAndReturnId(userData);
                    UserDataDao.this.database.setTransactionSuccessful();
                    return Long.valueOf(rowId);
                } finally {
                    UserDataDao.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public void updateByItinerary(long itineraryId, String name, String email, Long startTimestamp, Long endTimestamp) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts. It is released only
        // after endTransaction, even when the update throws.
        SupportSQLiteStatement stmt = this.updateByItineraryStatement.acquire();
        if (name == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, name);
        }
        if (email == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, email);
        }
        if (startTimestamp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, startTimestamp.longValue());
        }
        if (endTimestamp == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, endTimestamp.longValue());
        }
        // Index 5 is the WHERE parameter. Indices 1 to 4 follow the SET order name, email,
        // startTimestamp, endTimestamp.
        stmt.bindLong(5, itineraryId);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateByItineraryStatement.release(stmt);
        }
    }

    @Override
    public int delete(DbUserData userData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows removed, so the result is 1 when a row with that
            // id existed and 0 otherwise.
            int count = 0 + this.deleteAdapter.handle(userData);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<Optional<DbUserData>> observeUserDataByItinerary(long itineraryId) {
        return UserDataRepository.DefaultImpls.observeUserDataByItinerary(this, itineraryId);
    }

    @Override
    public Single<Optional<TripSearch>> observeItineraryDetails(long itineraryId) {
        return UserDataRepository.DefaultImpls.observeItineraryDetails(this, itineraryId);
    }

    /**
     * Blocking read: it returns the first row matching the itinerary, or null when there is none,
     * without throwing.
     */
    @Override
    public DbUserData findByItinerary(long itineraryId) {
        DbUserData _result;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_data WHERE itineraryId =?", 1);
        _statement.bindLong(1, itineraryId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
            int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
            // If several rows share the itinerary, only the first one SQLite returns is used,
            // because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                Long _tmpStartTimestamp = _cursor.isNull(_cursorIndexOfStartTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTimestamp));
                Long _tmpEndTimestamp = _cursor.isNull(_cursorIndexOfEndTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndTimestamp));
                _result = new DbUserData(_tmpId, _tmpItineraryId, _tmpName, _tmpEmail, _tmpStartTimestamp, _tmpEndTimestamp);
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
    public int update(DbUserData userData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the affected-row count from the id-matched update, for example 0 when no row
            // has that id.
            int count = 0 + this.updateAdapter.handle(userData);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByItinerary(long itineraryId) {
        this.database.assertNotSuspendingTransaction();
        // Removes every user_data row for the itinerary, whatever its id.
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
    public long insert(DbUserData userData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the rowid of the written row, which is the newly assigned id when the
            // entity's id is 0.
            long rowId = this.insertionAdapter.insertAndReturnId(userData);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public DbUserData getUserData(long itineraryId) {
        // Returns null, not an error, for an itinerary without user data.
        return findByItinerary(itineraryId);
    }

    @Override
    public Single<Long> insertUserData(DbUserData dbUserData) {
        // Returns the deferred Single from insertAsync, so the insert happens only when the caller
        // subscribes.
        return insertAsync(dbUserData);
    }

    @Override
    public void deleteUserData(long itineraryId) {
        deleteByItinerary(itineraryId);
    }

    @Override
    public void updateUserFields(long id, String name, String email, Long startTimestamp, Long endTimestamp) {
        // The id argument is passed on as the itinerary id, so all rows of that itinerary are
        // updated rather than one row by primary key.
        updateByItinerary(id, name, email, startTimestamp, endTimestamp);
    }
}
