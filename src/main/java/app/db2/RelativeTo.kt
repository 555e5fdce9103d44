/*
 * Reference point for a notification's timing (start, end or absolute), each with a string value.
 */
package app.db2

enum class RelativeTo(val value: String) {
	START("start"),
	END("end"),
	ABSOLUTE("absolute")
}
