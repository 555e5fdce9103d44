package flights

import androidx.lifecycle.ViewModel
import app.flights.DbFlight

class FlightTimingsViewModel : ViewModel() {
    /**
     * Null until assigned; nothing in this class sets it.
     */
    var timings: DbFlight? = null
}
