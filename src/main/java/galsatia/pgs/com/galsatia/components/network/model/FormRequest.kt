/*
 * Gson request body carrying a booking name, email, operator code and two optional dates.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class FormRequest(
    @SerializedName("bookingName")
    val bookingName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("arrivalDate")
    val startDate: String?,
    @SerializedName("departureDate")
    val endDate: String?,
    @SerializedName("operatorCode")
    val operatorCode: String
)
