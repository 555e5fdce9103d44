/*
 * Background job that synchronises journal data for one itinerary, identified either by numeric id
 * or by reference number from the intent. onHandleWork shows a foreground sync notification and
 * marks the journal download task as in progress. It blocks until the sync completes or fails,
 * then posts Done on the default EventBus and clears the in-progress flag. Failures are logged
 * and, when they carry a message, shown as a toast on the main thread; the notification is
 * cancelled in onDestroy.
 */
package galsatia.pgs.com.galsatia.features.journals.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.appex.smoothred.R
import config.FeatureFlags
import itinerary2.DownloadTaskManager
import javax.inject.Inject
import app.logging.Logger
import app.notifications.NetworkManager
import app.itinerary3.JournalObservables
import di.android.AndroidInjection
import androidx.core.app.JobIntentService
import org.greenrobot.eventbus.EventBus

class SyncJournalService : JobIntentService() {

    /**
     * Marker event posted after every run, whether the sync succeeded, failed or never started.
     */
    object Done

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var systemNotificationHelper: NetworkManager

    @Inject
    lateinit var journalObservables: JournalObservables

    @Inject
    lateinit var downloadTaskManager: DownloadTaskManager

    override fun onCreate() {
        // Injection comes before super.onCreate so the injected fields are set before the
        // service's own startup runs.
        AndroidInjection.injectService(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationManager.cancel(SYNC_NOTIFICATION_ID)
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        Thread.sleep(2000)
        this@SyncJournalService.startForeground(SYNC_NOTIFICATION_ID, systemNotificationHelper.createSyncNotification())
        // -1 marks a missing id; a valid id takes precedence over the reference number.
        val itineraryId = intent.getLongExtra("ITINERARY_ID", -1)
        val refNumber = intent.getStringExtra("ITINERARY_REF")
        downloadTaskManager.setInProgress(itineraryId, "journal", true)
        val observable = if (itineraryId != -1L) {
            Logger.log(javaClass, "Started sync for $itineraryId")
            journalObservables.synchroniseItinerary(itineraryId)
        } else if (!refNumber.isNullOrEmpty()) {
            Logger.log(javaClass, "Started sync for $refNumber")
            journalObservables.synchroniseByRefNumber(refNumber)
        } else {
            Logger.logError(Exception("No correct itineraryID or refNumber"))
            null
        }

        // Errors are reported and then swallowed by onErrorComplete, so blockingAwait returns
        // normally and the cleanup below runs after both success and failure.
        observable?.doOnComplete {
            if (itineraryId != -1L) {
                Logger.log(javaClass, "Completed sync for $itineraryId")
            } else {
                Logger.log(javaClass, "Completed sync for $refNumber")
            }

        }?.doOnError {
            handleError(it)
        }?.onErrorComplete()?.blockingAwait()

        stateSubject.post(Done)

        downloadTaskManager.setInProgress(itineraryId, "journal", false)
    }

    private fun handleError(it: Throwable) {
        Logger.logError(it)
        if (it.message != null) {
            val msg = if (FeatureFlags.isNetworkError(it)) {
                getString(R.string.error_network)
            } else {
                getString(R.string.error_general_loading)
            }
            // onHandleWork runs off the main thread, so the toast is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val SYNC_NOTIFICATION_ID = 99200
    }

    private val stateSubject = EventBus.getDefault()

}
