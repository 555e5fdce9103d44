/*
 * Carries the same fields as NewDetailsRequest plus a leading passcode; startDate and endDate go
 * out as arrivalDate and departureDate and may be null.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class OldDetailsRequest (@SerializedName("passcode") val passcode: String,
                              @SerializedName("bookingName") val bookingName: String,
                              @SerializedName("email") val email: String,
                              @SerializedName("arrivalDate") val startDate: String?,
                              @SerializedName("departureDate") val endDate: String?)
