package galsatia.pgs.com.galsatia.features.maps.view

import android.widget.TextView
import androidx.lifecycle.LiveData
import app.content.sync.PointOfInterest
import app.content.sync.Waypoint
import app.itinerary.features.PoiIconAdapter
import app.itinerary4.PoiIcon
import app.mapmodel.BundleData
import app.mapmodel.MapData
import app.mapmodel.MapEffect.MapCommand
import app.mapmodel.MapItem
import app.mapmodel.TrackItem
import app.maps.MapViewModel
import app.poi.LocationData
import app.push.FcmRegistrar
import app.ui.base.NotificationBaseActivity
import app.ui.binding.MapInfoWindowBinding
import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu
import galsatia.pgs.com.galsatia.features.maps.view.mapdetail.MapDetailView

// The names the map screen (MapActivity, TracksSheetContent) gives the members of its view model,
// views and map data.

// View model: actions
internal fun MapViewModel.onConnectivityChanged(connected: Boolean) = setSatelliteEnabled(connected)
internal fun MapViewModel.onStyleLoaded(itineraryId: Long, satellite: Boolean) = loadMap(itineraryId, satellite)
internal fun MapViewModel.initialize(bundleData: BundleData, online: Boolean) = applyBundleData(bundleData, online)
internal fun MapViewModel.onNestedItineraryClicked(id: Long) = showLocationItem(id)
internal fun MapViewModel.onLocationClicked(id: Long) = openLocationById(id)
internal fun MapViewModel.onDetailItemSelected(item: MapItem) = onItemClicked(item)
internal fun MapViewModel.onDeselect() = clearSelection()
internal fun MapViewModel.onAllTracksClick() = toggleShowAllTracks()
internal fun MapViewModel.hideTracksDialog() = resetShowAll()

// View model: state
internal val MapViewModel.satelliteState: LiveData<Boolean> get() = getShowAllLiveData()
internal val MapViewModel.selectedState: LiveData<Boolean> get() = getShowAllModeLiveData()
internal val MapViewModel.tracksLiveData: LiveData<List<TrackItem>> get() = getTrackItemsLiveData()
internal val MapViewModel.mapTitle get() = getTitleLiveData()
internal val MapViewModel.mapStyle get() = getLoadingLiveData()
internal val MapViewModel.styleChanged get() = getSatelliteEnabledLiveData()
internal val MapViewModel.selection get() = getLabelsStateLiveData()
internal val MapViewModel.mapData get() = getMapDataLiveData()
internal val MapViewModel.trackVisibility get() = getTrackVisibilityLiveData()
internal val MapViewModel.tracksVisibility get() = getAllTracksVisibilityLiveData()
internal val MapViewModel.bottomMenuItems get() = getFiltersLiveData()
internal val MapViewModel.mapCommand get() = getMapActionLiveData()
internal val MapViewModel.poiDetailItems get() = getFilterItemsLiveData()
internal val MapViewModel.selectedPoiDetail get() = getSelectedItemLiveData()
internal val MapViewModel.selectedLocation get() = getLocationItemLiveData()
internal val MapViewModel.navigationEffect get() = getPdfOpenLiveData()
internal val MapViewModel.cameraTarget get() = getLocationLiveData()
internal val MapViewModel.cameraBounds get() = getRouteLatLngsLiveData()
internal val MapViewModel.openFeatures get() = getSelectedIdLiveData()
internal val MapViewModel.openItinerary get() = getNavigateToMainLiveData()
internal val MapViewModel.errors get() = getErrorLiveData()

// View model payloads
internal val MapViewModel.TrackVisibilityChangedData.pois: List<PointOfInterest> get() = poisToModify
internal val MapViewModel.TrackVisibilityChangedData.trackItem: TrackItem get() = track
internal val MapViewModel.AllTracksVisibilityChangedData.pois: List<PointOfInterest> get() = poisToModify
internal val MapViewModel.AllTracksVisibilityChangedData.visible: Boolean get() = isSelected
internal val MapViewModel.NavigateToMainData.itineraryId: Long get() = parentItineraryId
internal val MapCommand.ShowSelected.iconIds: List<Int> get() = poiIconIds
internal val MapCommand.ShowSelected.pois: List<PointOfInterest> get() = selectedTracks
internal val MapCommand.ChangeVisibility.visible: Boolean get() = isVisible
internal val MapCommand.ChangeVisibility.iconId: Int get() = poiIconId
internal val MapCommand.ChangeVisibility.pois: List<PointOfInterest> get() = selectedTracks

// Map data
internal val TrackItem.poi: PointOfInterest get() = track
internal val TrackItem.visible: Boolean get() = selected
internal val MapData.visibleTrackIds: List<Long>? get() = selectedTrackIds
internal val MapItem.LocationItem.title: String get() = name
internal val LocationData.fileUrl: String? get() = pdfUrl
internal val LocationData.webUrl: String? get() = webpageUrl
internal val PointOfInterest.name: String? get() = infoLabel
internal val PointOfInterest.webUrl: String? get() = webpageUrl
internal val PointOfInterest.description: String? get() = longDescription
internal val PointOfInterest.trackPoints: List<Waypoint> get() = waypoints
internal val PointOfInterest.trackColor: String? get() = color

// Views
internal val MapInfoWindowBinding.title: TextView get() = headerText
internal fun MapDetailView.setNestedItineraryItems(activity: MapActivity, items: List<MapItem.LocationItem>) = setDetailItems(activity, items)
internal fun MapDetailView.setPoiDetailItems(activity: MapActivity, items: List<MapItem.PoiDetailItem>) = setPoiItems(activity, items)
internal fun MapDetailView.showItem(item: MapItem) = onItemSelected(item)
internal fun MapDetailView.setVisible(visible: Boolean) = setSheetVisible(visible)
internal fun MapDetailView.setContentColor(color: Int) = setGradientColor(color)
internal fun MapDetailView.setItemListeners(doOnArrowClick: (MapItem) -> Unit, doOnButtonClick: (MapItem) -> Unit) =
    setListeners(doOnArrowClick, doOnButtonClick)
internal fun MapDetailView.setStateListeners(hide: () -> Unit, offsetReached: (Boolean) -> Unit) = setSheetCallback(hide, offsetReached)
internal fun PoiIconAdapter.submitItems(items: List<PoiIcon>) = setPoiIcons(items)
internal fun BottomMenu.onItemsChanged(widthPx: Int) = updateArrow(widthPx)
internal fun BottomMenu.updateWidth(widthPx: Int, visible: Boolean) = updateArrow(widthPx, visible)

/** The analytics of the screen: the app's Firebase registrar. */
internal fun NotificationBaseActivity.analyticsTracker(): FcmRegistrar = firebaseManager
