/*
 * Keeps one nullable flight entity on a lifecycle-scoped view model.
 */
package flights

import androidx.lifecycle.ViewModel
import app.entity.DbFlight

class FlightTimingsViewModel : ViewModel() {
    var timings: DbFlight? = null
}
