package galsatia.pgs.com.galsatia.components.database

import androidx.room.RoomDatabase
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
 * Room database; Room generates the implementation, and each abstract accessor returns a generated
 * DAO or repository bound to this database.
 */
abstract class GalsatiaDatabase: RoomDatabase() {
	abstract fun overlayRowDao(): OverlayRowDao
	abstract fun overlayImageRepository(): OverlayImageRepository
	abstract fun itineraryRepository(): ItineraryRepository
	abstract fun dayRepository(): DayRepository
	abstract fun waypointRepository(): WaypointRepository
	abstract fun pointDao(): PointDao
	/**
	 * dayReference, stopReference and reference are exposed alongside the repositories and must
	 * stay abstract no-argument accessors for Room to generate them.
	 */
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
	abstract fun notificationDao(): NotificationDao
	abstract fun doNotDisturbDao(): DoNotDisturbDao
	abstract fun flightRepository(): FlightRepository
	abstract fun itineraryDao(): ItineraryDao
	abstract fun dayDao(): DayDao
	abstract fun menuButtonDao(): MenuButtonDao
}
