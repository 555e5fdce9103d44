package app.trip

import app.db2.DbUserData

/**
 * Builds the search parameters from the user data, or returns null when there is none.
 */
fun DbUserData?.toTripSearch(): TripSearch? =
    if (this == null) null else TripSearch(
        name,
        email,
        startTimestamp,
        endTimestamp
    )
