/*
 * Gson-mapped city from a weather forecast response: the serialized names bind the JSON keys id,
 * name and coord, with coord holding latitude and longitude as floats.
 */
package galsatia.pgs.com.galsatia.components.network.model.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DMWCity(
        @SerializedName("id")
        private var id:Int = 0,
        @SerializedName("name")
        val name:String?=null,
        @SerializedName("coord")
        var coord:Coord?=null): Serializable {
    inner class Coord:Serializable {
        @SerializedName("lat")
        val lat:Float=0f
                @SerializedName("lon")
                val lon:Float=0f
    }
}
