/*
 * Holds the Room schema upgrades from database version 1 through 7, each as a Migration object
 * whose migrate method runs raw SQL against the open database. When these objects are registered
 * with Room, it chains the ones whose start and end versions link the stored version to the
 * current one, so a version-3 database goes through 3→4, 4→5, 5→6 and 6→7 in turn. Later steps
 * depend on tables made by earlier ones: 4→5 reads flight, and 6→7 alters point_of_interest and
 * poi_itinerary, all created in 3→4. After the last step Room checks the resulting schema against
 * its entity definitions, so column names, types, nullability and keys here have to match those
 * exactly.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room database migrations from version 1 to version 7.
 */
object DatabaseMigrations {

    /**
     * Migration from version 1 to 2
     * - Adds itineraryId column to donotdisturbs table
     */
    @JvmField
    val MIGRATION_1_2 = object : Migration(1, 2) {
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so every
        // existing donotdisturbs row receives that default in the new itineraryId column.
        override fun migrate(database: SupportSQLiteDatabase) {
            // The default is written as the text '-1', but the column's INTEGER affinity turns it
            // into the integer -1, so a row stored before the upgrade reads back itineraryId = -1.
            database.execSQL("ALTER TABLE donotdisturbs ADD COLUMN itineraryId INTEGER NOT NULL DEFAULT '-1'")
        }
    }

    /**
     * Migration from version 2 to 3
     * - Creates DbNestedItinerary table
     * - Creates DbFeature table
     * - Adds name column to operator_info table
     */
    @JvmField
    val MIGRATION_2_3 = object : Migration(2, 3) {
        // None of these three statements reads existing data, so their order does not matter; each
        // CREATE is skipped if a table with that name already exists.
        override fun migrate(database: SupportSQLiteDatabase) {
            // locationId alone is the primary key, so at most one row per locationId can exist
            // even though itineraryId and nestedItineraryId are stored alongside it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DbNestedItinerary` (`locationId` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `nestedItineraryId` INTEGER NOT NULL, `shortDescription` TEXT, `longDescription` TEXT, `displayBookNow` INTEGER, PRIMARY KEY(`locationId`))")
            // SQLite assigns the AUTOINCREMENT id, while backendId is a separate column with no
            // uniqueness rule, so the same backendId may appear in several rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DbFeature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backendId` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `iconId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isFeatured` INTEGER NOT NULL, `groupName` TEXT NOT NULL)")
            // Added as nullable TEXT with no default, so every operator_info row present before
            // the upgrade has name NULL.
            database.execSQL("ALTER TABLE operator_info ADD COLUMN name TEXT")
        }
    }

