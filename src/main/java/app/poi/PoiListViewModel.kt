/*
 * Drives the POI list screen. It loads an itinerary's POIs and locations, settles on a reference
 * location, and publishes POI items sorted by distance and filtered by the selected icon ids,
 * along with the icon menu, the title and single events. Each repository call runs on the io
 * scheduler and is observed on the main scheduler. Each kind of call has its own Disposable field,
 * so a new call disposes the previous one, and onCleared disposes them all. loadPoiList sets
 * poiListData, selectedIconIds, distanceUnit and selectedLocation; the other entry points change
 * one of these and then call refreshSelection, which either emits noLocationEvent or recomputes
 * filteredPois.
 */
package app.poi

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.content.sync.ItineraryRepository
import app.itinerary4.DistanceUnit
import app.itinerary4.PoiIcon.PoiIconItem
import app.itinerary4.groupAndSortDistanceItems
import app.itinerary4.buildTrackItems as toPoiIconItems
import app.itinerary4.toDistanceItems as withDistances
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import com.mapbox.mapboxsdk.geometry.LatLng
import util.Optional
import app.screens.Screen
import io.reactivex.disposables.Disposable

/**
 * Id 0 marks the current-position choice, both in selectedLocation and in the saved
 * selectedLocationId.
 */
private const val INVALID_ID = 0L

class PoiListViewModel(private val schedulersProvider: SchedulerProvider, private val repository: ItineraryRepository) : ViewModel() {
    private var screenSubscription: Disposable? = null
    private var poiListSubscription: Disposable? = null
    private var locationSubscription: Disposable? = null
    private var saveLocationSubscription: Disposable? = null
    private var iconsSubscription: Disposable? = null
    private var toggleIconSubscription: Disposable? = null
    private var unitSubscription: Disposable? = null

    /**
     * Starts empty with kilometers, so members read before the first load see empty lists rather
     * than null.
     */
    var poiListData: PoiListData = PoiListData(emptyList(), emptyList(), null, null, null, DistanceUnit.KILOMETERS)
        private set
    /**
     * Null means no icon filter; filterPois treats an empty list the same way.
     */
    var selectedIconIds: List<Int>? = null
        private set
    // contains either real location or emptyLocation (representing user current location)
    var selectedLocation: LocationData? = null
        private set
    /**
     * Held apart from poiListData.distanceUnit because setDistanceUnit changes it without
     * reloading poiListData.
     */
    var distanceUnit: DistanceUnit = DistanceUnit.KILOMETERS
        private set

    private val _titleLiveData = MutableLiveData<String>()
    val titleLiveData: LiveData<String> get() = _titleLiveData
    private val _noLocationEvent = MutableLiveData<Event<Unit>>()
    val noLocationEvent: LiveData<Event<Unit>> get() = _noLocationEvent
    private val _settingsData = MutableLiveData<Event<SettingsData>>()
    val settingsData: LiveData<Event<SettingsData>> get() = _settingsData
    private val _filteredPois = MutableLiveData<List<PoiListItem>>()
    val filteredPois: LiveData<List<PoiListItem>> get() = _filteredPois
    private val _poiIcons = MutableLiveData<List<PoiIconItem>>()
    val poiIcons: LiveData<List<PoiIconItem>> get() = _poiIcons
    private val _locationIdEvent = MutableLiveData<Event<Long>>()
    val locationIdEvent: LiveData<Event<Long>> get() = _locationIdEvent
    private val _errorEvent = MutableLiveData<Event<Pair<Int, Throwable>>>()
    val errorEvent: LiveData<Event<Pair<Int, Throwable>>> get() = _errorEvent

    /**
     * Placeholder for the current-position choice. It has id INVALID_ID and no coordinates passed;
     * setCurrentLocation replaces it with a copy holding the device position.
     */
    private val emptyLocation = LocationData(INVALID_ID, "", itineraryId = INVALID_ID, position = 0L)

    /**
     * Every subscription is disposed here.
     */
    override fun onCleared() {
        super.onCleared()
        screenSubscription?.dispose()
        iconsSubscription?.dispose()
        poiListSubscription?.dispose()
        locationSubscription?.dispose()
        saveLocationSubscription?.dispose()
        toggleIconSubscription?.dispose()
        unitSubscription?.dispose()
    }

