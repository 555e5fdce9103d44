/*
 * Serves the screens' reads and writes over the database, the itinerary holder, the map
 * preferences and the network APIs, mostly as RxJava Singles, Maybes and Completables whose work
 * runs on subscription. Most reads are keyed by the holder's current itinerary id, so they follow
 * whatever setCurrentItinerary last put there. fetchItinerary chains into setCurrentItinerary and
 * then reads the row again. A do-not-disturb request goes to the server first, and only then is
 * the itinerary's stored request replaced. The onboarding and analytics members only forward to
 * AppPreferences and FcmRegistrar; their doc comments, not their names, tell which call each one
 * makes.
 */
package app.content.sync

import android.content.SharedPreferences
import app.dao.FlightDao
import app.db2.DbDoNotDisturb
import app.db2.DbItinerary
import app.db2.MenuButton
import app.carousel.CarouselItinerary
import app.days.Day
import app.dnd.DoNotDisturbData
import app.hotel.HotelInfo
import app.itinerary3.InspirationObservables
import app.itinerary4.CurrentTimeProvider
import app.itinerary4.DistanceUnit
import app.mapmodel.Feature2
import app.itinerary4.ItineraryCarouselLoader
import app.itinerary4.ItineraryDayCalculator
import app.network.GalsatiaApi
import app.network.MessagesApi
import app.prefs.AppPreferences
import app.prefs.MapPreferences
import app.push.FcmRegistrar
import app.screens.Screen
import app.storage.MapStorePaths
import app.trips.TripModel
import app.util.AppIdentity
import assets.Asset
import com.mapbox.mapboxsdk.geometry.LatLng
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder
import galsatia.pgs.com.galsatia.components.network.model.dnd.DNDCancelRequestBody
import galsatia.pgs.com.galsatia.components.network.model.dnd.DNDRequestBody
import galsatia.pgs.com.galsatia.components.services.ReferenceHistoryService
import inspiration.Inspiration
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import ui.background.LastLoggedRefStore
import util.Optional
import util.optional

/** The name some view models give the repository. */
typealias GalsatiaRepository = ItineraryRepository

/**
 * What the screens read and change of the current itinerary and the app's settings: the itinerary
 * itself and switching to another, screen titles, map settings, do-not-disturb requests,
 * inspirations, the onboarding steps and analytics events.
 */
