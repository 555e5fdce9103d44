/*
 * Gson response model for a hotel group, holding three image strings, the hotel list read from the
 * JSON key logins, labels and an availability button. The hand-written equals, hashCode and
 * toString cover all six properties, so instances behave like a data class.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

class HotelGroupResponse(
    var mainBackground: String,
    var headerBackground: String,
    var logo: String,
    @SerializedName("logins")
    var hotels: List<HotelResponse>,
    @SerializedName("labels")
    var labels: LabelsResponse,
    @SerializedName("availabilityButton")
    var availabilityButton: AvailabilityButtonResponse
) {

    /**
     * Equal only when all six properties match; hotels uses list equality, which compares elements
     * one by one in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotelGroupResponse) return false

        if (mainBackground != other.mainBackground) return false
        if (headerBackground != other.headerBackground) return false
        if (logo != other.logo) return false
        if (hotels != other.hotels) return false
        if (labels != other.labels) return false
        if (availabilityButton != other.availabilityButton) return false

        return true
    }

    /**
     * Combines the six property hashes with multiplier 31 in the order equals checks them, so
     * equal objects hash alike; changing any var after storing the object in a hash set or map
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = mainBackground.hashCode()
        result = 31 * result + headerBackground.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + hotels.hashCode()
        result = 31 * result + labels.hashCode()
        result = 31 * result + availabilityButton.hashCode()
        return result
    }

    /**
     * Lists every property, so each nested hotel prints through its own toString.
     */
    override fun toString(): String {
        return "HotelGroupResponse(" +
                "mainBackground=$mainBackground, " +
                "headerBackground=$headerBackground, " +
                "logo=$logo, " +
                "hotels=$hotels, " +
                "labels=$labels, " +
                "availabilityButton=$availabilityButton" +
                ")"
    }
}
