/*
 * Message channels, each paired with a fixed string value.
 */
package app.db2

enum class MessageChannel(val value: String) {
	SENT("user-message"),
	RECEIVED("email-response"),
	NOTIFICATION("notification")
}
