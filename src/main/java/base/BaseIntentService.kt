package base

import android.app.IntentService

/**
 * Base of the intent services, which handle their intents one at a time on a worker thread.
 */
@Suppress("DEPRECATION")
abstract class BaseIntentService : IntentService("BaseIntentService")
