/*
 * Shows the saved trips in a RecyclerView fed by TripsViewModel and turns the view model's
 * one-shot events into screen actions. onCreate builds the binding and adapter, registers every
 * observer and only then asks the view model to load. A selected trip raises a delete
 * confirmation, a deletion drops that row, and a switch or an empty reference ends the screen. The
 * loading flag drives the shared progress dialog, and errors become a toast plus a logged
 * exception.
 */
package galsatia.pgs.com.galsatia.features.trips

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.db2.DbItinerary
import app.logging.Logger
import app.trips.TripsAdapter
import app.trips.TripsViewModel
import app.ui.base.NotificationBaseActivity
import app.ui.binding.SavedItinerariesBinding
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import com.appex.smoothred.R
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import javax.inject.Inject
import ui.dialog.ProgressDialogHelper

/**
 * Lists the itineraries and inspirations stored on the device. Opening one makes it current and
 * hands it back to the caller through the login result (see loadNewRequestResult); deleting one
 * removes it, and deleting the current one falls back to the last reference or to login.
 */
internal class SavedTripsActivity : NotificationBaseActivity() {

    /**
     * viewModel is created lazily on its first read in onCreate, so this factory has to be
     * injected by then.
     */
    @Inject
    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<TripsViewModel>

    private val viewModel by viewModels<TripsViewModel> { viewModelInjectionFactory }

    private lateinit var binding: SavedItinerariesBinding
    private lateinit var adapter: TripsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView, because its root is the content view.
        binding = SavedItinerariesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.menu_view_all)

        // The adapter must exist before observeViewModel runs, since the trips observer calls
        // replaceAll on it.
        adapter = TripsAdapter(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Observers are registered before loadTrips, so the values the load produces have a
        // consumer.
        observeViewModel()
        viewModel.loadTrips()
    }

    private fun observeViewModel() {
        // Each emission replaces the adapter's whole list rather than merging into it.
        viewModel.trips.observe(this) { adapter.replaceAll(it) }
        // Only the OK button deletes; Cancel has a null listener, so it just dismisses the dialog.
        viewModel.selectedTrip.observe(this, EventObserver { trip ->
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.saved_trips_delete_message, trip.title))
                .setPositiveButton(R.string.ok) { _, _ -> viewModel.deleteTrip(trip) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        })
        // Removes the row by id instead of reloading the list.
        viewModel.deletedTrip.observe(this, EventObserver { adapter.removeTrip(it.id) })
        viewModel.itinerarySwitch.observe(this, EventObserver { data ->
            val itinerary = data.itinerary
            // Inspirations are reopened by their reference number, and every other itinerary by
            // its database id.
            val result = if (itinerary.type == DbItinerary.ItineraryType.INSPIRATION) {
                LoginActivity.createInspirationIntent(itinerary.refNumber)
            } else {
                LoginActivity.createItineraryIntent(itinerary.id, false, null)
            }
            // The intent reaches the launcher passed to start, and finish returns control to it.
            setResult(Activity.RESULT_OK, result)
            finish()
        })
        // With no reference left, login starts and this screen finishes, so Back does not return
        // to an empty list.
        viewModel.emptyReference.observe(this, EventObserver {
            LoginActivity.startLogin(this)
            finish()
        })
        // One ProgressDialogHelper instance is shared, so hide closes whatever dialog show opened.
        viewModel.loading.observe(this) { loading ->
            if (loading) ProgressDialogHelper.getInstance().showRefreshDialog(getString(R.string.loading), this)
            else ProgressDialogHelper.getInstance().hideRefreshDialog()
        }
        // The pair holds a string resource id, resolved with getString, and the throwable to log.
        viewModel.errors.observe(this, EventObserver { (message, error) ->
            Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
            Logger.logException(error)
        })
    }

    companion object {
        /**
         * The screen is launched through the caller's launcher so that the result set on success
         * comes back to it.
         */
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, SavedTripsActivity::class.java))
        }
    }
}
