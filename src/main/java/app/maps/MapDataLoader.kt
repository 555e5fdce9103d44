/*
 * Gathers what an itinerary's map and POI list show by zipping blocking database reads with
 * map-preference Singles, so a result is emitted only once every source has emitted. Both public
 * methods run loadLocations and loadPois inside one Single.fromCallable, so the database work
 * happens at subscription, on the subscriber's scheduler. loadLocations keeps only the locations
 * shown in maps and attaches the features of each one's nested itinerary. loadPois builds each
 * listed POI with its asset, icon path, ordered waypoints and, for tracks only, its child POIs.
 * The private helpers share the icon-path fallback and the asset lookup.
 */
package app.maps

import app.content.sync.PointOfInterest
import app.content.sync.PointOfInterest.PoiType
import app.content.sync.Waypoint
import app.content.sync.fromDbPointOfInterest
import app.content.sync.toPointOfInterest
import app.content.sync.toTrack
import app.db2.Location2
import app.entity.DbPointOfInterest
import app.mapmodel.Feature2
import app.mapmodel.MapData
import app.mapmodel.MapItem.LocationItem
import app.poi.LocationData
import app.poi.PoiListData
import app.prefs.MapPreferences
import app.storage.MapStorePaths
import com.mapbox.mapboxsdk.geometry.LatLng
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

/**
 * Reads what the map and the POI list show of an itinerary from the database and the map settings:
 * its locations (with their nested itineraries) and its points of interest (tracks with their
 * nested points and waypoints).
 */
class MapDataLoader(
    private val db: GalsatiaDatabase,
    private val mapPreferences: MapPreferences,
    private val mapStorePaths: MapStorePaths
) {

    /** The map of the itinerary; [locationId] (a location to centre on) is also the one to sort by. */
    fun loadMapData(itineraryId: Long, locationId: Long?): Single<MapData> = Singles.zip(
        Single.fromCallable { loadLocations(itineraryId) to loadPois(itineraryId) },
        mapPreferences.getPoiIconIds(itineraryId),
        mapPreferences.getTrackIds(itineraryId),
        mapPreferences.getLocation(itineraryId),
        mapPreferences.getLabelsEnabled()
    ) { (locations, pois), iconIds, trackIds, location, labels ->
        val sortBy = locations.firstOrNull { it.id == locationId }?.latLng ?: location.value
        // sortBy is the coordinate of the location whose id matches locationId, or else the stored
        // map location. For example, if locationId is 7 but location 7 has showInMaps off, it was
        // filtered out and the preference value is used.
        MapData(locations, pois, iconIds.value, trackIds.value, sortBy, labels)
    }

    /** The POI list of the itinerary with the list's stored settings. */
    fun loadPoiListData(itineraryId: Long): Observable<PoiListData> = Singles.zip(
        Single.fromCallable { loadLocations(itineraryId).map { it.location } to loadPois(itineraryId) },
        mapPreferences.getPoiIconIds(itineraryId),
        mapPreferences.getSelectedLocationId(itineraryId),
        mapPreferences.observeDistanceUnit(itineraryId)
    ) { (locations, pois), iconIds, selectedLocationId, unit ->
        PoiListData(pois, locations, null, iconIds.value, selectedLocationId.takeIf { it >= 0 }, unit)
    }.toObservable()

    /**
     * nested is null for a location without a reservation. toTrack is then called on that null
     * receiver, with no features.
     */
    private fun loadLocations(itineraryId: Long): List<LocationItem> =
        db.locationDao().getLocations(itineraryId).filter { it.showInMaps }.map { location ->
            val nested = db.nestedItineraryDao().getReservation(location.id)
            // With no nested itinerary, let is skipped and orEmpty yields an empty list. Each
            // feature's iconId is narrowed to Int for the icon path.
            val features = nested?.let { db.featureDao().getFeatures(it.nestedItineraryId) }.orEmpty()
                .map { Feature2(mapStorePaths.getPoiIconPath(it.iconId.toInt()), it.name, it.isFeatured) }
            LocationItem(location.toLocationData(), nested.toTrack(emptyList(), features))
        }

    /**
     * Each row costs several more queries: waypoints, an asset if it has one, and child POIs for
     * tracks.
     */
    private fun loadPois(itineraryId: Long): List<PointOfInterest> {
        // blockingGet waits on the calling thread, which is acceptable only because this runs
        // inside fromCallable.
        val rows = db.itineraryPoiDao().fetchDirectories(itineraryId).blockingGet()
        // These are the ids of every POI the itinerary lists itself. A track child with one of
        // these ids is typed POI, and any other child NESTED_POI. For example, if track 5 has
        // children 8 and 9 and only 8 is listed, then 8 becomes POI and 9 NESTED_POI.
        val listedIds = rows.map { it.id }.toSet()
        return rows.map { row ->
            val nested = if (row.type == poi.ItineraryPoi.PoiType.TRACK) {
                // This compares against poi.ItineraryPoi.PoiType, not the imported
                // PointOfInterest.PoiType used for the children.
                db.trackPoiDao().childPois(row.id).map { child ->
                    child.toPoi(if (child.id in listedIds) PoiType.POI else PoiType.NESTED_POI)
                }
            } else emptyList()
            // Waypoints are ordered by their stored position, not by query order, so the drawn
            // track follows the saved sequence.
            val waypoints = db.waypointDao().getWaypoints(row.id).sortedBy { it.position }.map { Waypoint(it.latitude, it.longitude) }
            row.toPointOfInterest(row.assetId?.let { db.assetDao().getById(it) }, iconPath(row.iconId), nested, waypoints)
        }
    }

    /**
     * Child POIs get the same asset lookup and icon fallback as the listed rows.
     */
    private fun DbPointOfInterest.toPoi(type: PoiType) =
        fromDbPointOfInterest(assetId?.let { db.assetDao().getById(it) }, iconPath(iconId), type)

    /**
     * A missing icon id is passed on as -1.
     */
    private fun iconPath(iconId: Int?) = mapStorePaths.getPoiIconPath(iconId ?: -1)

    private fun Location2.toLocationData() =
        LocationData(id, name, LatLng(latitude, longitude), itineraryId, position, pdfUrl, webpageUrl, assetId)
}
