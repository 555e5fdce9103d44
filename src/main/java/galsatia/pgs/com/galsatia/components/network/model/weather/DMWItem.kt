/*
 * One forecast entry as Gson reads it. dt is the timestamp, main carries the temperature, and
 * weather lists condition entries, each with an icon code. Every class is Serializable, so a whole
 * entry can go through Java serialization.
 */
package galsatia.pgs.com.galsatia.components.network.model.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class DMWItem(
    @SerializedName("dt")
    val dt:Long=0,

    @SerializedName("main")
    val main:MainInfo,

    @SerializedName("weather")
    val weather:ArrayList<WeatherCond>?=null
): Serializable {

    inner class MainInfo: Serializable{
        @SerializedName("temp")
        val temp:Float=0f
    }

    inner class WeatherCond: Serializable{
        @SerializedName("id")
        private val id:Int=0

        @SerializedName("icon")
        val icon:String?=null
    }
}
