/*
 * Room database declaration: each abstract accessor returns one DAO or repository whose
 * implementation Room generates. Alias functions and read-only properties route further names to
 * the same accessors, so one object is reachable under several names. The companion's create
 * builds the instance. Room opens the file on first use, so migration errors surface then, not in
 * create.
 */
package galsatia.pgs.com.galsatia.components.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.asset.ButtonDao
import app.asset.DirectoryDao
import app.asset.FileAssetDao
import app.dao.AssetDao
import app.dao.JournalDao
import app.dao.ScreenLabelDao
import app.database.migrations.DatabaseMigrations
import app.db.FeatureRepository
import app.dao.ClientDao
import app.dao.DailyDocumentDao
import app.dao.DayReference
import app.itinerary2.DayRepository
import app.dao.DoNotDisturbDao
import app.dao.FeedDocumentRepository
import app.dao.InspirationDao
import app.dao.ItineraryDao
import app.itinerary2.ItineraryRepository
import app.dao.MenuButtonDao
import app.dao.NotificationDao
import app.dao.NotificationDao2
import app.dao.OperatorInfoRepository
import app.dao.OverlayRowDao
import app.dao.ReceiverDao
import app.dao.ReferenceDocumentRepository
import app.dao.ReferenceHistoryDao
import app.db.ReservationRepository
import app.itinerary2.StopRepository
import app.dao.UserDataRepository
import app.itinerary2.WaypointRepository
import app.dao.WeatherDao
import app.location.LocationDao
import app.location.StopReference
import app.dao.OverlayImageRepository
import app.point.PointDao
import app.point.Reference
import app.store.DailyRepository
import app.store.DayDao
import app.store.FlightRepository
import app.store.LocalNotificationRepository

/**
 * Abstract because Room generates the concrete subclass that implements every accessor.
 */
abstract class GalsatiaDatabase: RoomDatabase() {
	abstract fun overlayRowDao(): OverlayRowDao
	abstract fun overlayImageRepository(): OverlayImageRepository
	abstract fun itineraryRepository(): ItineraryRepository
	abstract fun dayRepository(): DayRepository
	abstract fun waypointRepository(): WaypointRepository
	abstract fun pointDao(): PointDao
	abstract fun dayReference(): DayReference
	abstract fun stopRepository(): StopRepository
	abstract fun stopReference(): StopReference
	abstract fun reference(): Reference
	abstract fun operatorInfoRepository(): OperatorInfoRepository
	abstract fun receiverDao(): ReceiverDao
	abstract fun clientDao(): ClientDao
	abstract fun referenceHistoryDao(): ReferenceHistoryDao
	abstract fun reservationRepository(): ReservationRepository
	abstract fun weatherDao(): WeatherDao
	abstract fun feedDocumentRepository(): FeedDocumentRepository
	abstract fun locationDao(): LocationDao
	abstract fun userDataRepository(): UserDataRepository
	abstract fun referenceDocumentRepository(): ReferenceDocumentRepository
	abstract fun dailyDocumentDao(): DailyDocumentDao
	abstract fun inspirationDao(): InspirationDao
	abstract fun dailyRepository(): DailyRepository
	abstract fun localNotificationRepository(): LocalNotificationRepository
	/**
	 * notificationDao() returns NotificationDao2, while NotificationDao comes from messageDao();
	 * the two are easy to mix up.
	 */
	abstract fun notificationDao(): NotificationDao2
	abstract fun doNotDisturbDao(): DoNotDisturbDao
	abstract fun flightRepository(): FlightRepository
	abstract fun itineraryDao(): ItineraryDao
	abstract fun dayDao(): DayDao
	abstract fun menuButtonDao(): MenuButtonDao
	abstract fun messageDao(): NotificationDao
	abstract fun screenLabelDao(): ScreenLabelDao
	abstract fun featureDao(): FeatureRepository
	abstract fun fileAssetDao(): FileAssetDao
	abstract fun assetDao(): AssetDao
	abstract fun directoryDao(): DirectoryDao
	abstract fun buttonDao(): ButtonDao
	abstract fun journalDao(): JournalDao

	// The names the app's callers give some of the DAOs above.
	fun dailyDao(): DailyRepository = dailyRepository()
	fun flightDao(): FlightRepository = flightRepository()
	fun documentDao(): FeedDocumentRepository = feedDocumentRepository()
	fun itineraryPoiDao(): ItineraryRepository = itineraryRepository()
	fun trackPoiDao(): DayRepository = dayRepository()
	fun waypointDao(): WaypointRepository = waypointRepository()
	/**
	 * pointOfInterestDao and poiDao both resolve to stopRepository(), and nestedItineraryDao and
	 * itineraryLinkDao both resolve to reservationRepository().
	 */
	fun pointOfInterestDao(): StopRepository = stopRepository()
	fun nestedItineraryDao(): ReservationRepository = reservationRepository()
	fun userDataDao(): UserDataRepository = userDataRepository()
	fun overlayImageDao(): OverlayImageRepository = overlayImageRepository()
	fun poiDao(): StopRepository = stopRepository()
	fun mapConfigDao(): InspirationDao = inspirationDao()
	fun itineraryLinkDao(): ReservationRepository = reservationRepository()
	/**
	 * fileDao() resolves to itineraryDao(), so it returns an ItineraryDao.
	 */
	fun fileDao(): ItineraryDao = itineraryDao()
	/**
	 * Same NotificationDao2 as notificationDao(), not messageDao()'s NotificationDao.
	 */
	fun pendingNotificationDao(): NotificationDao2 = notificationDao()

	// The property names the sync repositories (DailyRepository, ItineraryPoiSynchronizer) read.
	val assetDao: AssetDao get() = assetDao()
	val poiDao: StopRepository get() = stopRepository()
	val itineraryPoiDao: ItineraryRepository get() = itineraryRepository()
	val trackPoiDao: DayRepository get() = dayRepository()
	val waypointDao: WaypointRepository get() = waypointRepository()

	/**
	 * create builds a new instance, with its own connections, on each call. Room chains the listed
	 * migrations: a version 4 file runs 4_5, 5_6 and 6_7 in order. If an older file has no path
	 * through them, opening it throws.
	 */
	companion object {
		// Room's file name; changing it makes Room create a fresh, empty database instead of
		// opening the existing file.
		const val DATABASE_NAME = "galsatia.db"

		/**
		 * Opens the app's database (schema version 7), upgrading older versions with
		 * DatabaseMigrations.
		 */
		@JvmStatic
		fun create(context: Context): GalsatiaDatabase =
			Room.databaseBuilder(context, GalsatiaDatabase::class.java, DATABASE_NAME)
				.addMigrations(
					DatabaseMigrations.MIGRATION_1_2,
					DatabaseMigrations.MIGRATION_2_3,
					DatabaseMigrations.MIGRATION_3_4,
					DatabaseMigrations.MIGRATION_4_5,
					DatabaseMigrations.MIGRATION_5_6,
					DatabaseMigrations.MIGRATION_6_7
				)
				.build()
	}
}