class ItineraryRepository(
    private val galsatiaDatabase: GalsatiaDatabase,
    private val itineraryHolder: ItineraryHolder,
    private val lastLoggedHolder: LastLoggedRefStore,
    private val firebaseManager: FcmRegistrar,
    private val mapPreferences: MapPreferences,
    private val preferences: SharedPreferences,
    private val appPreferences: AppPreferences,
    private val mapStorePaths: MapStorePaths,
    private val messagesApi: MessagesApi,
    private val api: GalsatiaApi,
    private val appIdentity: AppIdentity,
    private val timeProvider: CurrentTimeProvider,
    private val referenceHistoryService: ReferenceHistoryService,
    private val carouselLoader: ItineraryCarouselLoader,
    private val inspirationManager: InspirationObservables,
    private val dayCalculator: ItineraryDayCalculator,
) {

    // The current itinerary ----------------------------------------------------------------------

    fun getCurrentItinerary(): Single<DbItinerary> = itineraryHolder.getItineraryOrLoad()

    /**
     * Reads the row by the holder's current id when subscribed, not the holder's held itinerary,
     * so it sees database updates made since; the Optional is empty when findById finds no row.
     */
    fun getCurrentItineraryAsOptional(): Single<Optional<DbItinerary>> =
        Single.fromCallable { galsatiaDatabase.itineraryDao().findById(itineraryHolder.getItineraryId()).optional() }

    /**
     * Makes the stored itinerary [itineraryId] the current one, opened from the location
     * [locationId] of its parent when it is a nested itinerary; [remember] makes it the one the app
     * opens with next time. Emits its id.
     */
    fun setCurrentItinerary(itineraryId: Long?, locationId: Long?, remember: Boolean): Single<Long> = Single.fromCallable {
        // A null itineraryId and an id with no row both raise NoSuchElementException, which the
        // Single emits as its error before anything is changed.
        val itinerary = itineraryId?.let { galsatiaDatabase.itineraryDao().findById(it) }
            ?: throw NoSuchElementException("No itinerary $itineraryId")
        // Only a non-null locationId that differs from the stored one writes the row; a null
        // locationId keeps the stored nesting. For example, stored 12 and locationId 12 means no
        // write, while locationId 15 updates the row to 15 first.
        if (locationId != null && itinerary.currentNestingConfiguration != locationId) {
            itinerary.currentNestingConfiguration = locationId
            galsatiaDatabase.itineraryDao().update(itinerary)
        }
        // The holder gets the row after the possible update, so the held nesting and the stored
        // nesting agree.
        itineraryHolder.setItinerary(itinerary)
        // Without remember the switch lives only in the holder; the last-logged reference and the
        // recent history are left as they were.
        if (remember) {
            // The inspiration flag comes from the itinerary type and goes, with the same
            // refNumber, to both the last-logged store and the recent-history service.
            val isInspiration = itinerary.type == DbItinerary.ItineraryType.INSPIRATION
            lastLoggedHolder.saveLastLogged(itinerary.refNumber, isInspiration)
            referenceHistoryService.moveToLastRecent(itinerary.refNumber, isInspiration)
        }
        // Emits the found row's id, which equals the itineraryId passed in.
        itinerary.id
    }

    /**
     * Unlike getBackgroundImage, a missing asset is an error here, not an empty Optional.
     */
    fun getAsset(assetId: Long): Single<Asset> = Single.fromCallable {
        galsatiaDatabase.assetDao().findById(assetId) ?: throw NoSuchElementException("No asset $assetId")
    }

    /** The itinerary's background image. */
    fun getBackgroundImage(itineraryId: Long): Single<Optional<Asset>> =
        galsatiaDatabase.assetDao().getAsset(itineraryId, Asset.AssetType.BACKGROUND_IMAGE)

    /** The title the current itinerary gives [screen]; empty when it gives none. */
    fun getScreenData(screen: Screen): Single<Optional<String>> = Single.fromCallable {
        // Screen.key picks the label among the current itinerary's labels; the itinerary id is
        // read when subscribed, not when the Single is built.
        galsatiaDatabase.screenLabelDao().getLabel(itineraryHolder.getItineraryId(), screen.key).optional()
    }

    /**
     * Opens the stored itinerary [refNumber] (nested in the location [locationId] when given) as
     * the current one; empty when it is not stored.
     */
    fun fetchItinerary(refNumber: String, locationId: Long?): Single<Optional<DbItinerary>> =
        Single.fromCallable { galsatiaDatabase.itineraryDao().getByRefNumber(refNumber).optional() }
            .flatMap { stored ->
                val itinerary = stored.value ?: return@flatMap Single.just(stored)
                // For a stored row the switch also remembers the itinerary (remember is true). The
                // row is then read again, so the emitted itinerary carries any nesting
                // configuration setCurrentItinerary just wrote; a row with no stored match emits
                // the empty Optional unchanged.
                setCurrentItinerary(itinerary.id, locationId, true).map { galsatiaDatabase.itineraryDao().findById(it).optional() }
            }

    /** The saved trips and stays, by departure. */
    internal fun getHomeItineraries(): Single<List<TripModel>> = savedTrips { it.type != DbItinerary.ItineraryType.INSPIRATION }

    /** The saved inspirations. */
    internal fun getMenuItems(): Single<List<TripModel>> = savedTrips { it.type == DbItinerary.ItineraryType.INSPIRATION }

    /**
     * Shared by getHomeItineraries and getMenuItems. The departure order from the DAO is kept and
     * the filter only drops rows. The current id is read once for each emitted list and marks the
     * single matching TripModel as current.
     */
    private fun savedTrips(filter: (DbItinerary) -> Boolean): Single<List<TripModel>> =
        galsatiaDatabase.itineraryDao().getAllOrderedByDeparture().map { itineraries ->
            val currentId = itineraryHolder.getItineraryId()
            // departureDate is taken as seconds and multiplied by 1000 for the formatter, so
            // 1700000000 becomes 1700000000000. A null departure gives a null date. When
            // getDisplayTitle gives null, the title falls back to the refNumber.
            itineraries.filter(filter).map { itinerary ->
                TripModel(
                    itinerary.id,
                    itinerary.refNumber,
                    itinerary.departureDate?.let { DateFormatter.formatTimestamp(it * 1000, itinerary.timeZone.orEmpty()) },
                    itinerary.getDisplayTitle() ?: itinerary.refNumber,
                    itinerary.type == DbItinerary.ItineraryType.INSPIRATION,
                    itinerary.id == currentId,
                    itinerary.currentNestingConfiguration,
                )
            }
        }

    /** The itinerary's menu buttons, and whether its notifications are on. */
    fun getMessagesWithEnabled(itineraryId: Long): Single<Pair<List<MenuButton>, Boolean>> =
        galsatiaDatabase.menuButtonDao().getMenuButtonsSingle(itineraryId).map { it to mapPreferences.isNotificationsEnabled() }

    /** The itineraries shown with [itinerary] in the home carousel (its nested ones and their parent). */
    /** The gallery's pictures: the current itinerary's daily images with the days' titles. */
    val nearbyPictures: Single<List<app.media.Image>>
        get() = getCurrentItinerary().map { itinerary ->
            galsatiaDatabase.dailyDao().getByItineraryOrderedByPosition(itinerary.id).mapNotNull { daily ->
                daily.assetId?.let { galsatiaDatabase.assetDao().findById(it) }?.localPath?.let { app.media.Image(it, daily.headline) }
            }
        }

    /**
     * Building the carousel is left entirely to ItineraryCarouselLoader.
     */
    fun getNestedItineraries(itinerary: DbItinerary): Single<List<CarouselItinerary>> = carouselLoader.loadCarousel(itinerary)

    /** The current itinerary's days (by position), and whether their numbers are hidden. */
    fun getPoiLabels(): Single<Pair<List<Day>, Boolean>> = getCurrentItinerary().map { itinerary ->
        val days = galsatiaDatabase.dailyDao().getByItineraryOrderedByPosition(itinerary.id).map { daily ->
            val imagePath = daily.assetId?.let { galsatiaDatabase.assetDao().findById(it) }?.localPath
            // The day number fills both numeric Day fields. The image path is null when the day
            // has no asset id, no asset row or no local path.
            Day(daily.id, imagePath, daily.headline, daily.day, daily.day)
        }
        // Whether the numbers are hidden comes from the itinerary as a whole, not from each day.
        days to itinerary.isHideDays
    }

    /** The features of the itinerary [itineraryId], in their groups. */
    fun getPoiGroups(itineraryId: Long): Single<List<FeaturesSection>> = Single.fromCallable {
        // groupBy keeps the first-seen order of group names and the DAO order within each group,
        // so sections and their features follow the DAO order. Each iconId is converted to Int to
        // look up its icon path.
        galsatiaDatabase.featureDao().getFeatures(itineraryId).groupBy { it.groupName }.map { (group, features) ->
            FeaturesSection(group, features.map { Feature2(mapStorePaths.getPoiIconPath(it.iconId.toInt()), it.name, it.isFeatured) })
        }
    }

    /** What the hotel info screen shows of the current itinerary's operator (a hotel stay). */
    fun getOperatorInfoStream(): Single<HotelInfo> = getCurrentItinerary().map { itinerary ->
        val info = galsatiaDatabase.operatorInfoRepository().getOperatorInfo(itinerary.id)
        // Every contact field is null when the itinerary has no operator info. The location id is
        // that of the itinerary's first location, and the logo is the LOGO_IMAGE asset's local
        // path. Features use the same icon mapping as getPoiGroups but stay ungrouped.
        HotelInfo(
            itineraryId = itinerary.id,
            logoImagePath = galsatiaDatabase.assetDao().findByItineraryIdAndType(itinerary.id, Asset.AssetType.LOGO_IMAGE)?.localPath,
            locationId = galsatiaDatabase.locationDao().getLocations(itinerary.id).firstOrNull()?.id,
            intro = info?.intro,
            address = info?.address,
            phoneNumber = info?.phoneNumber,
            email = info?.email,
            website = info?.website,
            facebookUrl = info?.facebookUrl,
            twitterUrl = info?.twitterUrl,
            instagramUrl = info?.instagramUrl,
            features = galsatiaDatabase.featureDao().getFeatures(itinerary.id)
                .map { Feature2(mapStorePaths.getPoiIconPath(it.iconId.toInt()), it.name, it.isFeatured) },
            nestedFullDescription = itinerary.longDescription,
        )
    }

    /** The number of unread messages. */
    val unreadCount: Flowable<Int>
        get() = galsatiaDatabase.messageDao().observeUnreadCount()

    /**
     * Returns the flight DAO itself, so calls made on it are not wrapped in any Single here.
     */
    fun dao(): FlightDao = galsatiaDatabase.flightDao()

    // Map settings -------------------------------------------------------------------------------

    fun setSatelliteMode(enabled: Boolean): Single<Boolean> = mapPreferences.setSatelliteEnabled(enabled).andThen(Single.just(enabled))

    /**
     * Reads the flag that setSatelliteMode and saveSatelliteEnabled write.
     */
    fun isSatelliteEnabled(): Single<Boolean> = mapPreferences.getSatelliteEnabled()

    /**
     * Makes the same write as setSatelliteMode but only completes, without emitting the value.
     */
    fun saveSatelliteEnabled(enabled: Boolean): Completable = mapPreferences.setSatelliteEnabled(enabled)

    /**
     * Writes the flag that isPoiEnabled reads.
     */
    fun setLocationLabelsEnabled(enabled: Boolean): Completable = mapPreferences.setLabelsEnabled(enabled)

    /** Whether the map shows the labels of its points. */
    fun isPoiEnabled(): Single<Boolean> = mapPreferences.getLabelsEnabled()

    /** The tracks shown on the current itinerary's map. */
    fun saveSelectedTracks(trackIds: List<Long>): Completable = mapPreferences.setTrackIds(itineraryHolder.getItineraryId(), trackIds)

    /** The POI categories (icon ids) shown for the itinerary. */
    fun setEnabledPois(itineraryId: Long, poiIconIds: List<Int>): Completable = mapPreferences.setPoiIconIds(itineraryId, poiIconIds)

    /**
     * Reads what setEnabledPois saved under the same itinerary id.
     */
    fun getEnabledPoiIds(itineraryId: Long): Single<Optional<List<Int>>> = mapPreferences.getPoiIconIds(itineraryId)

    /**
     * The distance unit is stored per itinerary, not app-wide.
     */
    fun setUnit(itineraryId: Long, unit: DistanceUnit): Completable = mapPreferences.setDistanceUnit(itineraryId, unit)

    /** The place the POI list is sorted by its distance to; empty for the device's position. */
    fun setLocation(itineraryId: Long, location: Optional<LatLng?>): Completable = mapPreferences.setLocation(itineraryId, location)

    /** The location the POI list is sorted by. */
    fun setTrackId(itineraryId: Long, locationId: Long): Completable = mapPreferences.setSelectedLocationId(itineraryId, locationId)

    /** The itinerary's map: its locations and points with the map settings (app.maps.MapDataLoader). */
    fun getMapData(itineraryId: Long, locationId: Long?): Single<app.mapmodel.MapData> =
        app.maps.MapDataLoader(galsatiaDatabase, mapPreferences, mapStorePaths).loadMapData(itineraryId, locationId)

    /** The itinerary's POI list with its settings (app.maps.MapDataLoader). */
    fun getPoiItineraryData(itineraryId: Long): io.reactivex.Observable<app.poi.PoiListData> =
        app.maps.MapDataLoader(galsatiaDatabase, mapPreferences, mapStorePaths).loadPoiListData(itineraryId)

    // Do not disturb -----------------------------------------------------------------------------

    /** The current itinerary's do-not-disturb request still valid at [nowSeconds] or still waiting (validUntil -1), if any. */
    fun getInspirationStream(nowSeconds: Long): Maybe<DoNotDisturbData> =
        getCurrentItinerary().flatMapMaybe { itinerary ->
            galsatiaDatabase.doNotDisturbDao().observeByItineraryId(itinerary.id).firstElement()
        }.filter { it.validUntil == -1L || it.validUntil > nowSeconds }.map { it.toData() }

    /**
     * Asks the hotel not to disturb [roomNumber] for [durationSeconds] from [startSeconds] (the
     * screen's values, both in seconds); the request waits (validUntil -1) until the hotel confirms it.
     */
    fun requestRoomDndStream(startSeconds: Long, durationSeconds: Int, roomNumber: String): Single<DoNotDisturbData> =
        getCurrentItinerary().flatMap { itinerary ->
            val body = DNDRequestBody(dndBookingName(itinerary), deviceToken(), startSeconds, durationSeconds, roomNumber, appIdentity.getAppId())
            // The server call runs first, and the local row is replaced only after it completes,
            // so a failed request leaves the stored request as it was.
            api.updateDoNotDisturbTime(itinerary.refNumber, body).andThen(Single.fromCallable {
                // validUntil -1 marks the request as waiting. startSeconds fills the field that
                // toData maps to requestedAt, which is the value cancelDndForItinerary later sends
                // back; the duration becomes time.
                val row = DbDoNotDisturb(startSeconds, durationSeconds, body.bookingName, roomNumber, body.deviceToken, -1L, itinerary.id)
                // Deleting before inserting keeps this path to at most one stored request per
                // itinerary.
                galsatiaDatabase.doNotDisturbDao().deleteByItineraryId(itinerary.id)
                galsatiaDatabase.doNotDisturbDao().insert(row)
                // Emits the row as written, so it is still waiting with validUntil -1.
                row.toData()
            })
        }

    /** Cancels the current itinerary's do-not-disturb request made at [requestedAt] (made with [requestRoomDndStream]). */
    fun cancelDndForItinerary(requestedAt: Long): Completable =
        getCurrentItinerary().flatMapCompletable { itinerary ->
            api.cancelDoNotDisturb(itinerary.refNumber, DNDCancelRequestBody(dndBookingName(itinerary), deviceToken(), requestedAt))
                .andThen(Completable.fromAction { galsatiaDatabase.doNotDisturbDao().deleteByItineraryId(itinerary.id) })
        }

    /** The guest's name: the one of the stay's personal details form, else the itinerary's. */
    private fun dndBookingName(itinerary: DbItinerary): String =
        galsatiaDatabase.userDataDao().getUserData(itinerary.id)?.name ?: bookingName(itinerary)

    /**
     * Falls back from the client name to the traveler name, then to the lead's name and surname
     * joined by one space. If only one of those two is set, it is used alone.
     */
    private fun bookingName(itinerary: DbItinerary): String =
        itinerary.clientName ?: itinerary.travelerName ?: listOfNotNull(itinerary.leadName, itinerary.leadSurname).joinToString(" ")

    /**
     * Reads the TOKEN preference; orEmpty keeps the result non-null when the stored value is null.
     */
    private fun deviceToken(): String = preferences.getString("TOKEN", "").orEmpty()

    /**
     * Copies the row field by field, in order, into DoNotDisturbData; the same mapping serves
     * getInspirationStream and requestRoomDndStream.
     */
    private fun DbDoNotDisturb.toData() =
        DoNotDisturbData(requestedAt, time, bookingName, roomNumber, deviceToken, validUntil, itineraryId)

    // Inspirations -------------------------------------------------------------------------------

    /** The inspiration [refCode] with the overlays it shows and the title of its screen. */
    fun getInspirationLabel(refCode: String, isChild: Boolean): Single<InspirationRepoData> = Single.fromCallable {
        // The inspiration keeps its code without the operator's prefix (TRV-IDEAS is stored as IDEAS).
        val inspiration = galsatiaDatabase.inspirationDao().getByReferenceCode(refCode)
            ?: galsatiaDatabase.inspirationDao().getByReferenceCode(refCode.substringAfter('-'))
        // The itinerary is looked up by the full refCode, with no prefix fallback, unlike the
        // inspiration lookup above.
        val itinerary = galsatiaDatabase.itineraryDao().getByRefNumber(refCode)
        // The label is null when no itinerary has that reference or when that itinerary has no
        // label for the inspirations screen.
        val label = itinerary?.let { galsatiaDatabase.screenLabelDao().getLabel(it.id, Screen.INSPIRATIONS.key) }
        // The result is still built without an inspiration; the overlay list is then empty because
        // orEmpty replaces the null.
        InspirationRepoData(inspiration, inspiration?.let { inspirationManager.buildAssets(it) }.orEmpty(), label)
    }

    /** Registers the device for the inspiration's pushes when it is not yet (or again when [force]). */
    fun saveInspirationIfNeeded(inspiration: Inspiration, force: Boolean): Single<Unit> =
        firebaseManager.registerWithToken(inspiration.referenceCode, inspiration.firebaseToken.takeUnless { force }, inspiration.referenceCode, force)
            .ignoreElements()
            .toSingleDefault(Unit)

    /** Registers the device for the pushes of the itinerary [refNumber] and of its inspiration. */
    fun fetchInspiration(refNumber: String, prevToken: String?, loginId: String?): Completable =
        firebaseManager.registerWithToken(refNumber, prevToken, loginId).ignoreElements()

    /** Forgets the inspiration saved under the reference [refNumber] when no itinerary has it. */
    fun removeInspiration(refNumber: String) {
        // Runs at once on the caller's thread, not in an Rx stream. It does nothing when no
        // inspiration has that code, and removeInspirationIfUnused decides whether anything is
        // removed.
        galsatiaDatabase.inspirationDao().getByReferenceCode(refNumber)?.let { inspirationManager.removeInspirationIfUnused(it) }
    }

    // Onboarding ---------------------------------------------------------------------------------

    /** Whether the onboarding hints are still being shown. */
    val isOfflineMode: Boolean
        get() = appPreferences.isOnboardingInProgress()

    /** Whether the last onboarding hint is due. */
    val isSyncing: Boolean
        get() = appPreferences.isOnboardingStepThreeDone()

    /** The home screen was opened: the next onboarding step. */
    fun clearSession() = appPreferences.advanceOnboarding()

    /** The bottom menu was scrolled. */
    fun resetNavigation() = appPreferences.markOnboardingBitTwo()

    /** Ends the onboarding. */
    fun clearCachedData() = appPreferences.markOnboardingDone()

    // Analytics ----------------------------------------------------------------------------------

    /** An analytics event whose label comes from the current itinerary. */
    fun trackEvent(categoryId: Int, actionId: Int, label: (DbItinerary) -> String? = { null }) =
        firebaseManager.trackItineraryEventWithLabel(categoryId, actionId, { itinerary -> itinerary?.let(label) })

    /**
     * Forwards the same arguments unchanged to trackEvent.
     */
    fun showMessage(categoryId: Int, actionId: Int, label: (DbItinerary) -> String? = { null }) = trackEvent(categoryId, actionId, label)

    /**
     * Sends poiGroupId and poiLabelId to trackEvent as the category and action ids.
     */
    fun getDayNumbers(poiGroupId: Int, poiLabelId: Int, label: (DbItinerary) -> String? = { null }) = trackEvent(poiGroupId, poiLabelId, label)

    /**
     * Unlike trackEvent, the label function is handed the nullable itinerary itself rather than
     * being skipped for a null one, and value is passed on with the event.
     */
    fun updateLabel(categoryId: Int, actionId: Int, label: (DbItinerary?) -> String?, value: Long?) =
        firebaseManager.trackItineraryEventWithLabel(categoryId, actionId, label, value)
}
