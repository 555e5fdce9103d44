/*
 * Pairs a section type with its button's starting state and its click action.
 */
package app.sections

data class ButtonData(
    val type: SectionType,
    val defaultState: ButtonState = ButtonState.Idle,
    val action: () -> Unit
)
