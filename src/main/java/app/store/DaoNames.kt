/*
 * Aliases DailyDao twice, FlightDao and NotificationDao2 under repository and DAO names.
 */
package app.store

// Other names GalsatiaDatabase gives some of its DAOs.

typealias DailyRepository = app.dao.DailyDao
typealias DayDao = app.dao.DailyDao
typealias FlightRepository = app.dao.FlightDao
typealias LocalNotificationRepository = app.dao.NotificationDao2
