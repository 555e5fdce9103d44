/*
 * Holds the string sent for each notification type. FORCE_UPDATE sends "UPDATE", FLIGHTS sends
 * "FLIGHT-ALERTS", and AUTOOPENING shares "OVERLAY".
 */
package app.dao

enum class NotificationType(val value: String) {
    GPS(value = "GPS"),
    TIME(value = "TIME"),
    OVERLAY(value = "OVERLAY"),
    FORCE_UPDATE(value = "UPDATE"),
    FLIGHTS(value = "FLIGHT-ALERTS"),
    AUTOOPENING(value = "OVERLAY"),
    NOTIFY(value = "NOTIFY")
}
