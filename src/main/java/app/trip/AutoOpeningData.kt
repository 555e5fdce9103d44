/*
 * Groups an itinerary with the optional reference code, notification and user data carried along
 * with it.
 */
package app.trip

import app.db2.DbItinerary
import app.db2.DbNotification
import app.db2.DbUserData

data class AutoOpeningData(
    val itinerary: DbItinerary,
    val inspirationRefCode: String?,
    val notification: DbNotification?,
    val dbUserData: DbUserData?
)
