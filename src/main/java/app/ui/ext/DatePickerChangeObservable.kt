/*
 * Turns a DatePicker's change callbacks into an Observable of DatePickerChangeEvent. Subscribing
 * sets the picker to the given date and installs a listener that forwards each change to the
 * observer.
 */
package app.ui.ext

import android.widget.DatePicker
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class DatePickerChangeObservable(
    private val datePicker: DatePicker,
    private val initialYear: Int,
    private val initialMonth: Int,
    private val initialDay: Int
) : Observable<DatePickerChangeEvent>() {
    /**
     * onSubscribe runs before init, so the observer holds its disposable before any change
     * arrives. A later subscriber replaces the earlier listener, because the picker keeps only
     * one.
     */
    override fun subscribeActual(observer: Observer<in DatePickerChangeEvent?>) {
        val datePickerListener = DatePickerListener(observer)
        observer.onSubscribe(datePickerListener)
        datePicker.init(initialYear, initialMonth, initialDay, datePickerListener)
    }

    private class DatePickerListener(private val observer: Observer<in DatePickerChangeEvent?>) :
        MainThreadDisposable(), DatePicker.OnDateChangedListener {
        override fun onDispose() {}
        override fun onDateChanged(
            datePicker: DatePicker,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int
        ) {
            // monthOfYear uses DatePicker's zero-based months, so January arrives as 0.
            observer.onNext(
                DatePickerChangeEvent(
                    year, monthOfYear,
                    dayOfMonth
                )
            )
        }
    }
}
