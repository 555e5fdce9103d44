/*
 * Pairs a track point of interest with its selection state.
 */
package app.mapmodel

import app.content.sync.PointOfInterest

data class TrackItem(
    val track: PointOfInterest,
    val selected: Boolean
)
