/*
 * Wraps System.currentTimeMillis as the one call for the current wall-clock time.
 */
package app.time

/**
 * The app's source of the current time.
 */
object Clock {

    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
