/*
 * Marker values; COROUTINE_SUSPENDED backs the public suspended-state marker.
 */
package app.coroutine

enum class SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
