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
        attachmentUrl = attachment?.fileUrl,
        attachmentBannerUrl = attachment?.webpageUrl,
        pdfUrlLastUpdate = pdfUrlLastUpdate,
        isShowLocationInMaps = isShowInMaps,
        isShowLocationInWeatherForecast = isShowInWeather,
        isAvailableOffline = isAvailableOffline,
        timeZoneName = timezoneName,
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
        id = location.id,
        parentItineraryId = itineraryId,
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
        fullRef = "$operatorCode-${passcode ?: referenceCode}",
        type = type.toItineraryType(),
        lastRefreshTimestamp = lastRefreshTimestamp,
        hasNeverBeenRefreshed = if (lastRefreshTimestamp == null) true else null,
        operatorLogo = operatorLogo,
        destination = destination,
        disabledDialog = displayDisabledDialog,
        departureDate = departureDate,
        returnDate = returnDate,
        homescreenDescription = homeScreenDescription,
        customPhotoUrl = photo,
        tripChannel = tripChannel,
        timeZoneName = timeZone?.replace(Regex(" "), ""),
        hideDays = isHideDays,
        leadClientName = leadName,
        leadClientSurname = leadSurname,
        isSbiFeatureEnabledForOperator = isOperatorUserFeatureSbi,
        inspirationId = inspirationResponse?.id,
        isOperatorUserFeatureBookings = isOperatorUserFeatureBookings,
        language = language,
        addedTimestamp = receivedTimestamp,
        numberOfActivities = dailyActivitiesDays,
        dndCutOffTime = dndCutOffTime,
        isRequirePersonalDetails = isRequirePersonalDetails,
        longDescription = longDescription,
        shortDescription = shortDescription,
        downloadVideos = downloadVideos ?: true,
        receivedTimestamp = receivedTimestamp,
        checkInTime = meta?.checkInTime,
        temperatureScale = temperatureScale,
        inspirationLabel = inspirationsLabel,
        allowPasscodeEntry = allowPasscodeEntry,
        refNumber = referenceCode
                     )

/**
 * Copies the response onto an existing row, so fields the response never carries, such as
 * clientName, keep their stored values. fullRef and hasNeverBeenRefreshed are rewritten only when
 * lastRefreshTimestamp is null; otherwise the stored values stay. A null downloadVideos keeps the
 * stored choice, unlike toItineraryEntity, which defaults it to true.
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
        hasNeverBeenRefreshed = if (lastRefreshTimestamp == null) true else existingItinerary.hasNeverBeenRefreshed,
        disabledDialog = displayDisabledDialog,
        fullRef = if (lastRefreshTimestamp == null) displayCode else existingItinerary.fullRef,
        destination = destination,
        departureDate = departureDate,
        returnDate = returnDate,
        homescreenDescription = homeScreenDescription,
        customPhotoUrl = photo,
        tripChannel = tripChannel,
        timeZoneName = timeZone?.replace(Regex(" "), ""),
        hideDays = isHideDays,
        leadClientName = leadName,
        leadClientSurname = leadSurname,
        inspirationId = inspirationResponse?.id,
        isSbiFeatureEnabledForOperator = isOperatorUserFeatureSbi,
        isOperatorUserFeatureBookings = isOperatorUserFeatureBookings,
        language = language,
        downloadVideos = downloadVideos ?: existingItinerary.downloadVideos,
        receivedTimestamp = receivedTimestamp,
        numberOfActivities = dailyActivitiesDays,
        longDescription = longDescription,
        shortDescription = shortDescription,
        checkInTime = meta?.checkInTime,
        dndCutOffTime = dndCutOffTime,
        isRequirePersonalDetails = isRequirePersonalDetails,
        temperatureScale = temperatureScale,
        inspirationLabel = inspirationsLabel,
        allowPasscodeEntry = allowPasscodeEntry,
        refNumber = referenceCode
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
