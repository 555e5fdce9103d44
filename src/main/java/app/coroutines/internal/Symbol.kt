/*
 * A named marker object whose string form wraps its value in angle brackets.
 */
package app.coroutines.internal

internal class Symbol(@JvmField val value: String) {
    override fun toString(): String = "<$value>"
}
