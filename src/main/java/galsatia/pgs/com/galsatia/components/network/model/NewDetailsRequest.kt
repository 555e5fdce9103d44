package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Property names differ from wire keys: startDate is sent as arrivalDate, endDate as
 * departureDate.
 */
data class NewDetailsRequest (@c_2("bookingName") val bookingName: String,
                              @c_2("email") val email: String,
                              @c_2("arrivalDate") val startDate: String?,
                              @c_2("departureDate") val endDate: String?)
