/*
 * Lists the six tab identifiers in a fixed order, so each one's ordinal gives it a stable index.
 */
package app.sections

enum class Tab {
    MAIN,
    DAILY,
    DIRECTORY,
    VOUCHERS,
    ACTIVITIES,
    ACCOMMODATION
}
