/*
 * Shows an itinerary's locations, points of interest and tracks on a Mapbox map, driven by
 * LiveData from MapViewModel. onCreate registers the observers, and mapStyle asks the map view for
 * the map. Once the style loads, the view model is notified, and the map data it emits is turned
 * into three GeoJSON feature collections, each backed by its own source and symbol or line layers.
 * Visibility and selection are stored as boolean properties on those features: handlers change the
 * in-memory collections and then push them back with setGeoJson, so each collection field and its
 * source must stay paired. Label images are rendered from inflated views in coroutines, and taps
 * are resolved by querying rendered layers and hit-testing the kept label views.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import app.itinerary.features.PoiIconAdapter
import analytics.trackEvent
import analytics.trackScreenView
import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import com.github.pengrad.mapscaleview.MapScaleView
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.net.ConnectivityListener
import com.mapbox.mapboxsdk.net.ConnectivityReceiver
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import config.FeatureFlags
import app.ui.binding.ActivityMapBinding
import app.ui.binding.MapInfoWindowBinding
import app.itinerary4.DocumentUtils
import app.content.sync.PointOfInterest
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import permissions.LocationPermissions
import app.mapmodel.BundleData
import app.mapmodel.MapData
import app.mapmodel.MapEffect
import app.mapmodel.MapItem
import app.mapmodel.TrackItem
import ui.doOnApplyWindowInsets
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.itineraryfeatures.FeaturesActivity
import app.maps.MapViewModel
import app.links.UrlOpener

/**
 * Map screen. Lifecycle events are forwarded to binding.mapView, and the map only exists after
 * getMapAsync delivers it, so most of the fields below stay null until then.
 */
class MapActivity : NotificationBaseActivity() {
    companion object {
        /**
         * Both extras are put even when singleLocationId is null. onCreate reads
         * SINGLE_LOCATION_KEY back with a default of -1 and keeps only values above -1, so an
         * absent id reaches the view model as null.
         */
        fun start(context: Context, singleLocationId: Long? = null, startedFromHome: Boolean = false) {
            context.startActivity(
                Intent(context, MapActivity::class.java).apply {
                    putExtra("SINGLE_LOCATION_KEY", singleLocationId)
                    putExtra("STARTED_FROM_HOME", startedFromHome)
                }
            )
        }
    }

    private lateinit var binding: ActivityMapBinding
    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<MapViewModel>
    internal val viewModel by viewModels<MapViewModel> { viewModelInjectionFactory }
    /**
     * Kept from onCreate so that fitCameraToBounds can restore the camera saved by
     * onSaveInstanceState instead of fitting the bounds again.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Set in onMapReady. Every map operation goes through this nullable reference, so calls made
     * before the map arrives do nothing.
     */
    private var mapboxMap: MapboxMap? = null
    /**
     * Each *Features collection holds the current state of its layer. Handlers change feature
     * properties here and then call setGeoJson on the matching *Source, because the source does
     * not see changes made to the collection until then.
     */
    private var locationFeatures: FeatureCollection? = null
    private var locationSource: GeoJsonSource? = null
    /**
     * Loaded in buildLocationFeatures. It is only added to the style, as location_marker_icon, in
     * addLocationMarkerLayers.
     */
    private var markerIcon: Drawable? = null
    private var poiFeatures: FeatureCollection? = null
    private var poiSource: GeoJsonSource? = null
    private var trackFeatures: FeatureCollection? = null
    private var trackSource: GeoJsonSource? = null
    private lateinit var bottomMenuAdapter: PoiIconAdapter
    /**
     * The destination remembered while the navigation permission request (code 12536) is pending.
     * onRequestPermissionsResult clears it in both outcomes.
     */
    private var pendingLocation: LatLng? = null

    /**
     * These are parent jobs for background label and icon rendering. Each create or load call
     * cancels the previous job before starting new work, and onDestroy cancels all three.
     */
    private var locationJob: Job? = null
    private var poiJob: Job? = null
    private var markerJob: Job? = null
    /**
     * Inflated label views keyed by marker id. handleLabelTouch uses them to find where the info
     * and navigation buttons sit inside a tapped label image.
     */
    private val locationLabelViews = HashMap<Int, View>()
    private val poiLabelViews = HashMap<Int, View>()

    /**
     * Registered in onStart and removed in onStop, so connectivity changes reach the view model
     * only while the screen is started.
     */
    private val networkListener = ConnectivityListener { connected -> viewModel.onConnectivityChanged(connected) }
    private val mapClickListener = MapboxMap.OnMapClickListener { latLng -> onMapClick(latLng) }

