package inspiration

import galsatia.pgs.com.galsatia.components.network.model.inspiration.InspirationResponse

/**
 * A row of `inspiration`: an operator's inspiration (a trip offered to browse) with its contact
 * details and push registration.
 */
data class Inspiration(
    val id: Long,
    val referenceCode: String,
    val label: String?,
    val contactEmail: String?,
    val contactPhoneNumber: String?,
    val operatorLogo: String?,
    val operatorLogoLastUpdate: Long?,
    val updateTime: Long?,
    val firebaseToken: String?,
    val loginId: String?
) {
    /** When the inspiration was last updated (updateTime), as RefreshPolicy names it. */
    val lastUpdate: Long? get() = updateTime

    /** The inspiration's label, as the logs name it. */
    val name: String? get() = label

    /** The inspiration's reference code, as push registration names it. */
    val refNumber: String get() = referenceCode

    /**
     * A new inspiration from the backend's response, with the operator logo of the itinerary it
     * came with; it has no update time or push registration yet.
     */
    constructor(response: InspirationResponse, operatorLogo: String?, operatorLogoLastUpdate: Long?) : this(
        response.id,
        response.referenceCode,
        response.label,
        response.contactEmail,
        response.contactPhoneNumber,
        operatorLogo,
        operatorLogoLastUpdate,
        null,
        null,
        null
    )
}
