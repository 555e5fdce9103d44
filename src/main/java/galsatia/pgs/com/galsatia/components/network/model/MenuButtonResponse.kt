package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only the first four properties carry SerializedName keys; the scheduling fields and requirePersonalDetails
 * rely on their property names matching the wire keys.
 */
data class MenuButtonResponse(@SerializedName("label") val label: String,
                              @SerializedName("segue") val segue: String,
                              @SerializedName("segueId") val segueId: Long?,
                              @SerializedName("iconId") val iconId: Int,

                              val startAt: Int?,
                              val endAt: Int?,
                              val startAtRelativeTo: String?,
                              val endAtRelativeTo: String?,
                              val requirePersonalDetails: Boolean?)
