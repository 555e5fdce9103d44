/*
 * Stores flight records in the db_flight table and reads them back, turning each DbFlight object
 * into one row of 27 columns and each row back into a DbFlight. Every write (insert, update,
 * delete, deleteByItineraryId) refuses to run on the main thread and wraps its one statement in
 * its own transaction, so a failure rolls the change back. The blocking reads run their query at
 * once and return a value. observeFlightById and observeFlightsByDailyId return an RxJava Single
 * that runs the query only when subscribed. The write helpers are built once in the constructor
 * and reused, while each read builds a new query object on every call. The short-named methods at
 * the end only forward to the main methods.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.DbFlight;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One instance holds a single database handle and four final write helpers, all set in the
 * constructor and never reassigned. Read methods share no state between calls apart from the
 * database itself, because each read builds its own query. A maintainer adding a column must edit
 * three bind methods, three SQL strings and four row readers so they stay in step, because nothing
 * here checks that they match.
 */
public final class FlightDaoImpl implements FlightDao {
    /**
     * Every method uses this handle for its main-thread check, its transaction and its cursor
     * query. The adapters below are created against the same handle, so their statements run
     * inside the transactions that insert, update and delete open on it.
     */
    public final RoomDatabase __db;

    /**
     * Used only by insert. It holds one compiled INSERT statement, binds a new DbFlight into it on
     * each call, and returns the new row id.
     */
    public final EntityInsertionAdapter<DbFlight> __insertionAdapterOfDbFlight;

    /**
     * Used only by delete. Its statement matches on id alone, so every field of the passed
     * DbFlight other than id has no effect on which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<DbFlight> __deletionAdapterOfDbFlight;

    /**
     * Used only by update. It overwrites all 27 columns of the row whose id equals the object's
     * id, so any field left unset on the object overwrites the stored value as well.
     */
    public final EntityDeletionOrUpdateAdapter<DbFlight> __updateAdapterOfDbFlight;

