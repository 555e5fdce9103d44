/*
 * Background job that registers this device's current Firebase messaging token for one itinerary.
 * enqueueUpdate puts the itinerary id into the intent and queues it under its own job id.
 * onHandleWork blocks until the token is fetched, loads the itinerary row, and passes the token
 * and the itinerary's refNumber to the push registrar. A failed registration is logged with the
 * itinerary id. Dependencies are injected in onCreate before the base class starts.
 */
package galsatia.pgs.com.galsatia.components.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import kotlin.Unit
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import di.android.AndroidInjection
import app.db2.DbItinerary
import java.lang.Exception
import javax.inject.Inject
import app.logging.Logger
import app.push.FcmRegistrar
import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase

class UpdateTokensJobIntentService : JobIntentService() {

    companion object UpdateTokensCompanion {

        private fun logUpdateError(itineraryId: Long, error: Throwable) {

            val replacementException = Exception(("Couldn't update tokens for itinerary: $itineraryId"))
            replacementException.setStackTrace(error.getStackTrace())
            Logger.log(replacementException)
        }

        private fun onUpdateResult(result: Unit) {
            //do nothing so far
        }

        const private val ITINERARY_ID_EXTRA: String = "ITINERARY_ID_EXTRA"
        /**
         * Kept distinct from the removal job's id, because each JobIntentService class needs its
         * own id.
         */
        const private val JOB_ID: Int = 66633

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueUpdate(context: Context, work: Intent, itineraryId: Long) {

            work.putExtra(ITINERARY_ID_EXTRA, itineraryId)
            enqueueWork(context, UpdateTokensJobIntentService::class.java, JOB_ID, work)
        }
    }

    @Inject
    lateinit var galsatiaDatabase: GalsatiaDatabase

    @Inject
    lateinit var firebaseManager: FcmRegistrar

    override fun onHandleWork(intent: Intent) {

        intent.getLongExtra(ITINERARY_ID_EXTRA, -1).run {

            // A missing extra reads as -1, so an absent, zero or negative id ends the job without
            // doing anything.
            if (this <= 0) {
                return@run
            }

            var itinerary: DbItinerary? = null
            var tokenJson: String? = null

            try {
                // Tasks.await blocks until the token task finishes. That is acceptable here
                // because onHandleWork runs on a worker thread, not the main thread.
                tokenJson = Tasks.await(Firebase.messaging.token)
                itinerary = galsatiaDatabase.itineraryDao().getById(this)
            } catch (ignore: Exception) {
            }

            // Any exception from the token fetch or the query is swallowed. A value that stays
            // null then ends the job without logging anything.
            if(tokenJson==null||itinerary==null) {
                return@run
            }

            // The error handler keeps the original stack trace but labels the failure with this
            // itinerary id.
            firebaseManager.registerTokenForItineraries(tokenJson, itinerary.refNumber)
                    .subscribe(::onUpdateResult) { error ->
                        logUpdateError(this, error)
                    }
        }
    }

    override fun onCreate() {
        AndroidInjection.injectService(this)
        super.onCreate()
    }
}
