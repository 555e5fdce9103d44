/*
 * Wraps a single nullable checkInTime string under the key checkInTime.
 */
package galsatia.pgs.com.galsatia.components.network.model

import com.google.gson.annotations.SerializedName

data class MetaResponse (@SerializedName("checkInTime") val checkInTime: String?)
