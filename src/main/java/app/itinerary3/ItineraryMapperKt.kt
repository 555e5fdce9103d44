/*
 * Converts network response models into database entities, attaching the given itinerary id (and,
 * for locations, an optional asset id) to each row. A location takes its pdf and webpage URLs from
 * its optional attachment, so both are null when there is no attachment. An itinerary response
 * either builds a fresh DbItinerary or updates a stored one through updateItineraryEntity. Both
 * paths remove spaces from the time zone (for example "GMT +1" becomes "GMT+1") and map the type
 * label through toItineraryType, which falls back to TRIP for an unknown label. A fresh entity
 * builds refNumber as operatorCode, a dash, then passcode or referenceCode if passcode is null
 * (for example "ABC" and "123" give "ABC-123"), sets loginTime to receivedTimestamp and defaults
 * downloadVideos to true.
 */
package app.itinerary3

import app.db2.DbItinerary
import app.db2.DbScreenLabel
import app.db2.Location2
import app.db.itinerary.DbNestedItinerary
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.LocationResponse
import galsatia.pgs.com.galsatia.components.network.model.nesting.NestedItineraryResponse

/**
 * Converts a location json response to a database location entity.
 */
internal fun LocationResponse.toLocationEntity(itineraryId: Long, assetId: Long?) =
    Location2(
        id = id,
        name = name,
        latitude = latitude,
        longitude = longitude,
        itineraryId = itineraryId,
        position = position,
        pdfUrl = attachment?.fileUrl,
        webpageUrl = attachment?.webpageUrl,
        pdfUrlLastUpdate = pdfUrlLastUpdate,
        showInMaps = showInMaps,
        showInWeather = showInWeather,
        availableOffline = availableOffline,
        timezoneName = timezoneName,
        assetId = assetId
                                                                                             )

/**
 * Converts a nested itinerary json response to a database nested itinerary entity.
 */
internal fun NestedItineraryResponse.toNestedItineraryEntity(
    itineraryId: Long,
    location: LocationResponse
                                                            ) =
    DbNestedItinerary(
        locationId = location.id,
        itineraryId = itineraryId,
        nestedItineraryId = nestedItineraryId,
        shortDescription = shortDescription,
        longDescription = longDescription,
        displayBookNow = displayBookNow
                     )

/**
 * Converts a multiple screen labels json response to a multiple database screen label entities.
 */
internal fun ItineraryResponse.toScreenLabelEntities(itineraryId: Long): List<DbScreenLabel> =
    screenLabels
            .map { screenLabel ->
                DbScreenLabel(
                    itineraryId = itineraryId,
                    screen = screenLabel.screen,
                    label = screenLabel.label
                             )
                 }

/**
 * Converts an itinerary json response to an itinerary database entity.
 */
internal fun ItineraryResponse.toItineraryEntity(
    receivedTimestamp: Long,
    lastRefreshTimestamp: Long?,
    downloadVideos: Boolean?
                                                ) =
    DbItinerary(
        id = id,
        refNumber = "$operatorCode-${passcode ?: referenceCode}",
        type = type.toItineraryType(),
        lastRefreshTimestamp = lastRefreshTimestamp,
        operatorLogoLastUpdate = operatorLogoLastUpdate,
        operatorLogo = operatorLogo,
        destination = destination,
        travelerName = travelerName,
        departureDate = departureDate,
        returnDate = returnDate,
        homeScreenDescription = homeScreenDescription,
        photo = photo,
        photoLastUpdate = photoLastUpdate,
        timeZone = timeZone?.replace(Regex(" "), ""),
        isHideDays = isHideDays,
        leadName = leadName,
        leadSurname = leadSurname,
        isOperatorUserFeatureSbi = isOperatorUserFeatureSbi,
        inspiration = inspirationResponse?.id,
        isOperatorUserFeatureNotifications = isOperatorUserFeatureNotifications,
        language = language,
        loginTime = receivedTimestamp,
        dailyActivitiesDays = dailyActivitiesDays,
        dndCutOffTime = dndCutOffTime,
        isRequirePersonalDetails = requirePersonalDetails,
        longDescription = longDescription,
        shortDescription = shortDescription,
        downloadVideos = downloadVideos ?: true,
        holidayType = holidayType,
        checkInTime = meta?.checkInTime,
        temperatureScale = temperatureScale,
        inspirationsLabel = inspirationsLabel,
        allowPasscodeEntry = allowPasscodeEntry,
                     )

/**
 * Copies the stored entity, so fields not listed here, such as id and loginTime, keep their stored
 * values. refNumber is recomputed through getDisplayCode only when lastRefreshTimestamp is null;
 * otherwise the stored refNumber stays. A null downloadVideos keeps the stored setting instead of
 * defaulting to true as toItineraryEntity does.
 */
internal fun ItineraryResponse.updateItineraryEntity(
    existingItinerary: DbItinerary,
    receivedTimestamp: Long,
    lastRefreshTimestamp: Long?,
    downloadVideos: Boolean?
                                                    ): DbItinerary =
    existingItinerary.copy(
        type = type.toItineraryType(),
        operatorLogo = operatorLogo,
        lastRefreshTimestamp = lastRefreshTimestamp,
        operatorLogoLastUpdate = operatorLogoLastUpdate,
        travelerName = travelerName,
        refNumber = if (lastRefreshTimestamp == null) getDisplayCode() else existingItinerary.refNumber,
        destination = destination,
        departureDate = departureDate,
        returnDate = returnDate,
        homeScreenDescription = homeScreenDescription,
        photo = photo,
        photoLastUpdate = photoLastUpdate,
        timeZone = timeZone?.replace(Regex(" "), ""),
        isHideDays = isHideDays,
        leadName = leadName,
        leadSurname = leadSurname,
        inspiration = inspirationResponse?.id,
        isOperatorUserFeatureSbi = isOperatorUserFeatureSbi,
        isOperatorUserFeatureNotifications = isOperatorUserFeatureNotifications,
        language = language,
        downloadVideos = downloadVideos ?: existingItinerary.downloadVideos,
        holidayType = holidayType,
        dailyActivitiesDays = dailyActivitiesDays,
        longDescription = longDescription,
        shortDescription = shortDescription,
        checkInTime = meta?.checkInTime,
        dndCutOffTime = dndCutOffTime,
        isRequirePersonalDetails = requirePersonalDetails,
        temperatureScale = temperatureScale,
        inspirationsLabel = inspirationsLabel,
        allowPasscodeEntry = allowPasscodeEntry,
                            )

/**
 * The remote server sends the itinerary type as a label. This method converts the label to an
 * itinerary type.
 */
internal fun String.toItineraryType(): DbItinerary.ItineraryType =
    // Find correct type from a list of types.
    DbItinerary.ItineraryType.values().find { it.value == this }
        // Default to trip type when no label matches.
            ?: DbItinerary.ItineraryType.TRIP
