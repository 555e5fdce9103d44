/*
 * Enumerates section kinds, each with a label string. Most labels are display text, while the
 * three attachment entries use snake_case keys and OTHER uses "unknown".
 */
package app.sections

enum class SectionType(val label: String) {
    SUMMARY("Summary"),
    GALLERY("Gallery"),
    DAILY("Daily"),

    TRAVEL("Travel documents"),
    DESTINATION("Destination documents"),
    ACCOMMODATION("Accommodation"),
    DAILY_DOCUMENTS("Details"),

    POSTS("Posts"),
    POI_LIST("POI list"),
    MAP("Maps"),
    WEATHER("Weather"),
    FLIGHTS("Flights"),
    INSPIRATION("Inspirations"),

    DIRECTORY("Directory"),
    DIRECTORY_ATTACHMENT("directory_attachment"),

    VOUCHERS("Vouchers"),
    VOUCHER_ATTACHMENT("voucher_attachment"),

    ACTIVITIES("Daily activities"),
    ACTIVITY_ATTACHMENT("daily_activity_attachment"),

    HOTEL_INFO("Hotel info"),
    MESSAGING("Messaging"),
    DO_NOT_DISTURB("Do not disturb"),

    OTHER("unknown")
}
