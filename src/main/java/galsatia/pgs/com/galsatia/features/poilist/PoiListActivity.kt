/*
 * Builds the point-of-interest list on PoiListViewModel. onCreate creates the adapters, attaches
 * observers and starts the loads; observeViewModel then routes list data into the adapters and
 * events into actions. On each resume the view model may emit noLocationEvent, which triggers
 * readDeviceLocation. That method either asks for the location permission, whose answer comes back
 * through onRequestPermissionsResult, or passes a position to the view model. The settings menu
 * item leads through postSettings and settingsData to a dialog, and its rows call back through
 * onLocationClick and onUnitChanged.
 */
package galsatia.pgs.com.galsatia.features.poilist

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.itinerary4.DistanceUnit
import app.logging.Logger
import app.poi.PoiAdapter
import app.poi.PoiIconAdapter
import app.poi.PoiListViewModel
import app.poi.PoiSettingsAdapter
import app.screens.Screen
import app.ui.base.WindowBaseActivity
import app.ui.binding.PoiListBinding
import app.ui2.ToolbarStyler
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import com.appex.smoothred.R
import com.mapbox.mapboxsdk.geometry.LatLng
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import permissions.LocationPermissions

/**
 * The itinerary's points of interest as a list sorted by their distance to a chosen location (or the
 * device's position), filtered by the categories of the bottom menu. Picking one opens the map on
 * it.
 */
class PoiListActivity : WindowBaseActivity(), PoiSettingsAdapter.OnSettingsItemClickListener {

    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<PoiListViewModel>

    private val viewModel: PoiListViewModel by viewModels { viewModelInjectionFactory }
    private lateinit var binding: PoiListBinding
    private lateinit var poiAdapter: PoiAdapter
    private lateinit var iconAdapter: PoiIconAdapter
    private val disposables = CompositeDisposable()
    /**
     * Read from the intent on every access; without the extra it is the holder's current
     * itinerary. An explicit -1 is used as given.
     */
    private val itineraryId: Long get() = intent.getLongExtra(EXTRA_ITINERARY_ID, itineraryHolder.getItineraryId())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PoiListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        ToolbarStyler.setBackArrow(supportActionBar)

        poiAdapter = PoiAdapter(viewModel)
        binding.poiList.layoutManager = LinearLayoutManager(this)
        binding.poiList.adapter = poiAdapter
        // The icon adapter gets the same id as the loads below.
        iconAdapter = PoiIconAdapter(viewModel, itineraryId)
        binding.bottomMenu.setupAdapter(iconAdapter)
        disposables.add(itineraryHolder.getImage().observeBackground(true, this)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it.into(binding.poiListBackground) }, Logger::logException))

        // Observers attach before the loads start.
        observeViewModel()
        viewModel.loadScreen(Screen.POI_LIST)
        viewModel.loadPoiList(itineraryId)
        viewModel.loadPoiIcons(itineraryId)
    }

    private fun observeViewModel() {
        viewModel.titleLiveData.observe(this) { title = it }
        viewModel.filteredPois.observe(this) { poiAdapter.setPois(it) }
        viewModel.poiIcons.observe(this) {
            iconAdapter.setIcons(it)
            // The arrow is recomputed for every icon set, using the root's current width.
            binding.bottomMenu.updateArrow(binding.root.width)
        }
        viewModel.noLocationEvent.observe(this, EventObserver { readDeviceLocation() })
        viewModel.settingsData.observe(this, EventObserver { showSettings(PoiSettingsAdapter(this).apply { setSettingsData(it) }) })
        // The chosen POI's id reaches MapActivity under "POI_ID_KEY".
        viewModel.locationIdEvent.observe(this, EventObserver { poiId ->
            startActivity(Intent(this, MapActivity::class.java).putExtra("POI_ID_KEY", poiId))
        })
        // Each error pairs a string resource for the toast with the throwable for the log.
        viewModel.errorEvent.observe(this, EventObserver { (messageRes, error) ->
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            Logger.logException(error)
        })
    }

    /** Sorts by the device's last known position, asking for the permission first when needed. */
    @SuppressLint("MissingPermission")
    private fun readDeviceLocation() {
        if (!LocationPermissions.isGranted(this)) {
            // The answer arrives in onRequestPermissionsResult under LOCATION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST_CODE)
            // No location is read now; a grant leads back into this method from the result
            // callback.
            return
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is tried first, then the network provider; both can return null.
        val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (location != null) {
            viewModel.setCurrentLocation(itineraryId, LatLng(location.latitude, location.longitude))
        } else {
            // Without any fix, the view model refreshes the list without a device position.
            viewModel.refreshLocations()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Answers to other request codes are left to the superclass call above.
        if (requestCode != LOCATION_REQUEST_CODE) return
        // An empty result, as from a cancelled request, counts as denied. Every permission must be
        // granted: fine granted but coarse denied goes to refreshLocations.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            readDeviceLocation()
        } else {
            viewModel.refreshLocations()
        }
    }

    private fun showSettings(adapter: PoiSettingsAdapter) {
        // A new list view is built for each dialog from the adapter the settings event produced.
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PoiListActivity)
            this.adapter = adapter
        }
        AlertDialog.Builder(this)
            .setView(list)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Called by a settings row to sort from that location instead of the device's.
     */
    override fun onLocationClick(locationId: Long) = viewModel.selectLocation(itineraryId, locationId)

    /**
     * Called by a settings row when the distance unit changes.
     */
    override fun onUnitChanged(unit: DistanceUnit) = viewModel.setDistanceUnit(itineraryId, unit)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.poi_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.action_settings -> {
            viewModel.postSettings()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks the view model whether a position is needed, so returning to the screen
        // can start the location flow again.
        viewModel.emitNoLocationEvent()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so the background callback no longer reaches this
        // activity's views.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ITINERARY_ID = "EXTRA_ITINERARY_ID"
        /**
         * Ties the permission request to its answer in onRequestPermissionsResult.
         */
        private const val LOCATION_REQUEST_CODE = 12730

        fun start(context: Context, itineraryId: Long) {
            context.startActivity(Intent(context, PoiListActivity::class.java).putExtra(EXTRA_ITINERARY_ID, itineraryId))
        }
    }
}
