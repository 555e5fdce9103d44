package app.mapmodel

/** A feature of a nested itinerary (hotel), under the name the map and hotel screens use. */
typealias Feature = Feature2
