/*
 * Distance units, with kilometres and miles as the only two choices.
 */
package app.itinerary4

enum class DistanceUnit {
    KILOMETERS, MILES
}
