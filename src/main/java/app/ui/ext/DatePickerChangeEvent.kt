/*
 * Date emitted by DatePickerChangeObservable; each field defaults to zero.
 */
package app.ui.ext

data class DatePickerChangeEvent(
    val year: Int = 0,
    val monthOfYear: Int = 0,
    val dayOfMonth: Int = 0
)
