/*
 * Closed set of two phases, each carrying a fixed string value.
 */
package galsatia.pgs.com.galsatia.components.network.model

sealed class GetItineraryPhase(
    val stringValue: String
) {

    object Initial : GetItineraryPhase("initial")
    object Refresh : GetItineraryPhase("refresh")
}
