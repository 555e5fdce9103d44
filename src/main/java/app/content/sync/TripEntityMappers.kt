/*
 * Extension functions turn a DbDirectory into three item types, copying its id, title, itinerary
 * id and description, and setting infoPageUrl to an empty string.
 */
package app.content.sync

import app.directory2.DbDirectory
import directoryitem.DirectoryItem
import directoryitem.ItineraryActivity
import directoryitem.Voucher
import org.joda.time.DateTime

/**
 * The time parameter defaults to null, which leaves displayTime unset.
 */
fun DbDirectory.toTripEntity(time: DateTime? = null) = ItineraryActivity(
    id = backendDirectoryId,
    label = title,
    itineraryId = itineraryId,
    description = description,
    infoPageUrl = "",
    weekdaysRestriction = weekdaysRestriction,
    displayTime = time
)

/**
 * hasDetails is true only when type equals "details"; a null parentId becomes -1.
 */
fun DbDirectory.toDetailedTrip() = DirectoryItem(
    id = backendDirectoryId,
    label = title,
    itineraryId = itineraryId,
    description = description,
    infoPageUrl = "",
    hasDetails = type == "details",
    backendDirectoryId = parentId ?: -1,
    weekdaysRestriction = weekdaysRestriction
)

/**
 * Copies only the shared fields, with no weekday restriction or time.
 */
fun DbDirectory.toTripSummary() = Voucher(
    id = backendDirectoryId,
    label = title,
    itineraryId = itineraryId,
    description = description,
    infoPageUrl = ""
)
