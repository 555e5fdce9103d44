package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Only the first four properties carry c_2 keys; the scheduling fields and requirePersonalDetails
 * rely on their property names matching the wire keys.
 */
data class MenuButtonResponse(@c_2("label") val label: String,
                              @c_2("segue") val segue: String,
                              @c_2("segueId") val segueId: Long?,
                              @c_2("iconId") val iconId: Int,

                              val startAt: Int?,
                              val endAt: Int?,
                              val startAtRelativeTo: String?,
                              val endAtRelativeTo: String?,
                              val requirePersonalDetails: Boolean?)
