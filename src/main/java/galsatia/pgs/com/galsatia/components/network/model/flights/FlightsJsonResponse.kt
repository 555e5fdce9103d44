/*
 * Top-level Gson response holding flight alerts, an empty list by default.
 */
package galsatia.pgs.com.galsatia.components.network.model.flights

import com.google.gson.annotations.SerializedName

class FlightsJsonResponse {

    @SerializedName("flightAlerts")
    val flightAlerts: List<FlightAlertJson> = listOf()
}
