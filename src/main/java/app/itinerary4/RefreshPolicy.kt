package app.itinerary4

import inspiration.Inspiration

/**
 * Determines if this inspiration needs to be refreshed.
 * 
 * It should be refreshed if:
 * 1. A refresh is forced, OR
 * 2. It has never been updated before, OR
 * 3. The time since the last update exceeds the specified limit
 * 
 * @param isForceRefresh Whether a refresh is forced
 * @param refreshDelaySeconds Maximum time since the last update before a refresh
 * @param now Current timestamp
 */
fun Inspiration.shouldRefresh(
    isForceRefresh: Boolean,
    refreshDelaySeconds: Int,
    now: Long
): Boolean {
    // The now and refreshDelaySeconds values must use the same unit as lastUpdate, because the
    // difference is compared without conversion.
    return isForceRefresh ||
            lastUpdate == null ||
            now - lastUpdate!! > refreshDelaySeconds
}
