package app.booking

/**
 * The hotels of a bundled hotel group configuration, in file order, with the group's logo file
 * name (read from the app's hotelgroup assets folder, like the hotels' images).
 */
data class HotelGroup(val hotels: List<HotelItem>, val logo: String?)
