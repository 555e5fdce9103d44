/*
 * Background job that tells the server to drop this device for each queued reference code.
 * enqueueWork stores the codes in the intent and queues it under a fixed job id. onHandleWork
 * reads the codes back and sends one delete request per code through the injected
 * ReferenceHistoryService. Any failure is logged together with the full list of codes. Injection
 * runs in onCreate before the base class starts, so the field is set before any work is handled.
 */
package galsatia.pgs.com.galsatia.components.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import di.android.AndroidInjection
import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.Exception
import java.util.ArrayList
import javax.inject.Inject
import app.logging.Logger

class RemoveTokensJobIntentService : JobIntentService() {

    companion object {

        private fun logRemoveError(refCodes: ArrayList<String>, error: Throwable) {

            // The new exception names the codes but keeps the original stack trace, so the log
            // still shows where the request failed.
            val replacementException = Exception(("Couldn't remove ref codes: $refCodes"))
            replacementException.setStackTrace(error.getStackTrace())
            Logger.log(replacementException)
        }

        private fun sendRemoveInfo(service: RemoveTokensJobIntentService, refCode: String): Single<ResponseBody> {

            return service.referenceHistoryService
                    .sendRemoveInfoToServer(refCode)
        }

        private fun onRemoveResult(result: ResponseBody) {
            //do nothing so far
        }

        const private val REF_CODES_EXTRA: String = "REF_CODES_EXTRA"
        const private val JOB_ID: Int = 66698

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueWork(context: Context, work: Intent, tokens: ArrayList<String>) {
            work.putExtra(REF_CODES_EXTRA, tokens)
            // JobIntentService needs one stable id per service class; this one is distinct from
            // the update job's id.
            enqueueWork(context, RemoveTokensJobIntentService::class.java, JOB_ID, work)
        }
    }

    @Inject
    lateinit var referenceHistoryService: ReferenceHistoryService

    override fun onHandleWork(intent: Intent) {

        intent.getStringArrayListExtra(REF_CODES_EXTRA)?.run {
            // The first failing request terminates the stream. Responses still pending are then
            // ignored, and a single error is logged that lists every code.
            Observable.fromIterable(this)
                    .flatMapSingle { sendRemoveInfo(this@RemoveTokensJobIntentService, it) }
                    .subscribe(::onRemoveResult) { error ->
                        logRemoveError(this, error)
                    }
        }
    }

    override fun onCreate() {
        AndroidInjection.injectService(this)
        super.onCreate()
    }
}