    /**
     * Tries the handlers in this order: location label, POI label, location marker, POI marker.
     * The first one that returns true ends the chain, so a tap on a label button never also
     * toggles the marker below it. If nothing matched, the detail view closes and the POI source
     * is redrawn. Returning true marks the click as consumed for the map.
     */
    private fun onMapClick(point: LatLng): Boolean {
        if (!handleLabelTap(point, locationLabelViews, "location_marker_label_layer", "location_marker_id")
            && !handleLabelTap(point, poiLabelViews, "poi_marker_label_layer", "poi_marker_id")
            && !handleMarkerTap(point, "location_marker_icon_layer", locationFeatures, "location_marker_id", locationSource)
            && !handleMarkerTap(point, "poi_marker_icon_layer", poiFeatures, "poi_marker_id", poiSource)
        ) {
            deselectAll()
            poiSource?.setGeoJson(poiFeatures)
        }
        return true
    }
    /**
     * Each call replaces the whole style, which drops the sources and layers added earlier.
     * onStyleLoaded runs once the new style is ready.
     */
    private fun onMapReady(satellite: Boolean, map: MapboxMap) {
        mapboxMap = map

        map.setStyle(if (satellite) "mapbox://styles/mapbox/satellite-v9" else "mapbox://styles/mapbox/outdoors-v11") { style ->
            onStyleLoaded(map, satellite, style)
        }
    }
    /**
     * Rotation and tilt are turned off, so the map stays north-up and flat while markers and
     * labels are hit-tested in screen space. The view model is told about the loaded style last,
     * after the camera listeners are in place.
     */
    private fun onStyleLoaded(map: MapboxMap, satellite: Boolean, style: Style) {
        map.uiSettings.setCompassEnabled(false)
        map.uiSettings.setRotateGesturesEnabled(false)
        map.uiSettings.setTiltGesturesEnabled(false)
        map.uiSettings.setAttributionEnabled(false)
        map.uiSettings.setLogoEnabled(false)
        map.setMaxZoomPreference(19.5)
        map.setMinZoomPreference(0.0)

        updateMapScale(binding.mapScale, map)
        // The scale bar is shown while the camera moves and fades out over 2 seconds once the
        // camera stops.
        map.addOnCameraIdleListener { fadeOutScale() }
        map.addOnCameraMoveListener { onCameraMove(map) }

        viewModel.onStyleLoaded(itineraryHolder.getItineraryId(), satellite)
    }
    private fun fadeOutScale() {
        binding.mapScale.animate().alpha(0f).setDuration(2000).start()
    }
    private fun onCameraMove(map: MapboxMap) {
        // A zero-length animation snaps the scale back to full opacity and overrides a fade that
        // is still running.
        if (binding.mapScale.alpha < 1) binding.mapScale.animate().setDuration(0).alpha(1f).start()
        updateMapScale(binding.mapScale, map)
        viewModel.onZoomChanged(map.cameraPosition.zoom)
    }
    /**
     * first is the map data and second is the satellite flag. The features must be built before
     * applyTheme, because applyTheme creates the sources from the current collections. Nested POIs
     * are flattened into the POI list, so each one gets its own feature and label.
     */
    private fun handleMapData(pair: Pair<MapData, Boolean>) = pair.run {
        val nestedItineraryItems = first.locations.filter { it.nestedItinerary != null }
        binding.detailView.setNestedItineraryItems(this@MapActivity, nestedItineraryItems)
        buildLocationFeatures(first.locations)
        val nestedPois = first.pois.flatMap { poi -> poi.nestedPois }
        buildPoiFeatures(first.pois + nestedPois)
        buildTrackFeatures(first)
        applyTheme(second)
        // Runs after the layers exist, because the location puck is placed below
        // location_marker_label_layer.
        enableLocationComponent()
        mapboxMap?.addOnMapClickListener(mapClickListener)
    }
    private fun handleBottomMenuItems(pois: List<app.itinerary4.PoiIcon>) {
        bottomMenuAdapter.submitItems(pois)
        // The menu gets the map width so it can lay out the new items.
        binding.bottomMenu.onItemsChanged(binding.mapView.width)
    }
    /**
     * When showItem returns a value, it is used as bottom padding so the camera centres the item
     * in the area left above the detail view. A null result leaves the camera and overlay
     * untouched.
     */
    private fun selectItem(item: MapItem) {
        binding.detailView.showItem(item)?.also {
            setMapOverlayVisible(true, item.latLng, it.toInt())
        }
    }
    /**
     * A visible overlay hides the bottom menu and the title. Clearing it shows them again,
     * together with the back button. This method never hides the back button; the detail view's
     * state listener in onCreate does that.
     */
    private fun setMapOverlayVisible(overlayVisible: Boolean, point: LatLng? = null, paddingBottom: Int? = null) {
        binding.bottomMenu.visibility = if (!overlayVisible) View.VISIBLE else View.GONE
        point?.run { moveCamera(point, paddingBottom) }
        binding.mapTitle.visibility = if (!overlayVisible) View.VISIBLE else View.GONE
        if (!overlayVisible) binding.mapBackButton.visibility = View.VISIBLE
    }
    /**
     * Runs only when both the map and its style exist; otherwise it returns null and adds nothing.
     * The marker image and source come first, then the icon layer and the label layer that refer
     * to them by name. Label images arrive later from coroutines; until a label image is added,
     * nothing is drawn for it.
     */
    private fun addLocationMarkerLayers(maxLayoutWidth: Int) =
        mapboxMap?.style?.run {
            markerIcon?.let { addImage("location_marker_icon", it) }
            createLocationMarkerLabels(this, maxLayoutWidth)

            // The style must not already hold a source with this id. Every setStyle call starts a
            // fresh style, which is why applyTheme can add it again after a style change.
            locationSource = GeoJsonSource("location_marker_source", locationFeatures)
                .also { addSource(it) }

            // This icon layer covers every location. textField draws location_marker_number on the
            // marker. That property is set only when there is more than one location (see
            // buildLocationFeatures), so a single location shows its marker without a number.
            addLayer(SymbolLayer("location_marker_icon_layer", "location_marker_source")
                .withProperties(
                    PropertyFactory.iconImage("location_marker_icon"),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.textField("{location_marker_number}"),
                    PropertyFactory.textFont(arrayOf("DIN Offc Pro Regular", "Arial Unicode MS Regular")),
                    PropertyFactory.textColor(ContextCompat.getColor(this@MapActivity, R.color.galsatia_orange)),
                    PropertyFactory.textSize(12f),
                    PropertyFactory.textAllowOverlap(true))
                )

            // Each feature's label image name is built from location_marker_id, matching the names
            // added by createLocationMarkerLabels. The label is shifted upward to sit above the
            // marker. Only features whose property_selected is true show a label.
            addLayer(
                SymbolLayer("location_marker_label_layer", "location_marker_source")
                    .withProperties(
                        PropertyFactory.iconImage("location_marker_label_layer_{location_marker_id}"),
                        PropertyFactory.iconOffset(listOf(0f, -45f).toTypedArray()),
                        PropertyFactory.iconAllowOverlap(true)
                    )
                    .withFilter(Expression.eq(Expression.get("property_selected"), true))
            )
        }
    /**
     * POI icons are shared per poi_marker_icon_id, while labels are per poi_marker_id. An icon
     * appears only when property_visible is true, and a label needs both visible and selected, so
     * hiding a POI also hides its label.
     */
    private fun addPoiMarkerLayers(maxLayoutWidth: Int) =
        mapboxMap?.style?.run {
            loadPoiIcons(this)
            createPoiMarkerLabels(this, maxLayoutWidth)

            poiSource = GeoJsonSource("poi_marker_source", poiFeatures)
                .also { addSource(it) }

            addLayer(SymbolLayer("poi_marker_icon_layer", "poi_marker_source")
                .withProperties(
                    PropertyFactory.iconImage("poi_marker_icon_layer_{poi_marker_icon_id}"),
                    PropertyFactory.iconAllowOverlap(true)
                )
                .withFilter(Expression.eq(Expression.get("property_visible"), true))
            )

            addLayer(
                SymbolLayer("poi_marker_label_layer", "poi_marker_source")
                    .withProperties(
                        PropertyFactory.iconImage("poi_marker_label_layer_{poi_marker_id}"),
                        PropertyFactory.iconOffset(listOf(0f, -45f).toTypedArray()),
                        PropertyFactory.iconAllowOverlap(true)
                    )
                    .withFilter(Expression.all(
                        Expression.eq(Expression.get("property_visible"), true),
                        Expression.eq(Expression.get("property_selected"), true)
                    ))
            )
        }

