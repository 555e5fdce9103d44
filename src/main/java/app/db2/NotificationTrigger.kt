/*
 * Notification trigger kinds, each with a distinct integer code from 0 to 6.
 */
package app.db2

enum class NotificationTrigger(val value: Int) {
	GPS(0),
	TIME(1),
	OVERLAY(2),
	AUTOOPENING(3),
	FORCE_UPDATE(4),
	FLIGHTS(5),
	NOTIFY(6),
}
