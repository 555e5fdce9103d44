package app.booking

import app.booking2.OperatorType
import galsatia.pgs.com.galsatia.components.network.model.HotelGroupResponse
import galsatia.pgs.com.galsatia.components.network.model.HotelResponse

/**
 * Only the exact string "stay" maps to STAY; any other value, including other letter case, maps to
 * TOUR_ONLY.
 */
fun HotelResponse.toHotelItem(): Hotel {
    return Hotel(
        label = label,
        backgroundImage = backgroundImage,
        overlayImage = overlayImage,
        operatorCode = operatorCode,
        referenceCode = referenceCode,
        type = if (type == "stay") OperatorType.STAY else OperatorType.TOUR_ONLY
    )
}

/**
 * Converts each hotel response in order and wraps the list in a Client.
 */
fun HotelGroupResponse.toHotelItems(): Client {
    return Client(hotels.map { it.toHotelItem() })
}