    /**
     * Two line layers draw each visible track: an 8-wide outline in the default line colour, and
     * on top of it a 5-wide line in the feature's own track_color. This leaves a 1.5-wide border
     * on each side.
     */
    private fun addTrackLayers() =
        mapboxMap?.style?.run {
            trackSource = GeoJsonSource("tracks_source", trackFeatures)
                .also { addSource(it) }

            addLayer(
                LineLayer("tracks_outline_layer", "tracks_source")
                    .withProperties(
                        PropertyFactory.lineJoin("round"),
                        PropertyFactory.lineWidth(8f),
                        PropertyFactory.lineCap("round")
                    )
                    .withFilter(Expression.eq(Expression.get("property_visible"), true))
            )

            addLayer(
                LineLayer("tracks_layer", "tracks_source")
                    .withProperties(
                        PropertyFactory.lineColor(Expression.get("track_color")),
                        PropertyFactory.lineJoin("round"),
                        PropertyFactory.lineWidth(5f),
                        PropertyFactory.lineCap("round")
                    )
                    .withFilter(Expression.eq(Expression.get("property_visible"), true))
            )
        }
    /**
     * Does nothing without location permission. It is called again from onRequestPermissionsResult
     * once permission is granted. Bottom padding is 750 in portrait and 250 in landscape, which
     * moves the camera centre upward, away from the bottom panels.
     */
    @SuppressLint("MissingPermission")
    private fun enableLocationComponent() {
        if (LocationPermissions.isGranted(this)) {
            val left = 0.0; val top = 0.0; val right = 0.0
            val bottom = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 750.0 else 250.0
            // The padding array is passed in the order the map expects: left, top, right, bottom.
            val padding = doubleArrayOf(left, top, right, bottom)
            mapboxMap?.let { map ->
                map.style?.run {
                    val activationOptionsBuilder = LocationComponentActivationOptions.builder(this@MapActivity, this)
                    val optionsBuilder = LocationComponentOptions.builder(this@MapActivity)
                    optionsBuilder.compassAnimationEnabled(true)
                    // layerBelow keeps the user's location puck underneath the location labels.
                    optionsBuilder.layerBelow("location_marker_label_layer")
                    val activationOptions = activationOptionsBuilder.locationComponentOptions(optionsBuilder.build()).build()
                    map.cameraPosition = CameraPosition.Builder().padding(padding).build()
                    val locationComponent = map.locationComponent
                    locationComponent.activateLocationComponent(activationOptions)
                    locationComponent.isLocationComponentEnabled = true
                    // COMPASS render mode draws the puck with an arrow for the device's bearing.
                    locationComponent.renderMode = RenderMode.COMPASS
                }
            }
        }
    }
    /**
     * Shows and selects only the POI with this id and hides every other POI feature. The others
     * keep their old property_selected value, but a label also needs property_visible, so their
     * labels disappear as well. If no feature matches, all POIs end up hidden.
     */
    private fun selectPoi(poiId: Long) {
        poiFeatures?.features()?.apply {
            firstOrNull { it.getNumberProperty("poi_marker_id") == poiId }
                ?.run {
                    addBooleanProperty("property_visible", true)
                    addBooleanProperty("property_selected", true)
                }
            filter { it.getNumberProperty("poi_marker_id") != poiId }.forEach {
                it.run { addBooleanProperty("property_visible", false) }
            }
        }
        poiSource?.setGeoJson(poiFeatures)
    }
    /**
     * showPoiLabels can be null, and then POI labels are left as they are. Otherwise only POIs
     * that are currently visible get the new value, so hidden POIs keep their own selection.
     * Location labels are always set to showLocationLabels.
     */
    private fun updateSelection(selection: MapViewModel.LabelsState) {
        selection.showPoiLabels?.also {
            poiFeatures?.features()?.forEach {
                if (it.getBooleanProperty("property_visible")) it.addBooleanProperty("property_selected", selection.showPoiLabels)
            }
            poiSource?.setGeoJson(poiFeatures)
        }
        locationFeatures?.features()?.forEach { it.addBooleanProperty("property_selected", selection.showLocationLabels) }
        locationSource?.setGeoJson(locationFeatures)
    }
    /**
     * Only switches features on, never off. A feature is shown when it is a plain POI whose icon
     * id is in poiIconIds, or when its id belongs to one of poiItems or their nested POIs.
     * Example: poiIconIds [3] and one item with id 10 that has nested POI 11 shows every
     * feature_type_poi with icon 3, plus features 10 and 11.
     */
    private fun highlightPois(poiIconIds: List<Int>, poiItems: List<PointOfInterest>) {
        val itemsToShow = poiItems.flatMap { it.nestedPois + it }
        val itemIds = itemsToShow.map { it.id }
        poiFeatures?.features()?.let { features ->
            features.filter {
                (it.getStringProperty("property_feature_type") == "feature_type_poi" && poiIconIds.contains(it.getNumberProperty("poi_marker_icon_id")))
                        || itemIds.contains(it.getNumberProperty("poi_marker_id")) }
                .forEach { it.addBooleanProperty("property_visible", true) }
        }
        poiSource?.setGeoJson(poiFeatures)
    }
    /**
     * With no markerIconId, this applies to every POI feature, including tracks and nested POIs.
     * With an icon id, it applies only to plain POIs with that icon, skipping any that are nested
     * POIs of allSelectedItems, so those keep their current state. Hiding also clears selection,
     * so a label does not come back when the feature is shown again; showing leaves selection
     * unchanged.
     */
    private fun setPoiVisible(visible: Boolean, markerIconId: Int? = null, allSelectedItems: List<PointOfInterest> = emptyList()) {
        val visibleFeatures: List<Feature>? = if (markerIconId == null) {
            poiFeatures?.features()
        } else {
            val nestedPois = allSelectedItems.flatMap { it.nestedPois }
            poiFeatures?.features()?.filter { feature ->
                feature.getStringProperty("property_feature_type") == "feature_type_poi"
                        && feature.getNumberProperty("poi_marker_icon_id") == markerIconId
                        && nestedPois.none { nested -> nested.id == feature.getNumberProperty("poi_marker_id") }
            }
        }
        visibleFeatures?.forEach { feature ->
            if (!visible) feature.addBooleanProperty("property_selected", false)
            feature.addBooleanProperty("property_visible", visible)
        }
        poiSource?.setGeoJson(poiFeatures)
    }
    /**
     * Without an origin, this uses the google.navigation: URI; with an origin, it uses the
     * directions web URL. The intent is pinned to the Google Maps package. If that app is missing,
     * the ActivityNotFoundException is caught and the same directions URL is opened without a
     * package, so any app that handles it can open it. Example: destination 48.1,11.5 and no
     * origin gives google.navigation:q=48.1,11.5.
     */
    private fun openExternalNavigation(context: Context, destination: LatLng, origin: LatLng?) = Intent(Intent.ACTION_VIEW, Uri.parse(
            if (origin == null) buildGoogleNavigationUri(destination) else buildGoogleMapsUrl(destination, origin)
        ))
            .also { it.setPackage("com.google.android.apps.maps") }
            .run {
                try {
                    context.startActivity(this)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buildGoogleMapsUrl(destination, origin))))
                }
            }
    /**
     * Sets property_visible on every POI feature whose id matches one of pois, then redraws once
     * at the end. It makes one pass over all features for each item.
     */
    private fun setPoiVisibleForItems(pois: List<PointOfInterest>, visible: Boolean) {
        pois.forEach { poi ->
            poiFeatures?.features()?.filter {
                it.getNumberProperty("poi_marker_id") == poi.id
            }?.forEach { it.addBooleanProperty("property_visible", visible) }
        }
        poiSource?.setGeoJson(poiFeatures)
    }
    /**
     * Returns null when the geometry is not a Point.
     */
    private fun getFeatureLatLng(feature: Feature) = (feature.geometry() as? Point)?.run { LatLng(latitude(), longitude()) }
    /**
     * Changes the line feature in trackFeatures whose poi_marker_id equals trackItem.poi.id, not
     * the POI markers; trackVisibility handles those separately through setPoiVisibleForItems.
     */
    private fun updatePoiVisibility(trackItem: TrackItem) {
        trackFeatures?.features()?.firstOrNull {
            it.getNumberProperty("poi_marker_id") == trackItem.poi.id
        }?.addBooleanProperty("property_visible", trackItem.visible)
        trackSource?.setGeoJson(trackFeatures)
    }

    /**
     * Does nothing if the camera has no target. Latitude is needed because, at the same zoom, one
     * pixel covers less ground the farther it is from the equator.
     */
    private fun updateMapScale(mapScaleView: MapScaleView, map: MapboxMap) {
        map.cameraPosition.target?.run {
            mapScaleView.update((map.cameraPosition.zoom).toFloat(), latitude)
        }
    }
    /**
     * Applies to every track line at once; the per-track switch is updatePoiVisibility.
     */
    private fun setTracksVisible(visible: Boolean) {
        trackFeatures?.features()?.forEach { it.addBooleanProperty("property_visible", visible) }
        trackSource?.setGeoJson(trackFeatures)
    }
    /**
     * Always zooms to 15 and centres on point. Padding is set only when paddingBottom is given, so
     * the point lands in the middle of the area above that padding. Returns null if the map is not
     * ready.
     */
    private fun moveCamera(point: LatLng, paddingBottom: Int? = null) = mapboxMap?.run {
        val cameraPosition = CameraPosition.Builder()
            .run {
                if (paddingBottom != null) padding(0.0, 0.0, 0.0, paddingBottom.toDouble())
                zoom(15.0)
                target(point)
                build()
            }
        animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }
    /**
     * After recreation, the saved camera takes priority: if all three saved values are present,
     * the map animates back to them and the list is ignored. -1.0 is the default that marks a
     * value as missing.
     */
    private fun fitCameraToBounds(list: List<LatLng>) {
        savedInstanceState?.let { outState ->
            val zoom = outState.getDouble("LAST_ZOOM_INSTANCE_KEY", -1.0)
            val latitude = outState.getDouble("LAST_LAT_INSTANCE_KEY", -1.0)
            val longitude = outState.getDouble("LAST_LON_INSTANCE_KEY", -1.0)
            if (zoom != -1.0 && latitude != -1.0 && longitude != -1.0) {
                val latLng = LatLng(latitude, longitude)
                mapboxMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
                return
            }
        }
        val bounds = LatLngBounds.Builder()
            .includes(list)
            .build()
        // The bottom padding is twice the others. For example, 64dp is 128px on a density-2
        // screen, which gives 128 on three sides and 256 at the bottom.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, resources.displayMetrics).toInt()
        mapboxMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding * 2))
    }
    /**
     * Converts a button's hit rectangle from label-view coordinates to screen coordinates around
     * the feature's screen point. The rectangle is shifted left by half the label width, and up by
     * half the label height, half the button height, the anchor's height and an eighth of the
     * label height. Example: label 200x80, button 24 tall, anchor 10, feature at (500,900) gives x
     * 500-100=400 and y 900-40-12-10-10=828. It is used for both the info and the navigation
     * button.
     */
    private fun getInfoButtonRect(bindingView: View, button: ImageView, touchPoint: PointF) = Rect().apply {
        button.getHitRect(this)
        offset(touchPoint.x.toInt(), touchPoint.y.toInt())
        offset(-bindingView.measuredWidth/2, -bindingView.measuredHeight/2- button.measuredHeight/2- bindingView.findViewById<ImageView>(R.id.anchor).measuredHeight-bindingView.measuredHeight/8)
    }
    /**
     * Title width is capped at maxLayoutWidth, which applyTheme sets to 70% of the screen width.
     * The info button shows when the feature has a file URL, a web URL or a description, or when
     * it is a nested itinerary.
     */
    private fun createLabelView(maxLayoutWidth: Int, feature: Feature) = MapInfoWindowBinding.inflate(layoutInflater).apply {
            title.maxWidth = maxLayoutWidth
            title.text = feature.getStringProperty("property_title")
            infoButton.visibility = if (
                    !feature.getStringProperty("property_file_url").isNullOrEmpty()
                    || !feature.getStringProperty("property_web_url").isNullOrEmpty()
                    || !feature.getStringProperty("property_description").isNullOrEmpty()
                    || feature.getStringProperty("property_feature_type") == "feature_type_nested_itinerary"
                ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }.root
    /**
     * Starts one coroutine per location. Each label image appears as its coroutine finishes, and
     * any earlier run still in progress is cancelled first. Label views are inflated on the
     * calling thread.
     */
    private fun createLocationMarkerLabels(map: Style, maxLayoutWidth: Int) {
        val parentJob = Job().also { locationJob?.cancel(); locationJob = it }
        locationFeatures?.features()?.let { itemsList ->
            itemsList.forEach { feature ->
                createLabelView(maxLayoutWidth, feature).let { label ->
                    val id = feature.getNumberProperty("location_marker_id").toInt()
                    // The view is kept so that later taps can measure its buttons. Each job is a
                    // child of locationJob, so cancelling it cancels them all.
                    locationLabelViews[id] = label
                    // Labels are rendered off the main thread; the resulting image is added to the style on the main thread.
                    CoroutineScope(Dispatchers.Default + parentJob).launch {
                        val bitmap = renderViewToBitmap(label)
                        withContext(Dispatchers.Main) {
                            map.addImage("location_marker_label_layer_$id", bitmap)
                        }
                    }
                }
            }
        }
    }
    /**
     * Decodes one file per feature, so POIs that share an icon id decode the same file again and
     * add it under the same image name; a later addImage replaces the earlier one. A file that
     * cannot be decoded is skipped, and POIs using that icon show no icon.
     */
    private fun loadPoiIcons(map: Style) = poiFeatures?.features()?.let { points ->
        val parentJob = Job().also { markerJob?.cancel(); markerJob = it }
        points.map { feature ->
            Pair(feature.getStringProperty("poi_marker_icon_path"), feature.getNumberProperty("poi_marker_icon_id")
                .toInt())
        }.forEach { (fileUrl, iconId) ->
            CoroutineScope(Dispatchers.Default + parentJob).launch {
                val icon = BitmapFactory.decodeFile(fileUrl) ?: return@launch
                withContext(Dispatchers.Main) {
                    map.addImage("poi_marker_icon_layer_$iconId", icon)
                }
            }
        }
    }
    /**
     * Works like createLocationMarkerLabels, but keyed by poi_marker_id and tracked by poiJob. Ids
     * are converted to Int both for the map key and for the image name, so they must match the
     * label layer's {poi_marker_id} lookup.
     */
    private fun createPoiMarkerLabels(map: Style, maxLayoutWidth: Int) {
        val parentJob = Job().also { poiJob?.cancel(); poiJob = it }
        poiFeatures?.features()?.let { itemsList ->
            itemsList.forEach { feature ->
                createLabelView(maxLayoutWidth, feature).let { label ->
                    val id = feature.getNumberProperty("poi_marker_id").toInt()
                    poiLabelViews[id] = label
                    CoroutineScope(Dispatchers.Default + parentJob).launch {
                        val bitmap = renderViewToBitmap(label)
                        withContext(Dispatchers.Main) {
                            map.addImage("poi_marker_label_layer_$id", bitmap)
                        }
                    }
                }
            }
        }
    }

    /**
     * Numbers are shown only when there are at least two locations. The number is position + 1, so
     * position 0 shows as 1. Every location must have a latLng, and a null one throws at the !!.
     * Missing file and web URLs are stored as empty strings, which createLabelView treats as
     * absent.
     */
    private fun buildLocationFeatures(locationItems: List<MapItem.LocationItem>) {
        val showNumbers = locationItems.size > 1
        locationFeatures = FeatureCollection.fromFeatures(locationItems.map { locationItem ->
            Feature.fromGeometry(Point.fromLngLat(locationItem.location.latLng!!.longitude, locationItem.location.latLng!!.latitude))
                .apply {
                    addNumberProperty("location_marker_id", locationItem.id)
                    addBooleanProperty("property_selected", false)
                    addStringProperty("property_feature_type",
                        if (locationItem.nestedItinerary != null) "feature_type_nested_itinerary"
                        else "feature_type_location"
                    )
                    if (showNumbers) addNumberProperty("location_marker_number", locationItem.location.position + 1L)
                    addStringProperty("property_title", locationItem.title)
                    addStringProperty("property_file_url", locationItem.location.fileUrl ?: "")
                    addStringProperty("property_web_url", locationItem.location.webUrl ?: "")
                }
        })
        // The drawable is only kept here; addLocationMarkerLayers registers it with the style.
        ContextCompat.getDrawable(this, R.drawable.map_marker)?.also { markerIcon = it }
    }
    /**
     * Every POI starts hidden and unselected, and appears only through the visibility handlers.
     * TRACK and NESTED_POI get their own type tags; everything else becomes feature_type_poi, the
     * only type that setPoiVisible and highlightPois filter by icon. Track POIs get a point
     * feature here as well as a line in buildTrackFeatures, both keyed by the same id.
     */
    private fun buildPoiFeatures(poiList: List<PointOfInterest>) {
        poiFeatures = FeatureCollection.fromFeatures(poiList.map { pointOfInterest ->
            Feature.fromGeometry(Point.fromLngLat(pointOfInterest.longitude, pointOfInterest.latitude))
                .apply {
                    addStringProperty("property_feature_type", when (pointOfInterest.type) {
                        PointOfInterest.PoiType.TRACK -> "feature_type_track"
                        PointOfInterest.PoiType.NESTED_POI -> "feature_type_nested_poi"
                        else -> "feature_type_poi"
                    })
                    addNumberProperty("poi_marker_id", pointOfInterest.id)
                    addNumberProperty("poi_marker_icon_id", pointOfInterest.iconId)
                    addStringProperty("poi_marker_icon_path", pointOfInterest.iconPath)
                    addBooleanProperty("property_selected", false)
                    addBooleanProperty("property_visible", false)
                    addStringProperty("property_title", pointOfInterest.name ?: "")
                    addStringProperty("property_file_url", pointOfInterest.fileUrl ?: "")
                    addStringProperty("property_web_url", pointOfInterest.webUrl ?: "")
                    addStringProperty("property_description", pointOfInterest.description ?: "")
                }
        })
    }
    /**
     * Only TRACK POIs become lines. Their starting visibility comes from visibleTrackIds, and a
     * null list means no track starts visible.
     */
    private fun buildTrackFeatures(mapData: MapData) {
        val visibleItemsIds = mapData.visibleTrackIds ?: emptyList()
        trackFeatures = FeatureCollection.fromFeatures(mapData.pois.filter { it.type == PointOfInterest.PoiType.TRACK }.map { poi ->
            Feature.fromGeometry(LineString.fromLngLats(poi.trackPoints.map { Point.fromLngLat(it.longitude, it.latitude) }))
                .apply {
                    addNumberProperty("poi_marker_id", poi.id)
                    addBooleanProperty("property_visible", visibleItemsIds.contains(poi.id))
                    addStringProperty("track_color", poi.trackColor)
                }
        })
    }
    /**
     * Measuring with UNSPECIFIED gives the view its natural size, with the title still capped by
     * its maxWidth. The view is laid out at that size and drawn onto a fully transparent ARGB_8888
     * bitmap. A view that measures zero wide or tall makes createBitmap throw.
     */
    private fun renderViewToBitmap(view: View): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = view.measuredWidth
        val height = view.measuredHeight
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
    /**
     * The origin is appended only when one is given. Example: destination (1.5,2.5) and origin
     * (3.0,4.0) produce ...destination=1.5,2.5&origin=3.0,4.0.
     */
    private fun buildGoogleMapsUrl(destination: LatLng, origin: LatLng?): String = with(
        "https://www.google.com/maps/dir/?api=1&destination=${destination.latitude},${destination.longitude}") {
        origin?.let {
            "${this}&origin=${origin.latitude},${origin.longitude}"
        } ?: this
    }

    private fun buildGoogleNavigationUri(destination: LatLng) = "google.navigation:q=${destination.latitude},${destination.longitude}"
    /**
     * Checks run in order: network first, then location permission, then launch. Without
     * permission, the point is stored and both location permissions are requested; navigation
     * resumes from onRequestPermissionsResult. If there is no last known location, the origin is
     * null and the navigation URI without an origin is used.
     */
    private fun startNavigation(point: LatLng) {
        when {
            FeatureFlags.isNetworkAvailable().not() -> showToast(R.string.error_network)
            !LocationPermissions.isGranted(this) -> {
                pendingLocation = point
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 12536)
            }
            else -> {
                val location = mapboxMap!!.locationComponent.lastKnownLocation
                openExternalNavigation(this, point, location?.let { LatLng(it.latitude, it.longitude) })
            }
        }
    }
    /**
     * Consumes the tap only if a rendered feature from layerId lies under the point. Unselected
     * labels are filtered out of their layer and are not rendered, so they cannot be hit. Returns
     * true even when the tap misses both buttons, so a tap on a label never toggles the marker
     * below or deselects anything.
     */
    private fun handleLabelTap(point: LatLng, labelViews: HashMap<Int, View>, layerId: String, idPropertyName: String): Boolean =
        mapboxMap?.run {
            val screenPoint = projection.toScreenLocation(point)
            val features = queryRenderedFeatures(screenPoint, layerId)
            if (features.isEmpty()) return false
            val feature = features.first()
            val latLng = getFeatureLatLng(feature) ?: return false
            val featurePoint = projection.toScreenLocation(latLng)
            handleLabelTouch(feature, screenPoint, featurePoint, labelViews, idPropertyName)
            true
        } ?: false
    /**
     * Toggles selection of the tapped marker. It reads property_selected from the rendered feature
     * and writes the opposite value onto the feature with the same id in the collection, because
     * only that collection is pushed to the source. Returns false when nothing is rendered under
     * the point or no collection feature matches.
     */
    private fun handleMarkerTap(point: LatLng, layerId: String, features: FeatureCollection?, propertyName: String, markerSource: GeoJsonSource?): Boolean =
        mapboxMap?.run {
            var handled = false
            val renderedFeatures = queryRenderedFeatures(projection.toScreenLocation(point), layerId)
            if (renderedFeatures.isNotEmpty()) {
                val feature = renderedFeatures.first()
                val markerFeature = features?.features()?.firstOrNull {
                    feature.getNumberProperty(propertyName).toInt() == it.getNumberProperty(propertyName).toInt()
                }
                markerFeature?.apply {
                    addBooleanProperty("property_selected", !feature.getBooleanProperty("property_selected"))
                    // Location taps use their own analytics action; every other type, including
                    // nested itineraries, uses the POI action. The feature title is passed as a
                    // lambda.
                    analyticsTracker().trackEvent(
                        R.string.ga_event_category_maps,
                        when (getStringProperty("property_feature_type")) {
                            "feature_type_location" -> R.string.ga_event_action_maps_location_clicked
                            else -> R.string.ga_event_action_maps_poi_clicked
                        },
                        { markerFeature.getStringProperty("property_title") }
                    )
                    handled = true
                }
                // The source is redrawn whenever a rendered feature was found, even if no
                // collection feature matched it.
                markerSource?.setGeoJson(features)
            }
            handled
        } ?: false
    /**
     * If no view is kept for this id, nothing happens. A tap on the info button opens the feature,
     * and a tap on the navigation button starts navigation to the feature's point; a tap anywhere
     * else on the label does nothing. Both rectangles are placed from featurePoint, the marker's
     * screen position, not from the tap.
     */
    private fun handleLabelTouch(clickedFeature: Feature, touchPoint: PointF, featurePoint: PointF, labelsMap: HashMap<Int, View>, propertyName: String) {
        val view = labelsMap[clickedFeature.getNumberProperty(propertyName).toInt()] ?: return
        val infoButton = view.findViewById<ImageView>(R.id.infoButton)
        val infoButtonRect = getInfoButtonRect(view, infoButton, featurePoint)

        val navButton = view.findViewById<ImageView>(R.id.navigationButton)
        val navButtonRect = getInfoButtonRect(view, navButton, featurePoint)

        when {
            infoButtonRect.contains(touchPoint.x.toInt(), touchPoint.y.toInt()) -> openFeatureFromMap(clickedFeature)
            navButtonRect.contains(touchPoint.x.toInt(), touchPoint.y.toInt()) -> getFeatureLatLng(clickedFeature)?.also(::startNavigation)
        }
    }
    /**
     * Closes the detail view, brings back the menu, title and back button, and tells the view
     * model nothing is selected.
     */
    private fun deselectAll() {
        binding.detailView.setVisible(false)
        setMapOverlayVisible(false)
        viewModel.onDeselect()
    }
    /**
     * Locations and nested itineraries are looked up by location_marker_id, and all POI kinds by
     * poi_marker_id. An unknown type does nothing.
     */
    private fun openFeatureFromMap(feature: Feature) = when (feature.getStringProperty("property_feature_type")) {
        "feature_type_nested_itinerary" -> viewModel.onNestedItineraryClicked(feature.getNumberProperty("location_marker_id").toLong())
        "feature_type_location" -> viewModel.onLocationClicked(feature.getNumberProperty("location_marker_id").toLong())
        "feature_type_track", "feature_type_poi", "feature_type_nested_poi" -> viewModel.onPoiClicked(feature.getNumberProperty("poi_marker_id").toLong())
        else -> Unit
    }
    /**
     * Only when started from home does back first close an open detail view, showing the back
     * button again. In every other case it leaves the screen.
     */
    override fun onBackPressed() {
        if (intent.hasExtra("STARTED_FROM_HOME") && intent.getBooleanExtra("STARTED_FROM_HOME", false)) {
            if (binding.detailView.visibility == View.VISIBLE) {
                binding.mapBackButton.visibility = View.VISIBLE
                deselectAll()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Observers are registered before binding is inflated. LiveData delivers values only once the
     * activity is at least started, and by then binding and the map view exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
        // The layout draws behind the system bars; the insets are applied as padding on
        // contentContainer below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        observeViewModel()
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.composeView.setContent {
            val satellite = viewModel.satelliteState.observeAsState(false)
            val selected = viewModel.selectedState.observeAsState(false)

            MaterialTheme {
                TracksSheetContent(this@MapActivity, satellite, selected)()
            }
        }

        binding.mapBackButton.setOnClickListener(::onBackButtonClick)

        binding.detailView.setItemListeners(
            { when(it) {
                is MapItem.PoiDetailItem -> viewModel.onPoiClicked(it.id)
                else -> viewModel.onNestedItineraryClicked(it.id)
            }},
            { viewModel.onDetailItemSelected(it) }
        )

        // The first listener closes everything. The second hides the back button while the detail
        // view is open and shows it when the view closes.
        binding.detailView.setStateListeners({ deselectAll() }) { isOpen -> binding.mapBackButton.visibility = if (isOpen) View.GONE else View.VISIBLE}

        savedInstanceState.apply { this@MapActivity.savedInstanceState = this }
        binding.mapView.onCreate(savedInstanceState)
        // Both ids become null when absent or negative. Network state is passed once here; later
        // changes arrive through networkListener.
        viewModel.initialize(
            BundleData(intent.getLongExtra("POI_ID_KEY", -1).takeIf { it > -1 },
                intent.getLongExtra("SINGLE_LOCATION_KEY", -1).takeIf { it > -1 }),
            FeatureFlags.isNetworkAvailable())
        bottomMenuAdapter = PoiIconAdapter(viewModel, itineraryHolder.getItineraryId())
            .also { poiIconAdapter ->
                binding.bottomMenu.apply {
                    setupAdapter(poiIconAdapter)
                }
            }

        // The opened event is tracked only on first creation, not when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) analyticsTracker().trackEvent(R.string.ga_event_category_maps, R.string.ga_event_action_maps_opened, { null })
        binding.contentContainer.doOnApplyWindowInsets { view, insets ->
            view.updatePadding(top = insets.systemWindowInsetTop, bottom = insets.systemWindowInsetBottom)
        }

        // Fine location is requested at launch with code 12666; its result only turns on the
        // location component.
        if (!LocationPermissions.isGranted(this@MapActivity)) {
            ActivityCompat.requestPermissions(this@MapActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 12666)
        }
    }
    /**
     * The rendering jobs are cancelled so pending label and icon work does not add images to a
     * destroyed map.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        locationJob?.cancel()
        poiJob?.cancel()
        markerJob?.cancel()
    }
    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }
    /**
     * For the navigation request (12536), the first two results must both be granted. Then the
     * location component is enabled and navigation is retried on the main thread after a 2-second
     * delay. For the launch request (12666), every result must be granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 12536) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                enableLocationComponent()
                pendingLocation?.let { location ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        startNavigation(location)
                    }, 2000)
                }
            } else showToast(R.string.error_maps_navigation_location_permissions_disabled)
            // Cleared in both outcomes. The delayed retry already holds its own copy of the point.
            pendingLocation = null
        } else if (requestCode == 12666) {
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                enableLocationComponent()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        analyticsTracker().trackScreenView(
            R.string.ga_event_category_screen_view,
            R.string.ga_maps_activity_name,
            null
        )
    }
    /**
     * The saved camera is what fitCameraToBounds restores after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
        mapboxMap?.cameraPosition?.run {
            outState.putDouble("LAST_ZOOM_INSTANCE_KEY", zoom)
            outState.putDouble("LAST_LAT_INSTANCE_KEY", target.latitude)
            outState.putDouble("LAST_LON_INSTANCE_KEY", target.longitude)
        }
    }
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // The bottom menu is given the map width again each time the screen starts.
        binding.bottomMenu.updateWidth(binding.mapView.width, true)
        ConnectivityReceiver.instance(this).addListener(networkListener)
    }
    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        ConnectivityReceiver.instance(this).removeListener(networkListener)
    }
    /**
     * Also rebuilds the map layers. It runs for each new style, first through handleMapData and
     * later through styleChanged, so sources and layers are recreated from the current collections
     * on a fresh style. Tracks are added first, then POIs, then locations, so locations draw above
     * POIs and POIs above tracks. Satellite mode uses white icons and text; otherwise they are
     * black, with a light status bar.
     */
    private fun applyTheme(isSatellite: Boolean) {
        window.decorView.systemUiVisibility = if (isSatellite) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        binding.mapBackButton.setImageResource(
            if (isSatellite) R.drawable.ic_arrow_back_white
            else R.drawable.ic_arrow_back_black
        )
        val color = ContextCompat.getColor(this, if (isSatellite) android.R.color.white else android.R.color.black)
        binding.mapTitle.setTextColor(color)
        binding.detailView.setContentColor(color)
        // Labels may be at most 70% of the screen width; for example, 1080 px gives 756.
        val maxLayoutWidth = (resources.displayMetrics.widthPixels * 0.7).toInt()
        addTrackLayers()
        addPoiMarkerLayers(maxLayoutWidth)
        addLocationMarkerLayers(maxLayoutWidth)
    }
    private fun observeViewModel() = viewModel.run {
        mapTitle.observe(this@MapActivity) { title -> onTitleChanged(title) }
        mapStyle.observe(this@MapActivity) { satellite -> onSatelliteChanged(satellite) }
        // Swaps the style on the map that already exists and then only reapplies the theme and
        // layers from the feature collections already built.
        styleChanged.observe(this@MapActivity, EventObserver { satellite: Boolean ->
            mapboxMap?.setStyle(if (satellite) "mapbox://styles/mapbox/satellite-v9" else "mapbox://styles/mapbox/outdoors-v11") {
                applyTheme(satellite)
            }
        })
        selection.observe(this@MapActivity, ::onSelectionChanged)
        mapData.observe(this@MapActivity, ::handleMapData)
        // Switches one track's POI markers and its line together.
        trackVisibility.observe(this@MapActivity, EventObserver { data ->
            setPoiVisibleForItems(data.pois, data.trackItem.visible)
            updatePoiVisibility(data.trackItem)
        })
        // Switches the given POIs and every track line together.
        tracksVisibility.observe(this@MapActivity, EventObserver { data ->
            setPoiVisibleForItems(data.pois, data.visible)
            setTracksVisible(data.visible)
        })
        bottomMenuItems.observe(this@MapActivity) { items -> handleBottomMenuItems(items) }
        mapCommand.observe(this@MapActivity) { command -> handleMapEvent(command) }
        poiDetailItems.observe(this@MapActivity) { items -> handleDetailItems(items) }
        selectedPoiDetail.observe(this@MapActivity) { item -> onSelectedItem(item) }
        selectedLocation.observe(this@MapActivity, EventObserver { item -> selectItem(item) })
        navigationEffect.observe(this@MapActivity, EventObserver { command ->
            when(command) {
                is MapEffect.NavigationEffect.WebView -> UrlOpener.openUrl(this@MapActivity, command.webUrl, command.title)
                is MapEffect.NavigationEffect.MainPdf -> DocumentUtils.openDocument(this@MapActivity, command.asset, command.title, command.itineraryId)
            }
        })
        cameraTarget.observe(this@MapActivity, EventObserver { point -> moveCamera(point) })
        cameraBounds.observe(this@MapActivity, EventObserver { list -> fitCameraToBounds(list) })
        openFeatures.observe(this@MapActivity, EventObserver { id -> FeaturesActivity.start(this@MapActivity, id) })
        openItinerary.observe(this@MapActivity, EventObserver { data -> MainActivity.start(this@MapActivity, data.itineraryId) })
        // first is a string resource shown as a toast. second is an optional exception; when it is
        // null, an exception is created from the same message so that something is always logged.
        errors.observe(this@MapActivity, EventObserver { error ->
            Toast.makeText(this@MapActivity, getString(error.first), Toast.LENGTH_SHORT).show()
            Logger.logException(error.second ?: Exception(getString(error.first)))
        })
    }

    /**
     * ShowAll and HideAll affect POIs and tracks together. The other commands affect POI features
     * only.
     */
    private fun handleMapEvent(command: MapEffect.MapCommand) {
        when(command) {
            is MapEffect.MapCommand.ShowSelected -> highlightPois(command.iconIds, command.pois)
            is MapEffect.MapCommand.ShowForSelectedDetailOnly -> selectPoi(command.poiId)
            is MapEffect.MapCommand.ChangeVisibility -> setPoiVisible(command.visible, command.iconId, command.pois)
            MapEffect.MapCommand.ShowAll -> run {
                setPoiVisible(true)
                setTracksVisible(true)
            }
            MapEffect.MapCommand.HideAll -> run {
                setPoiVisible(false)
                setTracksVisible(false)
            }
        }
    }

    private fun handleDetailItems(items: List<MapItem.PoiDetailItem>) {
        binding.detailView.setPoiDetailItems(this, items)
    }

    private fun onSelectedItem(item: MapItem.PoiDetailItem?) =
        item?.run { selectItem(this) }

    private fun onTitleChanged(title: String?) {
        binding.mapTitle.text = title
    }

    private fun onSatelliteChanged(satellite: Boolean) {
        updateMapStyle(satellite)
    }

    private fun onSelectionChanged(selected: MapViewModel.LabelsState) =
        updateSelection(selected)

    /**
     * Each call fetches the map again and reloads its style through onMapReady, which ends in
     * another onStyleLoaded notification to the view model.
     */
    private fun updateMapStyle(satellite: Boolean) {
        binding.mapView.getMapAsync { onMapReady(satellite, it) }
    }

    private fun showToast(@StringRes resourceId: Int) {
        Toast.makeText(this, getString(resourceId), Toast.LENGTH_SHORT).show()
    }

    /**
     * The toolbar back button behaves exactly like the system back action.
     */
    private fun onBackButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

}