    /**
     * Used only by deleteByItineraryId. It lends out one compiled DELETE statement through acquire
     * and takes it back through release, so the statement is shared across calls instead of being
     * compiled each time.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByItineraryId;

    /**
     * Creating these helpers does no database work by itself: each one compiles its SQL from
     * createQuery when it is first acquired, so building this object while the database is still
     * opening costs nothing.
     */
    public FlightDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbFlight = new EntityInsertionAdapter<DbFlight>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes insert act as an upsert: if the new row clashes with an
                // existing one on the primary key or any unique constraint, SQLite deletes the old
                // row and inserts this one instead of failing. The column list fixes the
                // placeholder positions that bind below must use, from id at 1 to mapAssetId at
                // 27.
                return "INSERT OR REPLACE INTO `db_flight` (`id`,`lastUpdate`,`status`,`airlineCode`,`flightNumber`,`airlineName`,`mapLastUpdate`,`mapUrl`,`departureAirportCode`,`departureAirportName`,`departureCityName`,`departureScheduledTimestamp`,`departureEstimatedTimestamp`,`departureAirportTimeOffset`,`departureTerminal`,`departureGate`,`arrivalAirportCode`,`arrivalAirportName`,`arrivalCityName`,`arrivalScheduledTimestamp`,`arrivalEstimatedTimestamp`,`arrivalAirportTimeOffset`,`arrivalTerminal`,`arrivalGate`,`dailyId`,`itineraryId`,`mapAssetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbFlight value) {
                // Placeholders are numbered from 1 and follow the column list exactly, so id goes
                // to 1 and lastUpdate to 2. Swapping two positions here, or two names in the
                // column list, would write values into the wrong columns without any error.
                stmt.bindLong(1, value.getId() );
                stmt.bindLong(2, value.getLastUpdate() );
                // Nullable text fields are checked first and bound as SQL NULL, because the
                // platform statement's bindString does not accept a null argument. A status of
                // null is therefore stored as NULL, not as an empty string.
                if (value.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStatus());
                }
                if (value.getAirlineCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAirlineCode());
                }
                if (value.getFlightNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFlightNumber());
                }
                if (value.getAirlineName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAirlineName());
                }
                // mapLastUpdate is a boxed Long. Passing it to bindLong unboxes it, so without
                // this null check a flight with no map timestamp would throw NullPointerException
                // in place of storing NULL.
                if (value.getMapLastUpdate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getMapLastUpdate());
                }
                if (value.getMapUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMapUrl());
                }
                if (value.getDepartureAirportCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDepartureAirportCode());
                }
                if (value.getDepartureAirportName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDepartureAirportName());
                }
                if (value.getDepartureCityName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDepartureCityName());
                }
                // Both departure timestamps are primitive longs and are bound with no null branch,
                // so the column always receives the number the object holds, even if that number
                // is zero.
                stmt.bindLong(12, value.getDepartureScheduledTimestamp() );
                stmt.bindLong(13, value.getDepartureEstimatedTimestamp() );
                // The airport time offset is bound with bindDouble, so a value such as 5.5 is
                // stored as 5.5. Binding it with bindLong would drop the fraction.
                stmt.bindDouble(14, value.getDepartureAirportTimeOffset() );
                if (value.getDepartureTerminal() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDepartureTerminal());
                }
                if (value.getDepartureGate() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDepartureGate());
                }
                if (value.getArrivalAirportCode() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getArrivalAirportCode());
                }
                if (value.getArrivalAirportName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getArrivalAirportName());
                }
                if (value.getArrivalCityName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getArrivalCityName());
                }
                stmt.bindLong(20, value.getArrivalScheduledTimestamp() );
                stmt.bindLong(21, value.getArrivalEstimatedTimestamp() );
                stmt.bindDouble(22, value.getArrivalAirportTimeOffset() );
                if (value.getArrivalTerminal() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getArrivalTerminal());
                }
                if (value.getArrivalGate() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getArrivalGate());
                }
                // dailyId is the one nullable numeric key. A flight stored with no daily id keeps
                // NULL in this column, and so observeFlightsByDailyId never returns it, whatever
                // id is passed.
                if (value.getDailyId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getDailyId());
                }
                // itineraryId is primitive and always bound, so every stored flight belongs to
                // some itinerary value. getFlightsByItineraryId and deleteByItineraryId select
                // rows by this column.
                stmt.bindLong(26, value.getItineraryId() );
                // mapAssetId fills the 27th and last placeholder. A new column must add a
                // placeholder in the SQL string and a bind call here at the next position.
                if (value.getMapAssetId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getMapAssetId());
                }
            }
        };
        this.__deletionAdapterOfDbFlight = new EntityDeletionOrUpdateAdapter<DbFlight>(__db) {
            @Override
            public String createQuery() {
                // Matches on the id column only, so one call can only remove rows that have this
                // flight's id.
                return "DELETE FROM `db_flight` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbFlight value) {
                // Only position 1 is bound. For example, a DbFlight with id 12 and any other field
                // values removes the row with id 12, or nothing if there is no such row.
                stmt.bindLong(1, value.getId() );
            }
        };
        this.__updateAdapterOfDbFlight = new EntityDeletionOrUpdateAdapter<DbFlight>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means that a constraint violation during the update throws and leaves
                // the row as it was. The statement never inserts: if no row has the given id it
                // changes nothing and reports zero rows. It has 28 placeholders, 27 in SET plus
                // one for the WHERE id.
                return "UPDATE OR ABORT `db_flight` SET `id` = ?,`lastUpdate` = ?,`status` = ?,`airlineCode` = ?,`flightNumber` = ?,`airlineName` = ?,`mapLastUpdate` = ?,`mapUrl` = ?,`departureAirportCode` = ?,`departureAirportName` = ?,`departureCityName` = ?,`departureScheduledTimestamp` = ?,`departureEstimatedTimestamp` = ?,`departureAirportTimeOffset` = ?,`departureTerminal` = ?,`departureGate` = ?,`arrivalAirportCode` = ?,`arrivalAirportName` = ?,`arrivalCityName` = ?,`arrivalScheduledTimestamp` = ?,`arrivalEstimatedTimestamp` = ?,`arrivalAirportTimeOffset` = ?,`arrivalTerminal` = ?,`arrivalGate` = ?,`dailyId` = ?,`itineraryId` = ?,`mapAssetId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DbFlight value) {
                // Positions 1 to 27 repeat the insert adapter's order exactly, since both SQL
                // strings list the columns in the same sequence. A change to one bind method must
                // be made to the other as well.
                stmt.bindLong(1, value.getId() );
                stmt.bindLong(2, value.getLastUpdate() );
                if (value.getStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStatus());
                }
                if (value.getAirlineCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAirlineCode());
                }
                if (value.getFlightNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFlightNumber());
                }
                if (value.getAirlineName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAirlineName());
                }
                if (value.getMapLastUpdate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getMapLastUpdate());
                }
                if (value.getMapUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMapUrl());
                }
                if (value.getDepartureAirportCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDepartureAirportCode());
                }
                if (value.getDepartureAirportName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDepartureAirportName());
                }
                if (value.getDepartureCityName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDepartureCityName());
                }
                // As in the insert adapter, primitive timestamps and offsets are written without a
                // null branch, so update always overwrites them with the object's current numbers.
                stmt.bindLong(12, value.getDepartureScheduledTimestamp() );
                stmt.bindLong(13, value.getDepartureEstimatedTimestamp() );
                stmt.bindDouble(14, value.getDepartureAirportTimeOffset() );
                if (value.getDepartureTerminal() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDepartureTerminal());
                }
                if (value.getDepartureGate() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDepartureGate());
                }
                if (value.getArrivalAirportCode() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getArrivalAirportCode());
                }
                if (value.getArrivalAirportName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getArrivalAirportName());
                }
                if (value.getArrivalCityName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getArrivalCityName());
                }
                stmt.bindLong(20, value.getArrivalScheduledTimestamp() );
                stmt.bindLong(21, value.getArrivalEstimatedTimestamp() );
                stmt.bindDouble(22, value.getArrivalAirportTimeOffset() );
                if (value.getArrivalTerminal() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getArrivalTerminal());
                }
                if (value.getArrivalGate() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getArrivalGate());
                }
                // Setting dailyId to null on an object and calling update clears the stored daily
                // id, which removes that flight from observeFlightsByDailyId results.
                if (value.getDailyId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getDailyId());
                }
                stmt.bindLong(26, value.getItineraryId() );
                if (value.getMapAssetId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getMapAssetId());
                }
                // Position 28 is the WHERE id and takes the same id as position 1, so SET id = ?
                // rewrites the key with its own value. Example: with id 12 the statement is in
                // effect SET id = 12, ... WHERE id = 12, so the row keeps its key.
                stmt.bindLong(28, value.getId() );
            }
        };
        this.__preparedStmtOfDeleteByItineraryId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row that has the given itinerary id in one statement, unlike
                // delete, which targets a single id. Zero matching rows is not an error.
                final String _query = "DELETE FROM db_flight WHERE itineraryId = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final DbFlight item) {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries. The check comes before beginTransaction, so a rejected call never leaves a
        // transaction open.
        __db.assertNotMainThread();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls back. If the caller already holds a transaction on this
        // database, this one nests inside it, and the outer transaction decides whether the insert
        // is finally committed.
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the row just written. With OR REPLACE this is the id of
            // the replacing row, so an insert over an existing key still returns a usable id.
            long _result = __insertionAdapterOfDbFlight.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<DbFlight> observeFlightById(final long id) {
        final String _sql = "SELECT * FROM db_flight WHERE id = ?";
        // acquire takes a query object from a pool shared by the database and sizes it for one
        // argument, matching the single '?' in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Argument indexes start at 1, so the id fills the first and only placeholder.
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<DbFlight>() {
            @Override
            public DbFlight call() throws Exception {
                // The false argument means the cursor is not copied into memory first, and null
                // means there is no cancellation signal, so a running query cannot be cancelled
                // from here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column index is found by name once, before any row is read, so the row
                    // readers do not depend on the column order SELECT * returns. A column missing
                    // from the table makes getColumnIndexOrThrow throw IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
                    final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
                    final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
                    final int _cursorIndexOfMapLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLastUpdate");
                    final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
                    final int _cursorIndexOfDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportCode");
                    final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportName");
                    final int _cursorIndexOfDepartureCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCityName");
                    final int _cursorIndexOfDepartureScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureScheduledTimestamp");
                    final int _cursorIndexOfDepartureEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureEstimatedTimestamp");
                    final int _cursorIndexOfDepartureAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportTimeOffset");
                    final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
                    final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureGate");
                    final int _cursorIndexOfArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportCode");
                    final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportName");
                    final int _cursorIndexOfArrivalCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalCityName");
                    final int _cursorIndexOfArrivalScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalScheduledTimestamp");
                    final int _cursorIndexOfArrivalEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalEstimatedTimestamp");
                    final int _cursorIndexOfArrivalAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportTimeOffset");
                    final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTerminal");
                    final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalGate");
                    final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
                    final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
                    final int _cursorIndexOfMapAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapAssetId");
                    final DbFlight _result;
                    // moveToFirst is false when no row matched. Only the first row is read, so if
                    // several rows shared the id the rest would be ignored.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpLastUpdate;
                        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                        final String _tmpStatus;
                        // A NULL text column gives a null String rather than the result of
                        // getString. Fields that are primitive, such as lastUpdate above, are read
                        // with no isNull check.
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpAirlineCode;
                        if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                            _tmpAirlineCode = null;
                        } else {
                            _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
                        }
                        final String _tmpFlightNumber;
                        if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
                            _tmpFlightNumber = null;
                        } else {
                            _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
                        }
                        final String _tmpAirlineName;
                        if (_cursor.isNull(_cursorIndexOfAirlineName)) {
                            _tmpAirlineName = null;
                        } else {
                            _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
                        }
                        // mapLastUpdate is read into a boxed Long so that NULL in the table can
                        // come back as null, mirroring the null branch used when it was written.
                        final Long _tmpMapLastUpdate;
                        if (_cursor.isNull(_cursorIndexOfMapLastUpdate)) {
                            _tmpMapLastUpdate = null;
                        } else {
                            _tmpMapLastUpdate = _cursor.getLong(_cursorIndexOfMapLastUpdate);
                        }
                        final String _tmpMapUrl;
                        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
                            _tmpMapUrl = null;
                        } else {
                            _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
                        }
                        final String _tmpDepartureAirportCode;
                        if (_cursor.isNull(_cursorIndexOfDepartureAirportCode)) {
                            _tmpDepartureAirportCode = null;
                        } else {
                            _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
                        }
                        final String _tmpDepartureAirportName;
                        if (_cursor.isNull(_cursorIndexOfDepartureAirportName)) {
                            _tmpDepartureAirportName = null;
                        } else {
                            _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
                        }
                        final String _tmpDepartureCityName;
                        if (_cursor.isNull(_cursorIndexOfDepartureCityName)) {
                            _tmpDepartureCityName = null;
                        } else {
                            _tmpDepartureCityName = _cursor.getString(_cursorIndexOfDepartureCityName);
                        }
                        final long _tmpDepartureScheduledTimestamp;
                        _tmpDepartureScheduledTimestamp = _cursor.getLong(_cursorIndexOfDepartureScheduledTimestamp);
                        final long _tmpDepartureEstimatedTimestamp;
                        _tmpDepartureEstimatedTimestamp = _cursor.getLong(_cursorIndexOfDepartureEstimatedTimestamp);
                        final double _tmpDepartureAirportTimeOffset;
                        _tmpDepartureAirportTimeOffset = _cursor.getDouble(_cursorIndexOfDepartureAirportTimeOffset);
                        final String _tmpDepartureTerminal;
                        if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                            _tmpDepartureTerminal = null;
                        } else {
                            _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                        }
                        final String _tmpDepartureGate;
                        if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
                            _tmpDepartureGate = null;
                        } else {
                            _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
                        }
                        final String _tmpArrivalAirportCode;
                        if (_cursor.isNull(_cursorIndexOfArrivalAirportCode)) {
                            _tmpArrivalAirportCode = null;
                        } else {
                            _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
                        }
                        final String _tmpArrivalAirportName;
                        if (_cursor.isNull(_cursorIndexOfArrivalAirportName)) {
                            _tmpArrivalAirportName = null;
                        } else {
                            _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
                        }
                        final String _tmpArrivalCityName;
                        if (_cursor.isNull(_cursorIndexOfArrivalCityName)) {
                            _tmpArrivalCityName = null;
                        } else {
                            _tmpArrivalCityName = _cursor.getString(_cursorIndexOfArrivalCityName);
                        }
                        final long _tmpArrivalScheduledTimestamp;
                        _tmpArrivalScheduledTimestamp = _cursor.getLong(_cursorIndexOfArrivalScheduledTimestamp);
                        final long _tmpArrivalEstimatedTimestamp;
                        _tmpArrivalEstimatedTimestamp = _cursor.getLong(_cursorIndexOfArrivalEstimatedTimestamp);
                        final double _tmpArrivalAirportTimeOffset;
                        _tmpArrivalAirportTimeOffset = _cursor.getDouble(_cursorIndexOfArrivalAirportTimeOffset);
                        final String _tmpArrivalTerminal;
                        if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
                            _tmpArrivalTerminal = null;
                        } else {
                            _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
                        }
                        final String _tmpArrivalGate;
                        if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
                            _tmpArrivalGate = null;
                        } else {
                            _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
                        }
                        final Long _tmpDailyId;
                        if (_cursor.isNull(_cursorIndexOfDailyId)) {
                            _tmpDailyId = null;
                        } else {
                            _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
                        }
                        final long _tmpItineraryId;
                        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                        final Long _tmpMapAssetId;
                        if (_cursor.isNull(_cursorIndexOfMapAssetId)) {
                            _tmpMapAssetId = null;
                        } else {
                            _tmpMapAssetId = _cursor.getLong(_cursorIndexOfMapAssetId);
                        }
                        // The constructor takes the 27 values in table-column order. Changing the
                        // order of DbFlight's constructor parameters without changing this call
                        // would swap fields of matching types, such as the two scheduled
                        // timestamps, without a compile error.
                        _result = new DbFlight(_tmpId,_tmpLastUpdate,_tmpStatus,_tmpAirlineCode,_tmpFlightNumber,_tmpAirlineName,_tmpMapLastUpdate,_tmpMapUrl,_tmpDepartureAirportCode,_tmpDepartureAirportName,_tmpDepartureCityName,_tmpDepartureScheduledTimestamp,_tmpDepartureEstimatedTimestamp,_tmpDepartureAirportTimeOffset,_tmpDepartureTerminal,_tmpDepartureGate,_tmpArrivalAirportCode,_tmpArrivalAirportName,_tmpArrivalCityName,_tmpArrivalScheduledTimestamp,_tmpArrivalEstimatedTimestamp,_tmpArrivalAirportTimeOffset,_tmpArrivalTerminal,_tmpArrivalGate,_tmpDailyId,_tmpItineraryId,_tmpMapAssetId);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so a missing row is turned into
                    // EmptyResultSetException, which reaches the subscriber's onError. The message
                    // includes the SQL text but not the id that was searched for.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run, even when a read throws. The query
                    // object is not released here, because a later subscription to the same Single
                    // runs it again.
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
    public List<DbFlight> getFlightsByItineraryId(final long itineraryId) {
        final String _sql = "SELECT * FROM db_flight WHERE itineraryId = ? ORDER BY departureScheduledTimestamp";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, itineraryId);
        // Unlike the Single-returning reads, this method runs the query at once on the calling
        // thread, so it enforces the main-thread rule itself.
        __db.assertNotMainThread();
        // The query runs here and now; false and null again mean no in-memory copy of the cursor
        // and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
            final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
            final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
            final int _cursorIndexOfMapLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLastUpdate");
            final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
            final int _cursorIndexOfDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportCode");
            final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportName");
            final int _cursorIndexOfDepartureCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCityName");
            final int _cursorIndexOfDepartureScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureScheduledTimestamp");
            final int _cursorIndexOfDepartureEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureEstimatedTimestamp");
            final int _cursorIndexOfDepartureAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportTimeOffset");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureGate");
            final int _cursorIndexOfArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportCode");
            final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportName");
            final int _cursorIndexOfArrivalCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalCityName");
            final int _cursorIndexOfArrivalScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalScheduledTimestamp");
            final int _cursorIndexOfArrivalEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalEstimatedTimestamp");
            final int _cursorIndexOfArrivalAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportTimeOffset");
            final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTerminal");
            final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalGate");
            final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
            final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
            final int _cursorIndexOfMapAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapAssetId");
            // The list is sized to the row count before the loop, so it never has to grow. With
            // zero rows the loop body never runs and the empty list is returned.
            final List<DbFlight> _result = new ArrayList<DbFlight>(_cursor.getCount());
            // A new cursor starts before its first row, so moveToNext both advances and reports
            // whether a row exists, and the loop visits each row once, in the ORDER BY order.
            while(_cursor.moveToNext()) {
                final DbFlight _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpLastUpdate;
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final String _tmpAirlineCode;
                if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                    _tmpAirlineCode = null;
                } else {
                    _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
                }
                final String _tmpFlightNumber;
                if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
                    _tmpFlightNumber = null;
                } else {
                    _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
                }
                final String _tmpAirlineName;
                if (_cursor.isNull(_cursorIndexOfAirlineName)) {
                    _tmpAirlineName = null;
                } else {
                    _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
                }
                final Long _tmpMapLastUpdate;
                if (_cursor.isNull(_cursorIndexOfMapLastUpdate)) {
                    _tmpMapLastUpdate = null;
                } else {
                    _tmpMapLastUpdate = _cursor.getLong(_cursorIndexOfMapLastUpdate);
                }
                final String _tmpMapUrl;
                if (_cursor.isNull(_cursorIndexOfMapUrl)) {
                    _tmpMapUrl = null;
                } else {
                    _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
                }
                final String _tmpDepartureAirportCode;
                if (_cursor.isNull(_cursorIndexOfDepartureAirportCode)) {
                    _tmpDepartureAirportCode = null;
                } else {
                    _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
                }
                final String _tmpDepartureAirportName;
                if (_cursor.isNull(_cursorIndexOfDepartureAirportName)) {
                    _tmpDepartureAirportName = null;
                } else {
                    _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
                }
                final String _tmpDepartureCityName;
                if (_cursor.isNull(_cursorIndexOfDepartureCityName)) {
                    _tmpDepartureCityName = null;
                } else {
                    _tmpDepartureCityName = _cursor.getString(_cursorIndexOfDepartureCityName);
                }
                // Primitive columns such as scheduled and estimated times are read directly, which
                // matches the insert side always binding them and never storing NULL from this
                // code.
                final long _tmpDepartureScheduledTimestamp;
                _tmpDepartureScheduledTimestamp = _cursor.getLong(_cursorIndexOfDepartureScheduledTimestamp);
                final long _tmpDepartureEstimatedTimestamp;
                _tmpDepartureEstimatedTimestamp = _cursor.getLong(_cursorIndexOfDepartureEstimatedTimestamp);
                final double _tmpDepartureAirportTimeOffset;
                _tmpDepartureAirportTimeOffset = _cursor.getDouble(_cursorIndexOfDepartureAirportTimeOffset);
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpDepartureGate;
                if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
                    _tmpDepartureGate = null;
                } else {
                    _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
                }
                final String _tmpArrivalAirportCode;
                if (_cursor.isNull(_cursorIndexOfArrivalAirportCode)) {
                    _tmpArrivalAirportCode = null;
                } else {
                    _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
                }
                final String _tmpArrivalAirportName;
                if (_cursor.isNull(_cursorIndexOfArrivalAirportName)) {
                    _tmpArrivalAirportName = null;
                } else {
                    _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
                }
                final String _tmpArrivalCityName;
                if (_cursor.isNull(_cursorIndexOfArrivalCityName)) {
                    _tmpArrivalCityName = null;
                } else {
                    _tmpArrivalCityName = _cursor.getString(_cursorIndexOfArrivalCityName);
                }
                final long _tmpArrivalScheduledTimestamp;
                _tmpArrivalScheduledTimestamp = _cursor.getLong(_cursorIndexOfArrivalScheduledTimestamp);
                final long _tmpArrivalEstimatedTimestamp;
                _tmpArrivalEstimatedTimestamp = _cursor.getLong(_cursorIndexOfArrivalEstimatedTimestamp);
                final double _tmpArrivalAirportTimeOffset;
                _tmpArrivalAirportTimeOffset = _cursor.getDouble(_cursorIndexOfArrivalAirportTimeOffset);
                final String _tmpArrivalTerminal;
                if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
                    _tmpArrivalTerminal = null;
                } else {
                    _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
                }
                final String _tmpArrivalGate;
                if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
                    _tmpArrivalGate = null;
                } else {
                    _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
                }
                final Long _tmpDailyId;
                if (_cursor.isNull(_cursorIndexOfDailyId)) {
                    _tmpDailyId = null;
                } else {
                    _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
                }
                final long _tmpItineraryId;
                _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                final Long _tmpMapAssetId;
                if (_cursor.isNull(_cursorIndexOfMapAssetId)) {
                    _tmpMapAssetId = null;
                } else {
                    _tmpMapAssetId = _cursor.getLong(_cursorIndexOfMapAssetId);
                }
                // Each row gets its own new DbFlight, built with the same 27-argument constructor
                // order as the other readers.
                _item = new DbFlight(_tmpId,_tmpLastUpdate,_tmpStatus,_tmpAirlineCode,_tmpFlightNumber,_tmpAirlineName,_tmpMapLastUpdate,_tmpMapUrl,_tmpDepartureAirportCode,_tmpDepartureAirportName,_tmpDepartureCityName,_tmpDepartureScheduledTimestamp,_tmpDepartureEstimatedTimestamp,_tmpDepartureAirportTimeOffset,_tmpDepartureTerminal,_tmpDepartureGate,_tmpArrivalAirportCode,_tmpArrivalAirportName,_tmpArrivalCityName,_tmpArrivalScheduledTimestamp,_tmpArrivalEstimatedTimestamp,_tmpArrivalAirportTimeOffset,_tmpArrivalTerminal,_tmpArrivalGate,_tmpDailyId,_tmpItineraryId,_tmpMapAssetId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object returned to the pool in the finally block,
            // so both happen even when reading a row throws. This is safe to do here because the
            // method has finished with the query once it returns.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<DbFlight>> observeFlightsByItineraryId(final long itineraryId) {
        return FlightDao.DefaultImpls.observeFlightsByItineraryId(this, itineraryId);
    }

    @Override
    public Single<List<DbFlight>> observeFlightsByDailyId(final long dailyId) {
        final String _sql = "SELECT * FROM db_flight WHERE dailyId = ? ORDER BY departureScheduledTimestamp";
        // One argument slot for the daily id. The bound value stays in the pooled object for the
        // life of the returned Single, so every subscription queries the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dailyId);
        return RxRoom.createSingle(new Callable<List<DbFlight>>() {
            @Override
            public List<DbFlight> call() throws Exception {
                // The query runs inside call, that is on subscription, on whatever thread the
                // subscriber provides. This is why there is no main-thread check here, unlike the
                // blocking reads.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
                    final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
                    final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
                    final int _cursorIndexOfMapLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLastUpdate");
                    final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
                    final int _cursorIndexOfDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportCode");
                    final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportName");
                    final int _cursorIndexOfDepartureCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCityName");
                    final int _cursorIndexOfDepartureScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureScheduledTimestamp");
                    final int _cursorIndexOfDepartureEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureEstimatedTimestamp");
                    final int _cursorIndexOfDepartureAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportTimeOffset");
                    final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
                    final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureGate");
                    final int _cursorIndexOfArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportCode");
                    final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportName");
                    final int _cursorIndexOfArrivalCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalCityName");
                    final int _cursorIndexOfArrivalScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalScheduledTimestamp");
                    final int _cursorIndexOfArrivalEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalEstimatedTimestamp");
                    final int _cursorIndexOfArrivalAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportTimeOffset");
                    final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTerminal");
                    final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalGate");
                    final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
                    final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
                    final int _cursorIndexOfMapAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapAssetId");
                    // Pre-sized to the cursor's row count, as in getFlightsByItineraryId, so a day
                    // with no flights yields an empty list and a successful emission.
                    final List<DbFlight> _result = new ArrayList<DbFlight>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DbFlight _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpLastUpdate;
                        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpAirlineCode;
                        if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                            _tmpAirlineCode = null;
                        } else {
                            _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
                        }
                        final String _tmpFlightNumber;
                        if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
                            _tmpFlightNumber = null;
                        } else {
                            _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
                        }
                        final String _tmpAirlineName;
                        if (_cursor.isNull(_cursorIndexOfAirlineName)) {
                            _tmpAirlineName = null;
                        } else {
                            _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
                        }
                        final Long _tmpMapLastUpdate;
                        if (_cursor.isNull(_cursorIndexOfMapLastUpdate)) {
                            _tmpMapLastUpdate = null;
                        } else {
                            _tmpMapLastUpdate = _cursor.getLong(_cursorIndexOfMapLastUpdate);
                        }
                        final String _tmpMapUrl;
                        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
                            _tmpMapUrl = null;
                        } else {
                            _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
                        }
                        final String _tmpDepartureAirportCode;
                        if (_cursor.isNull(_cursorIndexOfDepartureAirportCode)) {
                            _tmpDepartureAirportCode = null;
                        } else {
                            _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
                        }
                        final String _tmpDepartureAirportName;
                        if (_cursor.isNull(_cursorIndexOfDepartureAirportName)) {
                            _tmpDepartureAirportName = null;
                        } else {
                            _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
                        }
                        final String _tmpDepartureCityName;
                        if (_cursor.isNull(_cursorIndexOfDepartureCityName)) {
                            _tmpDepartureCityName = null;
                        } else {
                            _tmpDepartureCityName = _cursor.getString(_cursorIndexOfDepartureCityName);
                        }
                        final long _tmpDepartureScheduledTimestamp;
                        _tmpDepartureScheduledTimestamp = _cursor.getLong(_cursorIndexOfDepartureScheduledTimestamp);
                        final long _tmpDepartureEstimatedTimestamp;
                        _tmpDepartureEstimatedTimestamp = _cursor.getLong(_cursorIndexOfDepartureEstimatedTimestamp);
                        final double _tmpDepartureAirportTimeOffset;
                        _tmpDepartureAirportTimeOffset = _cursor.getDouble(_cursorIndexOfDepartureAirportTimeOffset);
                        final String _tmpDepartureTerminal;
                        if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                            _tmpDepartureTerminal = null;
                        } else {
                            _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                        }
                        final String _tmpDepartureGate;
                        if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
                            _tmpDepartureGate = null;
                        } else {
                            _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
                        }
                        final String _tmpArrivalAirportCode;
                        if (_cursor.isNull(_cursorIndexOfArrivalAirportCode)) {
                            _tmpArrivalAirportCode = null;
                        } else {
                            _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
                        }
                        final String _tmpArrivalAirportName;
                        if (_cursor.isNull(_cursorIndexOfArrivalAirportName)) {
                            _tmpArrivalAirportName = null;
                        } else {
                            _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
                        }
                        final String _tmpArrivalCityName;
                        if (_cursor.isNull(_cursorIndexOfArrivalCityName)) {
                            _tmpArrivalCityName = null;
                        } else {
                            _tmpArrivalCityName = _cursor.getString(_cursorIndexOfArrivalCityName);
                        }
                        // Arrival timestamps and offset are read with getLong and getDouble and no
                        // null check, the same as on the departure side.
                        final long _tmpArrivalScheduledTimestamp;
                        _tmpArrivalScheduledTimestamp = _cursor.getLong(_cursorIndexOfArrivalScheduledTimestamp);
                        final long _tmpArrivalEstimatedTimestamp;
                        _tmpArrivalEstimatedTimestamp = _cursor.getLong(_cursorIndexOfArrivalEstimatedTimestamp);
                        final double _tmpArrivalAirportTimeOffset;
                        _tmpArrivalAirportTimeOffset = _cursor.getDouble(_cursorIndexOfArrivalAirportTimeOffset);
                        final String _tmpArrivalTerminal;
                        if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
                            _tmpArrivalTerminal = null;
                        } else {
                            _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
                        }
                        final String _tmpArrivalGate;
                        if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
                            _tmpArrivalGate = null;
                        } else {
                            _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
                        }
                        final Long _tmpDailyId;
                        if (_cursor.isNull(_cursorIndexOfDailyId)) {
                            _tmpDailyId = null;
                        } else {
                            _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
                        }
                        final long _tmpItineraryId;
                        _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                        final Long _tmpMapAssetId;
                        if (_cursor.isNull(_cursorIndexOfMapAssetId)) {
                            _tmpMapAssetId = null;
                        } else {
                            _tmpMapAssetId = _cursor.getLong(_cursorIndexOfMapAssetId);
                        }
                        _item = new DbFlight(_tmpId,_tmpLastUpdate,_tmpStatus,_tmpAirlineCode,_tmpFlightNumber,_tmpAirlineName,_tmpMapLastUpdate,_tmpMapUrl,_tmpDepartureAirportCode,_tmpDepartureAirportName,_tmpDepartureCityName,_tmpDepartureScheduledTimestamp,_tmpDepartureEstimatedTimestamp,_tmpDepartureAirportTimeOffset,_tmpDepartureTerminal,_tmpDepartureGate,_tmpArrivalAirportCode,_tmpArrivalAirportName,_tmpArrivalCityName,_tmpArrivalScheduledTimestamp,_tmpArrivalEstimatedTimestamp,_tmpArrivalAirportTimeOffset,_tmpArrivalTerminal,_tmpArrivalGate,_tmpDailyId,_tmpItineraryId,_tmpMapAssetId);
                        // Rows are added in cursor order, so the emitted list keeps the ascending
                        // departure order given by the SQL.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The query object stays bound until
                    // finalize so that later subscriptions can run it again.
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
    public DbFlight getFlightById(final long id) {
        final String _sql = "SELECT * FROM db_flight WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The check is made before the query runs, so calling this on the main thread fails before
        // any database access.
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
            final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
            final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
            final int _cursorIndexOfMapLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLastUpdate");
            final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
            final int _cursorIndexOfDepartureAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportCode");
            final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportName");
            final int _cursorIndexOfDepartureCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureCityName");
            final int _cursorIndexOfDepartureScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureScheduledTimestamp");
            final int _cursorIndexOfDepartureEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "departureEstimatedTimestamp");
            final int _cursorIndexOfDepartureAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportTimeOffset");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureGate");
            final int _cursorIndexOfArrivalAirportCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportCode");
            final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportName");
            final int _cursorIndexOfArrivalCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalCityName");
            final int _cursorIndexOfArrivalScheduledTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalScheduledTimestamp");
            final int _cursorIndexOfArrivalEstimatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalEstimatedTimestamp");
            final int _cursorIndexOfArrivalAirportTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalAirportTimeOffset");
            final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalTerminal");
            final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalGate");
            final int _cursorIndexOfDailyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyId");
            final int _cursorIndexOfItineraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "itineraryId");
            final int _cursorIndexOfMapAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapAssetId");
            final DbFlight _result;
            // With no matching row the reader is skipped and null is returned directly. Nothing
            // here converts the missing row into an exception.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpLastUpdate;
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final String _tmpAirlineCode;
                if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                    _tmpAirlineCode = null;
                } else {
                    _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
                }
                final String _tmpFlightNumber;
                if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
                    _tmpFlightNumber = null;
                } else {
                    _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
                }
                final String _tmpAirlineName;
                if (_cursor.isNull(_cursorIndexOfAirlineName)) {
                    _tmpAirlineName = null;
                } else {
                    _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
                }
                final Long _tmpMapLastUpdate;
                if (_cursor.isNull(_cursorIndexOfMapLastUpdate)) {
                    _tmpMapLastUpdate = null;
                } else {
                    _tmpMapLastUpdate = _cursor.getLong(_cursorIndexOfMapLastUpdate);
                }
                final String _tmpMapUrl;
                if (_cursor.isNull(_cursorIndexOfMapUrl)) {
                    _tmpMapUrl = null;
                } else {
                    _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
                }
                final String _tmpDepartureAirportCode;
                if (_cursor.isNull(_cursorIndexOfDepartureAirportCode)) {
                    _tmpDepartureAirportCode = null;
                } else {
                    _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
                }
                final String _tmpDepartureAirportName;
                if (_cursor.isNull(_cursorIndexOfDepartureAirportName)) {
                    _tmpDepartureAirportName = null;
                } else {
                    _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
                }
                final String _tmpDepartureCityName;
                if (_cursor.isNull(_cursorIndexOfDepartureCityName)) {
                    _tmpDepartureCityName = null;
                } else {
                    _tmpDepartureCityName = _cursor.getString(_cursorIndexOfDepartureCityName);
                }
                final long _tmpDepartureScheduledTimestamp;
                _tmpDepartureScheduledTimestamp = _cursor.getLong(_cursorIndexOfDepartureScheduledTimestamp);
                final long _tmpDepartureEstimatedTimestamp;
                _tmpDepartureEstimatedTimestamp = _cursor.getLong(_cursorIndexOfDepartureEstimatedTimestamp);
                final double _tmpDepartureAirportTimeOffset;
                _tmpDepartureAirportTimeOffset = _cursor.getDouble(_cursorIndexOfDepartureAirportTimeOffset);
                final String _tmpDepartureTerminal;
                if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                    _tmpDepartureTerminal = null;
                } else {
                    _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
                }
                final String _tmpDepartureGate;
                if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
                    _tmpDepartureGate = null;
                } else {
                    _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
                }
                final String _tmpArrivalAirportCode;
                if (_cursor.isNull(_cursorIndexOfArrivalAirportCode)) {
                    _tmpArrivalAirportCode = null;
                } else {
                    _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
                }
                final String _tmpArrivalAirportName;
                if (_cursor.isNull(_cursorIndexOfArrivalAirportName)) {
                    _tmpArrivalAirportName = null;
                } else {
                    _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
                }
                final String _tmpArrivalCityName;
                if (_cursor.isNull(_cursorIndexOfArrivalCityName)) {
                    _tmpArrivalCityName = null;
                } else {
                    _tmpArrivalCityName = _cursor.getString(_cursorIndexOfArrivalCityName);
                }
                final long _tmpArrivalScheduledTimestamp;
                _tmpArrivalScheduledTimestamp = _cursor.getLong(_cursorIndexOfArrivalScheduledTimestamp);
                final long _tmpArrivalEstimatedTimestamp;
                _tmpArrivalEstimatedTimestamp = _cursor.getLong(_cursorIndexOfArrivalEstimatedTimestamp);
                final double _tmpArrivalAirportTimeOffset;
                _tmpArrivalAirportTimeOffset = _cursor.getDouble(_cursorIndexOfArrivalAirportTimeOffset);
                final String _tmpArrivalTerminal;
                if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
                    _tmpArrivalTerminal = null;
                } else {
                    _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
                }
                final String _tmpArrivalGate;
                if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
                    _tmpArrivalGate = null;
                } else {
                    _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
                }
                final Long _tmpDailyId;
                if (_cursor.isNull(_cursorIndexOfDailyId)) {
                    _tmpDailyId = null;
                } else {
                    _tmpDailyId = _cursor.getLong(_cursorIndexOfDailyId);
                }
                final long _tmpItineraryId;
                _tmpItineraryId = _cursor.getLong(_cursorIndexOfItineraryId);
                final Long _tmpMapAssetId;
                if (_cursor.isNull(_cursorIndexOfMapAssetId)) {
                    _tmpMapAssetId = null;
                } else {
                    _tmpMapAssetId = _cursor.getLong(_cursorIndexOfMapAssetId);
                }
                // The constructor argument order matches the other three readers; all four must be
                // changed together when DbFlight's fields change.
                _result = new DbFlight(_tmpId,_tmpLastUpdate,_tmpStatus,_tmpAirlineCode,_tmpFlightNumber,_tmpAirlineName,_tmpMapLastUpdate,_tmpMapUrl,_tmpDepartureAirportCode,_tmpDepartureAirportName,_tmpDepartureCityName,_tmpDepartureScheduledTimestamp,_tmpDepartureEstimatedTimestamp,_tmpDepartureAirportTimeOffset,_tmpDepartureTerminal,_tmpDepartureGate,_tmpArrivalAirportCode,_tmpArrivalAirportName,_tmpArrivalCityName,_tmpArrivalScheduledTimestamp,_tmpArrivalEstimatedTimestamp,_tmpArrivalAirportTimeOffset,_tmpArrivalTerminal,_tmpArrivalGate,_tmpDailyId,_tmpItineraryId,_tmpMapAssetId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query object are released in the finally block,
            // because this call uses the query only once.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(final DbFlight flight) {
        // Main-thread check and transaction follow the same pattern as insert, so a failing delete
        // is rolled back instead of half-applied.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle binds the flight's id, runs the DELETE and returns the count of rows it
            // changed, which is added to a total that starts at zero.
            _total +=__deletionAdapterOfDbFlight.handle(flight);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final DbFlight flight) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            int _total = 0;
            // A constraint failure under OR ABORT throws out of handle, skipping
            // setTransactionSuccessful, so endTransaction rolls the update back.
            _total +=__updateAdapterOfDbFlight.handle(flight);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByItineraryId(final long itineraryId) {
        __db.assertNotMainThread();
        // The shared statement is taken before the transaction begins and is given back in the
        // finally block after it ends, so the next caller can reuse the same compiled statement.
        // Each call binds its own itinerary id over whatever value an earlier call left.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItineraryId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itineraryId);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of deleted rows, but the value is not used
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction means the statement is returned whether the delete
            // committed or rolled back.
            __preparedStmtOfDeleteByItineraryId.release(_stmt);
        }
    }

    /**
     * The empty list means this class needs no type converters: every DbFlight field is stored as
     * a long, a double or a String, which SQLite binds directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<DbFlight> getFlightSingle(final long id) {
        return observeFlightById(id);
    }

    @Override
    public DbFlight getFlight(final long id) {
        return getFlightById(id);
    }

    @Override
    public void deleteFlights(final long itineraryId) {
        deleteByItineraryId(itineraryId);
    }

    @Override
    public Single<List<DbFlight>> getFlightsOrderedSingle(final long itineraryId) {
        return observeFlightsByItineraryId(itineraryId);
    }

    @Override
    public List<DbFlight> getFlights(final long itineraryId) {
        return getFlightsByItineraryId(itineraryId);
    }
}
