package app.itinerary3

import app.prefs.AppPreferences

/**
 * Holds the counter used to limit automatic itinerary refreshes.
 *
 * @param sharedPreferencesManager App preferences.
 */
class AppRatingPrefs(private val sharedPreferencesManager: AppPreferences) {
    /**
     * Resets the same preference counter that autoRefreshCount and hasReachedAutoRefreshLimit read.
     */
    fun resetCounter() = sharedPreferencesManager.resetAutoRefreshCount()

    /**
     * Returns the auto refresh count, the same value hasReachedAutoRefreshLimit compares against 30.
     */
    val autoRefreshCount get() = sharedPreferencesManager.autoRefreshCount

    /**
     * The comparison is strict, so a count of exactly 30 gives false and 31 gives true.
     */
    fun hasReachedAutoRefreshLimit() = sharedPreferencesManager.autoRefreshCount > 30

    /**
     * Each call raises the counter by one, so the limit condition becomes true on the call that
     * takes it from 30 to 31.
     */
    fun incrementCounter() {
        sharedPreferencesManager.incrementAutoRefreshCount()
    }
}
