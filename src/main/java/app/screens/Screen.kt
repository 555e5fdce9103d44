/*
 * Lists the screens that DetailsViewModel.loadScreen can request, each with its string key. Most
 * keys are camel-cased names, but ACTIVITIES maps to dailyActivities.
 */
package app.screens

enum class Screen(val key: String) {
    DAILY ("daily"),
    FLIGHTS ("flights"),
    SUMMARY ("summary"),
    TRAVEL_DOCUMENTS ("travelDocuments"),
    DESTINATION_DOCUMENTS ("destinationDocuments"),
    POSTS ("posts"),
    POI_LIST ("poiList"),
    MAPS ("maps"),
    WEATHER ("weather"),
    INSPIRATIONS ("inspirations"),
    ACCOMMODATION ("accommodation"),
    DIRECTORY ("directory"),
    HOTEL_INFO ("hotelInfo"),
    GALLERY ("gallery"),
    VOUCHERS ("vouchers"),
    NOTIFICATIONS ("notifications"),
    ACTIVITIES ("dailyActivities"),
    DONOTDISTURB ("doNotDisturb")
}