    /**
     * A null title value is skipped, leaving the previous title in place. A stream error posts the
     * general loading message together with its cause.
     */
    fun loadScreen(screen: Screen) {
        screenSubscription?.dispose()
        screenSubscription = repository.getScreenData(screen)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({
                val title = it.value
                if (title != null) {
                    _titleLiveData.setValue(title)
                }
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    /**
     * Each emission replaces poiListData and resolves selectedLocation from it. It then saves that
     * location, refreshes the list and rebuilds the icon menu.
     */
    fun loadPoiList(itineraryId: Long) {
        poiListSubscription?.dispose()
        poiListSubscription = repository.getPoiItineraryData(itineraryId)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({
                poiListData = it

                // Icons and unit are set before the selection is resolved so filtering and distance
                // text use the loaded values.
                selectedIconIds = it.selectedPoiIconIds
                distanceUnit = it.distanceUnit

                // A saved id of 0 chooses the current-position placeholder. The list without a
                // reference position is published first, so items show before a position is known.
                selectedLocation = if (poiListData.selectedLocationId == 0L) {
                    loadLocations()
                    emptyLocation
                } else {
                    // Otherwise the saved id, or the daily location id when none is saved, is
                    // matched against locations. Example: saved id null and daily id 7 picks
                    // location 7. With no match, the last location is used, and the result is null
                    // only when locations is empty.
                    val location = poiListData.locations.firstOrNull { loc ->
                        val locationId = it.selectedLocationId ?: poiListData.dailyLocationId
                        locationId != null && locationId == loc.locationId
                    }

                    location ?: poiListData.locations.lastOrNull()
                }

                // Writes the resolved location's coordinates, or an empty Optional when it has
                // none, back to the repository on every load.
                updateLocation(itineraryId)

                refreshSelection()

                _poiIcons.setValue(it.pois.toPoiIconItems(selectedIconIds))
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    /**
     * Recomputes the visible list. The current-position placeholder without coordinates only emits
     * noLocationEvent and leaves filteredPois unchanged. A selected location gives a list sorted
     * by distance from it. No selected location at all publishes the list without a reference
     * position.
     */
    private fun refreshSelection() {
        if (selectedLocation?.locationId == INVALID_ID && selectedLocation?.latLng == null) {
            _noLocationEvent.setValue(Event(Unit))
        } else {
            selectedLocation?.let {
                loadPoisByDistance(it.latLng!!)
            } ?: loadLocations()
        }
    }

    /**
     * Follows the saved enabled icon ids. An emission equal to the current selection (same values
     * in the same order) is ignored; any other emission rebuilds the menu and recomputes the POI
     * list.
     */
    fun loadPoiIcons(itineraryId: Long) {
        iconsSubscription?.dispose()
        iconsSubscription = repository.getEnabledPoiIds(itineraryId)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ value ->
                if (selectedIconIds != value.value) {
                    selectedIconIds = value.value
                    _poiIcons.setValue(poiListData.pois.toPoiIconItems(selectedIconIds))
                    refreshSelection()
                }
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    /**
     * Works on a copy, so selectedIconIds stays unchanged until the save succeeds; a null
     * selection starts from empty. Example: with selection [2, 5], tapping 5 saves [2] and tapping
     * 3 saves [2, 5, 3].
     */
    fun toggleIcon(itineraryId: Long, iconId: Int) {
        // toggle switch for icon
        val newSelectedIcons = selectedIconIds?.toMutableList() ?: mutableListOf()
        if (newSelectedIcons.contains(iconId)) {
            newSelectedIcons.remove(iconId)
        } else {
            newSelectedIcons.add(iconId)
        }

        // save changes and update selected icons list
        toggleIconSubscription?.dispose()
        toggleIconSubscription = repository.setEnabledPois(itineraryId, newSelectedIcons)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({
                selectedIconIds = newSelectedIcons

                // reflect changes in ui
                val updatedIcons = poiIcons.value?.toList()
                val icon = updatedIcons?.first { icon -> icon.id == iconId }
                icon?.isSelected = !(icon?.isSelected!!)
                _poiIcons.setValue(updatedIcons)
                refreshSelection()
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    /**
     * Passes null as the reference position, then groups and sorts with the itinerary helper
     * before icon filtering.
     */
    private fun loadLocations() {
        filterPois(poiListData.pois.withDistances(null, distanceUnit).groupAndSortDistanceItems())
    }

    /**
     * Recomputes only while the current-position choice is active; the list for a saved location
     * is left as is.
     */
    fun refreshLocations() {
        if (selectedLocation?.locationId == INVALID_ID) {
            loadLocations()
        }
    }

    // set user current location
    fun setCurrentLocation(itineraryId: Long, currentLocation: LatLng) {
        if (selectedLocation?.locationId == INVALID_ID) {
            selectedLocation = LocationData(INVALID_ID, "", currentLocation, INVALID_ID, 0L)
            updateLocation(itineraryId)
            loadPoisByDistance(currentLocation)
        }
    }

    fun setDistanceUnit(itineraryId: Long, unit: DistanceUnit) {
        unitSubscription?.dispose()
        // distanceUnit changes only after the save succeeds. A failed save keeps the old unit and
        // posts the error.
        unitSubscription = repository.setUnit(itineraryId, unit)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({
                distanceUnit = unit
                refreshSelection()
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    /**
     * Distances are computed from the given position in the current unit and sorted nearest first
     * by DistanceComparator.
     */
    private fun loadPoisByDistance(currentLocation: LatLng) {
        val poisWithResolvedDistances = poiListData.pois
            .withDistances(currentLocation, distanceUnit)
            .sortedWith(DistanceComparator())

        filterPois(poisWithResolvedDistances)
    }

    private fun filterPois(pois: List<PoiListItem>) {
        // Keeps only POIs whose iconId is in the selection, in input order; a null or empty
        // selection keeps all of them. Example: selection [1, 4] keeps POIs with iconId 1 or 4,
        // and a selection that matches no POI publishes an empty list.
        val filteredPoi = selectedIconIds?.let { r ->
            if (r.isNotEmpty()) {
                val itemsToInclude = mutableListOf<PoiListItem>()
                for (poi in pois) {
                    if (r.contains(poi.iconId)) {
                        itemsToInclude.add(poi)
                    }
                }

                itemsToInclude
            } else null
        } ?: pois

        _filteredPois.setValue(filteredPoi)
    }

    /**
     * Saves the chosen location's coordinates and its id as the track id in one merged stream.
     * selectedLocation changes only on success. Id 0 selects the current-position placeholder. Any
     * other id not found in locations saves no coordinates, leaves selectedLocation null and so
     * publishes the list without a reference position.
     */
    fun selectLocation(itineraryId: Long, locationId: Long) {
        locationSubscription?.dispose()

        val location = poiListData.locations.firstOrNull { it.locationId == locationId }

        locationSubscription = repository.setLocation(itineraryId, Optional(location?.latLng))
            .mergeWith(repository.setTrackId(itineraryId, locationId))
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({
                selectedLocation = if (locationId == 0L) emptyLocation else location
                refreshSelection()
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    fun postSettings() {
        // Snapshots the locations, the selected id (0 for the current position, null when there is
        // none) and the unit for the settings screen.
        _settingsData.setValue(Event(SettingsData(poiListData.locations, selectedLocation?.locationId, distanceUnit)))
    }

    fun postLocationId(locationId: Long) {
        _locationIdEvent.setValue(Event(locationId))
    }

    /**
     * Unlike refreshSelection, this emits whenever the current-position choice is active, even
     * when coordinates are already set.
     */
    fun emitNoLocationEvent() {
        if (selectedLocation?.locationId == INVALID_ID) {
            _noLocationEvent.setValue(Event(Unit))
        }
    }

    /**
     * Saves selectedLocation's coordinates, or an empty Optional when there are none. Success does
     * nothing, and a new call disposes a pending save.
     */
    private fun updateLocation(itineraryId: Long) {
        saveLocationSubscription?.dispose()
        saveLocationSubscription = repository.setLocation(itineraryId, Optional(selectedLocation?.latLng))
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({
            }, {
                _errorEvent.setValue(Event(R.string.error_general_loading to it))
            })
    }

    /**
     * Compares by distance with compareValues, so ascending order puts the nearest POIs first.
     */
    private class DistanceComparator : Comparator<PoiListItem> {
        override fun compare(o1: PoiListItem, o2: PoiListItem): Int {
            return compareValues(o1.distance, o2.distance)
        }
    }
}
