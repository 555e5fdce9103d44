/*
 * Carries the hotel details that HotelViewModel takes from the repository's operator info stream
 * and publishes unchanged.
 */
package app.hotel

import app.mapmodel.Feature2 as Feature

/**
 * Every field is nullable and defaults to null, so a value can be built with any subset of fields,
 * or with none.
 */
data class HotelInfo(val itineraryId: Long? = null,
                     val logoImagePath: String? = null,
                     val locationId: Long? = null,
                     val intro: String? = null,
                     val address: String? = null,
                     val phoneNumber: String? = null,
                     val email: String? = null,
                     val website: String? = null,
                     val facebookUrl: String? = null,
                     val twitterUrl: String? = null,
                     val instagramUrl: String? = null,
                     val features: List<Feature>? = null,
                     val nestedFullDescription: String? = null)
