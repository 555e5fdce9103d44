/*
 * Either no path or a path string, and the sealed classes allow exhaustive checks.
 */
package app.booking2

sealed class PathState {
    object NoPath : PathState()
    data class Path(val path: String) : PathState()
}
