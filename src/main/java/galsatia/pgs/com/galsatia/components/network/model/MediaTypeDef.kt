/*
 * Pairs a media type string with a size, without SerializedName keys.
 */
package galsatia.pgs.com.galsatia.components.network.model

data class MediaTypeDef(val type:String,val size:Long)
