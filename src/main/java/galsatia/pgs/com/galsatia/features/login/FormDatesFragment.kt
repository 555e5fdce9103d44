/*
 * Lets the user choose a stay's start and end dates with two inline date pickers and passes the
 * chosen range to the shared ReservationViewModel. Tapping a date label toggles its picker and
 * hides the other one. Each picker change rewrites its label and rechecks whether submit can be
 * enabled. Trip data from hotelData prefills both labels and pickers. Every date read and write
 * goes through one shared Calendar, so a Calendar returned by getCalendarFromPicker only holds its
 * value until the next call, and dateRange parses the labels back with the same formatter.
 */
package galsatia.pgs.com.galsatia.features.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import app.ui.binding.FragmentLoginFormDatesBinding
import java.util.Calendar
import java.util.TimeZone
import app.logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import app.booking2.FormSection
import app.booking2.ReservationViewModel
import app.ui.ext.DatePickerChangeObservable
import app.ui.ext.hideKeyboard

class FormDatesFragment : Fragment() {

    /**
     * Scoped to the activity, so the other form screens see the same reservation state.
     */
    private val viewModel: ReservationViewModel by activityViewModels()

    private var _binding: FragmentLoginFormDatesBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding: FragmentLoginFormDatesBinding
        get() = _binding!!
    /**
     * One mutable instance for the whole fragment. getCalendarFromPicker, bindDate and
     * observeDateChanges all change or read it, so a caller must copy a value before the next
     * call.
     */
    private lateinit var calendar: Calendar
    private lateinit var dateFormat: DateTimeFormatter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginFormDatesBinding.inflate(layoutInflater, container, false)
        // The calendar and the formatter both use the view model's zone, so labels printed from
        // calendar millis parse back to the same day.
        calendar = Calendar.getInstance(viewModel.timeZone.toTimeZone())
        dateFormat = DateTimeFormat.mediumDate().withZone(viewModel.timeZone)

        // Runs before any picker is set, so observeDateChanges seeds its observable from the
        // calendar's initial value, the current date in that zone.
        setupStartDate()
        setupEndDate()

