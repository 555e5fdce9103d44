/*
 * Moves rows of the SQLite table itinerary to and from DbItinerary objects through Room's insert,
 * delete and update adapters, shared single-purpose statements, and cursor reads. The constructor
 * builds every adapter and shared statement against the one database, and the methods below only
 * bind values, run the SQL and map results. Writers bind their values, run one statement inside a
 * transaction and, for the shared statements, hand the statement back in finally so later calls
 * can reuse it. Readers run a SELECT, look up each column index by name once, then copy each row
 * column by column into the DbItinerary constructor, keeping NULL apart from 0 for nullable
 * columns. Column order in the SQL text, bind indexes and constructor arguments must all agree, so
 * a new column has to be added in each of those places. getAllOrderedByDeparture and
 * updateClientName return RxJava types, so their SQL runs when the result is subscribed, not when
 * the method is called.
 */
package app.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.database.migrations.AssetTypeConverter;
import app.db2.DbItinerary;
import app.db2.DbItinerary.ItineraryType;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import util.Optional;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the `itinerary` table. Every method goes through the one `RoomDatabase` handed to
 * the constructor. Each write runs in its own transaction, which is rolled back unless
 * `setTransactionSuccessful` is reached.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryDaoImpl implements ItineraryDao {
  // The database that every adapter, shared statement and query here is created from or run
  // against; each transaction begins and ends on it, and the readers pass it to DBUtil.query.
  public final RoomDatabase __db;

  // Converts between ItineraryType and the text stored in the type column. Writers call
  // fromItineraryType and readers call toItineraryType, so the two directions must stay inverse
  // for a row to read back with the type it was written with.
  public final AssetTypeConverter __assetTypeConverter = new AssetTypeConverter();

  // Writes a whole DbItinerary with INSERT OR REPLACE, so inserting a row whose key already exists
  // replaces that row instead of failing with a constraint error.
  public final EntityInsertionAdapter<DbItinerary> __insertionAdapterOfDbItinerary;

  // Deletes the row whose id matches the entity's id; no other field of the entity is read when
  // binding.
  public final EntityDeletionOrUpdateAdapter<DbItinerary> __deletionAdapterOfDbItinerary;

  // Rewrites all 41 columns of the row matching the entity's id with UPDATE OR ABORT; unlike the
  // insert adapter, a constraint violation here aborts the statement rather than replacing another
  // row.
  public final EntityDeletionOrUpdateAdapter<DbItinerary> __updateAdapterOfDbItinerary;

  // Sets only weatherUpdateDate for one id. Like the other SharedSQLiteStatement fields, it is
  // acquired for each call and must be released afterwards so the compiled statement can be
  // reused.
  public final SharedSQLiteStatement __preparedStmtOfUpdateWeatherUpdateDate;

  // Sets only flightsUpdateDate for one id, leaving every other column of that row untouched.
  public final SharedSQLiteStatement __preparedStmtOfUpdateFlightsUpdateDate;

  // Sets clientName for one id; updateClientName runs it only when its Completable is subscribed.
  public final SharedSQLiteStatement __preparedStmtOfUpdateClientName;

  // Sets both gcmRegisterId and loginId, keyed by refNumber rather than id, so one call can change
  // every row that shares that refNumber.
  public final SharedSQLiteStatement __preparedStmtOfUpdateGcmAndLoginId;

  // Sets or clears photoLastUpdate for one id; the bound value may be NULL.
  public final SharedSQLiteStatement __preparedStmtOfUpdatePhotoLastUpdate;

  // Sets or clears operatorLogoLastUpdate for one id; the bound value may be NULL.
  public final SharedSQLiteStatement __preparedStmtOfUpdateOperatorLogoLastUpdate;

  // Sets or clears the temperatureScale text for one id.
  public final SharedSQLiteStatement __preparedStmtOfUpdateTemperatureScale;

  // Deletes the row with a given id by id alone, so callers need no DbItinerary; a missing id
  // deletes nothing and raises no error.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds every adapter and shared statement up front against the given database. No SQL runs
  // here; each createQuery is only asked for its text when its statement is first needed.
  public ItineraryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter's SQL names 41 columns in a fixed order, and bind must fill
    // placeholders 1 to 41 in exactly that order; index N always belongs to the Nth column in the
    // list.
    this.__insertionAdapterOfDbItinerary = new EntityInsertionAdapter<DbItinerary>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that conflicts on a unique key makes SQLite delete the
        // old row and insert this one, so fields that are null in the entity overwrite stored
        // values with NULL instead of keeping them.
        return "INSERT OR REPLACE INTO `itinerary` (`id`,`refNumber`,`type`,`currentNestingConfiguration`,`loggedSeparately`,`operatorLogo`,`operatorLogoLastUpdate`,`destination`,`travelerName`,`departureDate`,`returnDate`,`homeScreenDescription`,`photo`,`photoLastUpdate`,`holidayType`,`timeZone`,`isHideDays`,`leadName`,`leadSurname`,`isOperatorUserFeatureSbi`,`inspiration`,`gcmRegisterId`,`loginId`,`isOperatorUserFeatureNotifications`,`language`,`clientName`,`weatherUpdateDate`,`flightsUpdateDate`,`loginTime`,`dailyActivitiesDays`,`dndCutOffTime`,`isRequirePersonalDetails`,`longDescription`,`shortDescription`,`downloadVideos`,`lastRefreshTimestamp`,`checkInTime`,`temperatureScale`,`inspirationsLabel`,`allowPasscodeEntry`,`defaultReferenceCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbItinerary value) {
        // id is bound with no null check, so getId must always yield a value and the key is never
        // written as NULL through this path.
        statement.bindLong(1, value.getId());
        // Nullable text columns bind NULL explicitly, because the statement's bindString rejects a
        // null value; each later String column follows the same pattern.
        if (value.getRefNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRefNumber());
        }
        // The enum goes through the converter first; when the converter returns null, the column
        // is stored as NULL rather than as text.
        final String tmp = __assetTypeConverter.fromItineraryType(value.getType());
        if (tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, tmp);
        }
        // currentNestingConfiguration is a nullable number, so null is stored as NULL rather than
        // 0 and reads back as null.
        if (value.getCurrentNestingConfiguration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getCurrentNestingConfiguration());
        }
        // A nullable Boolean becomes one of three stored states: true becomes 1, false becomes 0
        // and null becomes NULL; the readers reverse this with a NULL check and != 0.
        final Integer tmp_1 = value.getLoggedSeparately() == null ? null : (value.getLoggedSeparately() ? 1 : 0);
        if (tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, tmp_1);
        }
        if (value.getOperatorLogo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getOperatorLogo());
        }
        // operatorLogoLastUpdate, like the other nullable numeric columns, is stored as NULL when
        // absent, so a missing value stays distinct from a real 0.
        if (value.getOperatorLogoLastUpdate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getOperatorLogoLastUpdate());
        }
        if (value.getDestination() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDestination());
        }
        if (value.getTravelerName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getTravelerName());
        }
        // departureDate may be NULL; getAllOrderedByDeparture sorts on this column, and SQLite
        // places NULLs first in an ascending sort.
        if (value.getDepartureDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getDepartureDate());
        }
        if (value.getReturnDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getReturnDate());
        }
        if (value.getHomeScreenDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getHomeScreenDescription());
        }
        if (value.getPhoto() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPhoto());
        }
        if (value.getPhotoLastUpdate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getPhotoLastUpdate());
        }
        if (value.getHolidayType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getHolidayType());
        }
        if (value.getTimeZone() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getTimeZone());
        }
        // isHideDays has no null case: true binds 1 and false binds 0, and readers treat any
        // nonzero value as true.
        statement.bindLong(17, value.isHideDays() ? 1 : 0);
        if (value.getLeadName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getLeadName());
        }
        if (value.getLeadSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getLeadSurname());
        }
        // isOperatorUserFeatureSbi is stored as 1 or 0, the same way as isHideDays.
        statement.bindLong(20, value.isOperatorUserFeatureSbi() ? 1 : 0);
        // inspiration is a nullable number; getInspirationById reads it and getByInspiration
        // filters on it, so a row stored with NULL here never matches getByInspiration.
        if (value.getInspiration() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getInspiration());
        }
        // gcmRegisterId and loginId are also written later by updateGcmAndLoginId, which changes
        // them by refNumber instead of by id.
        if (value.getGcmRegisterId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getGcmRegisterId());
        }
        if (value.getLoginId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getLoginId());
        }
        // isOperatorUserFeatureNotifications is stored as 1 or 0 with no NULL path.
        statement.bindLong(24, value.isOperatorUserFeatureNotifications() ? 1 : 0);
        if (value.getLanguage() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getLanguage());
        }
        if (value.getClientName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getClientName());
        }
        // Columns 27 to 30 are bound with no null check, so these getters must always return a
        // value and this statement never writes NULL into them.
        statement.bindLong(27, value.getWeatherUpdateDate());
        statement.bindLong(28, value.getFlightsUpdateDate());
        statement.bindLong(29, value.getLoginTime());
        // dailyActivitiesDays is bound with bindLong but every reader uses getInt, so the value
        // round-trips only while it fits in an int.
        statement.bindLong(30, value.getDailyActivitiesDays());
        if (value.getDndCutOffTime() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getDndCutOffTime());
        }
        // isRequirePersonalDetails is stored as 1 or 0.
        statement.bindLong(32, value.isRequirePersonalDetails() ? 1 : 0);
        if (value.getLongDescription() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getLongDescription());
        }
        if (value.getShortDescription() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getShortDescription());
        }
        // downloadVideos uses getDownloadVideos rather than an is-prefixed getter but is bound the
        // same way, as 1 or 0 with no NULL case.
        statement.bindLong(35, value.getDownloadVideos() ? 1 : 0);
        // lastRefreshTimestamp may be NULL and is kept apart from 0 in the same way as the other
        // nullable numbers.
        if (value.getLastRefreshTimestamp() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, value.getLastRefreshTimestamp());
        }
        if (value.getCheckInTime() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getCheckInTime());
        }
        if (value.getTemperatureScale() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getTemperatureScale());
        }
        if (value.getInspirationsLabel() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getInspirationsLabel());
        }
        // allowPasscodeEntry is the second nullable Boolean, mapped like loggedSeparately: null to
        // NULL, true to 1, false to 0.
        final Integer tmp_2 = value.getAllowPasscodeEntry() == null ? null : (value.getAllowPasscodeEntry() ? 1 : 0);
        if (tmp_2 == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, tmp_2);
        }
        // Placeholder 41 closes the VALUES list; a column added to the SQL text needs a bind here
        // with the next index, a matching change in the update adapter and a read in every query
        // method.
        if (value.getDefaultReferenceCode() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getDefaultReferenceCode());
        }
      }
    };
    // The deletion adapter matches on id alone, so two entities with the same id but different
    // fields delete the same row.
    this.__deletionAdapterOfDbItinerary = new EntityDeletionOrUpdateAdapter<DbItinerary>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `itinerary` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbItinerary value) {
        // The DELETE has a single placeholder, so only the id is bound.
        statement.bindLong(1, value.getId());
      }
    };
    // The update adapter's statement has 42 placeholders: 41 for the SET list, in the same column
    // order as the insert, and one more for the WHERE id.
    this.__updateAdapterOfDbItinerary = new EntityDeletionOrUpdateAdapter<DbItinerary>(__db) {
      @Override
      public String createQuery() {
        // Under UPDATE OR ABORT, a constraint failure backs out this statement's change and
        // throws, while an id that matches no row simply changes zero rows.
        return "UPDATE OR ABORT `itinerary` SET `id` = ?,`refNumber` = ?,`type` = ?,`currentNestingConfiguration` = ?,`loggedSeparately` = ?,`operatorLogo` = ?,`operatorLogoLastUpdate` = ?,`destination` = ?,`travelerName` = ?,`departureDate` = ?,`returnDate` = ?,`homeScreenDescription` = ?,`photo` = ?,`photoLastUpdate` = ?,`holidayType` = ?,`timeZone` = ?,`isHideDays` = ?,`leadName` = ?,`leadSurname` = ?,`isOperatorUserFeatureSbi` = ?,`inspiration` = ?,`gcmRegisterId` = ?,`loginId` = ?,`isOperatorUserFeatureNotifications` = ?,`language` = ?,`clientName` = ?,`weatherUpdateDate` = ?,`flightsUpdateDate` = ?,`loginTime` = ?,`dailyActivitiesDays` = ?,`dndCutOffTime` = ?,`isRequirePersonalDetails` = ?,`longDescription` = ?,`shortDescription` = ?,`downloadVideos` = ?,`lastRefreshTimestamp` = ?,`checkInTime` = ?,`temperatureScale` = ?,`inspirationsLabel` = ?,`allowPasscodeEntry` = ?,`defaultReferenceCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DbItinerary value) {
        // SET id is bound to the same value the WHERE clause matches on, so the key of the row
        // does not change through this path.
        statement.bindLong(1, value.getId());
        if (value.getRefNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRefNumber());
        }
        // Same conversion and NULL handling as the insert's type column; both adapters must
        // produce the same stored text for the same enum.
        final String tmp = __assetTypeConverter.fromItineraryType(value.getType());
        if (tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, tmp);
        }
        if (value.getCurrentNestingConfiguration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getCurrentNestingConfiguration());
        }
        // loggedSeparately maps null, true and false to NULL, 1 and 0 exactly as in the insert
        // adapter.
        final Integer tmp_1 = value.getLoggedSeparately() == null ? null : (value.getLoggedSeparately() ? 1 : 0);
        if (tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, tmp_1);
        }
        if (value.getOperatorLogo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getOperatorLogo());
        }
        if (value.getOperatorLogoLastUpdate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getOperatorLogoLastUpdate());
        }
        if (value.getDestination() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDestination());
        }
        if (value.getTravelerName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getTravelerName());
        }
        if (value.getDepartureDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getDepartureDate());
        }
        if (value.getReturnDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getReturnDate());
        }
        if (value.getHomeScreenDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getHomeScreenDescription());
        }
        if (value.getPhoto() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPhoto());
        }
        if (value.getPhotoLastUpdate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getPhotoLastUpdate());
        }
        if (value.getHolidayType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getHolidayType());
        }
        if (value.getTimeZone() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getTimeZone());
        }
        // From here to index 41 the bindings mirror the insert adapter one for one; a change to
        // either binder has to be copied into the other or the two paths will store different
        // values.
        statement.bindLong(17, value.isHideDays() ? 1 : 0);
        if (value.getLeadName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getLeadName());
        }
        if (value.getLeadSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getLeadSurname());
        }
        statement.bindLong(20, value.isOperatorUserFeatureSbi() ? 1 : 0);
        if (value.getInspiration() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getInspiration());
        }
        if (value.getGcmRegisterId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getGcmRegisterId());
        }
        if (value.getLoginId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getLoginId());
        }
        statement.bindLong(24, value.isOperatorUserFeatureNotifications() ? 1 : 0);
        if (value.getLanguage() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getLanguage());
        }
        if (value.getClientName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getClientName());
        }
        // The four non-null columns are bound directly again; a change of type for any of them in
        // DbItinerary must be reflected here, in the insert binder and in every reader.
        statement.bindLong(27, value.getWeatherUpdateDate());
        statement.bindLong(28, value.getFlightsUpdateDate());
        statement.bindLong(29, value.getLoginTime());
        statement.bindLong(30, value.getDailyActivitiesDays());
        if (value.getDndCutOffTime() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getDndCutOffTime());
        }
        statement.bindLong(32, value.isRequirePersonalDetails() ? 1 : 0);
        if (value.getLongDescription() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getLongDescription());
        }
        if (value.getShortDescription() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getShortDescription());
        }
        statement.bindLong(35, value.getDownloadVideos() ? 1 : 0);
        if (value.getLastRefreshTimestamp() == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, value.getLastRefreshTimestamp());
        }
        if (value.getCheckInTime() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getCheckInTime());
        }
        if (value.getTemperatureScale() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getTemperatureScale());
        }
        if (value.getInspirationsLabel() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getInspirationsLabel());
        }
        // allowPasscodeEntry keeps its three states on update too, so passing null clears the
        // stored flag.
        final Integer tmp_2 = value.getAllowPasscodeEntry() == null ? null : (value.getAllowPasscodeEntry() ? 1 : 0);
        if (tmp_2 == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, tmp_2);
        }
        if (value.getDefaultReferenceCode() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getDefaultReferenceCode());
        }
        // Argument for the WHERE clause
        statement.bindLong(42, value.getId());
      }
    };
    // Placeholder 1 is the new weatherUpdateDate and placeholder 2 the id, so the (id, date)
    // arguments of the method are bound in reverse order.
    this.__preparedStmtOfUpdateWeatherUpdateDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE itinerary SET weatherUpdateDate = ? WHERE id = ?";
        return _query;
      }
    };
    // Same shape as the weather statement: the new value first, the id second.
    this.__preparedStmtOfUpdateFlightsUpdateDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE itinerary SET flightsUpdateDate = ? WHERE id = ?";
        return _query;
      }
    };
    // clientName is text and may be bound as NULL to clear it.
    this.__preparedStmtOfUpdateClientName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE itinerary SET clientName = ? WHERE id = ?";
        return _query;
      }
    };
    // Three placeholders in order: gcmRegisterId, loginId, then the refNumber filter.
    this.__preparedStmtOfUpdateGcmAndLoginId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The filter uses =, so a NULL refNumber matches no rows, because NULL = NULL is not true
        // in SQL.
        final String _query = "UPDATE itinerary SET gcmRegisterId = ?, loginId = ? WHERE refNumber = ?";
        return _query;
      }
    };
    // Value first, id second; the value may be NULL.
    this.__preparedStmtOfUpdatePhotoLastUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE itinerary SET photoLastUpdate = ? WHERE id = ?";
        return _query;
      }
    };
    // Value first, id second; the value may be NULL.
    this.__preparedStmtOfUpdateOperatorLogoLastUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE itinerary SET operatorLogoLastUpdate = ? WHERE id = ?";
        return _query;
      }
    };
    // Text value first, id second.
    this.__preparedStmtOfUpdateTemperatureScale = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE itinerary SET temperatureScale = ? WHERE id = ?";
        return _query;
      }
    };
    // Deletion by id through a shared statement rather than the entity adapter, so the caller only
    // has to supply the id.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM itinerary WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces the whole row and returns the row id SQLite reports. The insert runs in
  // its own transaction; if binding or executing throws, setTransactionSuccessful is skipped and
  // endTransaction rolls back before the exception reaches the caller.
  @Override
  public long insert(final DbItinerary itinerary) {
    // Room's guard that this blocking call is not made inside a suspending transaction; it throws
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the insert statement, binds the entity through the bind method
      // above, executes it and returns the inserted row id.
      long _result = __insertionAdapterOfDbItinerary.insertAndReturnId(itinerary);
      // Success is marked only after the insert returns; endTransaction in finally commits only
      // when this line was reached.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row whose id equals itinerary's id and returns the number of
  // rows changed: 1 when that id exists and 0 when it does not, in which case nothing is inserted.
  @Override
  public int update(final DbItinerary itinerary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count for one entity; the running total would let several
      // entities be summed inside one transaction, though this method passes a single one.
      int _total = 0;
      _total += __updateAdapterOfDbItinerary.handle(itinerary);
      // Marked after the update so that a thrown constraint error leaves the transaction
      // unsuccessful and rolled back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes only weatherUpdateDate for the given id. The count from executeUpdateDelete is
  // discarded, so an unknown id changes nothing and the caller is not told.
  @Override
  public void updateWeatherUpdateDate(final long id, final long date) {
    // Throws before the shared statement is acquired, so a rejected call leaves nothing to
    // release.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the finally block must release it so a
    // later call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWeatherUpdateDate.acquire();
    int _argIndex = 1;
    // date goes to placeholder 1, the SET value, and id to 2, the WHERE; e.g.
    // updateWeatherUpdateDate(5, 1000) runs SET weatherUpdateDate = 1000 WHERE id = 5.
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction starts; only the execution is inside it.
    __db.beginTransaction();
    try {
      // The row count is returned by executeUpdateDelete but not kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement is handed back only after the
      // transaction has been committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfUpdateWeatherUpdateDate.release(_stmt);
    }
  }

  // Same steps as updateWeatherUpdateDate applied to flightsUpdateDate: bind, run in a
  // transaction, release; an unknown id is a silent no-op.
  @Override
  public void updateFlightsUpdateDate(final long id, final long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlightsUpdateDate.acquire();
    int _argIndex = 1;
    // date to placeholder 1 and id to placeholder 2, matching SET before WHERE in the SQL.
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // The statement is already bound when the transaction begins, so the transaction covers only
    // the execution.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Commit or rollback first, then the statement goes back for reuse.
      __db.endTransaction();
      __preparedStmtOfUpdateFlightsUpdateDate.release(_stmt);
    }
  }

  // Nothing runs until the returned task is subscribed, and each subscription runs the update
  // again. Unlike the other writers, this path does not call `assertNotSuspendingTransaction`.
  @Override
  public Completable updateClientName(final long id, final String name) {
    // fromCallable completes once call returns; an exception thrown by the statement or the
    // transaction is delivered to the subscriber as an error instead of reaching whoever called
    // updateClientName.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired inside call, so each subscription takes and releases
        // its own use of it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClientName.acquire();
        int _argIndex = 1;
        // A null name clears clientName to NULL rather than storing text.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // The transaction runs on the thread that executes call, so the scheduler the subscriber
        // picks decides where the write happens.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Callable needs a value; Completable ignores it and only signals completion.
          return null;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, on the success path and on failure alike.
          __preparedStmtOfUpdateClientName.release(_stmt);
        }
      }
    });
  }

  // Sets gcmRegisterId and loginId on every row whose refNumber equals refNumber; if several rows
  // share it, all of them change, and if none do, nothing happens and no error is raised.
  @Override
  public void updateGcmAndLoginId(final String refNumber, final String regId, final String loginId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGcmAndLoginId.acquire();
    int _argIndex = 1;
    // regId may be null, which clears gcmRegisterId.
    if (regId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, regId);
    }
    _argIndex = 2;
    // loginId may be null too, which clears that column; getByLoginId then cannot find the row by
    // a null value.
    if (loginId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginId);
    }
    _argIndex = 3;
    // A null refNumber binds NULL into the WHERE clause, which matches no row, so the call then
    // changes nothing.
    if (refNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refNumber);
    }
    __db.beginTransaction();
    try {
      // Row count discarded, as in the other single-column writers.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGcmAndLoginId.release(_stmt);
    }
  }

  // Stores lastUpdate in photoLastUpdate for the row with this id; a null lastUpdate clears the
  // column to NULL rather than writing 0.
  @Override
  public void updatePhotoLastUpdate(final long id, final Long lastUpdate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhotoLastUpdate.acquire();
    int _argIndex = 1;
    // lastUpdate is a boxed Long, so null is possible and is bound as NULL; a value such as 42 is
    // bound with bindLong.
    if (lastUpdate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastUpdate);
    }
    _argIndex = 2;
    // id is a primitive and always bound to the WHERE placeholder.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePhotoLastUpdate.release(_stmt);
    }
  }

  // Same as updatePhotoLastUpdate but for operatorLogoLastUpdate; null clears the column.
  @Override
  public void updateOperatorLogoLastUpdate(final long id, final Long lastUpdate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOperatorLogoLastUpdate.acquire();
    int _argIndex = 1;
    // null becomes NULL; any other value is bound as a long.
    if (lastUpdate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastUpdate);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back after the transaction ends so the next call can reuse the compiled statement.
      __preparedStmtOfUpdateOperatorLogoLastUpdate.release(_stmt);
    }
  }

  // Writes the temperatureScale text for one id; null clears it. The text is stored as given, with
  // no check on its content.
  @Override
  public void updateTemperatureScale(final long id, final String scale) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTemperatureScale.acquire();
    int _argIndex = 1;
    // A null scale binds NULL instead of calling bindString.
    if (scale == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scale);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTemperatureScale.release(_stmt);
    }
  }

  // Deletes the row with this id in its own transaction; an id that is not present changes nothing
  // and throws nothing.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The DELETE has one placeholder, the id.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally even if the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Delegates to the body supplied by ItineraryDao.DefaultImpls, passing this DAO so that body can
  // call the queries implemented in this class.
  @Override
  public Single<DbItinerary> observeById(final long id) {
    return ItineraryDao.DefaultImpls.observeById(ItineraryDaoImpl.this, id);
  }

  // Same delegation as observeById, keyed by loginId; the lookup itself is defined by the
  // ItineraryDao body, not here.
  @Override
  public Single<DbItinerary> observeByLoginId(final String loginId) {
    return ItineraryDao.DefaultImpls.observeByLoginId(ItineraryDaoImpl.this, loginId);
  }

  // Returns Object as declared in ItineraryDao; the delegated body decides what it holds and which
  // of this class's writers it calls.
  @Override
  public Object upsert(final DbItinerary dbItinerary) {
    return ItineraryDao.DefaultImpls.upsert(ItineraryDaoImpl.this, dbItinerary);
  }

  // Delegates with the inspiration value; the result wraps a possibly absent DbItinerary in
  // Optional.
  @Override
  public Single<Optional<DbItinerary>> observeByInspiration(final long inspiration) {
    return ItineraryDao.DefaultImpls.observeByInspiration(ItineraryDaoImpl.this, inspiration);
  }

  // Passes the ids list through unchanged to the ItineraryDao body, which builds the map of ids to
  // titles.
  @Override
  public Observable<Map<Long, String>> getTitlesByIds(final List<Long> ids) {
    return ItineraryDao.DefaultImpls.getTitlesByIds(ItineraryDaoImpl.this, ids);
  }

  // Loads every itinerary sorted by departureDate as a Single. The query runs on subscription and
  // emits one list, which is empty when the table is empty.
  @Override
  public Single<List<DbItinerary>> getAllOrderedByDeparture() {
    // Sorting on departureDate alone puts rows with NULL departureDate first in SQLite's ascending
    // order, and rows with equal dates have no defined order between them.
    final String _sql = "SELECT * FROM itinerary ORDER BY departureDate";
    // Acquired once, outside the callable, with zero arguments, so every subscription reuses the
    // same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call for each subscriber; an exception thrown inside becomes the Single's
    // error.
    return androidx.room.RxRoom.createSingle(new Callable<List<DbItinerary>>() {
      @Override
      public List<DbItinerary> call() throws Exception {
        // false skips copying the cursor and null means no cancellation signal; the cursor is read
        // directly and closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
          // result set.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCurrentNestingConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNestingConfiguration");
          final int _cursorIndexOfLoggedSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedSeparately");
          final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
          final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
          final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
          final int _cursorIndexOfTravelerName = CursorUtil.getColumnIndexOrThrow(_cursor, "travelerName");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
          final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "returnDate");
          final int _cursorIndexOfHomeScreenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenDescription");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfPhotoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLastUpdate");
          final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfIsHideDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isHideDays");
          final int _cursorIndexOfLeadName = CursorUtil.getColumnIndexOrThrow(_cursor, "leadName");
          final int _cursorIndexOfLeadSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSurname");
          final int _cursorIndexOfIsOperatorUserFeatureSbi = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureSbi");
          final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
          final int _cursorIndexOfGcmRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmRegisterId");
          final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
          final int _cursorIndexOfIsOperatorUserFeatureNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureNotifications");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
          final int _cursorIndexOfWeatherUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherUpdateDate");
          final int _cursorIndexOfFlightsUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsUpdateDate");
          final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
          final int _cursorIndexOfDailyActivitiesDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyActivitiesDays");
          final int _cursorIndexOfDndCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dndCutOffTime");
          final int _cursorIndexOfIsRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequirePersonalDetails");
          final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfDownloadVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVideos");
          final int _cursorIndexOfLastRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTimestamp");
          final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
          final int _cursorIndexOfTemperatureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureScale");
          final int _cursorIndexOfInspirationsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationsLabel");
          final int _cursorIndexOfAllowPasscodeEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPasscodeEntry");
          final int _cursorIndexOfDefaultReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReferenceCode");
          // The list is sized from the cursor's row count so it does not grow while rows are
          // added.
          final List<DbItinerary> _result = new ArrayList<DbItinerary>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once and
          // does nothing on an empty result.
          while (_cursor.moveToNext()) {
            final DbItinerary _item;
            final long _tmpId;
            // id is read without a null check because the entity field takes a value directly.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRefNumber;
            // Nullable columns are checked with isNull first; for numeric columns this matters
            // because getLong on NULL returns 0, so without the check a missing value would read
            // as 0.
            if (_cursor.isNull(_cursorIndexOfRefNumber)) {
              _tmpRefNumber = null;
            } else {
              _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
            }
            final ItineraryType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // The stored text is turned back into ItineraryType by the same converter the writers
            // use; null text is passed on to the converter as null.
            _tmpType = __assetTypeConverter.toItineraryType(_tmp);
            final Long _tmpCurrentNestingConfiguration;
            if (_cursor.isNull(_cursorIndexOfCurrentNestingConfiguration)) {
              _tmpCurrentNestingConfiguration = null;
            } else {
              // A NULL nesting configuration stays null; any stored number is boxed as a Long.
              _tmpCurrentNestingConfiguration = _cursor.getLong(_cursorIndexOfCurrentNestingConfiguration);
            }
            final Boolean _tmpLoggedSeparately;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLoggedSeparately)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedSeparately);
            }
            // Three-way Boolean: NULL stays null, 0 becomes false and any other integer becomes
            // true, e.g. a stored 2 reads as true.
            _tmpLoggedSeparately = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpOperatorLogo;
            if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
              _tmpOperatorLogo = null;
            } else {
              _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
            }
            final Long _tmpOperatorLogoLastUpdate;
            if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
              _tmpOperatorLogoLastUpdate = null;
            } else {
              _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
            }
            final String _tmpDestination;
            if (_cursor.isNull(_cursorIndexOfDestination)) {
              _tmpDestination = null;
            } else {
              _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
            }
            final String _tmpTravelerName;
            if (_cursor.isNull(_cursorIndexOfTravelerName)) {
              _tmpTravelerName = null;
            } else {
              _tmpTravelerName = _cursor.getString(_cursorIndexOfTravelerName);
            }
            final Long _tmpDepartureDate;
            if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
              _tmpDepartureDate = null;
            } else {
              // departureDate is the sort key, and it is read back as null or a Long exactly as
              // stored.
              _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
            }
            final Long _tmpReturnDate;
            if (_cursor.isNull(_cursorIndexOfReturnDate)) {
              _tmpReturnDate = null;
            } else {
              _tmpReturnDate = _cursor.getLong(_cursorIndexOfReturnDate);
            }
            final String _tmpHomeScreenDescription;
            if (_cursor.isNull(_cursorIndexOfHomeScreenDescription)) {
              _tmpHomeScreenDescription = null;
            } else {
              _tmpHomeScreenDescription = _cursor.getString(_cursorIndexOfHomeScreenDescription);
            }
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            final Long _tmpPhotoLastUpdate;
            if (_cursor.isNull(_cursorIndexOfPhotoLastUpdate)) {
              _tmpPhotoLastUpdate = null;
            } else {
              _tmpPhotoLastUpdate = _cursor.getLong(_cursorIndexOfPhotoLastUpdate);
            }
            final String _tmpHolidayType;
            if (_cursor.isNull(_cursorIndexOfHolidayType)) {
              _tmpHolidayType = null;
            } else {
              _tmpHolidayType = _cursor.getString(_cursorIndexOfHolidayType);
            }
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final boolean _tmpIsHideDays;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHideDays);
            // isHideDays is read without a null check, so a NULL there would read as 0 and become
            // false.
            _tmpIsHideDays = _tmp_2 != 0;
            final String _tmpLeadName;
            if (_cursor.isNull(_cursorIndexOfLeadName)) {
              _tmpLeadName = null;
            } else {
              _tmpLeadName = _cursor.getString(_cursorIndexOfLeadName);
            }
            final String _tmpLeadSurname;
            if (_cursor.isNull(_cursorIndexOfLeadSurname)) {
              _tmpLeadSurname = null;
            } else {
              _tmpLeadSurname = _cursor.getString(_cursorIndexOfLeadSurname);
            }
            final boolean _tmpIsOperatorUserFeatureSbi;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureSbi);
            // Same non-null Boolean rule: nonzero is true, 0 or NULL is false.
            _tmpIsOperatorUserFeatureSbi = _tmp_3 != 0;
            final Long _tmpInspiration;
            if (_cursor.isNull(_cursorIndexOfInspiration)) {
              _tmpInspiration = null;
            } else {
              // inspiration keeps NULL as null, matching how getInspirationById reports it.
              _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
            }
            final String _tmpGcmRegisterId;
            if (_cursor.isNull(_cursorIndexOfGcmRegisterId)) {
              _tmpGcmRegisterId = null;
            } else {
              _tmpGcmRegisterId = _cursor.getString(_cursorIndexOfGcmRegisterId);
            }
            final String _tmpLoginId;
            if (_cursor.isNull(_cursorIndexOfLoginId)) {
              _tmpLoginId = null;
            } else {
              _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
            }
            final boolean _tmpIsOperatorUserFeatureNotifications;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureNotifications);
            _tmpIsOperatorUserFeatureNotifications = _tmp_4 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpClientName;
            if (_cursor.isNull(_cursorIndexOfClientName)) {
              _tmpClientName = null;
            } else {
              _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            }
            // The four non-null columns are read directly with getLong and getInt, so a NULL in
            // any of them would come back as 0.
            final long _tmpWeatherUpdateDate;
            _tmpWeatherUpdateDate = _cursor.getLong(_cursorIndexOfWeatherUpdateDate);
            final long _tmpFlightsUpdateDate;
            _tmpFlightsUpdateDate = _cursor.getLong(_cursorIndexOfFlightsUpdateDate);
            final long _tmpLoginTime;
            _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
            final int _tmpDailyActivitiesDays;
            _tmpDailyActivitiesDays = _cursor.getInt(_cursorIndexOfDailyActivitiesDays);
            final String _tmpDndCutOffTime;
            if (_cursor.isNull(_cursorIndexOfDndCutOffTime)) {
              _tmpDndCutOffTime = null;
            } else {
              _tmpDndCutOffTime = _cursor.getString(_cursorIndexOfDndCutOffTime);
            }
            final boolean _tmpIsRequirePersonalDetails;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequirePersonalDetails);
            // isRequirePersonalDetails follows the non-null Boolean rule.
            _tmpIsRequirePersonalDetails = _tmp_5 != 0;
            final String _tmpLongDescription;
            if (_cursor.isNull(_cursorIndexOfLongDescription)) {
              _tmpLongDescription = null;
            } else {
              _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
            }
            final String _tmpShortDescription;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShortDescription = null;
            } else {
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final boolean _tmpDownloadVideos;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadVideos);
            // downloadVideos follows the non-null Boolean rule.
            _tmpDownloadVideos = _tmp_6 != 0;
            final Long _tmpLastRefreshTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastRefreshTimestamp)) {
              _tmpLastRefreshTimestamp = null;
            } else {
              _tmpLastRefreshTimestamp = _cursor.getLong(_cursorIndexOfLastRefreshTimestamp);
            }
            final String _tmpCheckInTime;
            if (_cursor.isNull(_cursorIndexOfCheckInTime)) {
              _tmpCheckInTime = null;
            } else {
              _tmpCheckInTime = _cursor.getString(_cursorIndexOfCheckInTime);
            }
            final String _tmpTemperatureScale;
            if (_cursor.isNull(_cursorIndexOfTemperatureScale)) {
              _tmpTemperatureScale = null;
            } else {
              _tmpTemperatureScale = _cursor.getString(_cursorIndexOfTemperatureScale);
            }
            final String _tmpInspirationsLabel;
            if (_cursor.isNull(_cursorIndexOfInspirationsLabel)) {
              _tmpInspirationsLabel = null;
            } else {
              _tmpInspirationsLabel = _cursor.getString(_cursorIndexOfInspirationsLabel);
            }
            final Boolean _tmpAllowPasscodeEntry;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAllowPasscodeEntry)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfAllowPasscodeEntry);
            }
            // allowPasscodeEntry gets the same three-way mapping as loggedSeparately.
            _tmpAllowPasscodeEntry = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpDefaultReferenceCode;
            if (_cursor.isNull(_cursorIndexOfDefaultReferenceCode)) {
              _tmpDefaultReferenceCode = null;
            } else {
              _tmpDefaultReferenceCode = _cursor.getString(_cursorIndexOfDefaultReferenceCode);
            }
            // Arguments follow DbItinerary's constructor order, which matches the SQL column
            // order; swapping two arguments of the same type would still compile but put data in
            // the wrong field.
            _item = new DbItinerary(_tmpId,_tmpRefNumber,_tmpType,_tmpCurrentNestingConfiguration,_tmpLoggedSeparately,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpDestination,_tmpTravelerName,_tmpDepartureDate,_tmpReturnDate,_tmpHomeScreenDescription,_tmpPhoto,_tmpPhotoLastUpdate,_tmpHolidayType,_tmpTimeZone,_tmpIsHideDays,_tmpLeadName,_tmpLeadSurname,_tmpIsOperatorUserFeatureSbi,_tmpInspiration,_tmpGcmRegisterId,_tmpLoginId,_tmpIsOperatorUserFeatureNotifications,_tmpLanguage,_tmpClientName,_tmpWeatherUpdateDate,_tmpFlightsUpdateDate,_tmpLoginTime,_tmpDailyActivitiesDays,_tmpDndCutOffTime,_tmpIsRequirePersonalDetails,_tmpLongDescription,_tmpShortDescription,_tmpDownloadVideos,_tmpLastRefreshTimestamp,_tmpCheckInTime,_tmpTemperatureScale,_tmpInspirationsLabel,_tmpAllowPasscodeEntry,_tmpDefaultReferenceCode);
            _result.add(_item);
          }
          // The returned list is what the Single emits; an empty table gives an empty list rather
          // than an error.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup, a read or the
          // constructor throws.
          _cursor.close();
        }
      }

      // The query is reused on every subscription, so it is only released here
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of the row with this id on the caller's thread; returns null when no row
  // matches.
  @Override
  public DbItinerary getById(final long id) {
    final String _sql = "SELECT * FROM itinerary WHERE id = ?";
    // One argument slot; the query object comes from Room's shared pool and is given back in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Binding comes before the check, but nothing has touched the database yet when it throws.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor directly on the database, without a copy or a cancellation signal, as in
    // the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-to-index lookup as in getAllOrderedByDeparture, done once before the single row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentNestingConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNestingConfiguration");
      final int _cursorIndexOfLoggedSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedSeparately");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfTravelerName = CursorUtil.getColumnIndexOrThrow(_cursor, "travelerName");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
      final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "returnDate");
      final int _cursorIndexOfHomeScreenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenDescription");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPhotoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLastUpdate");
      final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsHideDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isHideDays");
      final int _cursorIndexOfLeadName = CursorUtil.getColumnIndexOrThrow(_cursor, "leadName");
      final int _cursorIndexOfLeadSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSurname");
      final int _cursorIndexOfIsOperatorUserFeatureSbi = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureSbi");
      final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
      final int _cursorIndexOfGcmRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmRegisterId");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final int _cursorIndexOfIsOperatorUserFeatureNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureNotifications");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
      final int _cursorIndexOfWeatherUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherUpdateDate");
      final int _cursorIndexOfFlightsUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsUpdateDate");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfDailyActivitiesDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyActivitiesDays");
      final int _cursorIndexOfDndCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dndCutOffTime");
      final int _cursorIndexOfIsRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequirePersonalDetails");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfDownloadVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVideos");
      final int _cursorIndexOfLastRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTimestamp");
      final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
      final int _cursorIndexOfTemperatureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureScale");
      final int _cursorIndexOfInspirationsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationsLabel");
      final int _cursorIndexOfAllowPasscodeEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPasscodeEntry");
      final int _cursorIndexOfDefaultReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReferenceCode");
      final DbItinerary _result;
      // moveToFirst is false on an empty result, which leads to the null return; at most one row
      // is read.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRefNumber;
        if (_cursor.isNull(_cursorIndexOfRefNumber)) {
          _tmpRefNumber = null;
        } else {
          _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
        }
        final ItineraryType _tmpType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // Type text is converted back to ItineraryType with the shared converter.
        _tmpType = __assetTypeConverter.toItineraryType(_tmp);
        final Long _tmpCurrentNestingConfiguration;
        if (_cursor.isNull(_cursorIndexOfCurrentNestingConfiguration)) {
          _tmpCurrentNestingConfiguration = null;
        } else {
          _tmpCurrentNestingConfiguration = _cursor.getLong(_cursorIndexOfCurrentNestingConfiguration);
        }
        final Boolean _tmpLoggedSeparately;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLoggedSeparately)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedSeparately);
        }
        // Nullable Boolean: NULL to null, 0 to false, anything else to true.
        _tmpLoggedSeparately = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final String _tmpTravelerName;
        if (_cursor.isNull(_cursorIndexOfTravelerName)) {
          _tmpTravelerName = null;
        } else {
          _tmpTravelerName = _cursor.getString(_cursorIndexOfTravelerName);
        }
        final Long _tmpDepartureDate;
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _tmpDepartureDate = null;
        } else {
          _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
        }
        final Long _tmpReturnDate;
        if (_cursor.isNull(_cursorIndexOfReturnDate)) {
          _tmpReturnDate = null;
        } else {
          _tmpReturnDate = _cursor.getLong(_cursorIndexOfReturnDate);
        }
        final String _tmpHomeScreenDescription;
        if (_cursor.isNull(_cursorIndexOfHomeScreenDescription)) {
          _tmpHomeScreenDescription = null;
        } else {
          _tmpHomeScreenDescription = _cursor.getString(_cursorIndexOfHomeScreenDescription);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final Long _tmpPhotoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPhotoLastUpdate)) {
          _tmpPhotoLastUpdate = null;
        } else {
          _tmpPhotoLastUpdate = _cursor.getLong(_cursorIndexOfPhotoLastUpdate);
        }
        final String _tmpHolidayType;
        if (_cursor.isNull(_cursorIndexOfHolidayType)) {
          _tmpHolidayType = null;
        } else {
          _tmpHolidayType = _cursor.getString(_cursorIndexOfHolidayType);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final boolean _tmpIsHideDays;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHideDays);
        // Non-null Boolean: any nonzero integer is true.
        _tmpIsHideDays = _tmp_2 != 0;
        final String _tmpLeadName;
        if (_cursor.isNull(_cursorIndexOfLeadName)) {
          _tmpLeadName = null;
        } else {
          _tmpLeadName = _cursor.getString(_cursorIndexOfLeadName);
        }
        final String _tmpLeadSurname;
        if (_cursor.isNull(_cursorIndexOfLeadSurname)) {
          _tmpLeadSurname = null;
        } else {
          _tmpLeadSurname = _cursor.getString(_cursorIndexOfLeadSurname);
        }
        final boolean _tmpIsOperatorUserFeatureSbi;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureSbi);
        _tmpIsOperatorUserFeatureSbi = _tmp_3 != 0;
        final Long _tmpInspiration;
        if (_cursor.isNull(_cursorIndexOfInspiration)) {
          _tmpInspiration = null;
        } else {
          _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
        }
        final String _tmpGcmRegisterId;
        if (_cursor.isNull(_cursorIndexOfGcmRegisterId)) {
          _tmpGcmRegisterId = null;
        } else {
          _tmpGcmRegisterId = _cursor.getString(_cursorIndexOfGcmRegisterId);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        final boolean _tmpIsOperatorUserFeatureNotifications;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureNotifications);
        _tmpIsOperatorUserFeatureNotifications = _tmp_4 != 0;
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final long _tmpWeatherUpdateDate;
        // Read without a null check; a NULL would surface as 0.
        _tmpWeatherUpdateDate = _cursor.getLong(_cursorIndexOfWeatherUpdateDate);
        final long _tmpFlightsUpdateDate;
        _tmpFlightsUpdateDate = _cursor.getLong(_cursorIndexOfFlightsUpdateDate);
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmpDailyActivitiesDays;
        _tmpDailyActivitiesDays = _cursor.getInt(_cursorIndexOfDailyActivitiesDays);
        final String _tmpDndCutOffTime;
        if (_cursor.isNull(_cursorIndexOfDndCutOffTime)) {
          _tmpDndCutOffTime = null;
        } else {
          _tmpDndCutOffTime = _cursor.getString(_cursorIndexOfDndCutOffTime);
        }
        final boolean _tmpIsRequirePersonalDetails;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequirePersonalDetails);
        _tmpIsRequirePersonalDetails = _tmp_5 != 0;
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final boolean _tmpDownloadVideos;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadVideos);
        _tmpDownloadVideos = _tmp_6 != 0;
        final Long _tmpLastRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastRefreshTimestamp)) {
          _tmpLastRefreshTimestamp = null;
        } else {
          _tmpLastRefreshTimestamp = _cursor.getLong(_cursorIndexOfLastRefreshTimestamp);
        }
        final String _tmpCheckInTime;
        if (_cursor.isNull(_cursorIndexOfCheckInTime)) {
          _tmpCheckInTime = null;
        } else {
          _tmpCheckInTime = _cursor.getString(_cursorIndexOfCheckInTime);
        }
        final String _tmpTemperatureScale;
        if (_cursor.isNull(_cursorIndexOfTemperatureScale)) {
          _tmpTemperatureScale = null;
        } else {
          _tmpTemperatureScale = _cursor.getString(_cursorIndexOfTemperatureScale);
        }
        final String _tmpInspirationsLabel;
        if (_cursor.isNull(_cursorIndexOfInspirationsLabel)) {
          _tmpInspirationsLabel = null;
        } else {
          _tmpInspirationsLabel = _cursor.getString(_cursorIndexOfInspirationsLabel);
        }
        final Boolean _tmpAllowPasscodeEntry;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAllowPasscodeEntry)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowPasscodeEntry);
        }
        // allowPasscodeEntry keeps its three states on read.
        _tmpAllowPasscodeEntry = _tmp_7 == null ? null : _tmp_7 != 0;
        final String _tmpDefaultReferenceCode;
        if (_cursor.isNull(_cursorIndexOfDefaultReferenceCode)) {
          _tmpDefaultReferenceCode = null;
        } else {
          _tmpDefaultReferenceCode = _cursor.getString(_cursorIndexOfDefaultReferenceCode);
        }
        // Built from the first and only matching row; the constructor argument order must track
        // the column order.
        _result = new DbItinerary(_tmpId,_tmpRefNumber,_tmpType,_tmpCurrentNestingConfiguration,_tmpLoggedSeparately,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpDestination,_tmpTravelerName,_tmpDepartureDate,_tmpReturnDate,_tmpHomeScreenDescription,_tmpPhoto,_tmpPhotoLastUpdate,_tmpHolidayType,_tmpTimeZone,_tmpIsHideDays,_tmpLeadName,_tmpLeadSurname,_tmpIsOperatorUserFeatureSbi,_tmpInspiration,_tmpGcmRegisterId,_tmpLoginId,_tmpIsOperatorUserFeatureNotifications,_tmpLanguage,_tmpClientName,_tmpWeatherUpdateDate,_tmpFlightsUpdateDate,_tmpLoginTime,_tmpDailyActivitiesDays,_tmpDndCutOffTime,_tmpIsRequirePersonalDetails,_tmpLongDescription,_tmpShortDescription,_tmpDownloadVideos,_tmpLastRefreshTimestamp,_tmpCheckInTime,_tmpTemperatureScale,_tmpInspirationsLabel,_tmpAllowPasscodeEntry,_tmpDefaultReferenceCode);
      } else {
        // No row with this id exists.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are given back in finally, in that order, on success
      // and on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the first row whose refNumber equals the argument, or null if there is none. The query
  // has no ORDER BY or LIMIT, so when several rows share a refNumber, which one comes first is
  // left to SQLite.
  @Override
  public DbItinerary getByRefNumber(final String refNumber) {
    final String _sql = "SELECT * FROM itinerary WHERE refNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null refNumber binds NULL, and refNumber = NULL is never true, so the method returns null
    // even when rows with a NULL refNumber exist.
    if (refNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refNumber);
    }
    // Throws before any query runs if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name for this result, the same way as in getById.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentNestingConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNestingConfiguration");
      final int _cursorIndexOfLoggedSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedSeparately");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfTravelerName = CursorUtil.getColumnIndexOrThrow(_cursor, "travelerName");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
      final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "returnDate");
      final int _cursorIndexOfHomeScreenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenDescription");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPhotoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLastUpdate");
      final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsHideDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isHideDays");
      final int _cursorIndexOfLeadName = CursorUtil.getColumnIndexOrThrow(_cursor, "leadName");
      final int _cursorIndexOfLeadSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSurname");
      final int _cursorIndexOfIsOperatorUserFeatureSbi = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureSbi");
      final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
      final int _cursorIndexOfGcmRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmRegisterId");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final int _cursorIndexOfIsOperatorUserFeatureNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureNotifications");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
      final int _cursorIndexOfWeatherUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherUpdateDate");
      final int _cursorIndexOfFlightsUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsUpdateDate");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfDailyActivitiesDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyActivitiesDays");
      final int _cursorIndexOfDndCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dndCutOffTime");
      final int _cursorIndexOfIsRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequirePersonalDetails");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfDownloadVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVideos");
      final int _cursorIndexOfLastRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTimestamp");
      final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
      final int _cursorIndexOfTemperatureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureScale");
      final int _cursorIndexOfInspirationsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationsLabel");
      final int _cursorIndexOfAllowPasscodeEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPasscodeEntry");
      final int _cursorIndexOfDefaultReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReferenceCode");
      final DbItinerary _result;
      // Only the first row is converted; any further matches stay unread and are dropped when the
      // cursor closes.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRefNumber;
        if (_cursor.isNull(_cursorIndexOfRefNumber)) {
          _tmpRefNumber = null;
        } else {
          _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
        }
        final ItineraryType _tmpType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // Type text goes through the shared converter, exactly as in getById.
        _tmpType = __assetTypeConverter.toItineraryType(_tmp);
        final Long _tmpCurrentNestingConfiguration;
        if (_cursor.isNull(_cursorIndexOfCurrentNestingConfiguration)) {
          _tmpCurrentNestingConfiguration = null;
        } else {
          _tmpCurrentNestingConfiguration = _cursor.getLong(_cursorIndexOfCurrentNestingConfiguration);
        }
        final Boolean _tmpLoggedSeparately;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLoggedSeparately)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedSeparately);
        }
        // Three-way Boolean for loggedSeparately.
        _tmpLoggedSeparately = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final String _tmpTravelerName;
        if (_cursor.isNull(_cursorIndexOfTravelerName)) {
          _tmpTravelerName = null;
        } else {
          _tmpTravelerName = _cursor.getString(_cursorIndexOfTravelerName);
        }
        final Long _tmpDepartureDate;
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _tmpDepartureDate = null;
        } else {
          _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
        }
        final Long _tmpReturnDate;
        if (_cursor.isNull(_cursorIndexOfReturnDate)) {
          _tmpReturnDate = null;
        } else {
          _tmpReturnDate = _cursor.getLong(_cursorIndexOfReturnDate);
        }
        final String _tmpHomeScreenDescription;
        if (_cursor.isNull(_cursorIndexOfHomeScreenDescription)) {
          _tmpHomeScreenDescription = null;
        } else {
          _tmpHomeScreenDescription = _cursor.getString(_cursorIndexOfHomeScreenDescription);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final Long _tmpPhotoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPhotoLastUpdate)) {
          _tmpPhotoLastUpdate = null;
        } else {
          _tmpPhotoLastUpdate = _cursor.getLong(_cursorIndexOfPhotoLastUpdate);
        }
        final String _tmpHolidayType;
        if (_cursor.isNull(_cursorIndexOfHolidayType)) {
          _tmpHolidayType = null;
        } else {
          _tmpHolidayType = _cursor.getString(_cursorIndexOfHolidayType);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final boolean _tmpIsHideDays;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHideDays);
        // isHideDays: nonzero reads as true.
        _tmpIsHideDays = _tmp_2 != 0;
        final String _tmpLeadName;
        if (_cursor.isNull(_cursorIndexOfLeadName)) {
          _tmpLeadName = null;
        } else {
          _tmpLeadName = _cursor.getString(_cursorIndexOfLeadName);
        }
        final String _tmpLeadSurname;
        if (_cursor.isNull(_cursorIndexOfLeadSurname)) {
          _tmpLeadSurname = null;
        } else {
          _tmpLeadSurname = _cursor.getString(_cursorIndexOfLeadSurname);
        }
        final boolean _tmpIsOperatorUserFeatureSbi;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureSbi);
        _tmpIsOperatorUserFeatureSbi = _tmp_3 != 0;
        final Long _tmpInspiration;
        if (_cursor.isNull(_cursorIndexOfInspiration)) {
          _tmpInspiration = null;
        } else {
          _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
        }
        final String _tmpGcmRegisterId;
        if (_cursor.isNull(_cursorIndexOfGcmRegisterId)) {
          _tmpGcmRegisterId = null;
        } else {
          _tmpGcmRegisterId = _cursor.getString(_cursorIndexOfGcmRegisterId);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        final boolean _tmpIsOperatorUserFeatureNotifications;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureNotifications);
        _tmpIsOperatorUserFeatureNotifications = _tmp_4 != 0;
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final long _tmpWeatherUpdateDate;
        // weatherUpdateDate is a primitive read; NULL would surface as 0.
        _tmpWeatherUpdateDate = _cursor.getLong(_cursorIndexOfWeatherUpdateDate);
        final long _tmpFlightsUpdateDate;
        _tmpFlightsUpdateDate = _cursor.getLong(_cursorIndexOfFlightsUpdateDate);
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmpDailyActivitiesDays;
        _tmpDailyActivitiesDays = _cursor.getInt(_cursorIndexOfDailyActivitiesDays);
        final String _tmpDndCutOffTime;
        if (_cursor.isNull(_cursorIndexOfDndCutOffTime)) {
          _tmpDndCutOffTime = null;
        } else {
          _tmpDndCutOffTime = _cursor.getString(_cursorIndexOfDndCutOffTime);
        }
        final boolean _tmpIsRequirePersonalDetails;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequirePersonalDetails);
        _tmpIsRequirePersonalDetails = _tmp_5 != 0;
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final boolean _tmpDownloadVideos;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadVideos);
        _tmpDownloadVideos = _tmp_6 != 0;
        final Long _tmpLastRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastRefreshTimestamp)) {
          _tmpLastRefreshTimestamp = null;
        } else {
          _tmpLastRefreshTimestamp = _cursor.getLong(_cursorIndexOfLastRefreshTimestamp);
        }
        final String _tmpCheckInTime;
        if (_cursor.isNull(_cursorIndexOfCheckInTime)) {
          _tmpCheckInTime = null;
        } else {
          _tmpCheckInTime = _cursor.getString(_cursorIndexOfCheckInTime);
        }
        final String _tmpTemperatureScale;
        if (_cursor.isNull(_cursorIndexOfTemperatureScale)) {
          _tmpTemperatureScale = null;
        } else {
          _tmpTemperatureScale = _cursor.getString(_cursorIndexOfTemperatureScale);
        }
        final String _tmpInspirationsLabel;
        if (_cursor.isNull(_cursorIndexOfInspirationsLabel)) {
          _tmpInspirationsLabel = null;
        } else {
          _tmpInspirationsLabel = _cursor.getString(_cursorIndexOfInspirationsLabel);
        }
        final Boolean _tmpAllowPasscodeEntry;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAllowPasscodeEntry)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowPasscodeEntry);
        }
        // Three-way Boolean for allowPasscodeEntry.
        _tmpAllowPasscodeEntry = _tmp_7 == null ? null : _tmp_7 != 0;
        final String _tmpDefaultReferenceCode;
        if (_cursor.isNull(_cursorIndexOfDefaultReferenceCode)) {
          _tmpDefaultReferenceCode = null;
        } else {
          _tmpDefaultReferenceCode = _cursor.getString(_cursorIndexOfDefaultReferenceCode);
        }
        // Same constructor call and argument order as in getById.
        _result = new DbItinerary(_tmpId,_tmpRefNumber,_tmpType,_tmpCurrentNestingConfiguration,_tmpLoggedSeparately,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpDestination,_tmpTravelerName,_tmpDepartureDate,_tmpReturnDate,_tmpHomeScreenDescription,_tmpPhoto,_tmpPhotoLastUpdate,_tmpHolidayType,_tmpTimeZone,_tmpIsHideDays,_tmpLeadName,_tmpLeadSurname,_tmpIsOperatorUserFeatureSbi,_tmpInspiration,_tmpGcmRegisterId,_tmpLoginId,_tmpIsOperatorUserFeatureNotifications,_tmpLanguage,_tmpClientName,_tmpWeatherUpdateDate,_tmpFlightsUpdateDate,_tmpLoginTime,_tmpDailyActivitiesDays,_tmpDndCutOffTime,_tmpIsRequirePersonalDetails,_tmpLongDescription,_tmpShortDescription,_tmpDownloadVideos,_tmpLastRefreshTimestamp,_tmpCheckInTime,_tmpTemperatureScale,_tmpInspirationsLabel,_tmpAllowPasscodeEntry,_tmpDefaultReferenceCode);
      } else {
        // No row has this refNumber, or refNumber was null.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one row by loginId, or null if none. LIMIT 1 lets SQLite stop at the first match, and
  // without ORDER BY which match that is is not defined.
  @Override
  public DbItinerary getByLoginId(final String loginId) {
    final String _sql = "SELECT * FROM itinerary WHERE loginId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null loginId binds NULL, which matches no row, so the result is then null.
    if (loginId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginId);
    }
    // Throws before any query runs if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, exactly as in the other single-row readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentNestingConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNestingConfiguration");
      final int _cursorIndexOfLoggedSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedSeparately");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfTravelerName = CursorUtil.getColumnIndexOrThrow(_cursor, "travelerName");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
      final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "returnDate");
      final int _cursorIndexOfHomeScreenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenDescription");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPhotoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLastUpdate");
      final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsHideDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isHideDays");
      final int _cursorIndexOfLeadName = CursorUtil.getColumnIndexOrThrow(_cursor, "leadName");
      final int _cursorIndexOfLeadSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSurname");
      final int _cursorIndexOfIsOperatorUserFeatureSbi = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureSbi");
      final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
      final int _cursorIndexOfGcmRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmRegisterId");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final int _cursorIndexOfIsOperatorUserFeatureNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureNotifications");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
      final int _cursorIndexOfWeatherUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherUpdateDate");
      final int _cursorIndexOfFlightsUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsUpdateDate");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfDailyActivitiesDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyActivitiesDays");
      final int _cursorIndexOfDndCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dndCutOffTime");
      final int _cursorIndexOfIsRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequirePersonalDetails");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfDownloadVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVideos");
      final int _cursorIndexOfLastRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTimestamp");
      final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
      final int _cursorIndexOfTemperatureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureScale");
      final int _cursorIndexOfInspirationsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationsLabel");
      final int _cursorIndexOfAllowPasscodeEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPasscodeEntry");
      final int _cursorIndexOfDefaultReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReferenceCode");
      final DbItinerary _result;
      // With LIMIT 1 the cursor holds at most one row, so moveToFirst decides between a result and
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRefNumber;
        if (_cursor.isNull(_cursorIndexOfRefNumber)) {
          _tmpRefNumber = null;
        } else {
          _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
        }
        final ItineraryType _tmpType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // Type text goes back through the converter.
        _tmpType = __assetTypeConverter.toItineraryType(_tmp);
        final Long _tmpCurrentNestingConfiguration;
        if (_cursor.isNull(_cursorIndexOfCurrentNestingConfiguration)) {
          _tmpCurrentNestingConfiguration = null;
        } else {
          _tmpCurrentNestingConfiguration = _cursor.getLong(_cursorIndexOfCurrentNestingConfiguration);
        }
        final Boolean _tmpLoggedSeparately;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLoggedSeparately)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedSeparately);
        }
        // Three-way Boolean for loggedSeparately.
        _tmpLoggedSeparately = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final String _tmpTravelerName;
        if (_cursor.isNull(_cursorIndexOfTravelerName)) {
          _tmpTravelerName = null;
        } else {
          _tmpTravelerName = _cursor.getString(_cursorIndexOfTravelerName);
        }
        final Long _tmpDepartureDate;
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _tmpDepartureDate = null;
        } else {
          _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
        }
        final Long _tmpReturnDate;
        if (_cursor.isNull(_cursorIndexOfReturnDate)) {
          _tmpReturnDate = null;
        } else {
          _tmpReturnDate = _cursor.getLong(_cursorIndexOfReturnDate);
        }
        final String _tmpHomeScreenDescription;
        if (_cursor.isNull(_cursorIndexOfHomeScreenDescription)) {
          _tmpHomeScreenDescription = null;
        } else {
          _tmpHomeScreenDescription = _cursor.getString(_cursorIndexOfHomeScreenDescription);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final Long _tmpPhotoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPhotoLastUpdate)) {
          _tmpPhotoLastUpdate = null;
        } else {
          _tmpPhotoLastUpdate = _cursor.getLong(_cursorIndexOfPhotoLastUpdate);
        }
        final String _tmpHolidayType;
        if (_cursor.isNull(_cursorIndexOfHolidayType)) {
          _tmpHolidayType = null;
        } else {
          _tmpHolidayType = _cursor.getString(_cursorIndexOfHolidayType);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final boolean _tmpIsHideDays;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHideDays);
        // isHideDays: nonzero reads as true.
        _tmpIsHideDays = _tmp_2 != 0;
        final String _tmpLeadName;
        if (_cursor.isNull(_cursorIndexOfLeadName)) {
          _tmpLeadName = null;
        } else {
          _tmpLeadName = _cursor.getString(_cursorIndexOfLeadName);
        }
        final String _tmpLeadSurname;
        if (_cursor.isNull(_cursorIndexOfLeadSurname)) {
          _tmpLeadSurname = null;
        } else {
          _tmpLeadSurname = _cursor.getString(_cursorIndexOfLeadSurname);
        }
        final boolean _tmpIsOperatorUserFeatureSbi;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureSbi);
        _tmpIsOperatorUserFeatureSbi = _tmp_3 != 0;
        final Long _tmpInspiration;
        if (_cursor.isNull(_cursorIndexOfInspiration)) {
          _tmpInspiration = null;
        } else {
          _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
        }
        final String _tmpGcmRegisterId;
        if (_cursor.isNull(_cursorIndexOfGcmRegisterId)) {
          _tmpGcmRegisterId = null;
        } else {
          _tmpGcmRegisterId = _cursor.getString(_cursorIndexOfGcmRegisterId);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          // loginId is read back as stored; it equals the argument whenever a row was found.
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        final boolean _tmpIsOperatorUserFeatureNotifications;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureNotifications);
        _tmpIsOperatorUserFeatureNotifications = _tmp_4 != 0;
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final long _tmpWeatherUpdateDate;
        // Primitive reads; NULL would surface as 0.
        _tmpWeatherUpdateDate = _cursor.getLong(_cursorIndexOfWeatherUpdateDate);
        final long _tmpFlightsUpdateDate;
        _tmpFlightsUpdateDate = _cursor.getLong(_cursorIndexOfFlightsUpdateDate);
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmpDailyActivitiesDays;
        _tmpDailyActivitiesDays = _cursor.getInt(_cursorIndexOfDailyActivitiesDays);
        final String _tmpDndCutOffTime;
        if (_cursor.isNull(_cursorIndexOfDndCutOffTime)) {
          _tmpDndCutOffTime = null;
        } else {
          _tmpDndCutOffTime = _cursor.getString(_cursorIndexOfDndCutOffTime);
        }
        final boolean _tmpIsRequirePersonalDetails;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequirePersonalDetails);
        _tmpIsRequirePersonalDetails = _tmp_5 != 0;
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final boolean _tmpDownloadVideos;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadVideos);
        _tmpDownloadVideos = _tmp_6 != 0;
        final Long _tmpLastRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastRefreshTimestamp)) {
          _tmpLastRefreshTimestamp = null;
        } else {
          _tmpLastRefreshTimestamp = _cursor.getLong(_cursorIndexOfLastRefreshTimestamp);
        }
        final String _tmpCheckInTime;
        if (_cursor.isNull(_cursorIndexOfCheckInTime)) {
          _tmpCheckInTime = null;
        } else {
          _tmpCheckInTime = _cursor.getString(_cursorIndexOfCheckInTime);
        }
        final String _tmpTemperatureScale;
        if (_cursor.isNull(_cursorIndexOfTemperatureScale)) {
          _tmpTemperatureScale = null;
        } else {
          _tmpTemperatureScale = _cursor.getString(_cursorIndexOfTemperatureScale);
        }
        final String _tmpInspirationsLabel;
        if (_cursor.isNull(_cursorIndexOfInspirationsLabel)) {
          _tmpInspirationsLabel = null;
        } else {
          _tmpInspirationsLabel = _cursor.getString(_cursorIndexOfInspirationsLabel);
        }
        final Boolean _tmpAllowPasscodeEntry;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAllowPasscodeEntry)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowPasscodeEntry);
        }
        // Three-way Boolean for allowPasscodeEntry.
        _tmpAllowPasscodeEntry = _tmp_7 == null ? null : _tmp_7 != 0;
        final String _tmpDefaultReferenceCode;
        if (_cursor.isNull(_cursorIndexOfDefaultReferenceCode)) {
          _tmpDefaultReferenceCode = null;
        } else {
          _tmpDefaultReferenceCode = _cursor.getString(_cursorIndexOfDefaultReferenceCode);
        }
        // Same constructor call as the other readers; its argument order must follow the column
        // order.
        _result = new DbItinerary(_tmpId,_tmpRefNumber,_tmpType,_tmpCurrentNestingConfiguration,_tmpLoggedSeparately,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpDestination,_tmpTravelerName,_tmpDepartureDate,_tmpReturnDate,_tmpHomeScreenDescription,_tmpPhoto,_tmpPhotoLastUpdate,_tmpHolidayType,_tmpTimeZone,_tmpIsHideDays,_tmpLeadName,_tmpLeadSurname,_tmpIsOperatorUserFeatureSbi,_tmpInspiration,_tmpGcmRegisterId,_tmpLoginId,_tmpIsOperatorUserFeatureNotifications,_tmpLanguage,_tmpClientName,_tmpWeatherUpdateDate,_tmpFlightsUpdateDate,_tmpLoginTime,_tmpDailyActivitiesDays,_tmpDndCutOffTime,_tmpIsRequirePersonalDetails,_tmpLongDescription,_tmpShortDescription,_tmpDownloadVideos,_tmpLastRefreshTimestamp,_tmpCheckInTime,_tmpTemperatureScale,_tmpInspirationsLabel,_tmpAllowPasscodeEntry,_tmpDefaultReferenceCode);
      } else {
        // No row has this loginId.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query given back in finally.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether a row with this id exists without loading any of its columns.
  @Override
  public boolean existsById(final long id) {
    // EXISTS yields a single row holding 1 or 0 whatever the table holds; e.g. when id 5 is
    // present the cursor holds 1, which becomes true.
    final String _sql = " SELECT EXISTS (SELECT * FROM itinerary WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs without a cursor copy or cancellation signal, as the other readers do.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A SELECT EXISTS query always produces one row, so the else branch is only a fallback.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is read by position since the result has just the EXISTS value.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      // Any nonzero value counts as true.
      return _result;
    } finally {
      _cursor.close();
      // Cursor and pooled query released in finally.
      _statement.release();
    }
  }

  // Returns the inspiration value of the row with this id. null comes back both when no such row
  // exists and when the row's inspiration is NULL, so the result alone cannot tell those two cases
  // apart.
  @Override
  public Long getInspirationById(final long id) {
    final String _sql = "SELECT inspiration FROM itinerary WHERE id = ?";
    // One argument slot for the id; released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws before any query runs if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // The row exists but its inspiration is NULL.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // Read by position 0 because the query selects only inspiration.
          _result = _cursor.getLong(0);
        }
      } else {
        // No row has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and pooled query released in finally.
      _statement.release();
    }
  }

  // Returns every row whose inspiration equals the argument, in no defined order, or an empty list
  // when none match. Rows with a NULL inspiration never match, since a primitive long argument
  // cannot be NULL.
  @Override
  public List<DbItinerary> getByInspiration(final long inspiration) {
    final String _sql = "SELECT * FROM itinerary WHERE inspiration = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The primitive argument is bound as a long to the single placeholder.
    _statement.bindLong(_argIndex, inspiration);
    // Throws before any query runs if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once for the whole result, as in getAllOrderedByDeparture.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentNestingConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNestingConfiguration");
      final int _cursorIndexOfLoggedSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedSeparately");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfTravelerName = CursorUtil.getColumnIndexOrThrow(_cursor, "travelerName");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
      final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "returnDate");
      final int _cursorIndexOfHomeScreenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenDescription");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPhotoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLastUpdate");
      final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsHideDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isHideDays");
      final int _cursorIndexOfLeadName = CursorUtil.getColumnIndexOrThrow(_cursor, "leadName");
      final int _cursorIndexOfLeadSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSurname");
      final int _cursorIndexOfIsOperatorUserFeatureSbi = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureSbi");
      final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
      final int _cursorIndexOfGcmRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmRegisterId");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final int _cursorIndexOfIsOperatorUserFeatureNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureNotifications");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
      final int _cursorIndexOfWeatherUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherUpdateDate");
      final int _cursorIndexOfFlightsUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsUpdateDate");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfDailyActivitiesDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyActivitiesDays");
      final int _cursorIndexOfDndCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dndCutOffTime");
      final int _cursorIndexOfIsRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequirePersonalDetails");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfDownloadVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVideos");
      final int _cursorIndexOfLastRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTimestamp");
      final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
      final int _cursorIndexOfTemperatureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureScale");
      final int _cursorIndexOfInspirationsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationsLabel");
      final int _cursorIndexOfAllowPasscodeEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPasscodeEntry");
      final int _cursorIndexOfDefaultReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReferenceCode");
      // Sized from the row count; an empty result leaves an empty list.
      final List<DbItinerary> _result = new ArrayList<DbItinerary>(_cursor.getCount());
      // Visits each matching row once; nothing runs on an empty result.
      while (_cursor.moveToNext()) {
        final DbItinerary _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRefNumber;
        if (_cursor.isNull(_cursorIndexOfRefNumber)) {
          _tmpRefNumber = null;
        } else {
          _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
        }
        final ItineraryType _tmpType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // Type text goes back through the shared converter.
        _tmpType = __assetTypeConverter.toItineraryType(_tmp);
        final Long _tmpCurrentNestingConfiguration;
        if (_cursor.isNull(_cursorIndexOfCurrentNestingConfiguration)) {
          _tmpCurrentNestingConfiguration = null;
        } else {
          _tmpCurrentNestingConfiguration = _cursor.getLong(_cursorIndexOfCurrentNestingConfiguration);
        }
        final Boolean _tmpLoggedSeparately;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLoggedSeparately)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedSeparately);
        }
        // Three-way Boolean for loggedSeparately.
        _tmpLoggedSeparately = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final String _tmpTravelerName;
        if (_cursor.isNull(_cursorIndexOfTravelerName)) {
          _tmpTravelerName = null;
        } else {
          _tmpTravelerName = _cursor.getString(_cursorIndexOfTravelerName);
        }
        final Long _tmpDepartureDate;
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _tmpDepartureDate = null;
        } else {
          _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
        }
        final Long _tmpReturnDate;
        if (_cursor.isNull(_cursorIndexOfReturnDate)) {
          _tmpReturnDate = null;
        } else {
          _tmpReturnDate = _cursor.getLong(_cursorIndexOfReturnDate);
        }
        final String _tmpHomeScreenDescription;
        if (_cursor.isNull(_cursorIndexOfHomeScreenDescription)) {
          _tmpHomeScreenDescription = null;
        } else {
          _tmpHomeScreenDescription = _cursor.getString(_cursorIndexOfHomeScreenDescription);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final Long _tmpPhotoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPhotoLastUpdate)) {
          _tmpPhotoLastUpdate = null;
        } else {
          _tmpPhotoLastUpdate = _cursor.getLong(_cursorIndexOfPhotoLastUpdate);
        }
        final String _tmpHolidayType;
        if (_cursor.isNull(_cursorIndexOfHolidayType)) {
          _tmpHolidayType = null;
        } else {
          _tmpHolidayType = _cursor.getString(_cursorIndexOfHolidayType);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final boolean _tmpIsHideDays;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHideDays);
        // Non-null Boolean: any nonzero value is true.
        _tmpIsHideDays = _tmp_2 != 0;
        final String _tmpLeadName;
        if (_cursor.isNull(_cursorIndexOfLeadName)) {
          _tmpLeadName = null;
        } else {
          _tmpLeadName = _cursor.getString(_cursorIndexOfLeadName);
        }
        final String _tmpLeadSurname;
        if (_cursor.isNull(_cursorIndexOfLeadSurname)) {
          _tmpLeadSurname = null;
        } else {
          _tmpLeadSurname = _cursor.getString(_cursorIndexOfLeadSurname);
        }
        final boolean _tmpIsOperatorUserFeatureSbi;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureSbi);
        _tmpIsOperatorUserFeatureSbi = _tmp_3 != 0;
        final Long _tmpInspiration;
        if (_cursor.isNull(_cursorIndexOfInspiration)) {
          _tmpInspiration = null;
        } else {
          // inspiration here equals the argument for every returned row, since NULL rows never
          // match.
          _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
        }
        final String _tmpGcmRegisterId;
        if (_cursor.isNull(_cursorIndexOfGcmRegisterId)) {
          _tmpGcmRegisterId = null;
        } else {
          _tmpGcmRegisterId = _cursor.getString(_cursorIndexOfGcmRegisterId);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        final boolean _tmpIsOperatorUserFeatureNotifications;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureNotifications);
        _tmpIsOperatorUserFeatureNotifications = _tmp_4 != 0;
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final long _tmpWeatherUpdateDate;
        // Primitive reads; NULL would surface as 0.
        _tmpWeatherUpdateDate = _cursor.getLong(_cursorIndexOfWeatherUpdateDate);
        final long _tmpFlightsUpdateDate;
        _tmpFlightsUpdateDate = _cursor.getLong(_cursorIndexOfFlightsUpdateDate);
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmpDailyActivitiesDays;
        _tmpDailyActivitiesDays = _cursor.getInt(_cursorIndexOfDailyActivitiesDays);
        final String _tmpDndCutOffTime;
        if (_cursor.isNull(_cursorIndexOfDndCutOffTime)) {
          _tmpDndCutOffTime = null;
        } else {
          _tmpDndCutOffTime = _cursor.getString(_cursorIndexOfDndCutOffTime);
        }
        final boolean _tmpIsRequirePersonalDetails;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequirePersonalDetails);
        _tmpIsRequirePersonalDetails = _tmp_5 != 0;
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final boolean _tmpDownloadVideos;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadVideos);
        _tmpDownloadVideos = _tmp_6 != 0;
        final Long _tmpLastRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastRefreshTimestamp)) {
          _tmpLastRefreshTimestamp = null;
        } else {
          _tmpLastRefreshTimestamp = _cursor.getLong(_cursorIndexOfLastRefreshTimestamp);
        }
        final String _tmpCheckInTime;
        if (_cursor.isNull(_cursorIndexOfCheckInTime)) {
          _tmpCheckInTime = null;
        } else {
          _tmpCheckInTime = _cursor.getString(_cursorIndexOfCheckInTime);
        }
        final String _tmpTemperatureScale;
        if (_cursor.isNull(_cursorIndexOfTemperatureScale)) {
          _tmpTemperatureScale = null;
        } else {
          _tmpTemperatureScale = _cursor.getString(_cursorIndexOfTemperatureScale);
        }
        final String _tmpInspirationsLabel;
        if (_cursor.isNull(_cursorIndexOfInspirationsLabel)) {
          _tmpInspirationsLabel = null;
        } else {
          _tmpInspirationsLabel = _cursor.getString(_cursorIndexOfInspirationsLabel);
        }
        final Boolean _tmpAllowPasscodeEntry;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAllowPasscodeEntry)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAllowPasscodeEntry);
        }
        // Three-way Boolean for allowPasscodeEntry.
        _tmpAllowPasscodeEntry = _tmp_7 == null ? null : _tmp_7 != 0;
        final String _tmpDefaultReferenceCode;
        if (_cursor.isNull(_cursorIndexOfDefaultReferenceCode)) {
          _tmpDefaultReferenceCode = null;
        } else {
          _tmpDefaultReferenceCode = _cursor.getString(_cursorIndexOfDefaultReferenceCode);
        }
        // Same constructor call as the other readers, once per row.
        _item = new DbItinerary(_tmpId,_tmpRefNumber,_tmpType,_tmpCurrentNestingConfiguration,_tmpLoggedSeparately,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpDestination,_tmpTravelerName,_tmpDepartureDate,_tmpReturnDate,_tmpHomeScreenDescription,_tmpPhoto,_tmpPhotoLastUpdate,_tmpHolidayType,_tmpTimeZone,_tmpIsHideDays,_tmpLeadName,_tmpLeadSurname,_tmpIsOperatorUserFeatureSbi,_tmpInspiration,_tmpGcmRegisterId,_tmpLoginId,_tmpIsOperatorUserFeatureNotifications,_tmpLanguage,_tmpClientName,_tmpWeatherUpdateDate,_tmpFlightsUpdateDate,_tmpLoginTime,_tmpDailyActivitiesDays,_tmpDndCutOffTime,_tmpIsRequirePersonalDetails,_tmpLongDescription,_tmpShortDescription,_tmpDownloadVideos,_tmpLastRefreshTimestamp,_tmpCheckInTime,_tmpTemperatureScale,_tmpInspirationsLabel,_tmpAllowPasscodeEntry,_tmpDefaultReferenceCode);
        _result.add(_item);
      }
      // The caller receives every matching row, or an empty list.
      return _result;
    } finally {
      // Cursor closed and pooled query released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the rows whose id appears in ids by building an IN list with one placeholder per
  // element. The result order is not tied to the order of ids, and a duplicated id still yields
  // its row once because IN only tests membership.
  @Override
  public List<DbItinerary> getByIds(final List<Long> ids) {
    // The SQL text is built per call because the number of placeholders depends on the list
    // length.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM itinerary WHERE id IN (");
    // ids must not be null; its size is read without a check.
    final int _inputSize = ids.size();
    // One "?" placeholder per requested id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // With an empty ids list the SQL reads IN (), which SQLite accepts and which matches nothing,
    // so an empty list is returned.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the argument count is just the list size; e.g.
    // ids [3, 7, 9] gives IN (?,?,?) and 3 arguments.
    final int _argCount = 0 + _inputSize;
    // A list longer than SQLite's limit on bound parameters makes the query fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are bound in list order from index 1, e.g. 3 to 1, 7 to 2 and 9 to 3.
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which matches no id.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advances once per element, so the last index equals the list size.
      _argIndex ++;
    }
    // Throws before any query runs if called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once for the whole result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRefNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "refNumber");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCurrentNestingConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNestingConfiguration");
      final int _cursorIndexOfLoggedSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedSeparately");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorLogoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogoLastUpdate");
      final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
      final int _cursorIndexOfTravelerName = CursorUtil.getColumnIndexOrThrow(_cursor, "travelerName");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
      final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "returnDate");
      final int _cursorIndexOfHomeScreenDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "homeScreenDescription");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfPhotoLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLastUpdate");
      final int _cursorIndexOfHolidayType = CursorUtil.getColumnIndexOrThrow(_cursor, "holidayType");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsHideDays = CursorUtil.getColumnIndexOrThrow(_cursor, "isHideDays");
      final int _cursorIndexOfLeadName = CursorUtil.getColumnIndexOrThrow(_cursor, "leadName");
      final int _cursorIndexOfLeadSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSurname");
      final int _cursorIndexOfIsOperatorUserFeatureSbi = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureSbi");
      final int _cursorIndexOfInspiration = CursorUtil.getColumnIndexOrThrow(_cursor, "inspiration");
      final int _cursorIndexOfGcmRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "gcmRegisterId");
      final int _cursorIndexOfLoginId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginId");
      final int _cursorIndexOfIsOperatorUserFeatureNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "isOperatorUserFeatureNotifications");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
      final int _cursorIndexOfWeatherUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherUpdateDate");
      final int _cursorIndexOfFlightsUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flightsUpdateDate");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfDailyActivitiesDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyActivitiesDays");
      final int _cursorIndexOfDndCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dndCutOffTime");
      final int _cursorIndexOfIsRequirePersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequirePersonalDetails");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfDownloadVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVideos");
      final int _cursorIndexOfLastRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTimestamp");
      final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
      final int _cursorIndexOfTemperatureScale = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureScale");
      final int _cursorIndexOfInspirationsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "inspirationsLabel");
      final int _cursorIndexOfAllowPasscodeEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPasscodeEntry");
      final int _cursorIndexOfDefaultReferenceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultReferenceCode");
      // Sized from the row count, which can be smaller than ids when some ids are absent or
      // repeated.
      final List<DbItinerary> _result = new ArrayList<DbItinerary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The name _item is already taken by the loop over ids, so the row object here is _item_1
        // and the temporaries are numbered one higher than in the other readers; _tmp_1 holds the
        // type text.
        final DbItinerary _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRefNumber;
        if (_cursor.isNull(_cursorIndexOfRefNumber)) {
          _tmpRefNumber = null;
        } else {
          _tmpRefNumber = _cursor.getString(_cursorIndexOfRefNumber);
        }
        final ItineraryType _tmpType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        // Type text goes back through the shared converter.
        _tmpType = __assetTypeConverter.toItineraryType(_tmp_1);
        final Long _tmpCurrentNestingConfiguration;
        if (_cursor.isNull(_cursorIndexOfCurrentNestingConfiguration)) {
          _tmpCurrentNestingConfiguration = null;
        } else {
          _tmpCurrentNestingConfiguration = _cursor.getLong(_cursorIndexOfCurrentNestingConfiguration);
        }
        final Boolean _tmpLoggedSeparately;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLoggedSeparately)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfLoggedSeparately);
        }
        // Three-way Boolean for loggedSeparately, held in _tmp_2 here.
        _tmpLoggedSeparately = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final Long _tmpOperatorLogoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfOperatorLogoLastUpdate)) {
          _tmpOperatorLogoLastUpdate = null;
        } else {
          _tmpOperatorLogoLastUpdate = _cursor.getLong(_cursorIndexOfOperatorLogoLastUpdate);
        }
        final String _tmpDestination;
        if (_cursor.isNull(_cursorIndexOfDestination)) {
          _tmpDestination = null;
        } else {
          _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
        }
        final String _tmpTravelerName;
        if (_cursor.isNull(_cursorIndexOfTravelerName)) {
          _tmpTravelerName = null;
        } else {
          _tmpTravelerName = _cursor.getString(_cursorIndexOfTravelerName);
        }
        final Long _tmpDepartureDate;
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _tmpDepartureDate = null;
        } else {
          _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
        }
        final Long _tmpReturnDate;
        if (_cursor.isNull(_cursorIndexOfReturnDate)) {
          _tmpReturnDate = null;
        } else {
          _tmpReturnDate = _cursor.getLong(_cursorIndexOfReturnDate);
        }
        final String _tmpHomeScreenDescription;
        if (_cursor.isNull(_cursorIndexOfHomeScreenDescription)) {
          _tmpHomeScreenDescription = null;
        } else {
          _tmpHomeScreenDescription = _cursor.getString(_cursorIndexOfHomeScreenDescription);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final Long _tmpPhotoLastUpdate;
        if (_cursor.isNull(_cursorIndexOfPhotoLastUpdate)) {
          _tmpPhotoLastUpdate = null;
        } else {
          _tmpPhotoLastUpdate = _cursor.getLong(_cursorIndexOfPhotoLastUpdate);
        }
        final String _tmpHolidayType;
        if (_cursor.isNull(_cursorIndexOfHolidayType)) {
          _tmpHolidayType = null;
        } else {
          _tmpHolidayType = _cursor.getString(_cursorIndexOfHolidayType);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final boolean _tmpIsHideDays;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHideDays);
        // Non-null Boolean: any nonzero value is true.
        _tmpIsHideDays = _tmp_3 != 0;
        final String _tmpLeadName;
        if (_cursor.isNull(_cursorIndexOfLeadName)) {
          _tmpLeadName = null;
        } else {
          _tmpLeadName = _cursor.getString(_cursorIndexOfLeadName);
        }
        final String _tmpLeadSurname;
        if (_cursor.isNull(_cursorIndexOfLeadSurname)) {
          _tmpLeadSurname = null;
        } else {
          _tmpLeadSurname = _cursor.getString(_cursorIndexOfLeadSurname);
        }
        final boolean _tmpIsOperatorUserFeatureSbi;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureSbi);
        _tmpIsOperatorUserFeatureSbi = _tmp_4 != 0;
        final Long _tmpInspiration;
        if (_cursor.isNull(_cursorIndexOfInspiration)) {
          _tmpInspiration = null;
        } else {
          _tmpInspiration = _cursor.getLong(_cursorIndexOfInspiration);
        }
        final String _tmpGcmRegisterId;
        if (_cursor.isNull(_cursorIndexOfGcmRegisterId)) {
          _tmpGcmRegisterId = null;
        } else {
          _tmpGcmRegisterId = _cursor.getString(_cursorIndexOfGcmRegisterId);
        }
        final String _tmpLoginId;
        if (_cursor.isNull(_cursorIndexOfLoginId)) {
          _tmpLoginId = null;
        } else {
          _tmpLoginId = _cursor.getString(_cursorIndexOfLoginId);
        }
        final boolean _tmpIsOperatorUserFeatureNotifications;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOperatorUserFeatureNotifications);
        _tmpIsOperatorUserFeatureNotifications = _tmp_5 != 0;
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpClientName;
        if (_cursor.isNull(_cursorIndexOfClientName)) {
          _tmpClientName = null;
        } else {
          _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
        }
        final long _tmpWeatherUpdateDate;
        // Primitive reads; NULL would surface as 0.
        _tmpWeatherUpdateDate = _cursor.getLong(_cursorIndexOfWeatherUpdateDate);
        final long _tmpFlightsUpdateDate;
        _tmpFlightsUpdateDate = _cursor.getLong(_cursorIndexOfFlightsUpdateDate);
        final long _tmpLoginTime;
        _tmpLoginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        final int _tmpDailyActivitiesDays;
        _tmpDailyActivitiesDays = _cursor.getInt(_cursorIndexOfDailyActivitiesDays);
        final String _tmpDndCutOffTime;
        if (_cursor.isNull(_cursorIndexOfDndCutOffTime)) {
          _tmpDndCutOffTime = null;
        } else {
          _tmpDndCutOffTime = _cursor.getString(_cursorIndexOfDndCutOffTime);
        }
        final boolean _tmpIsRequirePersonalDetails;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRequirePersonalDetails);
        _tmpIsRequirePersonalDetails = _tmp_6 != 0;
        final String _tmpLongDescription;
        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
          _tmpLongDescription = null;
        } else {
          _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
        }
        final String _tmpShortDescription;
        if (_cursor.isNull(_cursorIndexOfShortDescription)) {
          _tmpShortDescription = null;
        } else {
          _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        }
        final boolean _tmpDownloadVideos;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadVideos);
        _tmpDownloadVideos = _tmp_7 != 0;
        final Long _tmpLastRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastRefreshTimestamp)) {
          _tmpLastRefreshTimestamp = null;
        } else {
          _tmpLastRefreshTimestamp = _cursor.getLong(_cursorIndexOfLastRefreshTimestamp);
        }
        final String _tmpCheckInTime;
        if (_cursor.isNull(_cursorIndexOfCheckInTime)) {
          _tmpCheckInTime = null;
        } else {
          _tmpCheckInTime = _cursor.getString(_cursorIndexOfCheckInTime);
        }
        final String _tmpTemperatureScale;
        if (_cursor.isNull(_cursorIndexOfTemperatureScale)) {
          _tmpTemperatureScale = null;
        } else {
          _tmpTemperatureScale = _cursor.getString(_cursorIndexOfTemperatureScale);
        }
        final String _tmpInspirationsLabel;
        if (_cursor.isNull(_cursorIndexOfInspirationsLabel)) {
          _tmpInspirationsLabel = null;
        } else {
          _tmpInspirationsLabel = _cursor.getString(_cursorIndexOfInspirationsLabel);
        }
        final Boolean _tmpAllowPasscodeEntry;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAllowPasscodeEntry)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowPasscodeEntry);
        }
        // Three-way Boolean for allowPasscodeEntry, held in _tmp_8 here.
        _tmpAllowPasscodeEntry = _tmp_8 == null ? null : _tmp_8 != 0;
        final String _tmpDefaultReferenceCode;
        if (_cursor.isNull(_cursorIndexOfDefaultReferenceCode)) {
          _tmpDefaultReferenceCode = null;
        } else {
          _tmpDefaultReferenceCode = _cursor.getString(_cursorIndexOfDefaultReferenceCode);
        }
        // Same constructor call and argument order as the other readers.
        _item_1 = new DbItinerary(_tmpId,_tmpRefNumber,_tmpType,_tmpCurrentNestingConfiguration,_tmpLoggedSeparately,_tmpOperatorLogo,_tmpOperatorLogoLastUpdate,_tmpDestination,_tmpTravelerName,_tmpDepartureDate,_tmpReturnDate,_tmpHomeScreenDescription,_tmpPhoto,_tmpPhotoLastUpdate,_tmpHolidayType,_tmpTimeZone,_tmpIsHideDays,_tmpLeadName,_tmpLeadSurname,_tmpIsOperatorUserFeatureSbi,_tmpInspiration,_tmpGcmRegisterId,_tmpLoginId,_tmpIsOperatorUserFeatureNotifications,_tmpLanguage,_tmpClientName,_tmpWeatherUpdateDate,_tmpFlightsUpdateDate,_tmpLoginTime,_tmpDailyActivitiesDays,_tmpDndCutOffTime,_tmpIsRequirePersonalDetails,_tmpLongDescription,_tmpShortDescription,_tmpDownloadVideos,_tmpLastRefreshTimestamp,_tmpCheckInTime,_tmpTemperatureScale,_tmpInspirationsLabel,_tmpAllowPasscodeEntry,_tmpDefaultReferenceCode);
        _result.add(_item_1);
      }
      // Holds one entry per matching row, with no entry for ids that have no row.
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and pooled query released in finally.
      _statement.release();
    }
  }

  // Returns Collections.emptyList(), a shared immutable list, so any caller that tries to add to
  // it gets an UnsupportedOperationException.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
