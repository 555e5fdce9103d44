/*
 * Groups fixed switches with checks of the device's connection and of thrown errors. The switches
 * always return the same values.
 */
package config

import android.content.Context
import android.net.ConnectivityManager
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import notification.BaseApp

/**
 * Feature switches and network checks. The switches have no configuration source: they are fixed
 * here.
 */
object FeatureFlags {

    /** True when the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = BaseApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as no connection.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** Notes (journals) are part of the app. */
    fun isNotesEnabled(): Boolean = true

    /** Notes sync is never paused. */
    fun isNotesSyncPaused(): Boolean = false

    /** Inspirations load their itinerary. */
    val isInspirationItineraryEnabled: Boolean = true

    /** True when [t] is a failure to reach the server: unknown host, no connection, timeout. */
    fun isConnectionError(t: Throwable): Boolean =
        t is UnknownHostException || t is SocketException || t is SocketTimeoutException

    /**
     * Same test as isConnectionError. ConnectException is covered there as a subclass of
     * SocketException, while SocketTimeoutException is not one and is checked on its own.
     */
    fun isNetworkError(t: Throwable): Boolean = isConnectionError(t)
}
