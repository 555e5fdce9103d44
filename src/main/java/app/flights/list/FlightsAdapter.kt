/*
 * Shows an itinerary's flights in a RecyclerView, one row per DbFlight. Each row is built in bind
 * from the flight's derived timings and formatted times. Taps go back through FlightClickListener.
 * The list lives in a mutable field that onBindViewHolder and getItemCount both read.
 */
package app.flights.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.entity.DbFlight
import app.flighttime.FlightTimeFormatter
import com.appex.smoothred.R
import flights.toFlightTimings

/**
 * The itinerary's flights, one row each: number and airline, date, departure and arrival airports
 * with their times in the airports' own time zones. Flights departing within 48 hours are
 * highlighted.
 */
class FlightsAdapter(private var flights: List<DbFlight>, private val listener: FlightClickListener) :
    RecyclerView.Adapter<FlightsAdapter.FlightViewHolder>() {

    /**
     * Receives the flight of the tapped row.
     */
    interface FlightClickListener {
        fun onFlightClick(dbFlight: DbFlight)
    }

    /**
     * Replaces only the list that getItemCount and onBindViewHolder read.
     */
    fun updateFlights(list: List<DbFlight>) {
        flights = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FlightViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_flight, parent, false))

    /**
     * Binding reads the current list by position, so position must stay below flights.size.
     */
    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) = holder.bind(flights[position])

    override fun getItemCount() = flights.size

    inner class FlightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.flight_item_number_text_view)
        private val date: TextView = view.findViewById(R.id.flight_item_date_text_view)
        private val departureCode: TextView = view.findViewById(R.id.flight_item_departure_code_text_view)
        private val departureTime: TextView = view.findViewById(R.id.flight_item_departure_time_text_view)
        private val arrivalCode: TextView = view.findViewById(R.id.flight_item_arrival_code_text_view)
        private val arrivalTime: TextView = view.findViewById(R.id.flight_item_arrival_time_text_view)

        fun bind(flight: DbFlight) {
            val context = itemView.context
            // The timings supply both the formatted date and the 48-hour test used below.
            val timings = flight.toFlightTimings()
            number.text = "${flight.flightNumber} ${flight.airlineName}"
            date.text = FlightTimeFormatter.formatDate(timings.departureScheduledDateTime)
            departureCode.text = flight.departureAirportCode
            arrivalCode.text = flight.arrivalAirportCode
            // Each time comes from FlightTimeFormatter with the row's context, then is joined with
            // its optional prefix by asText.
            departureTime.text = FlightTimeFormatter.formatDeparture(context, flight).asText()
            arrivalTime.text = FlightTimeFormatter.formatArrival(context, flight).asText()
            // A flight departing in under 48 hours gets the accent color. Any other row copies the
            // date's current color, so its number matches the rest of the text.
            number.setTextColor(
                if (timings.isFlightDepartureInLessThan48h) ContextCompat.getColor(context, R.color.accent_color)
                else date.currentTextColor
            )
            // Rows are recycled, so the listener is set again on every bind to report this bind's
            // flight rather than the row's previous one.
            itemView.setOnClickListener { listener.onFlightClick(flight) }
        }
    }

    /**
     * With no prefix the result is just the time. With prefix "P" and time "T" it is "P T".
     */
    private fun FlightTimeFormatter.FlightTime.asText() = if (prefix == null) time else "$prefix $time"
}
