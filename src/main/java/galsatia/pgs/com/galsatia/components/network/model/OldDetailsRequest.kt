package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Same as NewDetailsRequest plus a passcode; startDate and endDate map to arrivalDate and
 * departureDate.
 */
data class OldDetailsRequest (@c_2("passcode") val passcode: String,
                              @c_2("bookingName") val bookingName: String,
                              @c_2("email") val email: String,
                              @c_2("arrivalDate") val startDate: String?,
                              @c_2("departureDate") val endDate: String?)
