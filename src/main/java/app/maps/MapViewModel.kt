/*
 * Loads an itinerary's map data from the repository on the IO scheduler and turns it into LiveData
 * for a map screen: filter chips, track list, detail list, labels state, camera targets, and
 * one-shot Event effects for navigation and errors. The chip list in filtersLiveData is the
 * central shared state. Selected categories and the labels, satellite and track toggles are all
 * read back from it, and many methods change chip objects in place and then post the list again.
 * Track selection lives in tracksLiveData and is saved through the repository. loadMap must finish
 * before lookups and list rebuilds have data to work on.
 */
package app.maps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.mapboxsdk.geometry.LatLng
import app.content.sync.ItineraryRepository
import app.content.sync.PointOfInterest
import app.content.sync.PointOfInterest.PoiType
import app.storage.fileName
import app.db2.DbItinerary
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import assets.Asset
import assets.Asset.AssetType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapmodel.BundleData
import app.mapmodel.MapEffect
import app.mapmodel.MapEffect.MapCommand
import app.mapmodel.MapData
import app.mapmodel.MapItem
import app.mapmodel.MapItem.LocationItem
import app.mapmodel.MapItem.PoiDetailItem
import app.mapmodel.TrackItem
import app.mapmodel.toDetailItem
import app.itinerary4.PoiIcon
import app.itinerary4.PoiIcon.PoiIconItem
import app.itinerary4.PoiIcon.StaticIconItem
import app.itinerary4.createPoiDetailItems
import app.itinerary4.createPoiIconItems
import app.itinerary4.sortPoiDetailItems
import app.util.Event
import app.util.SchedulerProvider
import app.screens.Screen
import app.itinerary.features.HotelLocationListener
import util.Optional
import com.appex.smoothred.R

/**
 * Also acts as a HotelLocationListener; its onSeeAll callback only forwards the id as a one-shot
 * event.
 */
class MapViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val galsatiaRepository: ItineraryRepository
) : ViewModel(), HotelLocationListener {

    /**
     * The fixed chips use negative ids, and lookups such as find { it.id == FILTER_ID_SATELLITE }
     * return the first chip with that id.
     */
    companion object {
        // Zoom level from which POI labels are shown
        private const val LABEL_ZOOM_CUTOFF = 14.0
        // Delay in ms after the map data is loaded before the initial labels state is posted
        private const val NAV_DATA_DELAY_MS = 500L

        // Ids of the fixed filter chips
        private const val FILTER_ID_SHOW_ALL_LABELS = -2
        private const val FILTER_ID_SATELLITE = -3
        private const val FILTER_ID_SHOW_ALL = -4
        private const val FILTER_ID_CLEAR = -5
    }

    /**
     * showPoiLabels is null when POI label visibility is left unset: after a POI click, for the
     * delayed initial state, and in onLabelsStateChanged while zoomed out.
     */
    data class LabelsState(val showLocationLabels: Boolean, val showPoiLabels: Boolean?)
    data class NavigateToMainData(val parentItineraryId: Long, val nestedItineraryId: Long)
    /**
     * showAllMode is set to "not every track selected" when tracks are loaded or toggled; an empty
     * track list gives false, because all() on an empty list is true.
     */
    data class TracksData(val tracks: List<TrackItem>, val showAllMode: Boolean)

    /**
     * poisToModify comes from getTrackPoisToModify and always ends with the toggled track itself.
     */
    data class TrackVisibilityChangedData(
        val track: TrackItem,
        val poisToModify: List<PointOfInterest>
    )

    data class AllTracksVisibilityChangedData(
        val isSelected: Boolean,
        val poisToModify: List<PointOfInterest>
    )

    private val loadingLiveData = MutableLiveData<Boolean>()
    private val titleLiveData = MutableLiveData<String>()
    /**
     * Pairs the loaded map data with the satellite flag passed to loadMap; lookups below only read
     * first.
     */
    private val mapDataLiveData = MutableLiveData<Pair<MapData, Boolean>>()
    /**
     * Order as built by buildFilterItems: labels chip, satellite chip when enabled, POI icon
     * chips, then a trailing clear or show-all chip when there are at least four POI chips.
     */
    private val filtersLiveData = MutableLiveData<List<PoiIcon>>()
    private val locationLiveData = MutableLiveData<Event<LatLng>>()
    private val routeLatLngsLiveData = MutableLiveData<Event<List<LatLng>>>()
    private val satelliteEnabledLiveData = MutableLiveData<Event<Boolean>>()
    private val labelsStateLiveData = MutableLiveData<LabelsState>()
    private val mapActionLiveData = MutableLiveData<MapCommand>()
    /**
     * Starts false; only updateShowAllMode sets it to true, and only resetShowAll sets it back.
     */
    private val showAllLiveData = MutableLiveData(false)
    private val tracksLiveData = MutableLiveData<TracksData>()
    private val trackVisibilityLiveData = MutableLiveData<Event<TrackVisibilityChangedData>>()
    private val allTracksVisibilityLiveData = MutableLiveData<Event<AllTracksVisibilityChangedData>>()
    private val pdfOpenLiveData = MutableLiveData<Event<MapEffect.NavigationEffect>>()

    /**
     * poiId and locationId from this value decide the initial selection, the title load and the
     * centering, so it must be set before loadMap and applyBundleData.
     */
    private var currentBundleData = BundleData()
    val bundleData: BundleData get() = currentBundleData
    private val filterItemsLiveData = MutableLiveData<List<PoiDetailItem>>()
    private val selectedItemLiveData = MutableLiveData<PoiDetailItem?>()
    private val locationItemLiveData = MutableLiveData<Event<LocationItem>>()
    private val navigateToMainLiveData = MutableLiveData<Event<NavigateToMainData>>()
    private val errorLiveData = MutableLiveData<Event<Pair<Int, Throwable?>>>()
    private val selectedIdLiveData = MutableLiveData<Event<Long>>()

    /**
     * These four chip instances are shared. They are inserted into and removed from filter lists
     * by identity-based membership checks, and their selected flag is changed in place.
     */
    private val showAllLabelsFilter = StaticIconItem(
        id = FILTER_ID_SHOW_ALL_LABELS,
        title = R.string.maps_show_all_labels_icon_title,
        res = R.drawable.ic_maps_show_labels,
        selected = false
    )
    private val satelliteFilter = StaticIconItem(
        id = FILTER_ID_SATELLITE,
        title = R.string.maps_satellite_icon_title,
        res = R.drawable.ic_maps_satellite,
        selected = false
    )
    private val showAllFilter = StaticIconItem(
        id = FILTER_ID_SHOW_ALL,
        title = R.string.maps_show_all_icon_title,
        res = R.drawable.ic_maps_show_all,
        selected = false
    )
    private val clearFilter = StaticIconItem(
        id = FILTER_ID_CLEAR,
        title = R.string.clear,
        res = R.drawable.ic_maps_clear,
        selected = false
    )

    /**
     * Remembers which side of LABEL_ZOOM_CUTOFF the last zoom was on, so onZoomChanged acts only
     * when the cutoff is crossed.
     */
    private var zoomedIn = false

    /**
     * Each operation disposes its previous subscription before starting a new one, so only the
     * latest request of each kind can post a result; onCleared disposes all of them.
     */
    private var satelliteDisposable: Disposable? = null
    private var mapsDisposable: Disposable? = null
    private var mapDataDisposable: Disposable? = null
    private var satelliteToggleDisposable: Disposable? = null
    private var labelsDisposable: Disposable? = null
    private var poiLabelsDisposable: Disposable? = null
    private var poisDisposable: Disposable? = null
    private var selectionDisposable: Disposable? = null
    private var urlDisposable: Disposable? = null
    private var itemDisposable: Disposable? = null

    fun setBundleData(bundleData: BundleData) {
        currentBundleData = bundleData
    }

    private var satelliteEnabled: Boolean = false

    val isSatelliteEnabled: Boolean get() = satelliteEnabled

    /**
     * The location id is read from the current bundle data. Results arrive on the main scheduler
     * and go to onMapDataLoaded, which captures the satellite flag given here.
     */
    fun loadMap(itineraryId: Long, isSatelliteEnabled: Boolean) {
        mapDataDisposable?.dispose()
        mapDataDisposable = galsatiaRepository.getMapData(itineraryId, bundleData.locationId)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ onMapDataLoaded(isSatelliteEnabled, it) }, ::onGeneralLoadError)
    }

    fun resetShowAll() {
        showAllLiveData.value = false
    }

    public override fun onCleared() {
        super.onCleared()
        listOf(
            mapsDisposable,
            satelliteDisposable,
            mapDataDisposable,
            satelliteToggleDisposable,
            labelsDisposable,
            poiLabelsDisposable,
            poisDisposable,
            selectionDisposable,
            urlDisposable,
            itemDisposable
        ).forEach { it?.dispose() }
    }

    /**
     * The bundle is stored first so that loadMapCategories sees its poiId. The screen title is
     * loaded only when the map was not opened on a POI.
     */
    fun applyBundleData(bundleData: BundleData, isSatelliteEnabled: Boolean) {
        setBundleData(bundleData)
        setSatelliteEnabled(isSatelliteEnabled)
        loadSatelliteState(isSatelliteEnabled)
        loadMapCategories()
    }

    override fun onSeeAll(id: Long) {
        selectedIdLiveData.value = Event(id)
    }

    /**
     * The flag is stored even before any chips exist, so buildFilterItems can use it later. On an
     * existing list, the satellite chip goes to index 1, right after the labels chip, or is
     * removed.
     */
    fun setSatelliteEnabled(enabled: Boolean) {
        satelliteEnabled = enabled
        getFiltersLiveData().value?.toMutableList()?.let { sortedPois ->
            if (enabled && satelliteFilter !in sortedPois) {
                sortedPois.add(1, satelliteFilter)
            } else if (!enabled) {
                sortedPois.remove(satelliteFilter)
            }
            filtersLiveData.value = sortedPois
        }
    }

    /**
     * Only ever switches show-all on, and only when at least one track is loaded; resetShowAll
     * switches it off.
     */
    fun updateShowAllMode(categories: Int) {
        if ((getTracksLiveData().value?.tracks ?: listOf()).isNotEmpty()) {
            showAllLiveData.value = true
        }
    }

    /**
     * Selects every track unless all are already selected, in which case it deselects them all.
     * For example, with three tracks and two selected, showAllTracks is true. With no tracks
     * loaded it is false. The track chip is updated, the detail list is rebuilt, and observers get
     * the affected POIs.
     */
    fun toggleShowAllTracks() {
        val showAllTracks = getTracksLiveData().value?.tracks?.let { tracks -> !tracks.all { it.selected } } ?: false
        updateTracksShowAll(showAllTracks)
        getFiltersLiveData().value?.toMutableList()?.let { sortedPois ->
            sortedPois.find { it is PoiIconItem && it.type == PoiType.TRACK }?.let {
                it.selected = showAllTracks
            }
            updateFilterOrder(sortedPois)
        }
        updateFilterList()
        val poisToModify = getPoisToModify(showAllTracks)
        allTracksVisibilityLiveData.value = Event(
            AllTracksVisibilityChangedData(showAllTracks, poisToModify)
        )
    }

    /**
     * Gives every track the same selection and sets showAllMode to the opposite. The selection is
     * saved even when no tracks are loaded, in which case an empty id list is saved.
     */
    fun updateTracksShowAll(showAllTracks: Boolean) {
        getTracksLiveData().value?.let { tracksData ->
            tracksLiveData.value = TracksData(tracksData.tracks.map {
                it.copy(selected = showAllTracks)
            }, !showAllTracks)
        }
        refreshMapPois()
    }

    /**
     * Example: with satellite off and five POI chips, none selected, the result is [labels, five
     * chips, show-all]. With any chip selected, the clear chip is appended instead. With three
     * chips, no trailing chip is added.
     */
    private fun buildFilterItems(
        sortedPois: List<PoiIconItem>
    ): List<PoiIcon> = (if (isSatelliteEnabled) listOf(showAllLabelsFilter, satelliteFilter) else listOf(showAllLabelsFilter))
        .let { fixedItems ->
            fixedItems + (sortedPois
                .takeIf { it.size >= 4 }
                ?.let { it + if (it.any(PoiIconItem::selected)) clearFilter else showAllFilter }
                ?: sortedPois)
        }

    /**
     * Applies only when there are at least four PoiIconItem chips, track icons included. It swaps
     * the trailing show-all and clear chips to match whether any of them is selected; remove
     * followed by add keeps the swapped chip last. The list is posted either way.
     */
    private fun updateFilterOrder(sortedPois: MutableList<PoiIcon>) {
        sortedPois.filterIsInstance<PoiIconItem>().takeIf { it.size >= 4 }?.let { poiChips ->
            if (poiChips.isNotEmpty() && poiChips.any(PoiIconItem::selected) && clearFilter !in sortedPois) {
                sortedPois.remove(showAllFilter)
                sortedPois.add(clearFilter)
            } else if (poiChips.none(PoiIconItem::selected) && showAllFilter !in sortedPois) {
                sortedPois.remove(clearFilter)
                sortedPois.add(showAllFilter)
            }
        }
        filtersLiveData.value = sortedPois
    }

    /**
     * Returns null and leaves the list unchanged until map data has loaded; otherwise it shows
     * only the POIs that mergeVisiblePois keeps.
     */
    fun updateFilterList() = getMapDataLiveData().value?.first?.let { mapData ->
        val detailItems = createPoiDetailItems(mergeVisiblePois(mapData.pois), mapData.locationToSortBy)
        // Items are ordered by distance when there is a location to sort by
        filterItemsLiveData.value = mapData.locationToSortBy?.let { detailItems.sortedBy { it.distance } }
            ?: sortPoiDetailItems(detailItems)
    }

    private fun loadMapCategories() {
        if (bundleData.poiId == null) {
            loadMapsData()
        }
    }

    /**
     * Loads the maps screen data and posts its title when one is present; an empty Optional leaves
     * the title unchanged.
     */
    private fun loadMapsData() {
        mapsDisposable?.dispose()
        mapsDisposable = galsatiaRepository.getScreenData(Screen.MAPS)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(::onTitleLoaded, ::onGeneralLoadError)
    }

    private fun onTitleLoaded(title: Optional<String>) {
        title.orNull()?.let(titleLiveData::setValue)
    }

    private fun onGeneralLoadError(throwable: Throwable) {
        errorLiveData.value = Event(R.string.error_general_loading to throwable)
    }

    /**
     * Saves the satellite mode; the Boolean the repository emits is posted unchanged to
     * loadingLiveData.
     */
    fun loadSatelliteState(showSatellite: Boolean) {
        satelliteDisposable?.dispose()
        satelliteDisposable = galsatiaRepository.setSatelliteMode(showSatellite)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(this::onSatelliteToggled, this::onSatelliteError)
    }

    private fun onSatelliteToggled(showSatellite: Boolean) {
        loadingLiveData.value = showSatellite
    }

    private fun onSatelliteError(throwable: Throwable) {
        errorLiveData.value = Event(R.string.error_general_loading to throwable)
    }

    /**
     * Reads the stored satellite flag, saves its negation, then emits the negated value. For
     * example, stored false saves true, selects the satellite chip and posts Event(true).
     */
    fun observeSatelliteState() {
        satelliteToggleDisposable?.dispose()
        satelliteToggleDisposable =
            galsatiaRepository.isSatelliteEnabled()
                .flatMap { galsatiaRepository.saveSatelliteEnabled(!it).andThen(Single.just(!it)) }
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe(::onSatelliteStateChanged, ::onSatelliteError)
    }

    /**
     * The chip is changed in place, and the same list instance is set again so that LiveData
     * notifies observers; setValue dispatches even for an unchanged reference.
     */
    private fun onSatelliteStateChanged(isSatelliteEnabled: Boolean) {
        val satelliteItem = getFiltersLiveData().value?.find { it.id == FILTER_ID_SATELLITE }
        satelliteItem?.selected = isSatelliteEnabled
        filtersLiveData.value = getFiltersLiveData().value
        satelliteEnabledLiveData.value = Event(isSatelliteEnabled)
    }

    /**
     * The current state is read from the labels chip; a missing chip counts as off, so the first
     * toggle enables labels. The new state is posted only after the repository has saved it.
     */
    fun toggleLocationLabels() {
        labelsDisposable?.dispose()
        val showLabels = getFiltersLiveData().value?.find { it.id == FILTER_ID_SHOW_ALL_LABELS }?.selected ?: false
        labelsDisposable = galsatiaRepository.setLocationLabelsEnabled(!showLabels)
            .andThen(Single.just(!showLabels))
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(::onLabelsStateChanged, ::onLabelsStateError)
    }

    /**
     * Example: zooming from 13.5 to 14.0 calls toggleZoom(true); zooming from 14.2 to 15.0 calls
     * nothing; zooming back to 13.9 calls toggleZoom(false) once.
     */
    fun onZoomChanged(zoom: Double) {
        if (zoom >= LABEL_ZOOM_CUTOFF) {
            if (!zoomedIn) {
                zoomedIn = true
                toggleZoom(true)
            }
        } else if (zoomedIn) {
            zoomedIn = false
            toggleZoom(false)
        }
    }

    /**
     * When zooming out, location labels follow the repository's isPoiEnabled value and POI labels
     * are off. When zooming in, both kinds of labels are on.
     */
    private fun toggleZoom(zoomedIn: Boolean) {
        if (!zoomedIn) {
            poiLabelsDisposable?.dispose()
            poiLabelsDisposable = galsatiaRepository.isPoiEnabled()
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({ updateLabelsState(LabelsState(it, false)) }, ::onLabelsStateError)
        } else {
            // The parameter shadows the field here and is always true in this branch.
            updateLabelsState(LabelsState(true, zoomedIn))
        }
    }

    /**
     * Saves the ids of the currently selected tracks. Success needs no action, because the map has
     * already been updated from tracksLiveData.
     */
    private fun refreshMapPois() {
        selectionDisposable?.dispose()
        selectionDisposable = galsatiaRepository.saveSelectedTracks(getSelectedTracks().map { it.id })
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({}, ::onRefreshError)
    }

    private fun onRefreshError(throwable: Throwable) {
        errorLiveData.value = Event(R.string.error_general_loading to throwable)
    }

    private fun onLabelsStateError(throwable: Throwable) {
        errorLiveData.value = Event(R.string.error_general_loading to throwable)
    }

    /**
     * POI labels follow the location labels only while zoomed in; otherwise they stay unset
     * (null).
     */
    fun onLabelsStateChanged(showLabels: Boolean) {
        updateLabelsState(LabelsState(showLabels, showLabels.takeIf { zoomedIn }))
    }

    /**
     * The labels chip always follows the new state, but while a detail item is selected the map's
     * labels state is held back, so clearSelection can restore it.
     */
    fun updateLabelsState(state: LabelsState) {
        getFiltersLiveData().value?.find { it.id == FILTER_ID_SHOW_ALL_LABELS }?.selected = state.showLocationLabels
        filtersLiveData.value = getFiltersLiveData().value
        // While a POI is selected the labels state is not changed
        if (getSelectedItemLiveData().value == null) {
            labelsStateLiveData.value = state
        }
    }

    /**
     * A null or non-positive asset id posts the document error with no throwable. Otherwise, the
     * asset and the current itinerary are loaded together, and both must succeed.
     */
    fun openDocument(dbAssetId: Long?, title: String, fileUrl: String) {
        dbAssetId?.takeIf { it > 0 }?.let {
            urlDisposable?.dispose()
            urlDisposable = Singles.zip(galsatiaRepository.getAsset(it), galsatiaRepository.getCurrentItinerary())
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({ onDocumentLoaded(title, fileUrl, it) }, ::onDocumentOpenError)
        } ?: run { errorLiveData.value = Event(R.string.error_document_open to null) }
    }

    private fun onDocumentOpenError(throwable: Throwable) {
        errorLiveData.value = Event(R.string.error_document_open to throwable)
    }

    /**
     * trackEvent receives a builder that formats the label from the itinerary details it is given,
     * which may be null. Navigation uses the loaded asset and the current itinerary's id.
     */
    private fun onDocumentLoaded(title: String, fileUrl: String, itineraryPair: Pair<Asset, DbItinerary>) {

        galsatiaRepository.trackEvent(
            R.string.ga_event_category_maps,
            R.string.ga_event_action_maps_location_pdf_opened,
            { details -> "${fileUrl.fileName()} in $title in ${details?.refNumber}" }
        )
        pdfOpenLiveData.value = Event(
            MapEffect.NavigationEffect.MainPdf(
                title,
                itineraryPair.first,
                itineraryPair.second.id
            )
        )
    }

    /**
     * Order matters here. Tracks are posted first because createPoiIconItems and getSelectedTracks
     * read them, and map data is posted before updateFilterList, which reads it. The satellite and
     * labels chip flags are then set in place on instances already in the posted list.
     */
    private fun onMapDataLoaded(isSatelliteEnabled: Boolean, mapData: MapData) {
        val selectedPoiIconIds = getCategoryIds(mapData)

        // Tracks come from the TRACK locations of the map data; a track starts selected if its id
        // is in selectedTrackIds or it is the one the map was opened on, as getCategoryIds selects
        // the POI categories for an opened POI.
        val trackData = mapData.pois.filter { it.type == PoiType.TRACK }.map {
            TrackItem(it, mapData.selectedTrackIds?.contains(it.id) == true || it.id == bundleData.poiId)
        }
        // Any unselected track turns show-all mode on; an empty track list leaves it off.
        tracksLiveData.value =
            TracksData(tracks = trackData, showAllMode = !trackData.all(TrackItem::selected))
        mapDataLiveData.value = mapData to isSatelliteEnabled
        filtersLiveData.value =
            buildFilterItems(createPoiIconItems(mapData.pois, selectedPoiIconIds, getSelectedTracks()))
        updateFilterList()
        satelliteFilter.selected = isSatelliteEnabled
        showAllLabelsFilter.selected = mapData.isShowLabelsEnabled
        // Posts the initial labels state once the map has settled, unless one was already set
        viewModelScope.launch {
            // The coroutine belongs to viewModelScope, so clearing the view model cancels the
            // delay and nothing is posted afterwards.
            delay(NAV_DATA_DELAY_MS)
            withContext(Dispatchers.Main) {
                if (getLabelsStateLiveData().value == null) {
                    labelsStateLiveData.value = LabelsState(mapData.isShowLabelsEnabled, null)
                }
            }
        }
        // With no categories to show, an empty list is sent rather than null.
        mapActionLiveData.value =
            MapCommand.ShowSelected(selectedPoiIconIds.orEmpty(), getSelectedTracks())

        // onPoiClicked returns Unit when the POI is found and null otherwise. So the map is
        // centred on the data only when there is no poiId or the POI does not exist.
        if (bundleData.poiId?.let { onPoiClicked(it) } == null) {
            centerOnMapData(mapData)
        }
    }

    /**
     * When the map is opened on a POI and no categories were saved, every distinct POI icon id is
     * selected so the POI is visible. For example, POIs with icons 3, 3 and 7 give [3, 7].
     * Otherwise the saved ids are used, which may be null.
     */
    private fun getCategoryIds(mapData: MapData): List<Int>? =
        if (bundleData.poiId != null && mapData.selectedPoiIconIds.isNullOrEmpty())
            mapData.pois.filter { it.type == PoiType.POI }.map { it.iconId }.distinct()
        else mapData.selectedPoiIconIds

    /**
     * Empty until tracks are loaded. Callers such as onMapDataLoaded and toggleTrack depend on
     * tracksLiveData having been updated first.
     */
    private fun getSelectedTracks(): List<PointOfInterest> =
        getTracksLiveData().value?.tracks?.filter { it.selected }?.map { it.track } ?: emptyList()

    /**
     * With forceVisible, every track is returned together with all of its children. Otherwise,
     * each track is returned with only those children whose icon is not a selected category. While
     * no chips exist, the category list is null and no children are included.
     */
    private fun getPoisToModify(forceVisible: Boolean): List<PointOfInterest> {

        val trackData = getTracksLiveData().value?.tracks

        return when {

            forceVisible -> trackData?.flatMap { it.track.children + it.track } ?: emptyList()

            else -> trackData?.flatMap { trackItem ->
                trackItem.track.children.filter { poi ->
                    getSelectedPoiCategories()?.let { !it.contains(poi.iconId) } ?: false
                } + trackItem.track
            } ?: emptyList()
        }
    }

    /**
     * For a deselected track, children shared with a still selected track are skipped. Nested POIs
     * are always included. Plain POIs are included only when their category is not selected, so
     * POIs that stay visible through a selected category are left alone. For a selected track, all
     * children are included. The track itself is always last.
     */
    private fun getTrackPoisToModify(trackItem: TrackItem): List<PointOfInterest> {
        val pois = if (!trackItem.selected) {
            // Children of the still selected tracks stay on the map
            val selectedChildIds = getSelectedTracks().flatMap { it.children }.map { it.id }
            val nestedPois = trackItem.track.children.filter {
                it.type == PoiType.NESTED_POI && !selectedChildIds.contains(it.id)
            }
            val hiddenPois = trackItem.track.children.filter { poi ->
                poi.type == PoiType.POI && !selectedChildIds.contains(poi.id) &&
                    (getSelectedPoiCategories()?.let { !it.contains(poi.iconId) } ?: false)
            }
            nestedPois + hiddenPois
        } else {
            trackItem.track.children
        }
        return pois + trackItem.track
    }

    /**
     * With a locationId, only that location is used. An unknown id or a missing position does
     * nothing, and a location with a nested itinerary posts the item instead of moving the camera.
     * Without a locationId, location points are combined with each selected track's own point,
     * track points and children. One point centres the map, several become a route, and none do
     * nothing.
     */
    private fun centerOnMapData(mapData: MapData) {
        if (bundleData.locationId != null) {
            val locationItem = mapData.locationItems.find { it.location.id == bundleData.locationId } ?: return
            if (locationItem.nestedItinerary != null) {
                locationItemLiveData.value = Event(locationItem)
                return
            }
            val latLng = locationItem.location.latLng ?: return
            locationLiveData.value = Event(latLng)
            return
        }
        val locationPoints = mapData.locationItems.mapNotNull { it.latLng }
        val trackPoints = mapData.selectedTrackIds?.let { trackIds ->
            val tracks = mapData.pois.filter { trackIds.contains(it.id) }
            (tracks + tracks.flatMap { it.trackPoints } + tracks.flatMap { it.children }).map { it.latLng }
        } ?: emptyList()
        val points = locationPoints + trackPoints
        if (points.size == 1) {
            locationLiveData.value = Event(points.first())
        } else if (points.isNotEmpty()) {
            routeLatLngsLiveData.value = Event(points)
        }
    }

    /**
     * Searches the top-level POIs and their direct children only; deeper descendants are not
     * found.
     */
    fun findPoiById(id: Long) = getMapDataLiveData().value?.first?.pois
        ?.let { it + it.flatMap(PointOfInterest::children) }
        ?.find { it.id == id }

    /**
     * Only the first matching case is tracked: url, then file (image assets separately from other
     * files), then description; a POI with none of these records no event. Each found POI is then
     * shown on its own, selected, and labels are turned off. Returns null if the id is unknown.
     */
    fun onPoiClicked(id: Long) = findPoiById(id)?.let { poi ->
        when {
            !poi.url.isNullOrEmpty() -> galsatiaRepository.trackEvent(
                R.string.ga_event_category_maps,
                R.string.ga_event_action_maps_poi_url_opened,
                { itinerary -> "${itinerary?.refNumber}, ${poi.url} in ${poi.name}" }
            )
            !poi.fileUrl.isNullOrEmpty() -> if (poi.asset?.type == AssetType.POI_IMAGE) {
                galsatiaRepository.trackEvent(
                    R.string.ga_event_category_maps,
                    R.string.ga_event_action_maps_poi_details_opened,
                    { itinerary -> "${poi.description} in ${poi.name} in ${itinerary?.refNumber}" }
                )
            } else {
                galsatiaRepository.trackEvent(
                    R.string.ga_event_category_maps,
                    R.string.ga_event_action_maps_poi_pdf_opened,
                    { itinerary -> "${poi.fileUrl.fileName()} in ${poi.name} in ${itinerary?.refNumber}" }
                )
            }
            !poi.description.isNullOrEmpty() -> galsatiaRepository.trackEvent(
                R.string.ga_event_category_maps,
                R.string.ga_event_action_maps_poi_details_opened,
                { itinerary -> "${itinerary?.refNumber}, ${poi.description} in ${poi.name}" }
            )
        }
        mapActionLiveData.value = MapCommand.ShowForSelectedDetailOnly(poi.id)
        selectedItemLiveData.value = poi.toDetailItem(null)
        labelsStateLiveData.value = LabelsState(false, null)
    }

    /**
     * Restores the category and track view from the current chips. Location labels follow the
     * labels chip, and POI labels follow it only while zoomed in; here false is used rather than
     * null.
     */
    fun clearSelection() {
        mapActionLiveData.value =
            MapCommand.ShowSelected(getSelectedPoiCategories() ?: emptyList(), getSelectedTracks())
        selectedItemLiveData.value = null
        val showLabels = getFiltersLiveData().value?.find { it.id == FILTER_ID_SHOW_ALL_LABELS }?.selected ?: false
        labelsStateLiveData.value = LabelsState(showLabels, if (zoomedIn) showLabels else false)
    }

    /**
     * tracksLiveData is updated first because getSelectedTracks and getTrackPoisToModify read it.
     * An unknown id posts the unchanged tracks again and stops. Because the list of points always
     * contains the track itself, a route is used whenever the track has any track points or
     * children.
     */
    fun toggleTrack(trackId: Long) {
        val tracks = getTracksLiveData().value?.tracks ?: return
        var toggledTrack: TrackItem? = null
        val updatedTracks = tracks.map {
            if (it.track.id == trackId) it.copy(selected = !it.selected).also { copy -> toggledTrack = copy } else it
        }
        tracksLiveData.value = TracksData(updatedTracks, !updatedTracks.all(TrackItem::selected))
        val trackItem = toggledTrack ?: return
        if (trackItem.selected) {
            val points = (listOf(trackItem.track) + trackItem.track.trackPoints + trackItem.track.children)
                .map { it.latLng }
            if (points.size > 1) {
                routeLatLngsLiveData.value = Event(points)
            } else {
                locationLiveData.value = Event(trackItem.track.latLng)
            }
        }
        // A track icon chip stays selected while any selected track still uses that icon.
        getFiltersLiveData().value?.toMutableList()?.let { sortedPois ->
            sortedPois.find { it.id == trackItem.track.iconId }?.let { icon ->
                icon.selected = getSelectedTracks().any { it.iconId == icon.id }
            }
            updateFilterOrder(sortedPois)
        }
        val poisToModify = getTrackPoisToModify(trackItem)
        trackVisibilityLiveData.value = Event(TrackVisibilityChangedData(trackItem, poisToModify))
        refreshMapPois()
        updateFilterList()
    }

    fun onItemClicked(item: MapItem) {
        when (item) {
            is PoiDetailItem -> openLocationUrl(item)
            is LocationItem -> openLocation(item)
        }
    }

    /**
     * Acts only for locations with a nested itinerary and returns null otherwise. It switches the
     * current itinerary, then navigates with the location's parent itinerary id and the nested id
     * the repository emits.
     */
    private fun openLocation(locationItem: LocationItem) = locationItem.nestedItinerary?.let { nestedItinerary ->
        itemDisposable?.dispose()
        itemDisposable = galsatiaRepository.setCurrentItinerary(nestedItinerary.nestedItineraryId, locationItem.id, true)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ onLocationLoaded(locationItem, it) }, ::onItineraryError)
    }

    private fun onLocationLoaded(
        locationItem: LocationItem,
        nestedItineraryId: Long
    ) {
        navigateToMainLiveData.value =
            Event(NavigateToMainData(locationItem.location.itineraryId, nestedItineraryId))
    }

    private fun onItineraryError(throwable: Throwable) {
        errorLiveData.value = Event(R.string.error_itinerary_switch to throwable)
    }

    fun findLocationById(id: Long) = getMapDataLiveData().value?.first?.locationItems?.find { it.id == id }

    fun showLocationItem(id: Long) = findLocationById(id)?.let {
        locationItemLiveData.value = Event(it)
    }

    fun openLocationById(id: Long) = findLocationById(id)?.let { openLocationUrl(it) }

    /**
     * A url takes precedence over a file; an item with neither does nothing.
     */
    private fun openLocationUrl(item: MapItem) {
        if (!item.url.isNullOrEmpty()) {
            galsatiaRepository.trackEvent(
                R.string.ga_event_category_maps,
                R.string.ga_event_action_maps_location_url_opened,
                { itinerary -> "${itinerary?.refNumber}, ${item.url} in ${item.name}" }
            )
            pdfOpenLiveData.value = Event(MapEffect.NavigationEffect.WebView(item.url!!, item.name))
        } else if (!item.fileUrl.isNullOrEmpty()) {
            openDocument(item.assetId, item.name, item.fileUrl!!)
        }
    }

    /**
     * Deselects all tracks, saves an empty category list for the given id, and only after that
     * succeeds hides everything. HideAll also deselects track icon chips, because they are
     * PoiIconItems too.
     */
    fun resetTrackFilter(id: Long) {
        updateTracksShowAll(false)
        poisDisposable?.dispose()
        poisDisposable = galsatiaRepository.setEnabledPois(id, emptyList())
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe({ applyFilterAction(MapCommand.HideAll) }, ::onLabelsStateError)
    }

    /**
     * Tracks are selected immediately. If no chips exist yet, nothing is saved and no command is
     * posted. Track chip ids are left out of the saved categories.
     */
    fun selectAllCategories(id: Long) {
        updateTracksShowAll(true)
        poisDisposable?.dispose()
        getPoiIconItems()?.let { poiIcons ->
            val categoryIds = poiIcons.filter { it.type != PoiType.TRACK }.map { it.id }
            poisDisposable = galsatiaRepository.setEnabledPois(id, categoryIds)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({ applyFilterAction(MapCommand.ShowAll) }, ::onLabelsStateError)
        }
    }

    /**
     * Example: with categories [3, 7] selected, toggling 7 saves [3] and then posts
     * ChangeVisibility(false, 7, ...). The chip itself changes only after the save succeeds, in
     * applyFilterAction.
     */
    fun toggleCategoryFilter(id: Long, categoryId: Int) {
        val updatedCategories = getSelectedPoiCategories()?.toMutableList() ?: mutableListOf()
        val isSelected = if (updatedCategories.contains(categoryId)) {
            updatedCategories.remove(categoryId)
            false
        } else {
            updatedCategories.add(categoryId)
            true
        }
        poisDisposable?.dispose()
        poisDisposable =
            galsatiaRepository.setEnabledPois(id, updatedCategories)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.mainScheduler)
                .subscribe({
                    applyFilterAction(MapCommand.ChangeVisibility(isSelected, categoryId, getSelectedTracks()))
                }, ::onLabelsStateError)
    }

    /**
     * The track entries in the given list are ignored; tracks come from tracksLiveData instead.
     * Plain POIs are kept only for selected categories, and none are kept while no chips exist.
     * distinctBy keeps the first occurrence, so a POI in a selected category that is also a track
     * child appears once.
     */
    fun mergeVisiblePois(pois: List<PointOfInterest>): List<PointOfInterest> {
        val filteredPois = ArrayList<PointOfInterest>()
        val poisByType = ArrayList<PointOfInterest>()

        for (poi in pois) {
            if (poi.type != PoiType.TRACK) {
                poisByType.add(poi)
            }
        }

        for (poi in poisByType) {
            if (getSelectedPoiCategories()?.contains(poi.iconId) == true) {
                filteredPois.add(poi)
            }
        }

        for (track in getSelectedTracks()) {
            filteredPois.add(track)
            for (child in track.children) {
                filteredPois.add(child)
            }
        }

        return filteredPois.distinctBy { it.id }
    }

    /**
     * ChangeVisibility changes the matching chip, and HideAll or ShowAll set every icon chip,
     * tracks included; other commands leave the chips as they are. The command is posted and the
     * detail list rebuilt even when no chips exist.
     */
    fun applyFilterAction(action: MapCommand) {
        getFiltersLiveData().value?.toMutableList()?.let { currentFilters ->
            when (action) {
                is MapCommand.ChangeVisibility ->
                    currentFilters.find { it.id == action.poiIconId }?.selected = action.isVisible
                MapCommand.HideAll, MapCommand.ShowAll ->
                    currentFilters.filterIsInstance<PoiIconItem>().forEach { it.selected = action is MapCommand.ShowAll }
                else -> {}
            }
            updateFilterOrder(currentFilters)
        }
        mapActionLiveData.value = action
        updateFilterList()
    }

    fun getPoiIconItems(): List<PoiIconItem>? = getFiltersLiveData().value?.filterIsInstance<PoiIconItem>()

    /**
     * Only chips of type POI count. The result is null before any chips exist and empty when none
     * are selected, and callers handle the two cases differently.
     */
    fun getSelectedPoiCategories(): List<Int>? = getFiltersLiveData().value
        ?.filterIsInstance<PoiIconItem>()
        ?.filter { it.type == PoiType.POI && it.selected }
        ?.map { it.id }

    fun getAllTracksVisibilityLiveData(): LiveData<Event<AllTracksVisibilityChangedData>> = allTracksVisibilityLiveData

    fun getErrorLiveData(): LiveData<Event<Pair<Int, Throwable?>>> = errorLiveData

    fun getLabelsStateLiveData(): LiveData<LabelsState> = labelsStateLiveData

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    fun getTitleLiveData(): LiveData<String> = titleLiveData

    fun getMapDataLiveData(): LiveData<Pair<MapData, Boolean>> = mapDataLiveData

    fun getRouteLatLngsLiveData(): LiveData<Event<List<LatLng>>> = routeLatLngsLiveData

    fun getNavigateToMainLiveData(): LiveData<Event<NavigateToMainData>> = navigateToMainLiveData

    fun getSelectedIdLiveData(): LiveData<Event<Long>> = selectedIdLiveData

    fun getPdfOpenLiveData(): LiveData<Event<MapEffect.NavigationEffect>> = pdfOpenLiveData

    fun getFilterItemsLiveData(): LiveData<List<PoiDetailItem>> = filterItemsLiveData

    fun getSelectedItemLiveData(): LiveData<PoiDetailItem?> = selectedItemLiveData

    fun getFiltersLiveData(): LiveData<List<PoiIcon>> = filtersLiveData

    fun getSatelliteEnabledLiveData(): LiveData<Event<Boolean>> = satelliteEnabledLiveData

    fun getMapActionLiveData(): LiveData<MapCommand> = mapActionLiveData

    /**
     * Derived from tracksLiveData, so it emits whenever the tracks are posted again, even if the
     * mode is unchanged.
     */
    fun getShowAllModeLiveData(): LiveData<Boolean> =
        Transformations.map(getTracksLiveData()) { it.showAllMode }

    fun getShowAllLiveData(): LiveData<Boolean> = showAllLiveData

    fun getLocationItemLiveData(): LiveData<Event<LocationItem>> = locationItemLiveData

    fun getLocationLiveData(): LiveData<Event<LatLng>> = locationLiveData

    fun getTrackVisibilityLiveData(): LiveData<Event<TrackVisibilityChangedData>> = trackVisibilityLiveData

    /**
     * Each call returns a new mapped LiveData over tracksLiveData, emitting the track list on
     * every tracks post.
     */
    fun getTrackItemsLiveData(): LiveData<List<TrackItem>> =
        Transformations.map(getTracksLiveData()) { it.tracks }

    fun getTracksLiveData(): LiveData<TracksData> = tracksLiveData
}
