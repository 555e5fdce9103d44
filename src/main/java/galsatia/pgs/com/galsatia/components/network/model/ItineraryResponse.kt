package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName as JsonKey
import galsatia.pgs.com.galsatia.components.network.model.flights.FlightAlertJson
import galsatia.pgs.com.galsatia.components.network.model.inspiration.InspirationResponse
import galsatia.pgs.com.galsatia.components.network.model.nesting.FeatureResponse
import galsatia.pgs.com.galsatia.components.network.model.notification.NotificationsResponse

data class ItineraryResponse(
    @field:JsonKey("id") val id: Long,
    @field:JsonKey("type") val type: String,
    @field:JsonKey("operatorCode") val operatorCode: String,
    @field:JsonKey("referenceCode") val referenceCode: String,
    @field:JsonKey("passcode") val passcode: String?,
    @field:JsonKey("operatorLogo") val operatorLogo: String?,
    @field:JsonKey("operatorLogoLastUpdate") val operatorLogoLastUpdate: Long?,
    @field:JsonKey("destination") val destination: String?,
    @field:JsonKey("travelerName") val travelerName: String?,
    @field:JsonKey("departureDate") val departureDate: Long?,
    @field:JsonKey("returnDate") val returnDate: Long?,
    @field:JsonKey("timeZone") val timeZone: String?,
    val homeScreenDescription: String?,
    @field:JsonKey("photo") val photo: String?,
    @field:JsonKey("photoLastUpdate") val photoLastUpdate: Long?,
    @field:JsonKey("holidayType") val holidayType: String?,
    @field:JsonKey("hideDays") val isHideDays: Boolean,
    @field:JsonKey("operatorUserFeatureSbi") val isOperatorUserFeatureSbi: Boolean,
    @field:JsonKey("leadName") val leadName: String?,
    @field:JsonKey("leadSurname") val leadSurname: String?,
    @field:JsonKey("locations") val locationsResponse: List<LocationResponse>,
    @field:JsonKey("travelDocuments") val travelDocuments: List<DocumentResponse>,
    @field:JsonKey("destinationDocuments") val destinationDocuments: List<DocumentResponse>,
    @field:JsonKey("menu") val menu: List<MenuButtonResponse>?,
    @field:JsonKey("pois") val pointsOfInterests: List<POIResponse>,
    @field:JsonKey("brief") val dailies: List<DailyResponse>,
    @field:JsonKey("clients") val clients: List<ClientResponse>,
    @field:JsonKey("flightAlerts") val flightAlerts: List<FlightAlertJson>,
    @field:JsonKey("notifications") val notifications: NotificationsResponse?,
    @field:JsonKey("operatorUserFeatureNotifications") val isOperatorUserFeatureNotifications: Boolean,
    @field:JsonKey("overlay") val inspirationResponse: InspirationResponse?,
    @field:JsonKey("inspirationsLabel") val inspirationsLabel: String?,
    @field:JsonKey("screenLabels") val screenLabels: List<ScreenLabelResponse>,
    @field:JsonKey("directories") val directories: List<DirectoryUnifiedResponse>,
    @field:JsonKey("operatorInfo") val operatorInfo: OperatorInfoResponse?,
    @field:JsonKey("vouchers") val vouchers: List<DirectoryUnifiedResponse>,
    @field:JsonKey("dailyActivitiesDays") val dailyActivitiesDays: Int,
    @field:JsonKey("dailyActivities") val dailyActivities: List<DirectoryUnifiedResponse>,
    @field:JsonKey("dndCutOffTime") val dndCutOffTime: String?,
    @field:JsonKey("features") val features: List<FeatureResponse>,
    @field:JsonKey("requirePersonalDetails") val requirePersonalDetails: Boolean,
    @field:JsonKey("longDescription") val longDescription: String?,
    @field:JsonKey("shortDescription") val shortDescription: String?,
    @field:JsonKey("meta") val meta: MetaResponse?,
    @field:JsonKey("temperatureScale") val temperatureScale: String?,
    @field:JsonKey("language") val language: String?,
    @field:JsonKey("allowPasscodeEntry") val allowPasscodeEntry: Boolean?,
    @field:JsonKey("tracks") val tracks: List<POIResponse>?
) {
    // The passcode takes precedence over referenceCode, and referenceCode is used only when
    // passcode is null. An empty passcode still wins. For example, operatorCode "ABC" with
    // passcode "7X9" gives "ABC-7X9", and with a null passcode and referenceCode "R42" gives
    // "ABC-R42".
    fun getDisplayCode(): String = "$operatorCode-${passcode ?: referenceCode}"
}
