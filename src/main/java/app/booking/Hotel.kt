/*
 * Holds the display and booking fields of one hotel as immutable values.
 */
package app.booking

import app.booking2.OperatorType

data class HotelItem(
    val label: String,
    val backgroundImage: String,
    val overlayImage: String,
    val operatorCode: String,
    val referenceCode: String,
    val type: OperatorType
)