        binding.loginFormDatesSubmitButton.apply {
            // Outside DETAILS mode submit starts disabled, and updateConfirmButton turns it on
            // once a valid range exists.
            isEnabled = (viewModel.formMode == FormSection.DETAILS)
            setOnClickListener {
                viewModel.updateDates(dateRange)
                hideKeyboard()
            }
        }
        binding.loginFormDatesSkipButton.apply {
            // In null mode skip sends null dates. In DETAILS it behaves like submit and sends
            // whatever range the labels hold.
            val visible = (viewModel.formMode == null || viewModel.formMode == FormSection.DETAILS)
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                setOnClickListener {
                    viewModel.updateDates(if (viewModel.formMode == FormSection.DETAILS) dateRange else null)
                    hideKeyboard()
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view reference so the fragment does not keep the destroyed view hierarchy
        // alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun setupStartDate() {
        val startDate = binding.loginFormDatesStartText
        val startPicker = binding.loginFormDatesStartPicker
        val endDate = binding.loginFormDatesEndText
        val endPicker = binding.loginFormDatesEndPicker
        setupStartTextClick(startDate, startPicker, endDate, endPicker)
        startPicker.observeDateChanges(startDate)
    }

    private fun setupEndDate() {
        val endDate = binding.loginFormDatesEndText
        val endPicker = binding.loginFormDatesEndPicker
        val startPicker = binding.loginFormDatesStartPicker
        setupEndTextClick(endDate, endPicker, startPicker)
        endPicker.observeDateChanges(endDate)
    }

    private fun setupStartTextClick(startTextView: TextView, startPicker: DatePicker, endTextView: TextView, endPicker: DatePicker) {
        startTextView.setOnClickListener {
            endPicker.visibility = View.GONE
            startPicker.isVisible = !startPicker.isVisible
            // Only a blank label gets the picker's current date written on its first tap. Later
            // taps just toggle visibility.
            if (startTextView.text.isBlank()) {
                val date = getCalendarFromPicker(startPicker)
                startTextView.text = dateFormat.print(date.timeInMillis)
                setPickerDate(startPicker, date)

                // Moves the end picker to the day after the start when no end is set yet.
                // Otherwise the start label just changed, so the button is rechecked.
                if (endTextView.text.isBlank()) {
                    setPickerDate(endPicker, getCalendarFromPicker(startPicker, addOneDay = true))
                } else {
                    updateConfirmButton()
                }
            }
        }
    }

    private fun setupEndTextClick(endTextView: TextView, endPicker: DatePicker, startPicker: DatePicker) {
        endTextView.setOnClickListener {
            startPicker.visibility = View.GONE
            endPicker.isVisible = !endPicker.isVisible
            if (endTextView.text.isBlank()) {
                // Moves the picker one day ahead, but the label stays blank until a picker change
                // event writes it.
                val date = getCalendarFromPicker(endPicker, addOneDay = true)
                setPickerDate(endPicker, date)
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun bindDate(text: TextView, picker: DatePicker, timestamp: Long?, timeZone: String?) =
        timestamp?.let {

            // use data tz if it's in the recognized tz db, otherwise use the device tz
            var safeTzDbTimeZone = try {
                // An ID the Joda time-zone database does not know throws IllegalArgumentException,
                // which is caught below and falls back to the device zone.
                DateTimeZone.forID(timeZone)
            } catch (e: IllegalArgumentException) {
                Logger.i(e)
                DateTimeZone.getDefault()
            }

            text.text = dateFormat.print(DateTime(timestamp, safeTzDbTimeZone))
            calendar.timeInMillis = it
            // The same millis are loaded into the shared calendar so the picker shows the matching
            // day.
            setPickerDate(picker, calendar)
        }

    private fun getCalendarFromPicker(picker: DatePicker, addOneDay: Boolean = false): Calendar {
        // Calendar.set leaves the time fields alone. Because Calendar is lenient by default, day
        // 31 + 1 in January rolls over to February 1.
        calendar.set(
            picker.year,
            picker.month,
            if (addOneDay) picker.dayOfMonth + 1 else picker.dayOfMonth
        )

        return calendar
    }

    private fun setPickerDate(picker: DatePicker, date: Calendar) {
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
    }

    private fun DatePicker.observeDateChanges(textView: TextView) = run {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The observable is seeded with whatever date the shared calendar held when the fragment
        // was set up.
        DatePickerChangeObservable(this, year, month, day)
            .subscribe {
                textView.text = dateFormat.print(getCalendarFromPicker(this).timeInMillis)
                updateConfirmButton()
            }
    }

    private val dateRange: Pair<DateTime, DateTime>?
        get() {
            // The range comes from the label text, not from the pickers, so a picker that has not
            // yet updated its label does not count.
            val times = binding.loginFormDatesStartText.text.toString() to binding.loginFormDatesEndText.text.toString()
            var out: Pair<DateTime, DateTime>? = null
            if (times.first.isNotBlank() && times.second.isNotBlank()) {
                try {
                    // Both ends get the booking's check-in time, for example "15:00", or noon if
                    // there is none. A malformed time throws and is caught below.
                    val checkInTime = LocalTime.parse(viewModel.currentBooking?.checkInTime ?: "12:00")
                    val start = dateFormat.parseDateTime(times.first).withTime(checkInTime)
                    val end = dateFormat.parseDateTime(times.second).withTime(checkInTime)
                    out = start to end
                } catch (e: Exception) {
                    if (times.first.isNotBlank() || times.second.isNotBlank()) {
                        Logger.i(e)
                    }
                }
            }
            // Null when either label is blank or either value fails to parse.
            return out
        }

    private fun observeViewModel() {
        viewModel.logoPath.observe(viewLifecycleOwner) { imgUrl ->
            Glide.with(this).load(imgUrl).into(
                binding.logoBinding.rootImage
            )
        }

        // The observed value is destructured as a (trip, itinerary) pair, and both pickers use the
        // itinerary's zone.
        viewModel.hotelData.observe(viewLifecycleOwner) { (trip, itinerary) ->
            binding.loginFormDatesStartText.let { text ->
                bindDate(text, binding.loginFormDatesStartPicker, trip.fromTime, itinerary.timeZone)
            }
            binding.loginFormDatesEndText.let { text ->
                bindDate(text, binding.loginFormDatesEndPicker, trip.toTime, itinerary.timeZone)
            }
        }
    }

    private fun updateConfirmButton() {
        // getTime copies the start date before the second call changes the shared calendar.
        // Because both dates keep the same time of day, strictly before means the end must fall at
        // least one calendar day later; March 3 to March 3 stays disabled.
        binding.loginFormDatesSubmitButton.isEnabled =
            (binding.loginFormDatesStartText.text.isNotBlank() &&
                binding.loginFormDatesEndText.text.isNotBlank() &&
                getCalendarFromPicker(binding.loginFormDatesStartPicker).time.before(getCalendarFromPicker(binding.loginFormDatesEndPicker).time))
    }
}
