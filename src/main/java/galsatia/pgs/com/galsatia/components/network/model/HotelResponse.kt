/*
 * Hotel entry with six string properties, all defaulting to empty strings, which gives Kotlin a
 * no-argument constructor.
 */
package galsatia.pgs.com.galsatia.components.network.model

data class HotelResponse(
    val label: String = "",
    val backgroundImage: String = "",
    val overlayImage: String = "",
    val operatorCode: String = "",
    val referenceCode: String = "",
    val type: String = ""
)
