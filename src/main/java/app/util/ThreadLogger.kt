package app.util

import android.os.Looper
import app.logging.Logger

object ThreadLogger {

    fun getStackDepth(): Int {
        // Counts the frames of this call too, so values compare only between calls from the same
        // place.
        return Thread.currentThread().stackTrace.size
    }

    fun isMainThread(): Boolean {
        // False on a thread with no looper, since myLooper() is then null.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Logs on whatever thread calls it, with the thread recorded in the message.
     */
    fun <T> logWithThread(classToGetName: Class<T>, action: String) {
        logWithThreadInfo(classToGetName.simpleName, action)
    }

    fun logWithThreadInfo(tag: String, message: String) {
        Logger.logMessage(tag, "$message on mainThread=${isMainThread()} stack=${getStackDepth()}")
    }

}
