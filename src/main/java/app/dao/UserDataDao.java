package app.dao;

import android.database.Cursor;

import app.trip.TripSearch;
import app.db2.DbUserData;

import e4.n0_2;
import e4.p_2;
import e4.q0_2;
import e4.q_2;
import e4.t0_2;

import g4.b_2;

import h4.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tc.s_2;

import ol.a_2;

public final class UserDataDao implements UserDataRepository {
    public final n0_2 database;
    public final q_2<DbUserData> insertionAdapter;
    public final p_2<DbUserData> deleteAdapter;
    public final p_2<DbUserData> updateAdapter;
    public final t0_2 updateByItineraryStatement;
    public final t0_2 deleteByItineraryStatement;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public UserDataDao(n0_2 database) {
        this.database = database;
        this.insertionAdapter = new q_2<DbUserData>(database) {
            @Override
            public String d() {
                // As in the message table, nullif(?, 0) lets an id of 0 take a new rowid. INSERT
                // OR REPLACE overwrites a row with the same id, or any other unique key.
                return "INSERT OR REPLACE INTO `user_data` (`id`,`itineraryId`,`name`,`email`,`startTimestamp`,`endTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, DbUserData entity) {
                statement.S(1, entity.getId());
                statement.S(2, entity.getItineraryId());
                if (entity.getName() == null) {
                    statement.l0(3);
                } else {
                    statement.z(3, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.l0(4);
                } else {
                    statement.z(4, entity.getEmail());
                }
                // startTimestamp and endTimestamp are nullable Longs and are stored as NULL when
                // absent.
                if (entity.getStartTimestamp() == null) {
                    statement.l0(5);
                } else {
                    statement.S(5, entity.getStartTimestamp().longValue());
                }
                if (entity.getEndTimestamp() == null) {
                    statement.l0(6);
                } else {
                    statement.S(6, entity.getEndTimestamp().longValue());
                }
            }
        };
        this.deleteAdapter = new p_2<DbUserData>(database) {
            @Override
            public String d() {
                // Rows are deleted by primary key only. The other fields of the entity passed in
                // are ignored.
                return "DELETE FROM `user_data` WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, DbUserData entity) {
                statement.S(1, entity.getId());
            }
        };
        this.updateAdapter = new p_2<DbUserData>(database) {
            @Override
            public String d() {
                // OR ABORT makes a constraint violation fail this statement instead of replacing
                // rows. Parameter 7 is the WHERE id, so the id in SET is rewritten to the same
                // value.
                return "UPDATE OR ABORT `user_data` SET `id` = ?,`itineraryId` = ?,`name` = ?,`email` = ?,`startTimestamp` = ?,`endTimestamp` = ? WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, DbUserData entity) {
                statement.S(1, entity.getId());
                statement.S(2, entity.getItineraryId());
                if (entity.getName() == null) {
                    statement.l0(3);
                } else {
                    statement.z(3, entity.getName());
                }
                if (entity.getEmail() == null) {
                    statement.l0(4);
                } else {
                    statement.z(4, entity.getEmail());
                }
                if (entity.getStartTimestamp() == null) {
                    statement.l0(5);
                } else {
                    statement.S(5, entity.getStartTimestamp().longValue());
                }
                if (entity.getEndTimestamp() == null) {
                    statement.l0(6);
                } else {
                    statement.S(6, entity.getEndTimestamp().longValue());
                }
                // This binds the same id again, for the WHERE clause.
                statement.S(7, entity.getId());
            }
        };
        this.updateByItineraryStatement = new t0_2(database) {
            @Override
            public String d() {
                // This updates every user_data row with the itinerary. Passing null for a field
                // writes NULL, so it does not mean "leave unchanged".
                return "UPDATE user_data SET name = ?, email =?, startTimestamp = ?, endTimestamp = ? WHERE itineraryId =?";
            }
        };
        this.deleteByItineraryStatement = new t0_2(database) {
            @Override
            public String d() {
                return "DELETE FROM user_data WHERE itineraryId = ?";
            }
        };
    }

    @Override
    public tc.b_2 saveUserData(DbUserData data) {
        // This forwards to the interface's default implementation with this DAO as the target.
        return UserDataRepository.DefaultImpls.saveUserData(this, data);
    }

    @Override
    public s_2<Long> insertAsync(final DbUserData userData) {
        // This is lazy like the other Callable wrappers. It emits the rowid once the insert has
        // run on the subscribing thread.
        return s_2.p(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                UserDataDao.this.database.e();
                try {
                    long rowId = UserDataDao.this.insertionAdapter.j(userData);
                    UserDataDao.this.database.C();
                    return Long.valueOf(rowId);
                } finally {
                    UserDataDao.this.database.i();
                }
            }
        });
    }

    @Override
    public void updateByItinerary(long itineraryId, String name, String email, Long startTimestamp, Long endTimestamp) {
        this.database.d();
        k_2 stmt = this.updateByItineraryStatement.a();
        if (name == null) {
            stmt.l0(1);
        } else {
            stmt.z(1, name);
        }
        if (email == null) {
            stmt.l0(2);
        } else {
            stmt.z(2, email);
        }
        if (startTimestamp == null) {
            stmt.l0(3);
        } else {
            stmt.S(3, startTimestamp.longValue());
        }
        if (endTimestamp == null) {
            stmt.l0(4);
        } else {
            stmt.S(4, endTimestamp.longValue());
        }
        // The itinerary id is bound last, at position 5, matching its place in the WHERE clause.
        stmt.S(5, itineraryId);
        this.database.e();
        try {
            stmt.C();
            this.database.C();
        } finally {
            this.database.i();
            this.updateByItineraryStatement.f(stmt);
        }
    }

    @Override
    public int delete(DbUserData userData) {
        this.database.d();
        this.database.e();
        try {
            // This returns the number of rows removed: 0 when no row has that id, otherwise 1.
            int count = 0 + this.deleteAdapter.h(userData);
            this.database.C();
            return count;
        } finally {
            this.database.i();
        }
    }

    @Override
    public s_2<a_2<DbUserData>> observeUserDataByItinerary(long itineraryId) {
        return UserDataRepository.DefaultImpls.observeUserDataByItinerary(this, itineraryId);
    }

    @Override
    public s_2<a_2<TripSearch>> observeItineraryDetails(long itineraryId) {
        return UserDataRepository.DefaultImpls.observeItineraryDetails(this, itineraryId);
    }

    @Override
    public DbUserData findByItinerary(long itineraryId) {
        DbUserData _result;
        final q0_2 _statement = q0_2.d("SELECT * FROM user_data WHERE itineraryId =?", 1);
        _statement.S(1, itineraryId);
        this.database.d();
        Cursor _cursor = g4.c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = b_2.e(_cursor, "id");
            int _cursorIndexOfItineraryId = b_2.e(_cursor, "itineraryId");
            int _cursorIndexOfName = b_2.e(_cursor, "name");
            int _cursorIndexOfEmail = b_2.e(_cursor, "email");
            int _cursorIndexOfStartTimestamp = b_2.e(_cursor, "startTimestamp");
            int _cursorIndexOfEndTimestamp = b_2.e(_cursor, "endTimestamp");
            // Only the first matching row is used. If several rows share the itinerary, which one
            // is returned is not fixed by the query.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                long _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                Long _tmpStartTimestamp = _cursor.isNull(_cursorIndexOfStartTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTimestamp));
                Long _tmpEndTimestamp = _cursor.isNull(_cursorIndexOfEndTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndTimestamp));
                _result = new DbUserData(_tmpId, _tmpItineraryId, _tmpName, _tmpEmail, _tmpStartTimestamp, _tmpEndTimestamp);
            } else {
                // An itinerary without user data yields null here, unlike findById in MessageDao,
                // which throws.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    @Override
    public int update(DbUserData userData) {
        this.database.d();
        this.database.e();
        try {
            // This returns the number of rows changed, so 0 means no row had that id.
            int count = 0 + this.updateAdapter.h(userData);
            this.database.C();
            return count;
        } finally {
            this.database.i();
        }
    }

    @Override
    public void deleteByItinerary(long itineraryId) {
        // Deleting an itinerary with no user data leaves the table unchanged and returns normally.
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
}
