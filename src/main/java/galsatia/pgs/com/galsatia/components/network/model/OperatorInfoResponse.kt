package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Every field is nullable, so each contact or social link may be missing independently and callers
 * must handle null.
 */
data class OperatorInfoResponse (@c_2("intro") val intro: String?,
                                 @c_2("name") val name: String?,
                                 @c_2("address") val address: String?,
                                 @c_2("phoneNumber") val phoneNumber: String?,
                                 @c_2("email") val email: String?,
                                 @c_2("website") val website: String?,
                                 @c_2("facebookUrl") val facebookUrl: String?,
                                 @c_2("twitterUrl") val twitterUrl: String?,
                                 @c_2("instagramUrl") val instagramUrl: String?)
