package app.ui.ext

import android.widget.DatePicker
import tc.o
import tc.q
import uc.a

class DatePickerChangeObservable(
    private val datePicker: DatePicker,
    private val initialYear: Int,
    private val initialMonth: Int,
    private val initialDay: Int
) : o<DatePickerChangeEvent>() {
    /**
     * The listener is handed to the observer before init so disposal is available as soon as
     * callbacks can start.
     */
    override fun a0(observer: q<in DatePickerChangeEvent?>) {
        val datePickerListener = DatePickerListener(observer)
        observer.e(datePickerListener)
        // init both sets the shown date and attaches the listener; later date changes are emitted
        // as events.
        datePicker.init(initialYear, initialMonth, initialDay, datePickerListener)
    }

    private class DatePickerListener(private val observer: q<in DatePickerChangeEvent?>) :
        a(), DatePicker.OnDateChangedListener {
        /**
         * Disposal does nothing, so the listener stays attached to the picker.
         */
        override fun a() {}
        override fun onDateChanged(
            datePicker: DatePicker,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
        ) {
            observer.f(
                DatePickerChangeEvent(
                    year, monthOfYear,
                    dayOfMonth
                )
            )
        }
    }
}
