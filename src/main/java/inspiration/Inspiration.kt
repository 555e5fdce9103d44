package inspiration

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
)
