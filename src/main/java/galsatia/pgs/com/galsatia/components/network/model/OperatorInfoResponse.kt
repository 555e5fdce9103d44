/*
 * Holds operator intro, contact and social-link details; every field is nullable, so any of them
 * may be missing and each must be checked before use.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each property name matches its SerializedName key, so renaming a property here leaves the
 * expected JSON key unchanged.
 */
data class OperatorInfoResponse (@SerializedName("intro") val intro: String?,
                                 @SerializedName("name") val name: String?,
                                 @SerializedName("address") val address: String?,
                                 @SerializedName("phoneNumber") val phoneNumber: String?,
                                 @SerializedName("email") val email: String?,
                                 @SerializedName("website") val website: String?,
                                 @SerializedName("facebookUrl") val facebookUrl: String?,
                                 @SerializedName("twitterUrl") val twitterUrl: String?,
                                 @SerializedName("instagramUrl") val instagramUrl: String?)
