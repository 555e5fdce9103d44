package app.entity

/**
 * A row of `db_flight`: one flight of an itinerary, with its departure and arrival, as the backend
 * sends it. Times are epoch milliseconds; the time offsets are the airports' hours from UTC.
 */
data class DbFlight(
    val id: Long,
    val lastUpdate: Long,
    val status: String?,
    val airlineCode: String?,
    val flightNumber: String,
    val airlineName: String,
    val mapLastUpdate: Long?,
    val mapUrl: String?,
    val departureAirportCode: String,
    val departureAirportName: String,
    val departureCityName: String,
    val departureScheduledTimestamp: Long,
    val departureEstimatedTimestamp: Long,
    val departureAirportTimeOffset: Double,
    val departureTerminal: String,
    val departureGate: String,
    val arrivalAirportCode: String,
    val arrivalAirportName: String,
    val arrivalCityName: String,
    val arrivalScheduledTimestamp: Long,
    val arrivalEstimatedTimestamp: Long,
    val arrivalAirportTimeOffset: Double,
    val arrivalTerminal: String,
    val arrivalGate: String,
    val dailyId: Long?,
    val itineraryId: Long,
    var mapAssetId: Long?
)
