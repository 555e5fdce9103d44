/*
 * Holds one day of an itinerary as a Serializable object for display, filled from the daily
 * database row, the itinerary, an optional location and the day's menu buttons and documents. The
 * day label is worked out through TimeMath only when the itinerary has a time zone. The before and
 * after assets, the weather and the indicator mode start empty or disabled and can be changed
 * after construction.
 */
package app.itinerary7

import assets.Asset
import app.db2.DbDaily
import app.db2.DbDailyDocument
import app.db2.DbItinerary
import app.db2.Location2
import app.db2.MenuButton
import java.io.Serializable
import galsatia.pgs.com.galsatia.components.network.model.weather.WeatherForecast
import galsatia.pgs.com.galsatia.features.journals.view.custom.DayIndicatorView
import galsatia.pgs.com.galsatia.utils.TimeMath

class DayCard(
        itinerary: DbItinerary,
        dbDaily: DbDaily,
        info: Location2?,
        dayStart: Long,
        nestedItineraryId: Long?,
        buttonDbs: List<MenuButton>,
        dbDailyDocuments: List<DbDailyDocument>
) : Serializable {
    val dailyId: Long
    val buttons: List<MenuButton>
    val documents: List<DbDailyDocument>
    val dayNumber: Int?
    val index: Int
    val itineraryId: Long

    /**
     * Null when the itinerary has no time zone.
     */
    val dayLabel: String?

    val title: String?

    val subtitle: String?

    val info: Location2?

    val nestedItineraryId: Long?

    var before: Asset? = null

    var after: Asset? = null

    var weather: WeatherForecast? = null

    /**
     * Starts with both arrows disabled until the mode is set from outside.
     */
    var indicatorMode: DayIndicatorView.ArrowMode = DayIndicatorView.ArrowMode.MODE_BOTH_DISABLED

    init {
        this.dailyId = dbDaily.id
        this.index = dbDaily.position
        this.dayNumber = dbDaily.day
        this.title = dbDaily.headline
        this.subtitle = dbDaily.shortInformation
        this.itineraryId = itinerary.id
        this.dayLabel = itinerary.timeZone?.let {
            // When the itinerary has a time zone, the daily row must have a day number, or this
            // throws a NullPointerException.
            TimeMath.getDayForDaily(dayNumber!!, dayStart, it)
        }
        this.nestedItineraryId = nestedItineraryId
        this.info = info
        this.buttons = buttonDbs
        this.documents = dbDailyDocuments
    }
}
