/*
 * Gson model of one end of a flight. The JSON keys scheduled and estimated fill the two timestamp
 * fields, and the airport offset comes as a Double.
 */
package galsatia.pgs.com.galsatia.components.network.model.flights

import com.google.gson.annotations.SerializedName

data class FlightPoint(
    @SerializedName("airportCode")
    val airportCode: String,
    @SerializedName("airportName")
    val airportName: String,
    @SerializedName("cityName")
    val cityName: String,
    @SerializedName("scheduled")
    val scheduledTimestamp: Long,
    @SerializedName("estimated")
    val estimatedTimestamp: Long,
    @SerializedName("airportTimeOffset")
    val airportTimeOffset: Double,
    @SerializedName("terminal")
    val terminal: String,
    @SerializedName("gate")
    val gate: String
)
