/*
 * Holds the settings screen state: the current itinerary data, which may be null, and whether
 * notifications are enabled. Equality and hashing cover both fields.
 */
package features.settings

import itinerary.ItineraryData

class SettingsData(val itineraryData: ItineraryData?,
                   val areNotificationsEnabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is SettingsData -> return false
            else -> {
                if (itineraryData != other.itineraryData) return false
                if (areNotificationsEnabled != other.areNotificationsEnabled) return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = itineraryData?.hashCode() ?: 0
        // The flag contributes 1 or 0. A null itinerary with notifications enabled hashes to 31 *
        // 0 + 1 = 1.
        result = 31 * result + if (areNotificationsEnabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SettingsData(itineraryData=$itineraryData, areNotificationsEnabled=$areNotificationsEnabled)"
    }
}
