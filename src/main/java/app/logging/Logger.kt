package app.logging

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import assets.DocumentFile
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder

/**
 * Calls go straight to android.util.Log, so this lint rule is suppressed for the whole object.
 */
@SuppressLint("LogNotTimber")
object Logger {
    fun logDownloadFailure(itineraryId: Long, downloadType: String?, asset: DocumentFile, exception: Exception) {
        "Download failed for ITINERARY: $itineraryId; TASK: $downloadType; ASSET: $asset; CAUSE: ${exception.message ?: exception}".also {
            Log.e("General", it)
            exception.printStackTrace()
            val crashlytics = Firebase.crashlytics
            // Keys are set before recordException so they are attached to this report; a null
            // downloadType is stored as "unknown".
            crashlytics.setCustomKeys {
                key("DOWNLOAD_ITINERARY_ID", itineraryId)
                key("DOWNLOAD_TYPE", downloadType ?: "unknown")
                key("ASSET", asset.toString())
            }
            // CAUSE is written only when the exception has a cause.
            exception.cause?.let {
                crashlytics.setCustomKey("CAUSE", it.toString())
            }
            crashlytics.recordException(exception)
        }
    }

    fun <T> logDebug(classToGetName: Class<T>, msg: String?) {
        // Null or empty messages are dropped without logging.
        if (!msg.isNullOrEmpty())
            Log.d("Debug", "${classToGetName.simpleName}: " + msg)
    }

    fun <T> reportError(classToGetName: Class<T>, msg: String?) {
        if (!msg.isNullOrEmpty()) {
            // Class.toString yields "class " plus the full name, unlike the simpleName used by the
            // other helpers.
            val errorMsg = "$classToGetName: $msg"
            Log.e("General", errorMsg)
            Firebase.crashlytics.log(errorMsg)
        }
    }

    /**
     * Logs an error message and adds the [msg] to the Crashlytics log.
     * @param className tag used for the device log
     * @param msg string containing the message
     */
    fun logError(className: String, msg: String) {
        Log.e(className, msg)
        recordLog(msg)
    }

    fun logException(e: Throwable, reportException: Boolean = true, tag: String = "General") {
        // FirstLoginException is never sent to Crashlytics, but it is still written to the device
        // log below.
        if (reportException && e !is ItineraryHolder.FirstLoginException) {
            recordException(e)
        }
        // Falls back to toString when the message is null, so a line is always logged.
        e.message?.let {
            Log.e(tag, it)
        }?: run {
            Log.e(tag, e.toString())
        }
        e.printStackTrace()
    }

    /**
     * Logs a message and adds the [msg] to the Crashlytics log.
     * @param msg String
     */
    fun logInfo(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            recordLog(msg)
            Log.i("General", msg)
        }
    }

    /**
     * Logs a message and adds it to the Crashlytics log.
     * @param className String to be prefixed to [message] in the Crashlytics log
     * @param message string containing the message
     * @param reportEvent default true. false will only send to device log
     */
    fun logInfoTagged(className: String, message: String, reportEvent: Boolean = true) {
        // With reportEvent false the message reaches only the device log.
        if (reportEvent) {
            recordLog("$className: $message")
        }
        Log.i(className, message)
    }

    /**
     * Logs a warning message and adds the [msg] to the Crashlytics log.
     * @param msg String
     */
    fun logWarning(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            recordLog(msg)
            Log.w("General", msg)
        }
    }

    /**
     * Logs a warning message and adds it to the Crashlytics log.
     * @param className String to be prefixed to [message] in the Crashlytics log
     * @param message string containing the message
     */
    fun logWarningTagged(className: String, message: String) {
        recordLog("$className: $message")
        Log.w(className, message)
    }

    /**
     * Logs a message. Does not record any event!
     * @param className tag used for the device log
     * @param message string containing the message
     */
    fun logDebugTagged(className: String, message: String) {
        Log.d(className, message)
    }

    /**
     * Logs an exception. Records a nonfatal event when [reportException] is set.
     * @param tag tag used for the device log
     * @param e The exception to log
     * @param reportException default true. false will only send to device log
     */
    fun logExceptionTagged(tag: String, e: Throwable, reportException: Boolean = true) {
        logException(e, reportException, tag)
    }

    /**
     * Adds the provided [msg] to the Crashlytics log
     * @param msg String containing a message
     */
    fun recordLog(msg: String) {
        Firebase.crashlytics.log(msg)
    }

    /**
     * Records a nonfatal event for the provided [e]
     * @param e Throwable to record
     */
    fun recordException(e: Throwable) {
        Firebase.crashlytics.recordException(e)
    }

    /**
     * The prefix makes the text non-empty, so logInfo never drops it; a null input is logged as
     * "null".
     */
    fun <T> logInfoWithClass(classToGetName: Class<T>, input: String?) {
        logInfo("${classToGetName.simpleName}: $input")
    }

    fun <T> logWarningWithClass(classToGetName: Class<T>, input: String?) {
        logWarning("${classToGetName.simpleName}: $input")
    }

    // The other names callers use for the members above.
    fun d(classToGetName: Class<*>, msg: String?) = logDebug(classToGetName, msg)
    fun debug(msg: String) = logDebugTagged("Debug", msg)
    fun debug(classToGetName: Class<*>, msg: String?) = logDebug(classToGetName, msg)
    fun debug(tag: String, msg: String) = logDebugTagged(tag, msg)
    fun info(msg: String?) = logInfo(msg)
    fun info(classToGetName: Class<*>, msg: String?) = logInfoWithClass(classToGetName, msg)
    fun log(msg: String?) = logInfo(msg)
    fun log(classToGetName: Class<*>, msg: String?) = logInfoWithClass(classToGetName, msg)
    fun log(tag: String, msg: String) = logInfoTagged(tag, msg)
    fun logMessage(msg: String?) = logInfo(msg)
    fun logMessage(tag: String, msg: String) = logInfoTagged(tag, msg)
    fun logWithTag(classToGetName: Class<*>, msg: String?) = logInfoWithClass(classToGetName, msg)
    fun warn(classToGetName: Class<*>, msg: String?) = logWarningWithClass(classToGetName, msg)
    fun warn(tag: String, msg: String) = logWarningTagged(tag, msg)
    fun logWarn(classToGetName: Class<*>, msg: String?) = logWarningWithClass(classToGetName, msg)
    fun logWarning(tag: String, msg: String) = logWarningTagged(tag, msg)
    fun e(tag: String, msg: String) = logError(tag, msg)
    fun error(msg: String) = logError("General", msg)
    fun error(tag: String, msg: String) = logError(tag, msg)
    fun logError(classToGetName: Class<*>, msg: String?) = reportError(classToGetName, msg)
    fun log(e: Throwable) = logException(e)
    fun i(e: Throwable) = logException(e)
    fun error(e: Throwable) = logException(e)
    fun exception(e: Throwable) = logException(e)
    fun logError(e: Throwable?) { e?.let { logException(it) } }
    fun logThrowable(e: Throwable) = logException(e)
    fun report(e: Throwable) = logException(e)
    fun logError(tag: String, e: Throwable) = logExceptionTagged(tag, e)
    fun error(tag: String, e: Throwable, reportException: Boolean) = logExceptionTagged(tag, e, reportException)
}
