package analytics

import app.db2.DbItinerary
import app.push.FcmRegistrar

// Analytics events under the names the map and web screens use.

/** An event whose label is read from the current itinerary. */
fun FcmRegistrar.trackEvent(categoryRes: Int, actionRes: Int, label: (DbItinerary?) -> String?) =
    trackItineraryEventWithLabel(categoryRes, actionRes, label)

/** A screen view: the screen's name as the action, with an optional label. */
fun FcmRegistrar.trackScreenView(categoryRes: Int, nameRes: Int, label: String?) =
    trackItineraryEvent(categoryRes, nameRes, label)
