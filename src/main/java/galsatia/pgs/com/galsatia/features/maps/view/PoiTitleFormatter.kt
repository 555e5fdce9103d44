/*
 * Formats a POI title as the itinerary reference number, a comma, then the feature's
 * property_title.
 */
package galsatia.pgs.com.galsatia.features.maps.view

import app.db2.DbItinerary
import com.mapbox.geojson.Feature

class PoiTitleFormatter(private val feature: Feature) : (DbItinerary?) -> String {
    override fun invoke(dbItinerary: DbItinerary?): String {
            // A null itinerary or refNumber appears as the literal text null.
            return "${dbItinerary?.refNumber}, ${
                feature.getStringProperty("property_title")
            }"
    }

}
