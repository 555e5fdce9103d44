/*
 * Maps network hotel responses to booking-layer hotel items and groups.
 */
package app.booking

import app.booking2.OperatorType
import galsatia.pgs.com.galsatia.components.network.model.HotelGroupResponse
import galsatia.pgs.com.galsatia.components.network.model.HotelResponse

fun HotelResponse.toHotelItem(): HotelItem {
    // Only the exact lowercase string "stay" gives STAY; any other value, including "Stay",
    // becomes TOUR_ONLY.
    return HotelItem(
        label = label,
        backgroundImage = backgroundImage,
        overlayImage = overlayImage,
        operatorCode = operatorCode,
        referenceCode = referenceCode,
        type = if (type == "stay") OperatorType.STAY else OperatorType.TOUR_ONLY
    )
}

/**
 * Converts each hotel response in order and wraps the list in a HotelGroup.
 */
fun HotelGroupResponse.toHotelItems(): HotelGroup {
    return HotelGroup(hotels.map { it.toHotelItem() }, logo)
}
