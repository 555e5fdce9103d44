/*
 * Maps an itinerary to its reference number, or to null when the itinerary is null.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import app.db2.DbItinerary

object TitleExtractor : (DbItinerary?) -> String? {
    override fun invoke(dbItinerary: DbItinerary?): String? = dbItinerary?.refNumber
}