    /**
     * Migration from version 3 to 4
     * - Creates directories table
     * - Creates file_assets table
     * - Creates directory_to_file_asset table
     * - Creates buttons table
     * - Creates button_to_file_asset table
     * - Creates screen_label table
     * - Creates menu_button table
     * - Creates inspiration table
     * - Creates overlay_row and overlay_image tables
     * - Creates weather, location, daily, daily_document, document, client,
     *   poi_itinerary, point_of_interest, flight, journal, reference_history,
     *   asset and itinerary tables
     */
    @JvmField
    val MIGRATION_3_4 = object : Migration(3, 4) {
        // Only creates empty tables and copies no rows; because of IF NOT EXISTS, a table that
        // already exists keeps its current columns, and Room's later schema check compares those
        // against the entities.
        override fun migrate(database: SupportSQLiteDatabase) {
            // The composite key lets the same directory id appear once per itinerary, e.g. (10, 1)
            // and (10, 2) can both be stored, but a second (10, 1) is rejected.
            database.execSQL("CREATE TABLE IF NOT EXISTS `directories` (`backendDirectoryId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT, `itineraryId` INTEGER NOT NULL, `level` INTEGER NOT NULL, `backgroundImage` TEXT, `video` TEXT, `parentId` INTEGER, `weekdaysRestriction` INTEGER NOT NULL, `position` INTEGER NOT NULL, `entityType` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`backendDirectoryId`, `itineraryId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `file_assets` (`fileAssetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `localPath` TEXT NOT NULL)")
            // Link table whose two-column key allows each directory–file asset pair only once; no
            // foreign keys are declared, so deleting a directory or file asset leaves its rows
            // here untouched.
            database.execSQL("CREATE TABLE IF NOT EXISTS `directory_to_file_asset` (`directoryId` INTEGER NOT NULL, `fileAssetId` INTEGER NOT NULL, PRIMARY KEY(`directoryId`, `fileAssetId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `buttons` (`buttonId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `segue` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, `fileUrl` TEXT, `webpageUrl` TEXT, `ownerId` INTEGER NOT NULL, `type` TEXT)")
            // Same pairing scheme as directory_to_file_asset, keyed on buttonId and fileAssetId.
            database.execSQL("CREATE TABLE IF NOT EXISTS `button_to_file_asset` (`buttonId` INTEGER NOT NULL, `fileAssetId` INTEGER NOT NULL, PRIMARY KEY(`buttonId`, `fileAssetId`))")
            // Keyed by itinerary and screen, so each screen holds at most one label per itinerary.
            database.execSQL("CREATE TABLE IF NOT EXISTS `screen_label` (`itineraryId` INTEGER NOT NULL, `screen` TEXT NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`itineraryId`, `screen`))")
            // itineraryId and dailyId are both nullable, so a menu_button row may be tied to
            // either, both or neither.
            database.execSQL("CREATE TABLE IF NOT EXISTS `menu_button` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER, `dailyId` INTEGER, `label` TEXT NOT NULL, `segue` TEXT NOT NULL, `segueId` INTEGER, `iconId` INTEGER NOT NULL, `startAt` INTEGER, `endAt` INTEGER, `startAtRelativeTo` TEXT, `endAtRelativeTo` TEXT, `requirePersonalDetails` INTEGER)")
            database.execSQL("CREATE TABLE IF NOT EXISTS `inspiration` (`id` INTEGER NOT NULL, `referenceCode` TEXT NOT NULL, `label` TEXT, `contactEmail` TEXT, `contactPhoneNumber` TEXT, `operatorLogo` TEXT, `operatorLogoLastUpdate` INTEGER, `updateTime` INTEGER, `firebaseToken` TEXT, `loginId` TEXT, PRIMARY KEY(`id`))")
            // overlay_row and overlay_image are linked only through the plain inspirationId and
            // overlayRowId columns; no constraint ties them to their parent tables.
            database.execSQL("CREATE TABLE IF NOT EXISTS `overlay_row` (`id` INTEGER NOT NULL, `title` TEXT, `position` INTEGER NOT NULL, `inspirationId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `overlay_image` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `imageLastUpdate` INTEGER NOT NULL, `description` TEXT, `imageUrl` TEXT, `overlayRowId` INTEGER NOT NULL, `assetId` INTEGER, PRIMARY KEY(`id`))")
            // Keyed on locationId alone, so a location keeps a single weather json row whatever
            // its itineraryId.
            database.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`locationId` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`locationId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `itineraryId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `pdfUrl` TEXT, `webpageUrl` TEXT, `pdfUrlLastUpdate` TEXT, `showInMaps` INTEGER NOT NULL, `showInWeather` INTEGER NOT NULL, `availableOffline` INTEGER NOT NULL, `timezoneName` TEXT, `assetId` INTEGER, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `daily` (`id` INTEGER NOT NULL, `day` INTEGER NOT NULL, `position` INTEGER NOT NULL, `headline` TEXT, `shortInformation` TEXT, `lastUpdate` INTEGER NOT NULL, `assetId` INTEGER, `itineraryId` INTEGER NOT NULL, `locationId` INTEGER, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `daily_document` (`id` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `label` TEXT NOT NULL, `dailyId` INTEGER NOT NULL, `pdfAssetId` INTEGER, `webpageUrl` TEXT, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `document` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT, `webpageUrl` TEXT, `lastUpdate` INTEGER NOT NULL, `itineraryId` INTEGER NOT NULL, `position` INTEGER, `category` TEXT NOT NULL, `assetId` INTEGER, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `client` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fullName` TEXT NOT NULL, `friendlyName` TEXT, `itineraryId` INTEGER NOT NULL)")
            // Each (itineraryId, poiId) pair can occur once; 6→7 later adds type and position
            // columns to this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `poi_itinerary` (`itineraryId` INTEGER NOT NULL, `poiId` INTEGER NOT NULL, PRIMARY KEY(`itineraryId`, `poiId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `point_of_interest` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `infoLabel` TEXT, `country` TEXT, `fileUrl` TEXT, `webpageUrl` TEXT, `iconId` INTEGER, `iconLabel` TEXT, `lastUpdate` INTEGER NOT NULL, `longDescription` TEXT, `assetId` INTEGER, PRIMARY KEY(`id`))")
            // This table exists only until 4→5, which copies its rows into db_flight and drops it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `flight` (`id` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `status` TEXT, `airlineCode` TEXT, `flightNumber` TEXT NOT NULL, `airlineName` TEXT NOT NULL, `mapLastUpdate` INTEGER, `mapUrl` TEXT, `departureAirportCode` TEXT NOT NULL, `departureAirportName` TEXT NOT NULL, `departureCityName` TEXT NOT NULL, `departureScheduledTimestamp` INTEGER NOT NULL, `departureEstimatedTimestamp` INTEGER NOT NULL, `departureAirportTimeOffset` REAL NOT NULL, `departureTerminal` TEXT NOT NULL, `departureGate` TEXT NOT NULL, `arrivalAirportCode` TEXT NOT NULL, `arrivalAirportName` TEXT NOT NULL, `arrivalCityName` TEXT NOT NULL, `arrivalScheduledTimestamp` INTEGER NOT NULL, `arrivalEstimatedTimestamp` INTEGER NOT NULL, `arrivalAirportTimeOffset` REAL NOT NULL, `arrivalTerminal` TEXT NOT NULL, `arrivalGate` TEXT NOT NULL, `dailyId` INTEGER, `itineraryId` INTEGER NOT NULL, `mapAssetId` INTEGER, PRIMARY KEY(`id`))")
            // uuid, not id, is the primary key, and id is nullable, so a journal row can be stored
            // before it has an id, while two rows with the same uuid collide.
            database.execSQL("CREATE TABLE IF NOT EXISTS `journal` (`id` INTEGER, `uuid` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, `username` TEXT, `photo` TEXT, `day` INTEGER NOT NULL, `content` TEXT, `isOwner` INTEGER NOT NULL, `imageLastUpdated` INTEGER, `lastUpdated` INTEGER NOT NULL, `syncAction` TEXT NOT NULL, `itineraryId` INTEGER NOT NULL, `assetId` INTEGER, PRIMARY KEY(`uuid`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `reference_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `refCode` TEXT NOT NULL, `insertTime` INTEGER NOT NULL, `isInspiration` INTEGER NOT NULL)")
            database.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER, `localPath` TEXT, `fileName` TEXT, `url` TEXT, `type` TEXT NOT NULL)")
            // Created here with this version's columns; 5→6 appends language, allowPasscodeEntry
            // and defaultReferenceCode.
            database.execSQL("CREATE TABLE IF NOT EXISTS `itinerary` (`id` INTEGER NOT NULL, `refNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `currentNestingConfiguration` INTEGER, `loggedSeparately` INTEGER, `operatorLogo` TEXT, `operatorLogoLastUpdate` INTEGER, `destination` TEXT, `travelerName` TEXT, `departureDate` INTEGER, `returnDate` INTEGER, `homeScreenDescription` TEXT, `photo` TEXT, `photoLastUpdate` INTEGER, `holidayType` TEXT, `timeZone` TEXT, `isHideDays` INTEGER NOT NULL, `leadName` TEXT, `leadSurname` TEXT, `isOperatorUserFeatureSbi` INTEGER NOT NULL, `inspiration` INTEGER, `gcmRegisterId` TEXT, `loginId` TEXT, `isOperatorUserFeatureNotifications` INTEGER NOT NULL, `clientName` TEXT, `weatherUpdateDate` INTEGER NOT NULL, `flightsUpdateDate` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `dailyActivitiesDays` INTEGER NOT NULL, `dndCutOffTime` TEXT, `isRequirePersonalDetails` INTEGER NOT NULL, `longDescription` TEXT, `shortDescription` TEXT, `downloadVideos` INTEGER NOT NULL, `lastRefreshTimestamp` INTEGER, `checkInTime` TEXT, `temperatureScale` TEXT, `inspirationsLabel` TEXT, PRIMARY KEY(`id`))")
        }
    }

