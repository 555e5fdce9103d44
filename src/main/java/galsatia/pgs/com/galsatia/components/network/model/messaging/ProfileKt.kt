/*
 * Builds a Profile from stored user data when present, otherwise from itinerary names with email
 * and dates left null. The passcode always comes from the itinerary, and timestamps are formatted
 * in its time zone.
 */
@file:JvmName("ProfileKt")

package galsatia.pgs.com.galsatia.components.network.model.messaging

import app.content.sync.DateFormatter
import app.db2.DbItinerary
import app.db2.DbUserData

fun createProfile(
    userData: DbUserData?,
    deviceType: String,
    itinerary: DbItinerary
): Profile = userData?.let {
    // A user record with a null name keeps name null; itinerary names apply only when userData is
    // null.
    Profile(
        name = it.name,
        email = it.email,
        deviceType = deviceType,
        dateStart = it.startTimestamp?.let { timestamp ->
            DateFormatter.formatTimestamp(timestamp.toLong(), itinerary.timeZone.orEmpty())
        },
        dateEnd = it.endTimestamp?.let { timestamp ->
            DateFormatter.formatTimestamp(timestamp.toLong(), itinerary.timeZone.orEmpty())
        },
        passcode = itinerary.refNumberSuffix
    )
} ?: Profile(
    name = itinerary.clientName ?: itinerary.travelerName,
    deviceType = deviceType,
    passcode = itinerary.refNumberSuffix
)
