/*
 * Exposes Clock.currentTimeMillis as a function and as a property that is read fresh on each
 * access.
 */
package app.itinerary4

import app.time.Clock

class CurrentTimeProvider {

    fun currentTime() =
        Clock.currentTimeMillis()

    val currentTime: Long get() = currentTime()
}