    /**
     * Migration from version 4 to 5
     * - Copies the flight table into a new db_flight table and drops flight
     */
    @JvmField
    val MIGRATION_4_5 = object : Migration(4, 5) {
        // Create the target, copy, then drop the source, in that order: the copy needs both tables
        // present, and dropping first would lose the rows.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Same columns, types and key as flight from 3→4, so every copied value already meets
            // these constraints.
            database.execSQL("CREATE TABLE IF NOT EXISTS `db_flight` (`id` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `status` TEXT, `airlineCode` TEXT, `flightNumber` TEXT NOT NULL, `airlineName` TEXT NOT NULL, `mapLastUpdate` INTEGER, `mapUrl` TEXT, `departureAirportCode` TEXT NOT NULL, `departureAirportName` TEXT NOT NULL, `departureCityName` TEXT NOT NULL, `departureScheduledTimestamp` INTEGER NOT NULL, `departureEstimatedTimestamp` INTEGER NOT NULL, `departureAirportTimeOffset` REAL NOT NULL, `departureTerminal` TEXT NOT NULL, `departureGate` TEXT NOT NULL, `arrivalAirportCode` TEXT NOT NULL, `arrivalAirportName` TEXT NOT NULL, `arrivalCityName` TEXT NOT NULL, `arrivalScheduledTimestamp` INTEGER NOT NULL, `arrivalEstimatedTimestamp` INTEGER NOT NULL, `arrivalAirportTimeOffset` REAL NOT NULL, `arrivalTerminal` TEXT NOT NULL, `arrivalGate` TEXT NOT NULL, `dailyId` INTEGER, `itineraryId` INTEGER NOT NULL, `mapAssetId` INTEGER, PRIMARY KEY(`id`))")
            // Both column lists are spelled out, so each value goes to the column of the same name
            // whatever the physical column order of either table; the statement fails if flight
            // does not exist.
            database.execSQL("INSERT INTO db_flight (id, lastUpdate, status, airlineCode, flightNumber, airlineName, mapLastUpdate, mapUrl, departureAirportCode, departureAirportName, departureCityName, departureScheduledTimestamp, departureEstimatedTimestamp, departureAirportTimeOffset, departureTerminal, departureGate, arrivalAirportCode, arrivalAirportName, arrivalCityName, arrivalScheduledTimestamp, arrivalEstimatedTimestamp, arrivalAirportTimeOffset, arrivalTerminal, arrivalGate, dailyId, itineraryId, mapAssetId) SELECT id, lastUpdate, status, airlineCode, flightNumber, airlineName, mapLastUpdate, mapUrl, departureAirportCode, departureAirportName, departureCityName, departureScheduledTimestamp, departureEstimatedTimestamp, departureAirportTimeOffset, departureTerminal, departureGate, arrivalAirportCode, arrivalAirportName, arrivalCityName, arrivalScheduledTimestamp, arrivalEstimatedTimestamp, arrivalAirportTimeOffset, arrivalTerminal, arrivalGate, dailyId, itineraryId, mapAssetId FROM flight")
            // Once dropped, the former flight rows exist only in db_flight.
            database.execSQL("DROP TABLE flight")
        }
    }

    /**
     * Migration from version 5 to 6
     * - Adds language, allowPasscodeEntry, defaultReferenceCode to itinerary table
     * - Replaces user_data table
     */
    @JvmField
    val MIGRATION_5_6 = object : Migration(5, 6) {
        // Three ALTER statements extend itinerary, then user_data is rebuilt through a temporary
        // copy.
        override fun migrate(database: SupportSQLiteDatabase) {
            // The three new itinerary columns are nullable without defaults, so existing itinerary
            // rows get NULL in each of them.
            database.execSQL("ALTER TABLE itinerary ADD COLUMN language TEXT")
            database.execSQL("ALTER TABLE itinerary ADD COLUMN allowPasscodeEntry INTEGER")
            database.execSQL("ALTER TABLE itinerary ADD COLUMN defaultReferenceCode TEXT")

            // The backup table carries the column set user_data has after the upgrade.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_data_backup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itineraryId` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `startTimestamp` INTEGER, `endTimestamp` INTEGER)")
            // With no target column list, the six selected values fill the backup's columns by
            // position in the order shown; a source row with NULL itineraryId violates NOT NULL
            // and aborts the statement, and any user_data column outside these six is not carried
            // over.
            database.execSQL("INSERT INTO user_data_backup SELECT id, itineraryId, name, email, startTimestamp, endTimestamp FROM user_data")
            // The drop must precede the rename, because the name user_data has to be free before
            // the backup table can take it.
            database.execSQL("DROP TABLE user_data")
            // Afterwards user_data holds the copied rows unchanged, e.g. a row (1, 5, 'A', NULL,
            // NULL, NULL) keeps exactly those values.
            database.execSQL("ALTER TABLE user_data_backup RENAME to user_data")
        }
    }

    /**
     * Migration from version 6 to 7
     * - Creates waypoint and track_poi tables
     * - Adds color to point_of_interest
     * - Adds type and position to poi_itinerary
     */
    @JvmField
    val MIGRATION_6_7 = object : Migration(6, 7) {
        // The two ALTER targets must already exist, which 3→4 ensures.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each waypoint belongs to a trackId and carries a position; SQLite assigns its id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `waypoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `position` INTEGER NOT NULL)")
            // Each (trackId, poiId) pair can appear at most once.
            database.execSQL("CREATE TABLE IF NOT EXISTS `track_poi` (`trackId` INTEGER NOT NULL, `poiId` INTEGER NOT NULL, PRIMARY KEY(`trackId`, `poiId`))")
            database.execSQL("ALTER TABLE point_of_interest ADD COLUMN color TEXT")
            // NOT NULL is accepted only because of the default, so every existing poi_itinerary
            // row gets type 'poi'.
            database.execSQL("ALTER TABLE poi_itinerary ADD COLUMN type TEXT NOT NULL DEFAULT 'poi'")
            // Nullable with no default, so rows present before the upgrade have position NULL.
            database.execSQL("ALTER TABLE poi_itinerary ADD COLUMN position INTEGER")
        }
    }

    /**
     * Accessors for each migration.
     */
    @JvmStatic
    fun getMigration1To2() = MIGRATION_1_2
    @JvmStatic
    fun getMigration2To3() = MIGRATION_2_3
    @JvmStatic
    fun getMigration3To4() = MIGRATION_3_4
    @JvmStatic
    fun getMigration4To5() = MIGRATION_4_5
    @JvmStatic
    fun getMigration5To6() = MIGRATION_5_6
    @JvmStatic
    fun getMigration6To7() = MIGRATION_6_7
}
