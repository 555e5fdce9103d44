/*
 * Immutable data for one trip row, bound by TripsAdapter and acted on by TripsViewModel.
 */
package app.trips

internal data class TripModel(val id: Long,
                     val referenceNumber: String,
                     val date: String?,
                     val title: String,
                     val isInspiration: Boolean,
                     val isCurrent: Boolean,
                     val nestingConfiguration: Long?)
