/*
 * Holds one flight alert parsed by Gson, with its list of flights, empty by default.
 */
package galsatia.pgs.com.galsatia.components.network.model.flights

import com.google.gson.annotations.SerializedName

class FlightAlertJson {

    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("flights")
    val flights: List<FlightJson> = listOf()
}
