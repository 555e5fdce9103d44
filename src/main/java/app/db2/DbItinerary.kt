/*
 * Holds one itinerary's stored fields as a serializable data class and derives display and
 * reference-code values from them. The title helper uses the home-screen description for stays and
 * builds a two-line destination and name string otherwise. The reference-number getters split at
 * the first dash, and the passcode check compares that suffix with the default reference code.
 */
package app.db2

import java.io.Serializable

data class DbItinerary(
        val id: Long,
        val refNumber: String,
        val type: ItineraryType,
        var currentNestingConfiguration: Long? = null,
        var loggedSeparately: Boolean? = null,
        val operatorLogo: String? = null,
        var operatorLogoLastUpdate: Long? = null,
        val destination: String? = null,
        val travelerName: String? = null,
        val departureDate: Long? = null,
        val returnDate: Long? = null,
        val homeScreenDescription: String? = null,
        val photo: String? = null,
        var photoLastUpdate: Long? = null,
        val holidayType: String? = null,
        val timeZone: String? = null,
        val isHideDays: Boolean = false,
        val leadName: String? = null,
        val leadSurname: String? = null,
        val isOperatorUserFeatureSbi: Boolean = false,
        val inspiration: Long? = null,
        val gcmRegisterId: String? = null,
        val loginId: String? = null,
        val isOperatorUserFeatureNotifications: Boolean = false,
        val language: String? = null,
        var clientName: String? = null,
        val weatherUpdateDate: Long = 0L,
        val flightsUpdateDate: Long = 0L,
        val loginTime: Long,
        val dailyActivitiesDays: Int = 7,
        val dndCutOffTime: String? = null,
        val isRequirePersonalDetails: Boolean = false,
        val longDescription: String? = null,
        val shortDescription: String? = null,
        val downloadVideos: Boolean = true,
        val lastRefreshTimestamp: Long? = null,
        val checkInTime: String? = null,
        val temperatureScale: String? = null,
        val inspirationsLabel: String? = null,
        val allowPasscodeEntry: Boolean? = null,
        val defaultReferenceCode: String? = null) : Serializable {

    // Returns a null title only for a stay without a description. Otherwise, a null destination or
    // holiday type is appended as the text "null". For example, "Rome", "City Break", an empty
    // clientName and travelerName "Ann" give "Rome City Break", the platform line separator, then
    // "Ann".
    fun getDisplayTitle(): String? {
        if (type == ItineraryType.STAY) {
            return homeScreenDescription
        }
        val stringBuilder = StringBuilder()
        stringBuilder
                .append(destination)
                .append(" ")
                .append(holidayType)
                .append(System.getProperty("line.separator"))
        // A null or empty clientName falls back to travelerName.
        if (clientName.isNullOrEmpty()) {
            stringBuilder.append(travelerName)
        } else {
            stringBuilder.append(clientName)
        }
        return stringBuilder.toString()
    }

    val refNumberPrefix: String get() {
        // Empty when refNumber has no "-". With "AB-123" this returns "AB"; only the first dash splits.
        return refNumber.substringBefore("-", "")
    }

    // With no dash, indexOf gives -1, so substring(0) returns the whole refNumber; "AB-123" gives
    // "123".
    val refNumberSuffix: String get() {
        return refNumber.substring(refNumber.indexOf("-") + 1)
    }

    fun isPasscodeEntryAllowed(): Boolean {
        // A null allowPasscodeEntry counts as false, and a null defaultReferenceCode never matches
        // the non-null suffix.
        return allowPasscodeEntry == true && refNumberSuffix == defaultReferenceCode
    }

    fun hasNestingConfiguration(): Boolean = currentNestingConfiguration != null

    val inspirationId: Long? get() = inspiration

    // Each constant carries its lowercase string form in value.
    enum class ItineraryType(val value: String) {
        TRIP("trip"),
        STAY("stay"),
        INSPIRATION("inspiration")
    }
}
