/*
 * Opens the map screen from an itinerary, choosing between the offline map download and a live
 * connection. When a download task exists, the progress of its mapOffline task decides. A running
 * or finished download opens the map directly, and a finished one also logs an offline-usage
 * analytics event. Otherwise the network flag decides between opening the map and showing a
 * no-internet dialog.
 */
package app.maps

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import config.FeatureFlags
import ui.download.DownloadItineraryTask
import galsatia.pgs.com.galsatia.features.maps.view.MapActivity

object MapNavigator {

    fun openMapWithItinerary(activity: Activity, downloadTask: DownloadItineraryTask?, singleLocationId: Long? = null, refNumber: String = "", startedFromHome: Boolean = false) {
        val hasInternet = FeatureFlags.isNetworkAvailable()

        if (downloadTask == null) {
            openMapOrWarn(activity, hasInternet, singleLocationId)
            return
        }

        // A progress of -1 or below is treated like having no download and falls through to the
        // network check.
        val progress = downloadTask.getTask("mapOffline").getProgress()
        // Progress between 0 and 99 means the offline download is still running; the map opens
        // with startedFromHome as given rather than falling back to the online check.
        if(progress > -1 && progress < 100) {
            MapActivity.start(activity, singleLocationId, startedFromHome)
        } else if (progress >= 100) {
            (activity as NotificationBaseActivity).firebaseManager.trackItineraryEvent(
                    R.string.ga_event_category_maps,
                    R.string.ga_event_action_maps_usage_offline,
                    refNumber)
            // Reached after tracking the offline-usage event, which needs the activity to be a
            // NotificationBaseActivity or the cast throws.
            MapActivity.start(activity, singleLocationId, startedFromHome)
        } else {
            openMapOrWarn(activity, hasInternet, singleLocationId)
        }
    }

    /**
     * Uses the two-argument start, so startedFromHome is not passed on this path.
     */
    private fun openMapOrWarn(activity: Activity, hasInternet: Boolean, singleLocationId: Long?) {
        if (hasInternet) {
            MapActivity.start(activity, singleLocationId)
        } else {
            showNoInternetDialog(activity)
        }
    }

    private fun showNoInternetDialog(activity: Activity) {
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle(activity.resources.getString(R.string.no_maps_internet_dialog))
        dialog.setMessage(activity.resources.getString(R.string.no_maps_internet_dialog_msg))
        // The empty listener only gives the button its label, and pressing it closes the dialog as
        // AlertDialog buttons do by default.
        dialog.setPositiveButton(activity.resources.getString(R.string.dismiss)) { _, _ -> }
        dialog.show()
    }
}
