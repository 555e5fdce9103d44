/*
 * Describes the JSON body of one itinerary as Gson maps it into Kotlin values. It covers the trip
 * header, its dates held as Long values, and nested lists of locations, documents, points of
 * interest, directories, vouchers, daily activities and features. Each field takes its value from
 * the key named in its SerializedName annotation, so a Kotlin name can differ from the key on the
 * wire: brief fills dailies and overlay fills inspirationResponse. Besides field access, the class
 * offers one derived value, a display code built from the operator and booking codes.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName
import galsatia.pgs.com.galsatia.components.network.model.flights.FlightAlertJson
import galsatia.pgs.com.galsatia.components.network.model.inspiration.InspirationResponse
import galsatia.pgs.com.galsatia.components.network.model.nesting.FeatureResponse
import galsatia.pgs.com.galsatia.components.network.model.notification.NotificationsResponse

/**
 * Gson fills these fields by reflection and does not check Kotlin nullability, so non-null types
 * such as the lists and operatorCode hold only when the JSON carries those keys.
 * homeScreenDescription has no annotation, so its key comes from Gson's naming policy applied to
 * the field name.
 */
data class ItineraryResponse(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("operatorCode") val operatorCode: String,
    @field:SerializedName("referenceCode") val referenceCode: String,
    @field:SerializedName("passcode") val passcode: String?,
    @field:SerializedName("operatorLogo") val operatorLogo: String?,
    @field:SerializedName("operatorLogoLastUpdate") val operatorLogoLastUpdate: Long?,
    @field:SerializedName("destination") val destination: String?,
    @field:SerializedName("travelerName") val travelerName: String?,
    @field:SerializedName("departureDate") val departureDate: Long?,
    @field:SerializedName("returnDate") val returnDate: Long?,
    @field:SerializedName("timeZone") val timeZone: String?,
    val homeScreenDescription: String?,
    @field:SerializedName("photo") val photo: String?,
    @field:SerializedName("photoLastUpdate") val photoLastUpdate: Long?,
    @field:SerializedName("holidayType") val holidayType: String?,
    @field:SerializedName("hideDays") val isHideDays: Boolean,
    @field:SerializedName("operatorUserFeatureSbi") val isOperatorUserFeatureSbi: Boolean,
    @field:SerializedName("leadName") val leadName: String?,
    @field:SerializedName("leadSurname") val leadSurname: String?,
    @field:SerializedName("locations") val locationsResponse: List<LocationResponse>,
    @field:SerializedName("travelDocuments") val travelDocuments: List<DocumentResponse>,
    @field:SerializedName("destinationDocuments") val destinationDocuments: List<DocumentResponse>,
    @field:SerializedName("menu") val menu: List<MenuButtonResponse>?,
    @field:SerializedName("pois") val pointsOfInterests: List<POIResponse>,
    @field:SerializedName("brief") val dailies: List<DailyResponse>,
    @field:SerializedName("clients") val clients: List<ClientResponse>,
    @field:SerializedName("flightAlerts") val flightAlerts: List<FlightAlertJson>,
    @field:SerializedName("notifications") val notifications: NotificationsResponse?,
    @field:SerializedName("operatorUserFeatureNotifications") val isOperatorUserFeatureNotifications: Boolean,
    @field:SerializedName("overlay") val inspirationResponse: InspirationResponse?,
    @field:SerializedName("inspirationsLabel") val inspirationsLabel: String?,
    @field:SerializedName("screenLabels") val screenLabels: List<ScreenLabelResponse>,
    @field:SerializedName("directories") val directories: List<DirectoryUnifiedResponse>,
    @field:SerializedName("operatorInfo") val operatorInfo: OperatorInfoResponse?,
    @field:SerializedName("vouchers") val vouchers: List<DirectoryUnifiedResponse>,
    @field:SerializedName("dailyActivitiesDays") val dailyActivitiesDays: Int,
    @field:SerializedName("dailyActivities") val dailyActivities: List<DirectoryUnifiedResponse>,
    @field:SerializedName("dndCutOffTime") val dndCutOffTime: String?,
    @field:SerializedName("features") val features: List<FeatureResponse>,
    @field:SerializedName("requirePersonalDetails") val requirePersonalDetails: Boolean,
    @field:SerializedName("longDescription") val longDescription: String?,
    @field:SerializedName("shortDescription") val shortDescription: String?,
    @field:SerializedName("meta") val meta: MetaResponse?,
    @field:SerializedName("temperatureScale") val temperatureScale: String?,
    @field:SerializedName("language") val language: String?,
    @field:SerializedName("allowPasscodeEntry") val allowPasscodeEntry: Boolean?,
    @field:SerializedName("tracks") val tracks: List<POIResponse>?
) {
    // Joins the operator code, a hyphen and the passcode, or the reference code when the passcode
    // is null. With operator ABC, passcode null and reference 123 it gives ABC-123, while passcode
    // XY gives ABC-XY. An empty passcode is not null, so it still wins and yields ABC-.
    fun getDisplayCode(): String = "$operatorCode-${passcode ?: referenceCode}"
}
