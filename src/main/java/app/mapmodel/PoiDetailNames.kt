package app.mapmodel

import app.content.sync.PointOfInterest

/** [toPoiDetailItem] under the name the map view model uses. */
fun PointOfInterest.toDetailItem(distance: Double?) = toPoiDetailItem(distance)
