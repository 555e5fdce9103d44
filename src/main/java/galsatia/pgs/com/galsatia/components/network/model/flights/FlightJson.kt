/*
 * Gson model of one tracked flight: identifiers, status, airline, an optional map, and its
 * departure and arrival points. The JSON key briefId fills dailyId, and every other property is
 * read from a key of its own name.
 */
package galsatia.pgs.com.galsatia.components.network.model.flights

import com.google.gson.annotations.SerializedName

data class FlightJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("lastUpdate")
    val lastUpdate: Long,
    @SerializedName("status")
    val status: String?,
    @SerializedName("airlineCode")
    val airlineCode: String?,
    @SerializedName("flightNumber")
    val flightNumber: String,
    @SerializedName("airlineName")
    val airlineName: String,
    @SerializedName("map")
    val map: Map?,
    @SerializedName("departure") val departure: FlightPoint,
    @SerializedName("arrival") val arrival: FlightPoint,
    @SerializedName("briefId")
    val dailyId: Long?
)
