/*
 * Shows the details of one flight in an itinerary. newInstance puts the itinerary id and flight
 * into the arguments bundle. onCreateView reads them back, shares the flight with the
 * activity-scoped view model and calls populateViews. populateViews fills the labels from the
 * current flight, works out the flight duration and day-change counter with Joda-Time, and
 * highlights the header for flights that are close or in progress. It also starts database reads
 * for the itinerary's last-update date and for the map asset. loadFlight reloads the flight and
 * repaints. The Rx subscriptions all go into one CompositeDisposable, which is cleared when the
 * view is destroyed.
 */
package app.flights.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels

import com.appex.smoothred.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import assets.Asset
import app.base.BaseFragment
import dates.dateFormatter
import app.entity.DbFlight
import app.flighttime.FlightTimeFormatter
import app.db2.DbItinerary
import app.logging.Logger
import observers.SimpleSingleObserver

import flights.FlightTimingsViewModel

import java.io.File

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Hours
import org.joda.time.Minutes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase
import galsatia.pgs.com.galsatia.features.flights.view.details.FlightDetailsActivity
import galsatia.pgs.com.galsatia.utils.android.ui.LastUpdateView

/**
 * Keeps the flight and itinerary id as mutable state. populateViews reads flight with !!, so it
 * must only run after onCreateView has set both.
 */
class FlightDetailsFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so fragments of that activity that ask for
     * FlightTimingsViewModel get this same instance and see what is stored in timings.
     */
    private val viewModel: FlightTimingsViewModel by activityViewModels()

    /**
     * Holds the subscriptions from loadFlight and populateViews. onDestroyView clears it rather
     * than disposing it, so it can still take subscriptions after the view is recreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * Filled from the arguments in onCreateView; loadFlight later replaces flight with a fresh
     * copy from the database.
     */
    private var itineraryId: Long? = null
    private var flight: DbFlight? = null

    /**
     * Root of the inflated layout; every view lookup in populateViews goes through it. Calling
     * populateViews before onCreateView throws an uninitialized-property error.
     */
    private lateinit var fragmentView: View
    private lateinit var mapImageView: ImageView
    /**
     * Throws if the fragment is detached or if the host activity is not a
     * NotificationBaseActivity.
     */
    val galsatiaDatabase: GalsatiaDatabase get() = (requireActivity() as app.ui.base.NotificationBaseActivity).galsatiaDatabase

    companion object {

        /**
         * The two keys written here must match the ones onCreateView reads, or the fragment only
         * logs an error and shows an empty layout.
         */
        fun newInstance(itineraryId: Long,
                        dbFlight: DbFlight): FlightDetailsFragment {
            val fragment = FlightDetailsFragment()

            val args = Bundle()
            args.putLong("ITINERARY_ID_BUNDLE_KEY", itineraryId)
            args.putParcelable("FLIGHT_PARCELABLE_BUNDLE_KEY", dbFlight)
            fragment.arguments = args

            return fragment
        }
    }


    /**
     * Loads the map from a local file into mapImageView. If the asset has no path, the view is
     * hidden instead.
     */
    private fun showMapImage(asset: Asset) {

        val imagePath = asset.path
        if (imagePath.isNullOrEmpty()) {
            mapImageView.visibility = View.GONE
        } else {
            mapImageView.visibility = View.VISIBLE

            // The memory cache is skipped, and the signature is keyed on mapLastUpdate. Glide's
            // disk cache therefore reuses an entry only for the same update value, and a new map
            // saved to the same path loads once that value changes. The key falls back to 0 when
            // it is null.
            val bitmapOptions = RequestOptions().fitCenter()
                    .dontTransform()
                    .priority(Priority.IMMEDIATE)
                    .skipMemoryCache(true)
                    .signature(ObjectKey(flight?.mapLastUpdate ?: 0))

            val requestManager = Glide.with(requireContext())
            val requestBuilder = requestManager.load(File(imagePath)).apply(bitmapOptions)
            requestBuilder.into(mapImageView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Passes false because the fragment framework attaches the returned view itself.
        fragmentView = inflater.inflate(R.layout.fragment_flight_details, container, false)

        mapImageView = fragmentView.findViewById(R.id.flight_details_map_image_view)

        flight = arguments?.getParcelable("FLIGHT_PARCELABLE_BUNDLE_KEY")

        // Runs before the null check below, so the view model receives null when the argument is
        // missing.
        viewModel.timings = flight

        // getLong returns 0 for a missing key, so itineraryId is null only when there are no
        // arguments at all. A bundle without the id still passes the check and queries itinerary
        // 0.
        itineraryId = arguments?.getLong("ITINERARY_ID_BUNDLE_KEY")

        // When a parameter is missing, the error is logged and the unfilled layout is still
        // returned.
        if (flight == null || itineraryId == null) {
            Logger.logException(Exception("Required parameters are null"))
        } else {
            populateViews()

            // Tracks the event only on first creation, not when the fragment is rebuilt from saved
            // state, for example after rotation.
            if (savedInstanceState == null) {
                (activity as? FlightDetailsActivity)?.let {
                    // The label lambda receives the itinerary, which may be null, and builds a
                    // label such as "ABC, XY123" from its prefix and the flight number.
                    it.firebaseManager.trackItineraryEventWithLabel(
                            R.string.ga_event_category_flights,
                            R.string.ga_event_action_flight_details_opened,
                            { itinerary ->
                                "${itinerary?.refNumberPrefix}, ${flight!!.flightNumber}"
                            },
                            flight!!.referenceCode)
                }
            }
        }
        return fragmentView
    }

    /**
     * Re-reads the flight by id, stores it and repaints. It does nothing unless the host is a
     * FlightDetailsActivity, and it needs flight to be set already because of flight!!.id.
     */
    fun loadFlight() = (activity as? FlightDetailsActivity)?.run {
        galsatiaDatabase.flightDao().observeFlightById(flight!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleSingleObserver<DbFlight>() {
                    override fun onSuccess(f: DbFlight) {
                        // The field must be replaced first, because populateViews reads only the
                        // field.
                        flight = f
                        populateViews()
                    }
                    override fun onSubscribe(d: Disposable) {
                        // Registered so that onDestroyView can cancel a read that is still
                        // pending.
                        disposables.add(d)
                    }
                })
    }

    /**
     * Can run repeatedly, and each run overwrites the labels it sets. Each call also starts up to
     * two new database subscriptions: the itinerary, and the map asset when there is one.
     */
    @SuppressLint("SetTextI18n", "RestrictedApi")
    fun populateViews() {
        // Offsets are in hours and may be fractional. For example, 5.5 * 3,600,000 = 19,800,000
        // ms, which is a +05:30 zone.
        val millisPerHour =  60 * 60 * 1000.toDouble()
        val departureTimezone = DateTimeZone.forOffsetMillis((flight!!.departureOffset * millisPerHour).toInt())
        val arrivalTimezone = DateTimeZone.forOffsetMillis((flight!!.arrivalOffset * millisPerHour).toInt())

        // The zones decide which local calendar date and time each end shows, and which day of
        // year the day counter uses.
        val departureDateTime = DateTime(flight!!.departureTime, departureTimezone)
        val arrivalDateTime = DateTime(flight!!.arrivalTime, arrivalTimezone)
        // Only its instant matters; it is used solely in the header highlight check further down.
        val arrivalUtcDateTime = DateTime(flight!!.arrivalTimeUtc, arrivalTimezone)

        val diffMinutes = Minutes.minutesBetween(departureDateTime, arrivalDateTime)

        // Worked example for 1,565 minutes: toStandardDays gives 1 and toStandardHours gives 26.
        // That makes diffHours 26 - 24 = 2 and diffMinutesFinal 1,565 - 26 * 60 = 5.
        val diffDays = diffMinutes.toStandardDays().getDays()
        val diffHours = diffMinutes.toStandardHours().getHours() - (diffDays * 24)
        val diffMinutesFinal = diffMinutes.getMinutes() - (diffMinutes.toStandardHours().getHours() * 60)

        val departureAirportCodeTextView = fragmentView.findViewById<TextView>(R.id.flight_details_departure_airport_code_text_view)
        val arrivalAirportCodeTextView = fragmentView.findViewById<TextView>(R.id.flight_details_arrival_airport_code_text_view)

        departureAirportCodeTextView.text = flight!!.departureAirportCode
        arrivalAirportCodeTextView.text = flight!!.arrivalAirportCode

        val departureDateTextView = fragmentView.findViewById<TextView>(R.id.flight_details_departure_date_text_view)
        val arrivalDateTextView = fragmentView.findViewById<TextView>(R.id.flight_details_arrival_date_text_view)

        departureDateTextView.text = departureDateTime.toString(dateFormatter())
        arrivalDateTextView.text = arrivalDateTime.toString(dateFormatter())

        val flightTime = fragmentView.findViewById<TextView>(R.id.flight_details_flight_time_text_view)
        // Leading zero units are dropped. 1,565 minutes shows days, hours and minutes; 125 minutes
        // shows 2 hours 5 minutes; 45 minutes shows only minutes. The one-letter unit names come
        // from string resources.
        val flightTimeString = when {
            diffDays > 0 -> "$diffDays${getString(R.string.days_abbreviation_one_character)} " +
                "$diffHours${getString(R.string.hours_abbreviation_one_character)} " +
                "$diffMinutesFinal${getString(R.string.minutes_abbreviation_one_character)}"
            diffHours > 0 -> "$diffHours${getString(R.string.hours_abbreviation_one_character)} " +
                "$diffMinutesFinal${getString(R.string.minutes_abbreviation_one_character)}"
            else -> "$diffMinutesFinal${getString(R.string.minutes_abbreviation_one_character)}"
        }
        flightTime.text = flightTimeString

        val departureAirportNameTextView = fragmentView.findViewById<TextView>(R.id.flight_details_departure_airport_name_text_view)
        val arrivalAirportNameTextView = fragmentView.findViewById<TextView>(R.id.flight_details_arrival_airport_name_text_view)

        departureAirportNameTextView.text = flight!!.departureAirportName
        arrivalAirportNameTextView.text = flight!!.arrivalAirportName

        // Only the time text of each result is used, in the two scheduled-time rows below.
        val flightTimeData = FlightTimeFormatter.timeFor(flight!!, FlightTimeFormatter.OffsetType.Estimated)

        val flightActualArrivalTimeData = FlightTimeFormatter.timeFor(flight!!, FlightTimeFormatter.OffsetType.Actual)

        val departureScheduledTimeTV = fragmentView.findViewById<TextView>(R.id.flight_details_departure_scheduled_time_text_view)
        val arrivalScheduledTimeTV = fragmentView.findViewById<TextView>(R.id.flight_details_arrival_scheduled_time_text_view)

        // The departure row shows the Estimated-offset (departure) time and the arrival row shows the
        // Actual-offset (arrival) time.
        departureScheduledTimeTV.text = flightTimeData.time
        arrivalScheduledTimeTV.text = flightActualArrivalTimeData.time

        val flightData = FlightTimeFormatter.formatDeparture(requireContext(), flight!!)

        val flightDetailsDepartureEstimated = fragmentView.findViewById<View>(R.id.flight_details_departure_estimated_time_view)

        // The prefix picks the display. A null prefix hides the estimated row. The localized
        // canceled text hides the row and shows the canceled label. Any other prefix shows the row
        // with that prefix and time.
        when {
            flightData.prefix == null ->
                flightDetailsDepartureEstimated.visibility = View.GONE
            // Matches only when the prefix equals the canceled text of the current locale exactly.
            flightData.prefix == requireContext().getString(R.string.flights_canceled_text) -> {
                flightDetailsDepartureEstimated.visibility = View.GONE

                // This canceled label is the same view the arrival branch below uses.
                fragmentView.findViewById<TextView>(R.id.flights_details_flight_canceled_text_view).visibility = View.VISIBLE

            }
            else -> {
                flightDetailsDepartureEstimated.visibility = View.VISIBLE
                fragmentView.findViewById<TextView>(R.id.flight_details_departure_estimated_time_text_view).text = flightData.time
                fragmentView.findViewById<TextView>(R.id.flights_details_departure_prefix_text).text = flightData.prefix
            }
        }

        // The arrival row follows the same three-way rule as the departure block.
        val flightDataArrival = FlightTimeFormatter.formatArrival(requireContext(), flight!!)

        val flightDetailsArrivalEstimated = fragmentView.findViewById<View>(R.id.flight_details_arrival_estimated_time_view)

        when {
            flightDataArrival.prefix == null ->
                flightDetailsArrivalEstimated.visibility = View.GONE
            flightDataArrival.prefix == requireContext().getString(R.string.flights_canceled_text) -> {
                flightDetailsArrivalEstimated.visibility = View.GONE

                fragmentView.findViewById<TextView>(R.id.flights_details_flight_canceled_text_view).visibility = View.VISIBLE

            }
            else -> {
                flightDetailsArrivalEstimated.visibility = View.VISIBLE
                fragmentView.findViewById<TextView>(R.id.flight_details_arrival_estimated_time_text_view).text = flightDataArrival.time
                fragmentView.findViewById<TextView>(R.id.flights_details_arrival_prefix_text).text = flightDataArrival.prefix
            }
        }

        val arrivalDaysCounterTextView = fragmentView.findViewById<TextView>(R.id.flight_details_arrival_days_count)
        val departureDaysCounterTextView = fragmentView.findViewById<TextView>(R.id.flight_details_departure_days_count)

        // Compares local calendar days. Departing on day 365 of a 365-day year and arriving on day
        // 1 of the next year gives 1 + 365 - 365 = 1, shown as "+1 day". A same-day arrival gives
        // 0. An arrival year earlier than the departure year also gives 0.
        val startDay = departureDateTime.dayOfYear().get()
        val startDayYear = departureDateTime.getYear()
        val endDayYear = arrivalDateTime.getYear()
        val endDay = arrivalDateTime.dayOfYear().get()
        val difference = when {
            startDayYear == endDayYear -> endDay - startDay

            // arrival in the next year: add the length of the departure year
            endDayYear > startDayYear ->
                endDay + departureDateTime.dayOfYear().getMaximumValue() - startDay

            else -> 0
        }

        if (difference > 0) {
            // getQuantityString uses the difference both to choose the plural form and as the
            // format argument.
            arrivalDaysCounterTextView.text = "+" +
                resources.getQuantityString(R.plurals.day_plural, difference, difference)
            arrivalDaysCounterTextView.visibility = View.VISIBLE
            // Made INVISIBLE rather than GONE, so the departure counter keeps its layout space
            // while the arrival counter is shown.
            departureDaysCounterTextView.visibility = View.INVISIBLE
        } else {
            arrivalDaysCounterTextView.visibility = View.GONE
            departureDaysCounterTextView.visibility = View.GONE
        }

        val flightNumberTextView = fragmentView.findViewById<TextView>(R.id.flight_details_flight_number_text_view)
        flight?.let { flightNumberTextView.text = it.flightNumber }
        fragmentView.findViewById<TextView>(R.id.flight_details_airline_name_text_view).text = flight!!.airlineName

        fragmentView.findViewById<TextView>(R.id.flight_details_departure_airport_code_bottom_text_view).text = flight!!.departureAirportCode
        fragmentView.findViewById<TextView>(R.id.flight_details_arrival_airport_code_bottom_text_view).text = flight!!.arrivalAirportCode


        // TERMINAL
        if (flight!!.departureTerminal.length > 0 && flight!!.departureTerminal != "TBA") {
            // Reached only for a terminal that is non-empty and not TBA. Otherwise the view keeps
            // its layout text or the value from an earlier populateViews call.
            fragmentView.findViewById<TextView>(R.id.flight_details_departure_terminal_text_view).text = flight!!.departureTerminal
        }

        if (flight!!.arrivalTerminal.length > 0 && flight!!.arrivalTerminal != "TBA") {
            fragmentView.findViewById<TextView>(R.id.flight_details_arrival_terminal_text_view).text = flight!!.arrivalTerminal
        }

        // GATES
        if (flight!!.departureGate.length > 0 && flight!!.departureGate != "TBA") {
            // Gates follow the same rule as terminals: empty or TBA values leave the view
            // unchanged.
            fragmentView.findViewById<TextView>(R.id.flight_details_departure_gate_text_view).text = flight!!.departureGate
        }

        if (flight!!.arrivalGate.length > 0 && flight!!.arrivalGate != "TBA") {
            fragmentView.findViewById<TextView>(R.id.flight_details_arrival_gate_text_view).text = flight!!.arrivalGate
        }

        val lastUpdateView = fragmentView.findViewById<LastUpdateView>(R.id.flight_details_last_update_view)

        // Fills the last-update date once the itinerary has been read on the io scheduler. The
        // result is delivered on the main thread because it touches a view.
        galsatiaDatabase.itineraryDao().observeById(itineraryId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleSingleObserver<DbItinerary>() {
                    override fun onSuccess(itinerary: DbItinerary) {
                        lastUpdateView.setLastUpdated(itinerary.flightsUpdateDate)
                    }
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })


        val topView = fragmentView.findViewById<View>(R.id.flight_details_top_view)
        // The value is negative once the flight has departed, so a flight still in the air also
        // passes the 48-hour test. Whole hours are counted, so 48 hours 59 minutes ahead counts as
        // 48.
        val flightDepartureTime = Hours.hoursBetween(DateTime.now(), departureDateTime).getHours()


        val white = ContextCompat.getColor(requireContext(), android.R.color.white)
        val black = ContextCompat.getColor(requireContext(), android.R.color.black)
        val plane = fragmentView.findViewById<AppCompatImageView>(R.id.flight_details_plane_image_view)

        // not landed yet and departing within 48 hours
        if (DateTime.now().millis < arrivalUtcDateTime.millis && flightDepartureTime <= 48) {

            // Highlighted only while arrival is still in the future and departure is at most 48
            // hours away or already past. Every other case uses the inactive colors.
            topView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.accent_color))
            departureAirportCodeTextView.setTextColor(white)
            departureDateTextView.setTextColor(white)
            arrivalDateTextView.setTextColor(white)
            arrivalAirportCodeTextView.setTextColor(white)
            arrivalAirportNameTextView.setTextColor(white)
            departureAirportNameTextView.setTextColor(white)
            plane.setImageResource(R.drawable.ic_flights_plane_with_lines_white)

        } else {

            topView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.flight_details_top_view_inactive_background_color))
            departureAirportCodeTextView.setTextColor(black)
            departureDateTextView.setTextColor(black)
            arrivalDateTextView.setTextColor(black)
            arrivalAirportCodeTextView.setTextColor(black)
            arrivalAirportNameTextView.setTextColor(black)
            departureAirportNameTextView.setTextColor(black)
            plane.setImageResource(R.drawable.ic_flights_plane_with_lines_black)
        }

        // Runs only when the flight has a map asset id. Errors go to ignoreError, so a failed
        // lookup leaves the map view as it was.
        flight?.mapAssetId?.let {
            disposables.add(galsatiaDatabase.assetDao().observeMapAsset(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showMapImage(it) },
                            ::ignoreError))
        }


    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable, so subscriptions made after the view
        // is recreated are not disposed at once.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Error handler for the map asset stream. It drops the error, so nothing reaches RxJava's
     * global error handler.
     */
    private fun ignoreError(t: Throwable) { }
}
