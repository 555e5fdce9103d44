/*
 * Routes JobIntentService work to handleIntent, which runs on the service's background thread, one
 * intent at a time.
 */
package base

import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Base of the job services: each enqueued intent is handed to [handleIntent] on the worker thread.
 */
abstract class BaseService : JobIntentService() {

    abstract fun handleIntent(intent: Intent)

    override fun onHandleWork(intent: Intent) = handleIntent(intent)
}
