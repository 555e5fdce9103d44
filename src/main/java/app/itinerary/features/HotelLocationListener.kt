/*
 * Declares the one callback that carries a nested itinerary's id from the "See all" entry to
 * whoever opens its features.
 */
package app.itinerary.features

/**
 * Told when the user asks to see every feature of a nested itinerary (the "See all" entry of
 * [FeaturesAdapter]); the view models that implement it open the features list for that id.
 */
interface HotelLocationListener {
    fun onSeeAll(nestedItineraryId: Long)
}
