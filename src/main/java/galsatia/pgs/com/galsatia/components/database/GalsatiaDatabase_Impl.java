/*
 * Room builds and opens the app's SQLite file through this class. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates the tables on a new file, drops them on a destructive
 * reset, and on every open publishes the database and starts tracking before user callbacks run.
 * createInvalidationTracker names the same tables so that observers hear of writes, and
 * clearAllTables empties them all in one transaction. Each accessor builds its DAO lazily under a
 * lock on this object. Several accessors read the same field, so differently named accessors can
 * return one shared instance.
 */
package galsatia.pgs.com.galsatia.components.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import app.asset.ButtonDao;
import app.asset.ButtonDaoImpl;
import app.asset.DirectoryDao;
import app.asset.DirectoryDaoImpl;
import app.asset.FileAssetDao;
import app.asset.RoomFileAssetDao;
import app.dao.AssetDao;
import app.dao.AssetDaoImpl;
import app.dao.ClientDao;
import app.dao.ClientDaoImpl;
import app.dao.DailyDao;
import app.dao.DailyDaoImpl;
import app.dao.DailyDocumentDao;
import app.dao.DailyDocumentDaoImpl;
import app.dao.DoNotDisturbDao;
import app.dao.DoNotDisturbDaoImpl;
import app.dao.DocumentDao;
import app.dao.DocumentDaoImpl;
import app.dao.FlightDao;
import app.dao.FlightDaoImpl;
import app.dao.InspirationDao;
import app.dao.InspirationDaoImpl;
import app.dao.ItineraryDao;
import app.dao.ItineraryDaoImpl;
import app.dao.JournalDao;
import app.dao.JournalDaoImpl;
import app.dao.MenuButtonDao;
import app.dao.MenuButtonDaoImpl;
import app.dao.MessageDao;
import app.dao.NotificationDao;
import app.dao.NotificationDao2;
import app.dao.NotificationDaoImpl;
import app.dao.OperatorInfoDaoImpl;
import app.dao.OperatorInfoRepository;
import app.dao.OverlayImageDaoImpl;
import app.dao.OverlayImageRepository;
import app.dao.OverlayRowDao;
import app.dao.OverlayRowDaoImpl;
import app.dao.ReferenceHistoryDao;
import app.dao.ReferenceHistoryDaoImpl;
import app.dao.ScreenLabelDao;
import app.dao.ScreenLabelDaoImpl;
import app.dao.UserDataDao;
import app.dao.UserDataRepository;
import app.dao.WeatherDao;
import app.dao.WeatherDaoImpl;
import app.db.FeatureDaoImpl;
import app.db.FeatureRepository;
import app.db.NestedItineraryDaoImpl;
import app.db.ReservationRepository;
import app.itinerary2.DayRepository;
import app.itinerary2.ItineraryPoiDao;
import app.itinerary2.ItineraryRepository;
import app.itinerary2.PointOfInterestDaoImpl;
import app.itinerary2.StopRepository;
import app.itinerary2.TrackPoiDaoImpl;
import app.itinerary2.WaypointDaoImpl;
import app.itinerary2.WaypointRepository;
import app.location.LocationDao;
import app.location.LocationDaoImpl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of GalsatiaDatabase, written by hand in the shape Room 2.4 generates: it
 * creates the tables of schema version 7 (the CREATE statements of DatabaseMigrations, and for the
 * tables that existed at version 1, those their DAO implementations' SQL gives), tells the
 * invalidation tracker the tables, and hands out one instance of each DAO implementation. A
 * column changed in an entity must be changed here, in the DAO implementation and in a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GalsatiaDatabase_Impl extends GalsatiaDatabase {
  // Every DAO field is volatile and is written only inside synchronized(this) in its accessor. The
  // unlocked null check is a fast path, and volatile makes sure a non-null value seen there is a
  // fully built instance.
  private volatile ItineraryDao _itineraryDao;

  // Backs dailyRepository, dayDao and dayReference, so all three return the same DailyDaoImpl.
  private volatile DailyDao _dailyDao;

  // Shared by dailyDocumentDao and referenceDocumentRepository.
  private volatile DailyDocumentDao _dailyDocumentDao;

  private volatile DocumentDao _documentDao;

  private volatile FlightDao _flightDao;

  // Holds a NotificationDaoImpl, returned by notificationDao and localNotificationRepository.
  private volatile NotificationDao2 _notificationDao;

  // Holds a MessageDao typed as NotificationDao, returned by messageDao and receiverDao.
  private volatile NotificationDao _messageDao;

  private volatile ClientDao _clientDao;

  // Shared by referenceHistoryDao and reference.
  private volatile ReferenceHistoryDao _referenceHistoryDao;

  private volatile WeatherDao _weatherDao;

  private volatile DoNotDisturbDao _doNotDisturbDao;

  private volatile MenuButtonDao _menuButtonDao;

  private volatile ScreenLabelDao _screenLabelDao;

  // Holds a UserDataDao typed as UserDataRepository.
  private volatile UserDataRepository _userDataDao;

  private volatile OperatorInfoRepository _operatorInfoDao;

  private volatile InspirationDao _inspirationDao;

  private volatile OverlayRowDao _overlayRowDao;

  private volatile OverlayImageRepository _overlayImageDao;

  // Shared by locationDao and stopReference.
  private volatile LocationDao _locationDao;

  // Holds a PointOfInterestDaoImpl typed as StopRepository, returned by stopRepository and
  // pointDao.
  private volatile StopRepository _pointOfInterestDao;

  // Holds an ItineraryPoiDao typed as ItineraryRepository.
  private volatile ItineraryRepository _itineraryPoiDao;

  // Holds a TrackPoiDaoImpl typed as DayRepository.
  private volatile DayRepository _trackPoiDao;

  private volatile WaypointRepository _waypointDao;

  private volatile FileAssetDao _fileAssetDao;

  private volatile DirectoryDao _directoryDao;

  private volatile ButtonDao _buttonDao;

  private volatile JournalDao _journalDao;

  private volatile AssetDao _assetDao;

  private volatile ReservationRepository _nestedItineraryDao;

  private volatile FeatureRepository _featureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is compared with the version stored in the file. A new file goes to
    // createAllTables. An older or newer file goes to the migrations given to the builder or, when
    // none fits and destructive fallback is allowed, to dropAllTables followed by createAllTables.
    // The hash string after the delegate is passed as both the identity and the legacy hash, and
    // createAllTables also writes it into room_master_table. Room checks the stored value against
    // it on every open, so the three copies must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves a table that already exists untouched even when its columns differ,
        // so a column change here reaches only new installs and existing files need a migration.
        // Booleans and timestamps are stored as INTEGER, and every insert must give each NOT NULL
        // column that has no DEFAULT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary` (`id` INTEGER NOT NULL, `refNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `currentNestingConfiguration` INTEGER, `loggedSeparately` INTEGER, `operatorLogo` TEXT, `operatorLogoLastUpdate` INTEGER, `destination` TEXT, `travelerName` TEXT, `departureDate` INTEGER, `returnDate` INTEGER, `homeScreenDescription` TEXT, `photo` TEXT, `photoLastUpdate` INTEGER, `holidayType` TEXT, `timeZone` TEXT, `isHideDays` INTEGER NOT NULL, `leadName` TEXT, `leadSurname` TEXT, `isOperatorUserFeatureSbi` INTEGER NOT NULL, `inspiration` INTEGER, `gcmRegisterId` TEXT, `loginId` TEXT, `isOperatorUserFeatureNotifications` INTEGER NOT NULL, `clientName` TEXT, `weatherUpdateDate` INTEGER NOT NULL, `flightsUpdateDate` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `dailyActivitiesDays` INTEGER NOT NULL, `dndCutOffTime` TEXT, `isRequirePersonalDetails` INTEGER NOT NULL, `longDescription` TEXT, `shortDescription` TEXT, `downloadVideos` INTEGER NOT NULL, `lastRefreshTimestamp` INTEGER, `checkInTime` TEXT, `temperatureScale` TEXT, `inspirationsLabel` TEXT, `language` TEXT, `allowPasscodeEntry` INTEGER, `defaultReferenceCode` TEXT, PRIMARY KEY(`id`))");
        // itineraryId and the nullable dailyId have no FOREIGN KEY clause, so SQLite never
        // cascades a delete of an itinerary or day to its flights; those rows go only through
        // explicit deletes or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `db_flight` (`id` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `status` TEXT, `airlineCode` TEXT, `flightNumber` TEXT NOT NULL, `airlineName` TEXT NOT NULL, `mapLastUpdate` INTEGER, `mapUrl` TEXT, `departureAirportCode` TEXT NOT NULL, `departureAirportName` TEXT NOT NULL, `departureCityName` TEXT NOT NULL, `departureScheduledTimestamp` INTEGER NOT NULL, `departureEstimatedTimestamp` INTEGER NOT NULL, `departureAirportTimeOffset` REAL NOT NULL, `departureTerminal` TEXT NOT NULL, `departureGate` TEXT NOT NULL, `arrivalAirportCode` TEXT NOT NULL, `arrivalAirportName` TEXT NOT NULL, `arrivalCityName` TEXT NOT NULL, `arrivalScheduledTimestamp` INTEGER NOT NULL, `arrivalEstimatedTimestamp` INTEGER NOT NULL, `arrivalAirportTimeOffset` REAL NOT NULL, `arrivalTerminal` TEXT NOT NULL, `arrivalGate` TEXT NOT NULL, `dailyId` INTEGER, `itineraryId` INTEGER NOT NULL, `mapAssetId` INTEGER, PRIMARY KEY(`id`))");
        // With AUTOINCREMENT, SQLite never reuses an id, even one of a deleted row, and it keeps
        // the highest id in sqlite_sequence. backendId is a separate, nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backendId` INTEGER, `content` TEXT NOT NULL, `url` TEXT, `type` INTEGER, `notifiedAt` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isShowed` INTEGER NOT NULL, `itinerary` INTEGER, `inspiration` INTEGER, `locationOfDay` INTEGER, `latitude` REAL, `longitude` REAL, `fromDay` INTEGER, `toDay` INTEGER, `locationName` TEXT, `showAt` INTEGER, `deliveryAt` INTEGER, `relativeTo` TEXT, `createdAt` INTEGER, `flightId` INTEGER)");
        // The local id comes from AUTOINCREMENT here too. backendId is TEXT, unlike notification's
        // INTEGER, and notificationId may link the message to a notification row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backendId` TEXT, `itineraryId` INTEGER NOT NULL, `notificationId` INTEGER, `text` TEXT, `type` TEXT, `timestamp` INTEGER NOT NULL, `isRead` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `client` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fullName` TEXT NOT NULL, `friendlyName` TEXT, `itineraryId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reference_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `refCode` TEXT NOT NULL, `insertTime` INTEGER NOT NULL, `isInspiration` INTEGER NOT NULL)");
        // Keyed by locationId alone, so there is one cached json per location. Storing the same
        // location for another itinerary meets the first row, and the DAO's conflict strategy
        // decides what happens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`locationId` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`locationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT, `webpageUrl` TEXT, `lastUpdate` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `position` INTEGER, `category` TEXT NOT NULL, `assetId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily` (`id` INTEGER NOT NULL, `day` INTEGER NOT NULL, `position` INTEGER NOT NULL, `headline` TEXT, `shortInformation` TEXT, `lastUpdate` INTEGER NOT NULL, `assetId` INTEGER, `itineraryId` INTEGER NOT NULL, `locationId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_document` (`id` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `label` TEXT NOT NULL, `dailyId` INTEGER NOT NULL, `pdfAssetId` INTEGER, `webpageUrl` TEXT, PRIMARY KEY(`id`))");
        // Keyed by itineraryId, so an itinerary holds at most one do-not-disturb row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `donotdisturbs` (`requestedAt` INTEGER NOT NULL, `time` INTEGER NOT NULL, `bookingName` TEXT NOT NULL, `roomNumber` TEXT, `deviceToken` TEXT NOT NULL, `validUntil` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, PRIMARY KEY(`itineraryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_button` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER, `dailyId` INTEGER, `label` TEXT NOT NULL, `segue` TEXT NOT NULL, `segueId` INTEGER, `iconId` INTEGER NOT NULL, `startAt` INTEGER, `endAt` INTEGER, `startAtRelativeTo` TEXT, `endAtRelativeTo` TEXT, `requirePersonalDetails` INTEGER)");
        // The composite key allows one label per screen name within each itinerary.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `screen_label` (`itineraryId` INTEGER NOT NULL, `screen` TEXT NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`itineraryId`, `screen`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `startTimestamp` INTEGER, `endTimestamp` INTEGER)");
        // Keyed by id and itineraryId together, so the same operator id may be stored once per
        // itinerary.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `operator_info` (`id` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `intro` TEXT, `name` TEXT, `address` TEXT, `phoneNumber` TEXT, `email` TEXT, `website` TEXT, `facebookUrl` TEXT, `twitterUrl` TEXT, `instagramUrl` TEXT, PRIMARY KEY(`id`, `itineraryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inspiration` (`id` INTEGER NOT NULL, `referenceCode` TEXT NOT NULL, `label` TEXT, `contactEmail` TEXT, `contactPhoneNumber` TEXT, `operatorLogo` TEXT, `operatorLogoLastUpdate` INTEGER, `updateTime` INTEGER, `firebaseToken` TEXT, `loginId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `overlay_row` (`id` INTEGER NOT NULL, `title` TEXT, `position` INTEGER NOT NULL, `inspirationId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `overlay_image` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `imageLastUpdate` INTEGER NOT NULL, `description` TEXT, `imageUrl` TEXT, `overlayRowId` INTEGER NOT NULL, `assetId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `itineraryId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `pdfUrl` TEXT, `webpageUrl` TEXT, `pdfUrlLastUpdate` TEXT, `showInMaps` INTEGER NOT NULL, `showInWeather` INTEGER NOT NULL, `availableOffline` INTEGER NOT NULL, `timezoneName` TEXT, `assetId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `point_of_interest` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `infoLabel` TEXT, `country` TEXT, `fileUrl` TEXT, `webpageUrl` TEXT, `iconId` INTEGER, `iconLabel` TEXT, `lastUpdate` INTEGER NOT NULL, `longDescription` TEXT, `assetId` INTEGER, `color` TEXT, PRIMARY KEY(`id`))");
        // A row inserted without a type gets 'poi'. The key lets a point appear once per
        // itinerary, ordered by the nullable position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `poi_itinerary` (`itineraryId` INTEGER NOT NULL, `poiId` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT 'poi', `position` INTEGER, PRIMARY KEY(`itineraryId`, `poiId`))");
        // A link table whose two ids form the key, so a point is linked to a track at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_poi` (`trackId` INTEGER NOT NULL, `poiId` INTEGER NOT NULL, PRIMARY KEY(`trackId`, `poiId`))");
        // A track's waypoints are ordered by position; their own ids come from AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `waypoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `position` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_assets` (`fileAssetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `localPath` TEXT NOT NULL)");
        // Link tables join directories and buttons to file_assets, and each pair appears at most
        // once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `directory_to_file_asset` (`directoryId` INTEGER NOT NULL, `fileAssetId` INTEGER NOT NULL, PRIMARY KEY(`directoryId`, `fileAssetId`))");
        // The key pairs backendDirectoryId with itineraryId, so the same backend directory id can
        // exist in several itineraries. parentId may be null, while level, position and
        // weekdaysRestriction are required in every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `directories` (`backendDirectoryId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT, `itineraryId` INTEGER NOT NULL, `level` INTEGER NOT NULL, `backgroundImage` TEXT, `video` TEXT, `parentId` INTEGER, `weekdaysRestriction` INTEGER NOT NULL, `position` INTEGER NOT NULL, `entityType` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`backendDirectoryId`, `itineraryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buttons` (`buttonId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `segue` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, `fileUrl` TEXT, `webpageUrl` TEXT, `ownerId` INTEGER NOT NULL, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `button_to_file_asset` (`buttonId` INTEGER NOT NULL, `fileAssetId` INTEGER NOT NULL, PRIMARY KEY(`buttonId`, `fileAssetId`))");
        // Rows are identified by the TEXT uuid, the INTEGER id may be null, and syncAction must
        // always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journal` (`id` INTEGER, `uuid` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `username` TEXT, `photo` TEXT, `day` INTEGER NOT NULL, `content` TEXT, `isOwner` INTEGER NOT NULL, `imageLastUpdated` INTEGER, `lastUpdated` INTEGER NOT NULL, `syncAction` TEXT NOT NULL, `itineraryId` INTEGER NOT NULL, `assetId` INTEGER, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER, `localPath` TEXT, `fileName` TEXT, `url` TEXT, `type` TEXT NOT NULL)");
        // Keyed by locationId, so each location has at most one nested itinerary row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbNestedItinerary` (`locationId` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `nestedItineraryId` INTEGER NOT NULL, `shortDescription` TEXT, `longDescription` TEXT, `displayBookNow` INTEGER, PRIMARY KEY(`locationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbFeature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backendId` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `iconId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isFeatured` INTEGER NOT NULL, `groupName` TEXT NOT NULL)");
        // Serves lookups of operator_info by itineraryId alone, which the composite key cannot
        // serve because id leads it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_operator_info_itineraryId` ON `operator_info` (`itineraryId`)");
        // Room's bookkeeping table is created here but is not listed in dropAllTables,
        // clearAllTables or the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running the creation again
        // rewrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c00f9db05fb3919fe449554f0f8b3a59')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it resets the file instead of migrating, and createAllTables runs
        // again afterwards. The list must hold every table that createAllTables makes, or the old
        // table survives with its old columns because of IF NOT EXISTS.
        _db.execSQL("DROP TABLE IF EXISTS `itinerary`");
        _db.execSQL("DROP TABLE IF EXISTS `db_flight`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `client`");
        _db.execSQL("DROP TABLE IF EXISTS `reference_history`");
        _db.execSQL("DROP TABLE IF EXISTS `weather`");
        _db.execSQL("DROP TABLE IF EXISTS `document`");
        _db.execSQL("DROP TABLE IF EXISTS `daily`");
        _db.execSQL("DROP TABLE IF EXISTS `daily_document`");
        _db.execSQL("DROP TABLE IF EXISTS `donotdisturbs`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_button`");
        _db.execSQL("DROP TABLE IF EXISTS `screen_label`");
        _db.execSQL("DROP TABLE IF EXISTS `user_data`");
        _db.execSQL("DROP TABLE IF EXISTS `operator_info`");
        _db.execSQL("DROP TABLE IF EXISTS `inspiration`");
        _db.execSQL("DROP TABLE IF EXISTS `overlay_row`");
        _db.execSQL("DROP TABLE IF EXISTS `overlay_image`");
        _db.execSQL("DROP TABLE IF EXISTS `location`");
        _db.execSQL("DROP TABLE IF EXISTS `point_of_interest`");
        _db.execSQL("DROP TABLE IF EXISTS `poi_itinerary`");
        _db.execSQL("DROP TABLE IF EXISTS `track_poi`");
        _db.execSQL("DROP TABLE IF EXISTS `waypoint`");
        _db.execSQL("DROP TABLE IF EXISTS `file_assets`");
        _db.execSQL("DROP TABLE IF EXISTS `directory_to_file_asset`");
        _db.execSQL("DROP TABLE IF EXISTS `directories`");
        _db.execSQL("DROP TABLE IF EXISTS `buttons`");
        _db.execSQL("DROP TABLE IF EXISTS `button_to_file_asset`");
        _db.execSQL("DROP TABLE IF EXISTS `journal`");
        _db.execSQL("DROP TABLE IF EXISTS `asset`");
        _db.execSQL("DROP TABLE IF EXISTS `DbNestedItinerary`");
        _db.execSQL("DROP TABLE IF EXISTS `DbFeature`");
        // The callbacks hear of the destructive migration only after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so the callbacks find every table in place and
        // empty.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before any callback runs, so the
        // callbacks find them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers ahead of migrations, although no table created
        // here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * The tables are not compared with the entities (Room reads each with TableInfo); the hand
       * written DAO implementations are what must match them.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c00f9db05fb3919fe449554f0f8b3a59", "c00f9db05fb3919fe449554f0f8b3a59");
    // The file name comes from the builder; Room passes null for an in-memory database, and the
    // helper then keeps the data in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the SQLite helper implementation, and the callback
    // above is how that helper reaches the delegate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above. A table left out here doesn't notify
    // observers when it changes, and an observer that asks for it is rejected.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "itinerary","db_flight","notification","message","client","reference_history","weather","document","daily","daily_document","donotdisturbs","menu_button","screen_label","user_data","operator_info","inspiration","overlay_row","overlay_image","location","point_of_interest","poi_itinerary","track_poi","waypoint","file_assets","directory_to_file_asset","directories","buttons","button_to_file_asset","journal","asset","DbNestedItinerary","DbFeature");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so if any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      // Only rows are deleted: the tables, the index and room_master_table stay, so the schema and
      // its hash survive.
      _db.execSQL("DELETE FROM `itinerary`");
      _db.execSQL("DELETE FROM `db_flight`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `client`");
      _db.execSQL("DELETE FROM `reference_history`");
      _db.execSQL("DELETE FROM `weather`");
      _db.execSQL("DELETE FROM `document`");
      _db.execSQL("DELETE FROM `daily`");
      _db.execSQL("DELETE FROM `daily_document`");
      _db.execSQL("DELETE FROM `donotdisturbs`");
      _db.execSQL("DELETE FROM `menu_button`");
      _db.execSQL("DELETE FROM `screen_label`");
      _db.execSQL("DELETE FROM `user_data`");
      _db.execSQL("DELETE FROM `operator_info`");
      _db.execSQL("DELETE FROM `inspiration`");
      _db.execSQL("DELETE FROM `overlay_row`");
      _db.execSQL("DELETE FROM `overlay_image`");
      _db.execSQL("DELETE FROM `location`");
      _db.execSQL("DELETE FROM `point_of_interest`");
      _db.execSQL("DELETE FROM `poi_itinerary`");
      _db.execSQL("DELETE FROM `track_poi`");
      _db.execSQL("DELETE FROM `waypoint`");
      _db.execSQL("DELETE FROM `file_assets`");
      _db.execSQL("DELETE FROM `directory_to_file_asset`");
      _db.execSQL("DELETE FROM `directories`");
      _db.execSQL("DELETE FROM `buttons`");
      _db.execSQL("DELETE FROM `button_to_file_asset`");
      _db.execSQL("DELETE FROM `journal`");
      _db.execSQL("DELETE FROM `asset`");
      _db.execSQL("DELETE FROM `DbNestedItinerary`");
      _db.execSQL("DELETE FROM `DbFeature`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a rollback. The FULL checkpoint copies the write-ahead log
      // into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite can't VACUUM inside a transaction, so when a caller's outer transaction is still
      // open the file is not shrunk here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO type to the converter classes that its implementation's static method lists.
    // Room checks that every class listed was provided to the builder. The keys pair with the
    // implementations the accessors below create, for example NotificationDao with MessageDao.
    _typeConvertersMap.put(ItineraryDao.class, ItineraryDaoImpl.emptyClassList());
    _typeConvertersMap.put(DailyDao.class, DailyDaoImpl.emptyClassList());
    _typeConvertersMap.put(DailyDocumentDao.class, DailyDocumentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocumentDao.class, DocumentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FlightDao.class, FlightDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao2.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, MessageDao.getRequiredConverters());
    _typeConvertersMap.put(ClientDao.class, ClientDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReferenceHistoryDao.class, ReferenceHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WeatherDao.class, WeatherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DoNotDisturbDao.class, DoNotDisturbDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MenuButtonDao.class, MenuButtonDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ScreenLabelDao.class, ScreenLabelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDataRepository.class, UserDataDao.getRequiredConverters());
    _typeConvertersMap.put(OperatorInfoRepository.class, OperatorInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(InspirationDao.class, InspirationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OverlayRowDao.class, OverlayRowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OverlayImageRepository.class, OverlayImageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StopRepository.class, PointOfInterestDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryRepository.class, ItineraryPoiDao.emptyClassList());
    _typeConvertersMap.put(DayRepository.class, TrackPoiDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WaypointRepository.class, WaypointDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileAssetDao.class, RoomFileAssetDao.getEmptyClassList());
    _typeConvertersMap.put(DirectoryDao.class, DirectoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ButtonDao.class, ButtonDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(JournalDao.class, JournalDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AssetDao.class, AssetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReservationRepository.class, NestedItineraryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FeatureRepository.class, FeatureDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs and no auto-migrations, so every upgrade must come from a
    // Migration handed to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public ItineraryDao itineraryDao() {
    if (_itineraryDao != null) {
      return _itineraryDao;
    } else {
      synchronized(this) {
        if(_itineraryDao == null) {
          _itineraryDao = new ItineraryDaoImpl(this);
        }
        return _itineraryDao;
      }
    }
  }

  @Override
  public DailyDao dailyRepository() {
    if (_dailyDao != null) {
      return _dailyDao;
    } else {
      synchronized(this) {
        if(_dailyDao == null) {
          _dailyDao = new DailyDaoImpl(this);
        }
        return _dailyDao;
      }
    }
  }

  @Override
  public DailyDao dayDao() {
    if (_dailyDao != null) {
      return _dailyDao;
    } else {
      synchronized(this) {
        if(_dailyDao == null) {
          _dailyDao = new DailyDaoImpl(this);
        }
        return _dailyDao;
      }
    }
  }

  @Override
  public DailyDao dayReference() {
    if (_dailyDao != null) {
      return _dailyDao;
    } else {
      synchronized(this) {
        if(_dailyDao == null) {
          _dailyDao = new DailyDaoImpl(this);
        }
        return _dailyDao;
      }
    }
  }

  @Override
  public DailyDocumentDao dailyDocumentDao() {
    if (_dailyDocumentDao != null) {
      return _dailyDocumentDao;
    } else {
      synchronized(this) {
        if(_dailyDocumentDao == null) {
          _dailyDocumentDao = new DailyDocumentDaoImpl(this);
        }
        return _dailyDocumentDao;
      }
    }
  }

  @Override
  public DailyDocumentDao referenceDocumentRepository() {
    if (_dailyDocumentDao != null) {
      return _dailyDocumentDao;
    } else {
      synchronized(this) {
        if(_dailyDocumentDao == null) {
          _dailyDocumentDao = new DailyDocumentDaoImpl(this);
        }
        return _dailyDocumentDao;
      }
    }
  }

  @Override
  public DocumentDao feedDocumentRepository() {
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDaoImpl(this);
        }
        return _documentDao;
      }
    }
  }

  @Override
  public FlightDao flightRepository() {
    if (_flightDao != null) {
      return _flightDao;
    } else {
      synchronized(this) {
        if(_flightDao == null) {
          _flightDao = new FlightDaoImpl(this);
        }
        return _flightDao;
      }
    }
  }

  @Override
  public NotificationDao2 notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public NotificationDao2 localNotificationRepository() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public NotificationDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public NotificationDao receiverDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ClientDao clientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDaoImpl(this);
        }
        return _clientDao;
      }
    }
  }

  @Override
  public ReferenceHistoryDao referenceHistoryDao() {
    if (_referenceHistoryDao != null) {
      return _referenceHistoryDao;
    } else {
      synchronized(this) {
        if(_referenceHistoryDao == null) {
          _referenceHistoryDao = new ReferenceHistoryDaoImpl(this);
        }
        return _referenceHistoryDao;
      }
    }
  }

  @Override
  public ReferenceHistoryDao reference() {
    if (_referenceHistoryDao != null) {
      return _referenceHistoryDao;
    } else {
      synchronized(this) {
        if(_referenceHistoryDao == null) {
          _referenceHistoryDao = new ReferenceHistoryDaoImpl(this);
        }
        return _referenceHistoryDao;
      }
    }
  }

  @Override
  public WeatherDao weatherDao() {
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDaoImpl(this);
        }
        return _weatherDao;
      }
    }
  }

  @Override
  public DoNotDisturbDao doNotDisturbDao() {
    if (_doNotDisturbDao != null) {
      return _doNotDisturbDao;
    } else {
      synchronized(this) {
        if(_doNotDisturbDao == null) {
          _doNotDisturbDao = new DoNotDisturbDaoImpl(this);
        }
        return _doNotDisturbDao;
      }
    }
  }

  @Override
  public MenuButtonDao menuButtonDao() {
    if (_menuButtonDao != null) {
      return _menuButtonDao;
    } else {
      synchronized(this) {
        if(_menuButtonDao == null) {
          _menuButtonDao = new MenuButtonDaoImpl(this);
        }
        return _menuButtonDao;
      }
    }
  }

  @Override
  public ScreenLabelDao screenLabelDao() {
    if (_screenLabelDao != null) {
      return _screenLabelDao;
    } else {
      synchronized(this) {
        if(_screenLabelDao == null) {
          _screenLabelDao = new ScreenLabelDaoImpl(this);
        }
        return _screenLabelDao;
      }
    }
  }

  @Override
  public UserDataRepository userDataRepository() {
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      synchronized(this) {
        if(_userDataDao == null) {
          _userDataDao = new UserDataDao(this);
        }
        return _userDataDao;
      }
    }
  }

  @Override
  public OperatorInfoRepository operatorInfoRepository() {
    if (_operatorInfoDao != null) {
      return _operatorInfoDao;
    } else {
      synchronized(this) {
        if(_operatorInfoDao == null) {
          _operatorInfoDao = new OperatorInfoDaoImpl(this);
        }
        return _operatorInfoDao;
      }
    }
  }

  @Override
  public InspirationDao inspirationDao() {
    if (_inspirationDao != null) {
      return _inspirationDao;
    } else {
      synchronized(this) {
        if(_inspirationDao == null) {
          _inspirationDao = new InspirationDaoImpl(this);
        }
        return _inspirationDao;
      }
    }
  }

  @Override
  public OverlayRowDao overlayRowDao() {
    if (_overlayRowDao != null) {
      return _overlayRowDao;
    } else {
      synchronized(this) {
        if(_overlayRowDao == null) {
          _overlayRowDao = new OverlayRowDaoImpl(this);
        }
        return _overlayRowDao;
      }
    }
  }

  @Override
  public OverlayImageRepository overlayImageRepository() {
    if (_overlayImageDao != null) {
      return _overlayImageDao;
    } else {
      synchronized(this) {
        if(_overlayImageDao == null) {
          _overlayImageDao = new OverlayImageDaoImpl(this);
        }
        return _overlayImageDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public LocationDao stopReference() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public StopRepository stopRepository() {
    if (_pointOfInterestDao != null) {
      return _pointOfInterestDao;
    } else {
      synchronized(this) {
        if(_pointOfInterestDao == null) {
          _pointOfInterestDao = new PointOfInterestDaoImpl(this);
        }
        return _pointOfInterestDao;
      }
    }
  }

  @Override
  public StopRepository pointDao() {
    if (_pointOfInterestDao != null) {
      return _pointOfInterestDao;
    } else {
      synchronized(this) {
        if(_pointOfInterestDao == null) {
          _pointOfInterestDao = new PointOfInterestDaoImpl(this);
        }
        return _pointOfInterestDao;
      }
    }
  }

  @Override
  public ItineraryRepository itineraryRepository() {
    if (_itineraryPoiDao != null) {
      return _itineraryPoiDao;
    } else {
      synchronized(this) {
        if(_itineraryPoiDao == null) {
          _itineraryPoiDao = new ItineraryPoiDao(this);
        }
        return _itineraryPoiDao;
      }
    }
  }

  @Override
  public DayRepository dayRepository() {
    if (_trackPoiDao != null) {
      return _trackPoiDao;
    } else {
      synchronized(this) {
        if(_trackPoiDao == null) {
          _trackPoiDao = new TrackPoiDaoImpl(this);
        }
        return _trackPoiDao;
      }
    }
  }

  @Override
  public WaypointRepository waypointRepository() {
    if (_waypointDao != null) {
      return _waypointDao;
    } else {
      synchronized(this) {
        if(_waypointDao == null) {
          _waypointDao = new WaypointDaoImpl(this);
        }
        return _waypointDao;
      }
    }
  }

  @Override
  public FileAssetDao fileAssetDao() {
    if (_fileAssetDao != null) {
      return _fileAssetDao;
    } else {
      synchronized(this) {
        if(_fileAssetDao == null) {
          _fileAssetDao = new RoomFileAssetDao(this);
        }
        return _fileAssetDao;
      }
    }
  }

  @Override
  public DirectoryDao directoryDao() {
    if (_directoryDao != null) {
      return _directoryDao;
    } else {
      synchronized(this) {
        if(_directoryDao == null) {
          _directoryDao = new DirectoryDaoImpl(this);
        }
        return _directoryDao;
      }
    }
  }

  @Override
  public ButtonDao buttonDao() {
    if (_buttonDao != null) {
      return _buttonDao;
    } else {
      synchronized(this) {
        if(_buttonDao == null) {
          _buttonDao = new ButtonDaoImpl(this);
        }
        return _buttonDao;
      }
    }
  }

  @Override
  public JournalDao journalDao() {
    if (_journalDao != null) {
      return _journalDao;
    } else {
      synchronized(this) {
        if(_journalDao == null) {
          _journalDao = new JournalDaoImpl(this);
        }
        return _journalDao;
      }
    }
  }

  @Override
  public AssetDao assetDao() {
    if (_assetDao != null) {
      return _assetDao;
    } else {
      synchronized(this) {
        if(_assetDao == null) {
          _assetDao = new AssetDaoImpl(this);
        }
        return _assetDao;
      }
    }
  }

  @Override
  public ReservationRepository reservationRepository() {
    if (_nestedItineraryDao != null) {
      return _nestedItineraryDao;
    } else {
      synchronized(this) {
        if(_nestedItineraryDao == null) {
          _nestedItineraryDao = new NestedItineraryDaoImpl(this);
        }
        return _nestedItineraryDao;
      }
    }
  }

  @Override
  public FeatureRepository featureDao() {
    if (_featureDao != null) {
      return _featureDao;
    } else {
      synchronized(this) {
        if(_featureDao == null) {
          _featureDao = new FeatureDaoImpl(this);
        }
        return _featureDao;
      }
    }
  }
}
