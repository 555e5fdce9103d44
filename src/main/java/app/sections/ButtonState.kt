/*
 * Lists the states a section button can show; only InProgress carries a percentage.
 */
package app.sections

sealed class ButtonState {
    object Idle : ButtonState()
    object Success : ButtonState()
    object Failure : ButtonState()

    data class InProgress(val percentage: Int) : ButtonState()
}
