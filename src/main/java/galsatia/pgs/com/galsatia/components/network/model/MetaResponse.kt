package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * checkInTime stays a nullable string and is not parsed here.
 */
data class MetaResponse (@c_2("checkInTime") val checkInTime: String?)
