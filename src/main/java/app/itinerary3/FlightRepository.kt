/*
 * Reconciles the flights stored for an itinerary with flight alerts received as JSON. Flights
 * missing from the alerts are deleted together with their map assets and reminders, and each
 * received flight is inserted or updated and has its reminders scheduled. syncFlightAlerts stamps
 * the sync time and does all deletions at call time. The inserts and updates in saveFlight run
 * only when the returned Single is subscribed. The download variant chains a flights download task
 * after a successful save.
 */
package app.itinerary3

import app.notifications.NotificationScheduler
import assets.Asset
import itinerary2.DownloadTaskManager
import app.entity.DbFlight
import app.logging.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.components.network.model.flights.FlightAlertJson
import galsatia.pgs.com.galsatia.components.network.model.flights.FlightJson

class FlightRepository(private val notificationsHelper: NotificationScheduler,
                       private val galsatiaDatabase: GalsatiaDatabase,
                       private val downloadTaskManager: DownloadTaskManager,
                       private val assetsUtils: AssetFileManager) {

    /**
     * Starts no download task, and the deletions have already happened by the time the Single is
     * returned.
     */
    fun createOrUpdateFlightAlerts(itineraryId: Long, flightAlerts: List<FlightAlertJson>): Single<List<DbFlight>> {
        return syncFlightAlerts(itineraryId, flightAlerts)
    }

    private fun syncFlightAlerts(itineraryId: Long, flightAlerts: List<FlightAlertJson>): Single<List<DbFlight>> {
        // The sync time is stamped before any check, so it is updated even when the alerts are
        // empty and every flight is removed.
        galsatiaDatabase.itineraryDao().updateFlightsSyncTime(itineraryId, System.currentTimeMillis())

        val existingFlightsInDb = galsatiaDatabase.flightDao().findByItineraryId(itineraryId)

        // case 1: no flights at all -> remove all
        if (flightAlerts.isEmpty()) {
            notificationsHelper.cancelAllFlightReminders(itineraryId)
            // remove all existing flights
            existingFlightsInDb.forEach { dbFlight ->
                deleteMapAsset(dbFlight)
                // Each flight's map asset is removed along with its row, so no asset record
                // outlives the flight that referenced it.
                galsatiaDatabase.flightDao().delete(dbFlight)
            }
            return Single.just(ArrayList())
        }

        // merge all flight lists into a single list
        val flightsFromBackend = ArrayList<FlightJson>()
        // Alerts whose flights list is null or empty add nothing, so the merged list can be empty
        // even when alerts exist, and flights keep alert order.
        flightAlerts.forEach { flightAlert ->
            flightAlert.flights?.let { flights ->
                if(flights.isNotEmpty()) {
                    flightsFromBackend.addAll(flights)
                }
            }
        }

        //caseTwo: flightAlerts.isNotEmpty() but contains no flights at all -> remove all
        if (flightsFromBackend.isEmpty()) {
            notificationsHelper.cancelAllFlightReminders(itineraryId)
            existingFlightsInDb.forEach { dbFlight ->
                deleteMapAsset(dbFlight)
                galsatiaDatabase.flightDao().delete(dbFlight)
            }
            return Single.just(ArrayList())
        }

        // find flights to delete
        val flightsToBeRemoved = ArrayList<DbFlight>()
        // Matching is by id only, so stored ids 1, 2, 3 against backend ids 2, 3, 4 remove only 1,
        // while 4 is inserted later by saveFlight.
        existingFlightsInDb.forEach { dbFlight ->
            if (flightsFromBackend.none { flightFromBackend ->  flightFromBackend.id == dbFlight.id }) {
                flightsToBeRemoved.add(dbFlight)
            }
        }

        // case-the main one: remove the obsolete flights from storage
        flightsToBeRemoved.forEach { dbFlight ->
            notificationsHelper.cancelFlightReminderById(dbFlight.id, itineraryId)
            deleteMapAsset(dbFlight)
            galsatiaDatabase.flightDao().delete(dbFlight)
        }

        // Only flights present in the backend list reach saveFlights, which decides per flight
        // between create and update.
        return saveFlights(itineraryId, flightsFromBackend)
    }

    /**
     * Each saveFlight result is Observable.just, so items arrive synchronously in input order and
     * toList emits one list once all flights are written. An exception inside saveFlight ends the
     * Single with an error after earlier flights were already written.
     */
    private fun saveFlights(itineraryId: Long, flights: List<FlightJson>): Single<List<DbFlight>> {
        return Observable.fromIterable(flights)
                .flatMap { flight -> saveFlight(itineraryId, flight) }
                .toList()
    }

    /**
     * Returns whatever deleteAsset returns, or null when the flight has no map asset id or no
     * asset record carries that id.
     */
    private fun deleteMapAsset(dbFlight: DbFlight): Int? {
        val mapAssetId = dbFlight.mapAssetId
        if (mapAssetId != null) {
            val asset = galsatiaDatabase.assetDao()
                    .findById(mapAssetId.toLong())
            if (asset != null) {
                return assetsUtils.deleteAsset(asset)
            }
        }
        return null
    }

    /**
     * The four departure and arrival timestamps are multiplied by 1000, so 1500 is stored as
     * 1500000, and map lastUpdate and url are null when the JSON has no map.
     */
    private fun buildFlight(json: FlightJson, itineraryId: Long, mapAssetId: Long?): DbFlight {
        return DbFlight(
                json.id,
                json.lastUpdate,
                json.status,
                json.airlineCode,
                json.flightNumber,
                json.airlineName,
                json.map?.lastUpdate,
                json.map?.url,
                json.departure.airportCode,
                json.departure.airportName,
                json.departure.cityName,
                json.departure.scheduledTimestamp * 1000L,
                json.departure.estimatedTimestamp * 1000L,
                json.departure.airportTimeOffset,
                json.departure.terminal,
                json.departure.gate,
                json.arrival.airportCode,
                json.arrival.airportName,
                json.arrival.cityName,
                json.arrival.scheduledTimestamp * 1000L,
                json.arrival.estimatedTimestamp * 1000L,
                json.arrival.airportTimeOffset,
                json.arrival.terminal,
                json.arrival.gate,
                json.dailyId,
                itineraryId,
                mapAssetId
        )
    }

    /**
     * Looks the flight up by its backend id to choose insert or update, and in both cases writes
     * the row before scheduling reminders from the same DbFlight it emits.
     */
    private fun saveFlight(itineraryId: Long, flight: FlightJson): ObservableSource<DbFlight> {
        val existingFlightInDb = galsatiaDatabase.flightDao().findById(flight.id)
        if (existingFlightInDb == null) { //case of create
            Logger.d(FlightRepository::class.java, "Created flight: $flight")
            var mapAssetId: Long? = null

            // A map asset is created only for a non-empty URL, otherwise the new flight keeps a
            // null mapAssetId.
            if (!flight.map?.url.isNullOrEmpty()) {
                mapAssetId = assetsUtils.insertAsset(flight.map!!.url, itineraryId, Asset.AssetType.FLIGHT_MAP)
            }

            val newDbFlight = buildFlight(flight, itineraryId, mapAssetId)

            galsatiaDatabase.flightDao().insert(newDbFlight)
            notificationsHelper.scheduleAllReminders(newDbFlight, itineraryId)
            return Observable.just(newDbFlight)
        } else { //case of update
            var mapAssetId: Long? = null
            // The stored asset is looked up only when the row has a map asset id, and an id with
            // no matching asset yields null and is treated like no asset.
            val mapAssetInDb = if (existingFlightInDb.mapAssetId == null) null
                            else galsatiaDatabase.assetDao().findById(existingFlightInDb.mapAssetId!!.toLong())

            if (!flight.map?.url.isNullOrEmpty()) {
                //so if lastUpdated timestamp hasn't changed and the map url isn't empty we don't want to update the asset file
                if (existingFlightInDb.mapLastUpdate == flight.map?.lastUpdate
                    && !existingFlightInDb.mapUrl.isNullOrEmpty()
                    && mapAssetInDb != null) {
                    //we'll proceed with the map asset id
                    mapAssetId = mapAssetInDb.id
                } else {
                    //we'll update the map url file..
                    val map = flight.map!!
                        // A changed lastUpdate, an empty stored URL or a missing asset leads here.
                        // An existing asset record is pointed at the new URL and its id is kept,
                        // and without one a fresh FLIGHT_MAP asset is inserted.
                        mapAssetId = if (mapAssetInDb != null) assetsUtils.updateAssetUrl(mapAssetInDb, map.url).id
                                     else assetsUtils.insertAsset(map.url, itineraryId, Asset.AssetType.FLIGHT_MAP)
                }
            } else if (mapAssetInDb != null) {
                // without a map url the existing map asset id is kept
                mapAssetId = mapAssetInDb.id
            }


            // When the JSON has no map URL and no stored asset exists, mapAssetId stays null and
            // the updated row drops any id that pointed nowhere.
            val updatedDbFlight = buildFlight(flight, itineraryId, mapAssetId)
            galsatiaDatabase.flightDao().update(updatedDbFlight)
            notificationsHelper.scheduleAllReminders(updatedDbFlight, itineraryId)
            return Observable.just(updatedDbFlight)
        }
    }

    /**
     * An empty result also counts as success, so the flights task starts even after every flight
     * was removed. An error skips it.
     */
    fun createOrUpdateFlightAlertsAndDownload(itineraryId: Long, flightAlerts: List<FlightAlertJson>): Single<List<DbFlight>> {
        return syncFlightAlerts(itineraryId, flightAlerts)
                .doOnSuccess { this.startFlightDownload(itineraryId, it) }
    }

    private fun startFlightDownload(itineraryId: Long, list: List<DbFlight>) {
        downloadTaskManager.startTask(itineraryId, "flights")
    }

}
