/*
 * Defines the closed set of events for an itinerary: a refresh result carrying new itinerary data,
 * and requests to open a screen. Screen requests sit under OpenScreen, with document and weather
 * screens in their own nested sealed families, so a Kotlin `when` over any level can be exhaustive
 * without an else branch.
 */
package app.itinerary.event

import app.db2.DbDocument
import app.db2.DbItinerary
import app.itinerary4.Document
import app.weather.WeatherDataCopy
import itinerary.ItineraryData
import inspiration.Inspiration

sealed class ItineraryEvent {
    /**
     * The only direct subclass that is not a screen request.
     */
    data class ItineraryRefreshResult(val itineraryData: ItineraryData) : ItineraryEvent()

    /**
     * Loading and Empty carry no data, so they are singleton objects; the other cases carry the id
     * or value their screen needs.
     */
    sealed class OpenScreen: ItineraryEvent() {
        object Loading : OpenScreen()
        object Empty: OpenScreen()

        data class Summary(val itineraryId: Long) : OpenScreen()
        data class Daily(val animate: Boolean, val closestDay: Int, val isHideDays: Boolean) : OpenScreen()
        data class Map(val itinerary: DbItinerary) : OpenScreen()
        data class Flights(val itineraryId: Long) : OpenScreen()
        data class Directories(val itineraryId: Long) : OpenScreen()
        data class DoNotDisturb(val itineraryId: Long) : OpenScreen()
        data class Vouchers(val itineraryId: Long) : OpenScreen()
        data class Gallery(val animate: Boolean) : OpenScreen()
        /**
         * isSeparate defaults to false, so callers may leave it out.
         */
        data class LoadInspiration(val dbInspiration: Inspiration, val isSeparate: Boolean = false) : OpenScreen()
        data class Activities(val itineraryId: Long) : OpenScreen()
        data class Journal(val itineraryId: Long, val closestDay: Int) : OpenScreen()

        sealed class DocumentScreen : OpenScreen() {
            data class Documents(val category: DbDocument.DocumentType) : DocumentScreen()
            data class PdfDocument(val document: Document) : DocumentScreen()
            data class WebPageDocument(val document: Document) : DocumentScreen()
        }

        data class PoiList(val itineraryId: Long) : OpenScreen()

        /**
         * The four cases cover one forecast, several forecasts, no location, and a refresh that
         * must come first.
         */
        sealed class Weather : OpenScreen() {
            data class OneLocation(val forecast: WeatherDataCopy) : Weather()
            /**
             * temperatureScale is nullable, so handlers must cope with a missing scale.
             */
            data class ManyLocations(val forecasts: List<WeatherDataCopy>, val temperatureScale: String?) : Weather()
            object NoLocations : Weather()
            /**
             * The stored weather is more than five days old and has to be refreshed first.
             */
            object RefreshNeeded : Weather()
        }

        data class HotelInfo(val itineraryId: Long) : OpenScreen()
    }
}
